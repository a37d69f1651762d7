/*
 * Plain TextView subclass with only the constructor that layout inflation uses.
 */
package com.cytelio.com.disklibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
