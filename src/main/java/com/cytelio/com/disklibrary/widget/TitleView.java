/*
 * A vertical LinearLayout that inflates a title bar (back icon and text, title text or title
 * image, and right text or icon), with a 1 dp divider under it, and reports taps to one
 * TitleClickListener. Each setter switches some of those child views on or off and fills them with
 * either resource ids (int arguments, passed to setText or setImageResource) or literal strings. A
 * setter changes only the views it names, so any view it leaves out keeps the visibility, text and
 * color from earlier calls, and the final look depends on the order of calls. Title-text setters
 * show titleText and hide nameIcon, while the image setters do the reverse.
 */
package com.cytelio.com.disklibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytelio.com.disklibrary.R;
import com.cytelio.com.disklibrary.util.ScreenMetrics;
import com.cytelio.com.disklibrary.widget.dialog.ButtonDialog;

public class TitleView extends LinearLayout {
	/**
	 * Null until setTitleClickListener is called; each tap handler checks for null, so taps before
	 * then are ignored.
	 */
	private TitleClickListener clickListener;
	private View contentView, returnLayout, divider;
	private ImageView nameIcon, returnIcon, rightIcon;
	private TextView titleText, returnText, rightText;

	public TitleView(Context context) {
		super(context);
		initView();
	}

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		// Inflating with a null root drops the XML root's layout params; the params are supplied
		// by addView at the end of initView instead.
		contentView = View.inflate(getContext(), R.layout.view_title, null);
		returnLayout = contentView.findViewById(R.id.pagetitle_return_layout);
		returnIcon = contentView.findViewById(R.id.pagetitle_return_iv);
		returnText = contentView.findViewById(R.id.pagetitle_return_tv);
		titleText = contentView.findViewById(R.id.pagetitle_name_Tv);
		nameIcon = contentView.findViewById(R.id.pagetitle_name_iv);
		rightText = contentView.findViewById(R.id.pagetitle_right_tv);
		rightIcon = contentView.findViewById(R.id.pagetitle_right_iv);
		divider = new View(getContext());
		// 背景颜色
		setViewTheme();
		// 左侧点击
		returnLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_UP:
						if (clickListener != null) {
							clickListener.onLeftClick(TitleView.this);
						}
						break;
				}
				return true;
			}
		});

		// 右侧点击
		rightText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.onRightClick(TitleView.this);
				}
			}
		});

		// 右侧点击
		rightIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					clickListener.onRightClick(TitleView.this);
				}
			}
		});
		// Full width. The height in pixels comes from ScreenMetrics' getLongSide074().
		LinearLayout.LayoutParams titleViewLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ScreenMetrics.getInstance(getContext()).getLongSide074());
		// The divider is 1 dp high, converted to pixels by ButtonDialog.dpToPx.
		LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ButtonDialog.dpToPx(getContext(), 1.0F));
		setOrientation(VERTICAL);
		// With VERTICAL orientation, this add order puts the bar on top and the divider below it.
		addView(contentView, titleViewLp);
		addView(divider, dividerLp);
	}

	public String getTitleValue() {
		// Returns the last text set, even while titleText is hidden by the image-title setters.
		return titleText.getText().toString();
	}

	/**
	 * Sets up a back icon with a black title and hides both right views; returnText keeps its
	 * earlier visibility and text.
	 */
	public void setBackTitleValue(int backId, int titleId) {
		titleText.setVisibility(View.VISIBLE);
		nameIcon.setVisibility(View.GONE);
		rightIcon.setVisibility(View.GONE);
		returnIcon.setVisibility(View.VISIBLE);
		titleText.setText(titleId);
		titleText.setTextColor(getResources().getColor(R.color.black));
		rightText.setVisibility(View.GONE);
		returnIcon.setImageResource(backId);
	}

	/**
	 * visiblity should be View.VISIBLE, INVISIBLE or GONE; each call also resets the image to
	 * ic_launcher, replacing any back image set before.
	 */
	public void setBackValue(int visiblity) {
		returnIcon.setVisibility(visiblity);
		returnIcon.setImageResource(R.drawable.ic_launcher);
	}

	/**
	 * Both int overloads treat title as a string resource. rightText gets only new text, and
	 * neither its visibility nor rightIcon's is changed.
	 */
	public void setNoBackTitleValue(int title, int rightTitle) {
		titleText.setVisibility(View.VISIBLE);
		nameIcon.setVisibility(View.GONE);
		returnIcon.setVisibility(View.GONE);
		returnText.setVisibility(View.GONE);
		titleText.setText(title);
		rightText.setText(rightTitle);
	}

	public void setNoBackTitleValue(int title, String rightTitle) {
		titleText.setVisibility(View.VISIBLE);
		nameIcon.setVisibility(View.GONE);
		returnIcon.setVisibility(View.GONE);
		returnText.setVisibility(View.GONE);
		titleText.setText(title);
		rightText.setText(rightTitle);
	}

	/**
	 * Unlike the int overloads, this one shows returnText with the given back text.
	 */
	public void setNoBackTitleValue(String back, String title, String right) {
		titleText.setVisibility(View.VISIBLE);
		nameIcon.setVisibility(View.GONE);
		returnIcon.setVisibility(View.GONE);
		returnText.setVisibility(View.VISIBLE);
		returnText.setText(back);
		titleText.setText(title);
		rightText.setText(right);
	}

	/**
	 * Only rightIcon is affected. A disabled view still consumes touches but does not perform its
	 * click, so onRightClick then comes only from rightText.
	 */
	public void setRightEnabled(boolean enable) {
		rightIcon.setEnabled(enable);
	}

	/**
	 * Sets returnText and titleText to white; setters that do not set a color leave them white.
	 */
	public void setTitleBackValue(int back, int backTitle, int title) {
		titleText.setVisibility(View.VISIBLE);
		nameIcon.setVisibility(View.GONE);
		returnIcon.setVisibility(View.VISIBLE);
		returnText.setVisibility(View.VISIBLE);
		rightIcon.setVisibility(View.GONE);
		rightText.setVisibility(View.GONE);
		returnIcon.setImageResource(back);
		titleText.setText(title);
		returnText.setText(backTitle);
		returnText.setTextColor(getResources().getColor(R.color.white));
		titleText.setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * right is a string resource shown in rightText and rightIcon is hidden; titleText turns black
	 * while returnText keeps its current color.
	 */
	public void setTitleBackValue(int back, int backTitle, int title, int right) {
		titleText.setVisibility(View.VISIBLE);
		nameIcon.setVisibility(View.GONE);
		returnIcon.setVisibility(View.VISIBLE);
		returnText.setVisibility(View.VISIBLE);
		rightText.setVisibility(View.VISIBLE);
		returnIcon.setImageResource(back);
		rightIcon.setVisibility(View.GONE);
		rightText.setVisibility(View.VISIBLE);
		titleText.setText(title);
		rightText.setText(right);
		returnText.setText(backTitle);
		titleText.setTextColor(getResources().getColor(R.color.black));
	}

	/**
	 * Passing null stops taps from being reported.
	 */
	public void setTitleClickListener(TitleClickListener clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * This int overload shows rightText. The two overloads below set its text but leave its
	 * visibility as it was.
	 */
	public void setTitleImgTxtValue(int backImg, int title, int right) {
		titleText.setVisibility(View.VISIBLE);
		nameIcon.setVisibility(View.GONE);
		returnIcon.setVisibility(View.VISIBLE);
		rightText.setVisibility(View.VISIBLE);
		returnIcon.setImageResource(backImg);
		titleText.setText(title);
		titleText.setTextColor(getResources().getColor(R.color.black));
		rightText.setText(right);
		rightIcon.setVisibility(View.GONE);
	}

	public void setTitleImgTxtValue(int backImg, int title, String right) {
		titleText.setVisibility(View.VISIBLE);
		nameIcon.setVisibility(View.GONE);
		returnIcon.setVisibility(View.VISIBLE);
		returnIcon.setImageResource(backImg);
		titleText.setText(title);
		titleText.setTextColor(getResources().getColor(R.color.black));
		rightText.setText(right);
		rightIcon.setVisibility(View.GONE);
	}

	public void setTitleImgTxtValue(int backImg, String title, int right) {
		titleText.setVisibility(View.VISIBLE);
		nameIcon.setVisibility(View.GONE);
		returnIcon.setVisibility(View.VISIBLE);
		returnIcon.setImageResource(backImg);
		titleText.setText(title);
		titleText.setTextColor(getResources().getColor(R.color.black));
		rightText.setText(right);
		rightIcon.setVisibility(View.GONE);
	}

	/**
	 * rightText is left as it was.
	 */
	public void setTitleImgValue(int title, int rightImg) {
		titleText.setVisibility(View.VISIBLE);
		nameIcon.setVisibility(View.GONE);
		rightIcon.setVisibility(View.VISIBLE);
		returnIcon.setVisibility(View.GONE);
		titleText.setText(title);
		titleText.setTextColor(getResources().getColor(R.color.black));
		rightIcon.setImageResource(rightImg);
	}

	/**
	 * Sets up back icon, black title and right icon, and hides rightText; returnText is left as it
	 * was.
	 */
	public void setTitleImgValue(int backImg, int title, int rightImg) {
		titleText.setVisibility(View.VISIBLE);
		nameIcon.setVisibility(View.GONE);
		returnIcon.setVisibility(View.VISIBLE);
		returnIcon.setImageResource(backImg);
		rightIcon.setVisibility(View.VISIBLE);
		rightText.setVisibility(View.GONE);
		titleText.setText(title);
		titleText.setTextColor(getResources().getColor(R.color.black));
		rightIcon.setImageResource(rightImg);
	}

	/**
	 * Hides only rightText; rightIcon is untouched.
	 */
	public void setTitleRightGone() {
		rightText.setVisibility(View.GONE);
	}

	/**
	 * Changes only the image, so the icon stays hidden if an earlier setter hid it.
	 */
	public void setTitleRightImg(int rightImg) {
		rightIcon.setImageResource(rightImg);
	}

	public void setTitleRightValue(int rightId) {
		rightText.setText(rightId);
	}

	/**
	 * Sets text and black color but no visibility, so the title stays hidden while an image-title
	 * setter's layout is active.
	 */
	public void setTitleValue(int title) {
		titleText.setText(title);
		titleText.setTextColor(getResources().getColor(R.color.black));
	}

	public void setTitleValue(int backImg, int title) {
		titleText.setVisibility(View.VISIBLE);
		nameIcon.setVisibility(View.GONE);
		returnIcon.setVisibility(View.VISIBLE);
		returnIcon.setImageResource(backImg);
		titleText.setText(title);
		titleText.setTextColor(getResources().getColor(R.color.black));
		rightIcon.setVisibility(View.GONE);
	}

	/**
	 * returnIcon is shown with whatever image it already holds.
	 */
	public void setTitleValue(int backText, int title, int right) {
		titleText.setVisibility(View.VISIBLE);
		nameIcon.setVisibility(View.GONE);
		returnIcon.setVisibility(View.VISIBLE);
		returnText.setVisibility(View.VISIBLE);
		returnText.setText(backText);
		titleText.setText(title);
		rightText.setText(right);
	}

	public void setTitleValue(int backText, int title, String right) {
		titleText.setVisibility(View.VISIBLE);
		nameIcon.setVisibility(View.GONE);
		returnIcon.setVisibility(View.VISIBLE);
		returnText.setVisibility(View.VISIBLE);
		returnText.setText(backText);
		titleText.setText(title);
		rightText.setText(right);
	}

	public void setTitleValue(int backImg, String title) {
		titleText.setVisibility(View.VISIBLE);
		nameIcon.setVisibility(View.GONE);
		returnIcon.setVisibility(View.VISIBLE);
		returnIcon.setImageResource(backImg);
		titleText.setText(title);
		titleText.setTextColor(getResources().getColor(R.color.black));
	}

	/**
	 * Leaves the color as the last setter left it, unlike the int overload, which forces black.
	 */
	public void setTitleValue(String text) {
		titleText.setText(text);
	}

	public void setTitleValue(String backText, String title, String right) {
		titleText.setVisibility(View.VISIBLE);
		nameIcon.setVisibility(View.GONE);
		returnIcon.setVisibility(View.VISIBLE);
		returnText.setVisibility(View.VISIBLE);
		returnText.setText(backText);
		titleText.setText(title);
		rightText.setText(right);
	}

	public void setViewTheme() {
		setBackgroundResource(R.color.white);
	}

	/**
	 * Image-only layout: every other child is hidden, so the bar shows just nameIcon.
	 */
	public void setTitleImage(int title) {
		nameIcon.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.GONE);
		returnIcon.setVisibility(View.GONE);
		returnText.setVisibility(View.GONE);
		rightText.setVisibility(GONE);
		rightIcon.setVisibility(View.GONE);
		nameIcon.setImageResource(title);
	}

	/**
	 * returnText gets new text but its visibility is not changed, so it shows only if an earlier
	 * setter made it visible.
	 */
	public void setTitleLeftImage(int title, int contentBack, int backImg) {
		nameIcon.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.GONE);
		returnIcon.setVisibility(View.VISIBLE);
		returnIcon.setImageResource(backImg);
		returnText.setText(contentBack);
		rightText.setVisibility(GONE);
		rightText.setVisibility(GONE);
		rightIcon.setVisibility(View.GONE);
		nameIcon.setImageResource(title);
	}

	/**
	 * rightText's visibility is untouched.
	 */
	public void setTitleLeftRightImage(int title, int backImg, int contentBack, int rightImg) {
		nameIcon.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.GONE);
		returnIcon.setVisibility(View.VISIBLE);
		returnIcon.setImageResource(backImg);
		returnText.setText(contentBack);
		rightIcon.setVisibility(View.VISIBLE);
		rightIcon.setImageResource(rightImg);
		nameIcon.setImageResource(title);
	}

	/**
	 * Leaves returnText and rightText in whatever state earlier calls set.
	 */
	public void setTitleRightImage(int title, int right) {
		nameIcon.setVisibility(View.VISIBLE);
		titleText.setVisibility(View.GONE);
		returnIcon.setVisibility(View.GONE);
		rightIcon.setVisibility(View.VISIBLE);
		rightIcon.setImageResource(right);
		nameIcon.setImageResource(title);
	}

	/**
	 * Both callbacks receive the TitleView itself as their argument.
	 */
	public interface TitleClickListener {
		/**
		 * 左侧点击事件处理
		 *
		 * @param v
		 */
		void onLeftClick(View v);

		/**
		 * 右侧点击事件处理
		 *
		 * @param v
		 */
		void onRightClick(View v);
	}
}
