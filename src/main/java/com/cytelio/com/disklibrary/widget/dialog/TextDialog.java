/*
 * Shows a message, with an optional title label, in a non-cancelable ButtonDialog.
 */
package com.cytelio.com.disklibrary.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cytelio.com.disklibrary.R;

public class TextDialog extends ButtonDialog {
    public TextDialog(Context context, int btnNum) {
        super(context);
        super.initButtons(btnNum, R.layout.dialog_textview);
        setCancelable(false);
    }

    public void setContentText(String msg) {
        TextView tex_message = getContentView().findViewById(R.id.tv_content);
        tex_message.setText(msg);
    }

    /**
     * Looks tex_title up in the content layout, not the root's title area, and makes it visible
     * before setting its text.
     */
    public void setTitleLabel(String msg) {
        ((TextView) (getContentView().findViewById(R.id.tex_title))).setVisibility(View.VISIBLE);
        ((TextView) (getContentView().findViewById(R.id.tex_title))).setText(msg);
    }
}
