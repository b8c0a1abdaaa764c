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

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

public class DecoView extends View {
    private final List<SeriesItem> series = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public DecoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    // Adds a series and returns its index.
    public int addSeries(SeriesItem item) {
        series.add(item);
        invalidate();
        return series.size() - 1;
    }

    // Runs the event after its delay.
    public void addEvent(DecoEvent event) {
        handler.postDelayed(() -> start(event), event.getDelay());
    }

    private void start(DecoEvent event) {
        if (event.getListener() != null) {
            event.getListener().onEventStart(event);
        }
        if (event.getEventType() == DecoEvent.EventType.EVENT_SHOW) {
            for (SeriesItem item : series) {
                item.setVisible(event.getShow());
            }
            invalidate();
            handler.postDelayed(() -> end(event), event.getDuration());
            return;
        }
        SeriesItem item = series.get(event.getIndexPosition());
        ValueAnimator animator = ValueAnimator.ofFloat(item.getPosition(), event.getEndPosition());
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

    private void end(DecoEvent event) {
        if (event.getListener() != null) {
            event.getListener().onEventEnd(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In this stub every series is drawn with a stroke of one twelfth of the view's smaller
        // side, whereas the DecoView library draws each series with the line width set on that
        // series.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        for (SeriesItem item : series) {
            if (item.isVisible()) {
                paint.setColor(item.getColor());
                canvas.drawArc(bounds, -90f, 360f * item.getFraction(), false, paint);
            }
        }
    }
}
