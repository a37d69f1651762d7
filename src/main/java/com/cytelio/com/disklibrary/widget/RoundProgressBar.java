/*
 * Draws circular progress: a full background ring, then a front-colored arc that starts at the top
 * and sweeps clockwise in proportion to value/max, plus a centred percentage label in mode 1.
 * Colors, text size, ring width and mode are read from XML attributes once in the constructor.
 * setMax should be called before setValue, because setValue clamps against the current max, which
 * starts at 0, and then asks for a redraw through postInvalidate so it can be called off the UI
 * thread.
 */
package com.cytelio.com.disklibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.cytelio.com.disklibrary.R;

public class RoundProgressBar extends View {

	private int mode;
	/**
	 * Mode value that draws the arc as a filled wedge; only mode 1, the default, draws the
	 * percentage label.
	 */
	private static final int MODE_FILL = 2;

	private float max;
	private float value;

	private Paint.Style style;
	/**
	 * Half the stroke width, so a stroke centred on the radius stays inside the view's bounds.
	 */
	private float arcInset;
	private int startAngle = -90;
	private boolean filled;

	private float borderWidth; // 圆环的宽度
	private int textOffset;
	private float textSize;
	private int textColor;
	private Paint paint;
	private int backColor;
	private int frontColor;

	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		backColor = array.getColor(R.styleable.RoundProgressBar_backColor, 0xffffffff);
		frontColor = array.getColor(R.styleable.RoundProgressBar_frontColor, 0xff888888);
		textColor = array.getColor(R.styleable.RoundProgressBar_textColor, 0xff888888);
		textSize = array.getDimension(R.styleable.RoundProgressBar_textSize, getResources().getDimensionPixelSize(R.dimen.size_l_tv));
		// Drops the text baseline by 40% of the text size so the digits sit roughly at the
		// vertical centre.
		textOffset = (int) (textSize * 0.4F);
		borderWidth = array.getDimension(R.styleable.RoundProgressBar_borderWidth, getResources().getDimensionPixelSize(R.dimen.divide_8dp));
		arcInset = borderWidth * 0.5F;
		mode = array.getInteger(R.styleable.RoundProgressBar_mode, 1);
		filled = mode == MODE_FILL;
		style = filled ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE;
		array.recycle();
	}

	public float getMax() {
		return max;
	}

	public float getValue() {
		return value;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The width is used for both x and y of the centre, so the drawing assumes a square view.
		int centre = (int) (getWidth() * 0.5F); // 获取圆心的x坐标
		int radius = (int) (centre - arcInset); // 圆环的半径
		paint.setColor(backColor); // 设置背景的颜色
		paint.setStyle(style); // 设置绘制样式
		paint.setStrokeWidth(borderWidth); // 设置圆环的宽度
		paint.setAntiAlias(true); // 消除锯齿
		canvas.drawCircle(centre, centre, radius, paint); // 画出圆环
		// e.g. value 30 and max 120 give 25; this truncated integer also drives the arc sweep
		// below.
		int percent = (int) (value * 100.0F / max); // 中间的进度百分比
		if (mode == 1) {
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
			float textWidth = paint.measureText(percent + "%") * 0.5F;
			canvas.drawText(percent + "%", centre - textWidth,
					textOffset + centre, paint); // 画出进度百分比
		}
		if (value > 0) {
			paint.setStrokeWidth(borderWidth);
			paint.setColor(frontColor);

			RectF rect = new RectF(centre - radius, centre - radius, centre + radius,
					centre + radius);
			paint.setStyle(style);
			// Sweep is percent times 3.6 degrees, so 25% gives 90; the useCenter flag is true only
			// in fill mode, which closes the arc into a pie slice.
			canvas.drawArc(rect, startAngle, (int) (percent * 360 / 100.0F),
					filled, paint);
		}
	}

	public void setMax(float max) {
		this.max = max;
	}

	public synchronized void setValue(float value) {
		// Clamps into 0..max; e.g. -5 becomes 0, and 150 with max 100 becomes 100.
		value = Math.max(0, value);
		this.value = Math.min(max, value);
		postInvalidate();
	}
}
