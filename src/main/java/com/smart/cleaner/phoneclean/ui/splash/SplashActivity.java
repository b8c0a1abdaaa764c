/*
 * Shows a launch screen that moves on to the next screen once either a two-second timer fires or
 * the ad listener reports the ad closed, and the navigated flag lets only the first of these act.
 * onCreate starts analytics, messaging and billing, registers the ad listener and a LiveData
 * observer, and wires three underlined links that each open the policy screen with a different
 * value. The policyOpened flag is set by the agree link and cleared in onStart. It stops a launch
 * while the policy screen is in front. When started through SplashIntents, the timer is skipped
 * and the version and links are shown instead, so only a closed ad moves it on.
 */
package com.smart.cleaner.phoneclean.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.messaging.FirebaseMessaging;
import com.smart.cleaner.phoneclean.R;
import com.smart.cleaner.phoneclean.ui.MainActivity;
import com.smart.cleaner.phoneclean.ui.noads.NoAdsActivity;
import com.smart.cleaner.phoneclean.ui.policy.PrivacyPoliceActivity;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import app.base.LocalizedActivity;
import billing.BillingManager;
import monetization.AdCallback;
import app.billing.SubscriptionManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

import bootstrap.AppBootstrap;
import analytics.AnalyticsInit;
import ads.AdUnits;
import ids.Ids;

public final class SplashActivity extends LocalizedActivity {

    /**
     * Builds the intent that opens this screen in settings mode. The constructor that takes the
     * marker only delegates to the private one.
     */
    public static final SplashIntents intentFactory = new SplashIntents((DefaultConstructorMarker) null);
    /**
     * While true, openNextScreen records the move as done but starts nothing.
     */
    private boolean policyOpened;
    /**
     * One-shot guard: the first call to openNextScreen sets it, so later timer or ad-closed events
     * do nothing.
     */
    private boolean navigated;
    /**
     * Backing store for findView, keyed by view id.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public SplashActivity() {
        super(Integer.valueOf(R.layout.activity_splash));
    }

    /**
     * Called from the ad listener's onAdClosed.
     */
    public static final void onSplashDone(SplashActivity activity) {
        activity.openNextScreen();
    }

    /**
     * Subscribers go straight to MainActivity, and everyone else gets the no-ads screen's intent
     * that returns to main. This activity is not finished here.
     */
    private final void openNextScreen() {
        if (!this.navigated) {
            this.navigated = true;
            if (!this.policyOpened) {
                startActivity(SubscriptionManager.Companion.getInstance(this).hasSubscription() ? new Intent(this, MainActivity.class) : NoAdsActivity.Companion.createMainReturnIntent(this));
            }
        }
    }

    /**
     * Paint.UNDERLINE_TEXT_FLAG underlines the link text.
     */
    private final void setupPolicyLink() {
        ((TextView) findView(Ids.policyLink)).setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        ((TextView) findView(Ids.policyLink)).setOnClickListener(view -> onPolicyLinkClick(this, view));
    }

    /**
     * Passes 2, while the agree and terms links pass 0 and 1, so each link opens the same screen
     * with its own value.
     */
    private static final void onPolicyLinkClick(SplashActivity activity, View view) {
        activity.startActivity(PrivacyPoliceActivity.Companion.createIntent(activity, 2));
    }

    private final void setupAgreeLink() {
        ((TextView) findView(Ids.agreeLink)).setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        ((TextView) findView(Ids.agreeLink)).setOnClickListener(view -> onAgreeLinkClick(this, view));
    }

    private static final void onAgreeLinkClick(SplashActivity activity, View view) {
        // Set before starting the policy screen, so that a navigation event arriving before this
        // activity stops does not launch the next screen over it.
        activity.policyOpened = true;
        activity.startActivity(PrivacyPoliceActivity.Companion.createIntent(activity, 0));
    }

    private final void setupTermsLink() {
        ((TextView) findView(Ids.termsLink)).setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        ((TextView) findView(Ids.termsLink)).setOnClickListener(view -> onTermsLinkClick(this, view));
    }

