/*
 * Builds a non-cancelable ButtonDialog around a message and a check box, and lets callers set the
 * message and read whether the box is ticked.
 */
package com.cytelio.com.disklibrary.widget.dialog;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cytelio.com.disklibrary.R;

public class CheckDialog extends ButtonDialog {

    public CheckDialog(Context context, int btnNum) {
        super(context);
        super.initButtons(btnNum, R.layout.dialog_check_textview);
        setCancelable(false);
    }

    public void setContentText(String msg) {
        TextView tex_message = getContentView().findViewById(R.id.tv_content);
        tex_message.setText(msg);
    }

    public boolean isCheckBoxChecked() {
        CheckBox checkBox = getContentView().findViewById(R.id.file_check);
        // Reads the box's state at call time, for example from inside a button listener.
        return checkBox.isChecked();
    }
}
