/*
 * Runs a timed, scripted CPU cooling screen. A spinning fan and a sliding dust image play while
 * delayed callbacks step through six status stages, and each stage after the first asks
 * CoolingController for level 0. A completion stage then swaps in finished images, hides the
 * scanning layout and flips the done icon. One second after the flip ends, an ad is shown. The
 * activity finishes in onAdClosed, or on the next onResume once exitReady is set. The banner ad is
 * requested and attached in onCreate, and back presses are swallowed, so the ad path is the only
 * way out.
 */
package com.smart.cleaner.phoneclean.ui.cpuscanner

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.LocalizedActivity
import billing.BillingManager
import com.google.android.gms.AdView
import com.smart.cleaner.phoneclean.R
import ads.AdUnits
import cooling.CoolingController
import monetization.AdCallback
import animators.CpuItemAnimator
import scanner.ScannerHelper

class CpuScannerActivity : LocalizedActivity(), AdCallback {
    /**
     * This flag is set just before the ad is requested, so that any later resume also finishes the
     * activity.
     */
    private var exitReady = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cpu_scanner)
        BillingManager.INSTANCE.requestAd(
            this,
            AdUnits.resolve("ca-app-pub-0000000000000000/0000000000")
        )
        BillingManager.INSTANCE.attachAdView(findViewById<AdView>(R.id.ad_view))
        val listRunningApplication = ArrayList<Any>()
        //Start spinning fan
        val rotate = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        // At 3000 ms per turn, a repeat count of 3 gives four full turns, about 12 seconds, which
        // outlasts the 5.5-second step chain.
        rotate.setDuration(3000)
        rotate.setRepeatCount(3)
        rotate.setInterpolator(LinearInterpolator())
        findViewById<ImageView>(R.id.iv_done).startAnimation(rotate)

        //Dust animation
        val animation: Animation = TranslateAnimation(0f, 1000f, 0f, 0f)
        animation.setDuration(7000)  // animation duration
        animation.setRepeatCount(0)  // animation repeat count
        animation.setInterpolator(LinearInterpolator())
        // Holds the dust at its 1000-pixel end offset instead of letting it snap back to the
        // start.
        animation.setFillAfter(true)
        findViewById<ImageView>(R.id.iv_dust).startAnimation(animation)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                //Remove Dust
                findViewById<ImageView>(R.id.iv_dust).setImageResource(0)
                findViewById<ImageView>(R.id.iv_dust).setBackgroundResource(0)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })


        //Apply item animation to the task list
        findViewById<RecyclerView>(R.id.rv_tasks).itemAnimator = CpuItemAnimator()
        ScannerHelper.prepare()

        try {
            //Scan steps, shown one after another
            Handler().postDelayed({ showScanStep1() }, 0)
            // Every delay is counted from now, not from the previous step, so stages fire at 0,
            // 0.9, 1.8, 2.7, 3.7, 4.4 and 5.5 seconds. The handlers are created in onCreate, so
            // the callbacks run on the main thread.
            Handler().postDelayed({ showScanStep2() }, 900)
            Handler().postDelayed({ showScanStep3() }, 1800)
            Handler().postDelayed({ showScanStep4() }, 2700)
            Handler().postDelayed({ showScanStep5() }, 3700)
            Handler().postDelayed({ showScanStep6() }, 4400)
            Handler().postDelayed({ showCompletion() }, 5500)
        } catch (e: Exception) {
            // Ignored
        }
    }

    private fun showScanStep1() {
        // The second argument is the stage index, which runs from 0 here to 6 in showCompletion.
        showStatus(getString(R.string.cpu_scanner1), 0)

    }

    private fun showScanStep2() {
        //Decrease CPU temperature

        setCoolingLevel(0)
        showStatus(getString(R.string.cpu_scanner2), 1)
    }

    private fun showScanStep3() {
        //Decrease CPU temperature

        setCoolingLevel(0)
        showStatus(getString(R.string.cpu_scanner3), 2)
    }

    private fun showScanStep4() {
        //Decrease CPU temperature

        setCoolingLevel(0)
        showStatus(getString(R.string.cpu_scanner4), 3)
    }

    private fun showScanStep5() {
        //Decrease CPU temperature

        setCoolingLevel(0)
        // Stages 4, 5 and completion reuse the cpu_scanner4 text and differ only in their stage
        // index.
        showStatus(getString(R.string.cpu_scanner4), 4)
    }

    private fun showScanStep6() {
        //Decrease CPU temperature

        setCoolingLevel(0)
        showStatus(getString(R.string.cpu_scanner4), 5)
    }


    private fun showCompletion() {
        showStatus(getString(R.string.cpu_scanner4), 6)
        setCoolingLevel(0)
        // The dust is cleared again here in case its 7-second slide has not yet ended at 5.5
        // seconds.
        findViewById<ImageView>(R.id.iv_dust).setImageResource(0)
        findViewById<ImageView>(R.id.iv_dust).setBackgroundResource(0)
        // changes the green button sign
        findViewById<ImageView>(R.id.circle_green).setImageResource(R.drawable.green_circle)
        findViewById<ImageView>(R.id.iv_done).setImageResource(R.drawable.task_complete)
        // Applies flip animation
        val prepare = AnimatorInflater.loadAnimator(
            applicationContext,
            R.animator.flipping
        ) as ObjectAnimator
        // Calling setDuration after loading overrides the duration from the flipping resource.
        prepare.setTarget(findViewById<ImageView>(R.id.iv_done))
        prepare.setDuration(3000)
        prepare.start()
        // The scanning layout is hidden and the headline switches to the cooled message while the
        // icon flips.
        findViewById<RelativeLayout>(R.id.rl_layout).setVisibility(View.GONE)
        findViewById<TextView>(R.id.tv_boost_process).setText(R.string.cooled_CPU_to)
        prepare.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                findViewById<ImageView>(R.id.iv_dust).setImageResource(0)
                findViewById<ImageView>(R.id.iv_dust).setBackgroundResource(0)
            }

            // The ad is shown one second after the 3-second flip ends, which is about 9.5 seconds
            // after onCreate.
            override fun onAnimationEnd(animation: Animator) {
                // When done
                Handler().postDelayed(Runnable { finishAfterAd(this@CpuScannerActivity) }, 1000)

            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    fun showStatus(status: String, step: Int) {
    }


    //CPU cooling method
    fun setCoolingLevel(level: Int) {
        // Any Exception from CoolingController is caught here, so a failing stage does not stop
        // the rest of the timed sequence.
        try {
            CoolingController.setLevel(level)
        } catch (e: Exception) {
            // Ignored
        }
    }

    private fun finishAfterAd(activity: CpuScannerActivity) {
        // Setting the flag before showAd lets onResume finish the activity if the user comes back
        // after the ad.
        exitReady = true
        BillingManager.INSTANCE.showAd(activity, activity, true)
    }

    override fun onAdClosed() {
        // This is the only finish() call, and with back presses ignored, the screen closes only
        // through the ad step.
        finish()
    }

    override fun onBackPressed() {
        //disabled for back pressed
    }

    override fun onResume() {
        super.onResume()
        // Until finishAfterAd has run, exitReady is false and resuming does nothing extra.
        if (exitReady) onAdClosed()
    }
}
