/*
 * A ViewFlipper that claims a touch gesture from its children once the finger has moved 5 pixels
 * or more horizontally from where it went down, so short taps still reach the children.
 */
package com.cytelio.com.disklibrary.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

public class MyViewFlipper extends ViewFlipper {
	PointF startPoint = new PointF();
	PointF endPoint = new PointF();
	private float downX;
	private boolean intercepting;

	public MyViewFlipper(Context context) {
		super(context);
	}

	public MyViewFlipper(Context context, AttributeSet attributesSet) {
		super(context,attributesSet);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			// Each new gesture starts unclaimed, so a previous swipe's state never carries over.
			intercepting = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float moveX = ev.getX();
			// Distance counts in either direction; e.g. down at 100 and move to 96 gives 4, so the
			// children keep the event.
			if (Math.abs(downX - moveX) >= 5) {
				intercepting = true;
			} else {
				intercepting = false;
			}
			break;
		case MotionEvent.ACTION_UP:
			float upX = ev.getX();
			if (Math.abs(downX - upX) >= 5) {
				intercepting = true;
			} else {
				intercepting = false;
			}
			break;
		}
		return intercepting;
	}
}
