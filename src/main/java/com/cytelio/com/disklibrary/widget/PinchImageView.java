package com.cytelio.com.disklibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image of one page of PinchImageViewPager.
 */
public class PinchImageView extends ImageView {

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
