/*
 * Drives the two custom RecyclerViews with synthetic touch events. The horizontal list must follow
 * a drag and, after release, glide exactly 500 px further. The vertical list must give its first
 * row half of its own width, and it must intercept a move only once the move is far enough from
 * the press.
 */
package com.cytelio.tama.view.widget;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cytelio.tama.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The scroller RecyclerViews, shown in an activity with twenty rows of 200 by 200 px. */
@RunWith(RobolectricTestRunner.class)
public class CustomRecycleviewTest {
    /**
     * JUnit creates a new test instance for each method, so each test gets a fresh activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void dragsThenSlides500PxOnRelease() {
        CustomRecycleview list = show(new CustomRecycleview(activity), LinearLayoutManager.HORIZONTAL);
        list.onTouchEvent(event(0, MotionEvent.ACTION_DOWN, 500));
        list.onTouchEvent(event(100, MotionEvent.ACTION_MOVE, 300));
        // The offset after the 200 px drag is the base that the later glide is measured from.
        int dragged = list.computeHorizontalScrollOffset();
        assertTrue(dragged > 0);
        // This move comes 890 ms after the previous one at the same x, so the pointer stays put
        // until the release at 1000 ms.
        list.onTouchEvent(event(990, MotionEvent.ACTION_MOVE, 300));
        list.onTouchEvent(event(1000, MotionEvent.ACTION_UP, 300));
        // 700 ms of clock lets the glide run to its end; computeScroll then applies the scroller's
        // final position.
        Host.idle(Duration.ofMillis(700));
        list.computeScroll();
        assertEquals(dragged + 500, list.computeHorizontalScrollOffset());
    }

    @Test
    public void laysTheFirstRowOutAtHalfWidthAndLeavesTapsToTheRows() {
        CustomRecycleview2 list = show(new CustomRecycleview2(activity), LinearLayoutManager.VERTICAL);
        assertEquals(list.getWidth() / 2, list.getChildAt(0).getWidth());
        list.onInterceptTouchEvent(event(0, MotionEvent.ACTION_DOWN, 100));
        // A 2 px move from the press at 100 is not intercepted, which leaves taps and small
        // movements to the rows; the 100 px move at 302 is intercepted.
        assertFalse(list.onInterceptTouchEvent(event(10, MotionEvent.ACTION_MOVE, 102)));
        assertTrue(list.onInterceptTouchEvent(event(20, MotionEvent.ACTION_MOVE, 200)));
    }

    /**
     * Gives the list a linear layout manager of the requested orientation and an adapter of twenty
     * 200 by 200 rows, then makes it the content view. Idling once with zero time lets layout run
     * before the test reads children or offsets.
     */
    private <T extends RecyclerView> T show(T list, int orientation) {
        list.setLayoutManager(new LinearLayoutManager(activity, orientation, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(200, 200));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        activity.setContentView(list);
        Host.idle(Duration.ZERO);
        return list;
    }

    private static MotionEvent event(long time, int action, float x) {
        // Every event has down time 0 and y 100, so only the event time, the action and x vary.
        return MotionEvent.obtain(0, time, action, x, 100, 0);
    }
}
