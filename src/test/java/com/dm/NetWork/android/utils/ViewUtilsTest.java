/*
 * Checks that getOnScreenVisibleRect of a fully shown 200×100 view equals its on-screen position
 * plus its size. The view is placed away from the origin by its margins.
 */
package com.dm.NetWork.android.utils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

	@Test
	public void onScreenRectOfAViewAwayFromTheOrigin() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(200, 100);
		params.setMargins(50, 100, 0, 0);
		View view = new View(activity);
		activity.setContentView(view, params);
		// Runs the pending layout pass so the view has its position and size before they are read.
		shadowOf(getMainLooper()).idle();
		int[] screen = new int[2];
		view.getLocationOnScreen(screen);
		// The expected rectangle starts at getLocationOnScreen, so any window offset appears on
		// both sides and cancels out.
		assertEquals(new Rect(screen[0], screen[1], screen[0] + 200, screen[1] + 100), ViewUtils.getOnScreenVisibleRect(view));
	}
}
