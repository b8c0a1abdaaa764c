// Stand-in for the DecoView chart library's view (the library is not served): draws each visible
// series as a ring segment and runs the queued events on the main looper, moving series with a
// ValueAnimator and telling the events' listeners at start and end.
package com.hookedonplay.decoviewlib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import m8.i_2;
import n8.a_2;

public class DecoView extends View {
    private final List<i_2> series = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    // Adds a series and returns its index.
    public int c(i_2 item) {
        series.add(item);
        invalidate();
        return series.size() - 1;
    }

    // Runs the event after its delay.
    public void b(a_2 event) {
        handler.postDelayed(() -> start(event), event.getDelay());
    }

    private void start(a_2 event) {
        if (event.getListener() != null) {
            event.getListener().b(event);
        }
        if (event.getType() == a_2.c_2.EVENT_SHOW) {
            for (i_2 item : series) {
                item.setVisible(event.getShow());
            }
            invalidate();
            handler.postDelayed(() -> end(event), event.getDuration());
            return;
        }
        i_2 item = series.get(event.getIndex());
        ValueAnimator animator = ValueAnimator.ofFloat(item.getPosition(), event.getPosition());
        animator.setDuration(event.getDuration());
        animator.addUpdateListener(animation -> {
            item.move((Float) animation.getAnimatedValue(), animation.getAnimatedFraction());
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                end(event);
            }
        });
        animator.start();
    }

    private void end(a_2 event) {
        if (event.getListener() != null) {
            event.getListener().a(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        for (i_2 item : series) {
            if (item.isVisible()) {
                paint.setColor(item.getColor());
                canvas.drawArc(bounds, -90f, 360f * item.getFraction(), false, paint);
            }
        }
    }
}
