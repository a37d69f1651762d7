package com.cytelio.tama.view.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.Scroller;

/**
 * RecyclerView that, beside its own drag scrolling, runs a Scroller animation on each touch: a
 * touch holds the content, a release slides it 500 px.
 */
public class CustomRecycleview extends RecyclerView {

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int scrolledX;

    public CustomRecycleview(Context context) {
        super(context);
        init();
    }

    public CustomRecycleview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomRecycleview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        scroller = new Scroller(getContext());
        velocityTracker = VelocityTracker.obtain();
    }
    @Override
    public void computeScroll() {
        // 判断Scroller是否执行完毕：
        if (scroller.computeScrollOffset()) {
            // computeScroll runs on each draw, and each postInvalidate schedules the next frame
            // until the scroller reports it has finished. RecyclerView ignores scrollTo, so the
            // content is scrolled by the scroller's step since the last frame.
            this.scrollBy(scroller.getCurrX() - scrolledX, 0);
            scrolledX = scroller.getCurrX();
            // 通知View重绘-invalidate()->onDraw()->computeScroll()
            this.postInvalidate();
        }

    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d("ElasticText", "onTouchEvent: ActionDown");
                // A zero-distance scroll keeps the view at its current offset for 600 ms and
                // replaces any animation already running.
                scroller.startScroll(this.getScrollX(), this.getScrollY(), 0, 0, 600);
                scrolledX = this.getScrollX();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                Log.d("ElasticText", "onTouchEvent: ACTION_UP");
                // On release the content always scrolls 500 px over 600 ms, however far the finger
                // moved.
                scroller.startScroll(this.getScrollX(), this.getScrollY(), 500, 0, 600);
                scrolledX = this.getScrollX();
                invalidate();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
