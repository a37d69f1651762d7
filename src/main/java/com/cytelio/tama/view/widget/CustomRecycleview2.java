/*
 * Slides the RecyclerView's own scroll position horizontally between 0 and minus half its measured
 * width. onInterceptTouchEvent takes over a gesture once a move passes the touch slop.
 * onTouchEvent then drags the content by each finger step, clamped to that range, and on release
 * settle() starts a Scroller animation toward the nearer end, which computeScroll applies frame by
 * frame. Both touch handlers share lastX, so each move's delta is measured from the previous event
 * seen by either.
 */
package com.cytelio.tama.view.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

public class CustomRecycleview2 extends RecyclerView {

    private boolean settlePending;
    private Context context;
    private Scroller scroller;
    private int lastX;
    /**
     * Smallest move in pixels, scaled for the screen density, that counts as a drag rather than a
     * tap.
     */
    private int touchSlop;
    private boolean atHalfWidth;

    public CustomRecycleview2(Context context) {
        this(context, null);
    }

    public CustomRecycleview2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRecycleview2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercepted = false;
        // lastX carries x from one event to the next.
        int x = (int) event.getX();
        switch (event.getAction()) {
            // DOWN has no break and falls into the UP branch: it stops a running settle animation
            // and is never intercepted, so children still see the start of the gesture.
            case MotionEvent.ACTION_DOWN: {
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
            }
            case MotionEvent.ACTION_UP: {
                intercepted = false;
                break;
            }
            // Only a move past touchSlop is intercepted, so a child still gets a tap.
            case MotionEvent.ACTION_MOVE: {
                int deltaX = Math.abs(x - lastX);
                if (deltaX > touchSlop) {
                    intercepted = true;
                }
                break;
            }
            // Any other action, such as a cancel or a second pointer, is intercepted.
            default:
                intercepted = true;
                break;
        }
        lastX = x;
        return intercepted;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View firstChild = getChildAt(0);
        // RecyclerView lays the children out; then child 0, if any, takes half the width.
        if (firstChild != null) {
            firstChild.layout(0, 0, getMeasuredWidth() / 2, getMeasuredHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        // Cleared on each event; only settle(), on release, can set it again.
        settlePending = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Positive when the finger moves left, which raises the scroll value. With a width
                // of 1000, scrollX -480 and a 40 px move right, deltaX is -40 and -520 + 500 < 0,
                // so the view is pinned at -500.
                int deltaX = lastX - x;
                // Both clamps return true at once, so the move is not passed to RecyclerView.
                if (getScrollX() + deltaX > 0) {
                    scrollTo(0, 0);
                    return true;
                } else if (getScrollX() + deltaX + getMeasuredWidth() / 2 < 0) {
                    scrollTo(-getMeasuredWidth() / 2, 0);
                    return true;
                }
                scrollBy(deltaX, 0);
                break;
            }
            case MotionEvent.ACTION_UP: {
                settle();
                break;
            }
            default:
                break;
        }
        lastX = x;
        return super.onTouchEvent(event);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    private void settle() {
        int dx = 0;
        // 当 x轴滚动超过宽度的四分之一时，滚动到半宽位置
        if (getScrollX() < -getMeasuredWidth() / 4) {
            // Exactly one of the two branches applies, since the scroll does not change between
            // them. With width 1000 the threshold is -250: scrollX -300 gives dx = 300 - 500 =
            // -200, ending at -500; scrollX -100 gives dx 100, ending at 0; -250 itself returns to
            // 0.
            dx = -getScrollX() - getMeasuredWidth() / 2;
            // atHalfWidth records which end the view last settled at; settlePending is set only
            // when that end changes.
            if (!atHalfWidth) {
                atHalfWidth = true;
                settlePending = true;
            }
        }
        //当 x轴滚动没有超过宽度的四分之一时，回到起点
        if (getScrollX() >= -getMeasuredWidth() / 4) {
            dx = -getScrollX();
            if (atHalfWidth) {
                atHalfWidth = false;
                settlePending = true;
            }
        }
        scroller.startScroll(getScrollX(), 0, dx, 0, 500);
        invalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // super.computeScroll runs first; then each frame jumps to the scroller's absolute
        // position and invalidates again until the animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        } else if (settlePending) {

        }


    }
}
