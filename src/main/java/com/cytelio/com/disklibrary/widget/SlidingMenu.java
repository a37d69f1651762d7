/*
 * A horizontal scroll view whose single LinearLayout child holds a menu followed by the content,
 * with the menu revealed by scrolling left. The first measure pass sizes the menu to the screen
 * width minus a right margin and the content to the full screen width. Layout then scrolls past
 * the menu so only the content shows. When the finger lifts, the view snaps open or closed
 * depending on which half of the menu width the scroll position is in, and reports the result to
 * an optional listener.
 */
package com.cytelio.com.disklibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class SlidingMenu extends HorizontalScrollView {
	/**
	 * 屏幕宽度
	 */
	private int screenWidth;
	/**
	 * 右侧预留一部分不显示
	 */
	private int rightMargin = 80;
	/**
	 * 菜单的宽度
	 */
	private int menuWidth;
	/**
	 * 只在第一次设置宽高
	 */
	private boolean laidOut = false;
	/**
	 * 是否显示菜单
	 */
	private boolean menuShown = false;
	private SlidingListener listener;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Screen width is read only here and reused by every measure and touch calculation.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		screenWidth = dm.widthPixels;
		// Converts the 80 dp default to pixels; e.g. at density 3 this gives 240 px.
		rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightMargin, context.getResources().getDisplayMetrics());
	}

	public void closeMenu() {
		if (menuShown) {
			// A scroll x equal to menuWidth places the menu just off the left edge.
			smoothScrollTo(menuWidth, 0);
			menuShown = false;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Every layout whose frame changed resets the scroll to the closed position.
		if (changed) {
			scrollTo(menuWidth, 0);
			laidOut = true;
		}
	}

	private LinearLayout contentLayout;
	private ViewGroup menuView;
	private ViewGroup contentView;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Runs until the first layout; it expects a LinearLayout first child whose children at 0
		// and 1 are ViewGroups, otherwise the casts fail.
		if (!laidOut) {
			contentLayout = (LinearLayout) getChildAt(0);
			menuView = (ViewGroup) contentLayout.getChildAt(0);
			contentView = (ViewGroup) contentLayout.getChildAt(1);

			contentView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					closeMenu();//点击主页面自动关闭
					// The listener is told the menu closed even when it was already closed.
					if (listener != null) {
						listener.onMenuClosed(SlidingMenu.this);
					}
				}
			});

			// The widths are set before super.onMeasure so this same pass uses them; e.g. a 1080
			// px screen with a 240 px margin gives an 840 px menu.
			menuWidth = menuView.getLayoutParams().width = screenWidth - rightMargin;
			contentView.getLayoutParams().width = screenWidth;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				int scrollX = getScrollX();
				// e.g. with menuWidth 840, a scrollX of 500 snaps closed and 300 snaps open.
				if (scrollX >= menuWidth / 2) {
					contentView.getLayoutParams().width = screenWidth;
					this.smoothScrollTo(menuWidth, 0);
					menuShown = false;
					if (listener != null) {
						listener.onMenuClosed(this);
					}
				} else {
					this.smoothScrollTo(0, 0);
					menuShown = true;
					contentView.getFocusedChild();
					if (listener != null) {
						listener.onMenuOpened(this);
					}
				}
				// Returning without calling super skips the scroll view's own release handling, so
				// only the snap moves the view.
				return true;
			default:
				return super.onTouchEvent(event);
		}
	}

	/**
	 * Holds a single listener; a later call replaces it, and null turns the callbacks off.
	 */
	public void setSlidingListener(SlidingListener listener) {
		this.listener = listener;
	}

	/**
	 * Both callbacks receive this SlidingMenu as their argument.
	 */
	public interface SlidingListener {
		/**
		 * 菜单展开时回调
		 *
		 * @param menu
		 */
		void onMenuOpened(View menu);

		/**
		 * 菜单收起时回调
		 *
		 * @param menu
		 */
		void onMenuClosed(View menu);
	}
}
