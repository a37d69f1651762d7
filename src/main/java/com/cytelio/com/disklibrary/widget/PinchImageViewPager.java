/*
 * ViewPager subclass with only the XML constructor, plus a listener type that adds nothing to
 * ViewPager's own.
 */
package com.cytelio.com.disklibrary.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Pager of PinchImageView pages.
 */
public class PinchImageViewPager extends ViewPager {

    public PinchImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
