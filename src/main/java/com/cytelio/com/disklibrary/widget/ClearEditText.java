/*
 * Text field that shows a clear icon at its right end, sized to the text, and empties the text
 * when a touch is released over that icon.
 */
package com.cytelio.com.disklibrary.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon at its right end; a tap on the icon empties the text.
 */
public class ClearEditText extends EditText {

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClearShow(true);
    }

    public void setClearShow(boolean show) {
        Drawable clear = show ? getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel) : null;
        if (clear != null) {
            // Bounds must be set before setCompoundDrawables; the icon is a square of the text
            // size, so 42px text gives a 42x42 icon.
            clear.setBounds(0, 0, (int) getTextSize(), (int) getTextSize());
        }
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and replaces only the right one.
        setCompoundDrawables(drawables[0], drawables[1], clear, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable clear = getCompoundDrawables()[2];
        // Only x is tested: any release within the icon's width from the right padding edge
        // counts, at any height.
        if (clear != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight() - clear.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