    private static final void onTermsLinkClick(SplashActivity activity, View view) {
        activity.startActivity(PrivacyPoliceActivity.Companion.createIntent(activity, 1));
    }

    /**
     * Only true triggers navigation, and postCanGoNext only ever posts true.
     */
    private static final void onCanGoNextChanged(SplashActivity activity, Boolean canGoNext) {
        if (canGoNext.booleanValue()) {
            activity.openNextScreen();
        }
    }

    /**
     * With postValue, an observer that is inactive because the activity is stopped gets the latest
     * value once the activity starts again.
     */
    private static final void postCanGoNext(MutableLiveData<Boolean> canGoNext) {
        canGoNext.postValue(Boolean.TRUE);
    }

    /**
     * Calls findViewById once per id and caches non-null results. A missing id returns null, is
     * not cached, and is looked up again next time.
     */
    public View findView(int id) {
        Map<Integer, View> map = this.viewCache;
        View v = map.get(Integer.valueOf(id));
        if (v == null && (v = findViewById(id)) != null) {
            map.put(Integer.valueOf(id), v);
        }
        return v;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Any throwable, including the checked one from getPackageInfo, is rethrown unchanged
        // through sneakyThrow.
        try {
            super.onCreate(bundle);
            AnalyticsInit.INSTANCE.init(this);
            AppBootstrap.setup(this);
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
            Log.e("!!!", "Init subscription");
            BillingManager.INSTANCE.setup(this, false);
            BillingManager.INSTANCE.requestAd(this, AdUnits.resolve("ca-app-pub-0000000000000000/0000000000"));
            BillingManager.INSTANCE.setAdListener(new AdCallback() {
                @Override
                public void onAdShown() {
                    AdCallback.DefaultImpls.onAdShown(this);
                }

                @Override
                public void onAdClosed() {
                    AdCallback.DefaultImpls.onAdClosed(this);
                    // This also navigates in settings mode, where no timer runs, but still subject
                    // to the navigated guard.
                    SplashActivity.onSplashDone(SplashActivity.this);
                }

                @Override
                public void onAdLoaded() {
                }
            });
            MutableLiveData<Boolean> canGoNext = new MutableLiveData<>();
            // The observer is tied to this activity's lifecycle, so a value posted while it is
            // stopped arrives only after onStart has cleared policyOpened.
            canGoNext.observe(this, it -> onCanGoNextChanged(this, it));
            // Opened from settings: show version and policy links instead of moving on automatically
            if (getIntent().getBooleanExtra("is_from_settings", false)) {
                ((ProgressBar) findView(Ids.progressBar)).setVisibility(View.GONE);
                ((TextView) findView(Ids.versionText)).setVisibility(View.VISIBLE);
                ((TextView) findView(Ids.termsLink)).setVisibility(View.VISIBLE);
                ((TextView) findView(Ids.policyLink)).setVisibility(View.VISIBLE);
            } else {
                // After 2000 ms this posts true, and whichever of this and onAdClosed comes first
                // navigates.
                new Handler().postDelayed(() -> postCanGoNext(canGoNext), 2000L);
            }
            setupAgreeLink();
            setupPolicyLink();
            setupTermsLink();
            TextView textView = (TextView) findView(Ids.versionText);
            // Fills the v_holder resource with the installed package's versionName.
            String string = getString(R.string.v_holder, new Object[]{getPackageManager().getPackageInfo(getPackageName(), 0).versionName});
            // Runs String.format again on the filled text with an empty argument array.
            String format = String.format(string, Arrays.copyOf(new Object[0], 0));
            textView.setText(format);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected void onStart() {
        // Cleared on every start, before a timer value held back while the policy screen was open
        // is delivered, so returning from the policy screen moves on.
        this.policyOpened = false;
        super.onStart();
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at run time, so the cast never fails and the original throwable propagates.
        // The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    public static final class SplashIntents {
        private SplashIntents() {
        }

        public SplashIntents(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * The is_from_settings extra makes onCreate skip the timer and show the version and link
         * views.
         */
        public final Intent createIntent(Context context) {
            Intent intent = new Intent(context, SplashActivity.class);
            intent.putExtra("is_from_settings", true);
            return intent;
        }
    }
}
