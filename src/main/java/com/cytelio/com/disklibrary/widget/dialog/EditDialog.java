/*
 * Builds a cancelable ButtonDialog around a text input and a message label, using one of two
 * content layouts. Every helper looks up the input or label again in the content view, so each one
 * needs the constructor's initButtons to have run. The input text is returned trimmed.
 */
package com.cytelio.com.disklibrary.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cytelio.com.disklibrary.R;
import com.cytelio.com.disklibrary.widget.ClearEditText;

public class EditDialog extends ButtonDialog {
    /**
     * A separate copy of the context, since the parent keeps its own private one.
     */
    Context context = null;
    public EditDialog(Context context, int btnNum) {
        super(context);
        this.context = context;
        super.initButtons(btnNum, R.layout.dialog_edit_textview);
        setCancelable(true);
    }
    /**
     * A true type selects dialog_edit_textview, the layout the two-argument constructor always
     * uses; false selects dialog_edit_textview2.
     */
    public EditDialog(Context context, int btnNum, boolean type) {
        super(context);
        this.context = context;
        if (type) {
            super.initButtons(btnNum, R.layout.dialog_edit_textview);
        } else {
            super.initButtons(btnNum, R.layout.dialog_edit_textview2);
        }
        setCancelable(true);
    }
    public void setInputType(int type){
        EditText edit_input = getContentView().findViewById(R.id.ev_input);
        edit_input.setInputType(type);
    }

    public void setInputText(String msg) {
        EditText edit_input = getContentView().findViewById(R.id.ev_input);
        edit_input.setText(msg);
    }

    /**
     * Casts ev_input to ClearEditText, so the chosen layout must declare that view type there.
     */
    public void setClearButtonVisible(boolean visible) {
        ClearEditText edit_input = getContentView().findViewById(R.id.ev_input);
        edit_input.setClearShow(visible);
    }

    public EditText getInputView() {
        EditText edit_input = getContentView().findViewById(R.id.ev_input);
        return edit_input;
    }

    public void setHint(String msg) {
        EditText edit_input = getContentView().findViewById(R.id.ev_input);
        edit_input.setHint(msg);
    }
    /**
     * Only the input's visibility changes; the content label is made visible in both cases.
     */
    public void setSubtitleVisible(boolean type) {
        if(type) {
            getInputView().setVisibility(View.VISIBLE);
            getContentTextView().setVisibility(View.VISIBLE);
        } else {
            getInputView().setVisibility(View.GONE);
            getContentTextView().setVisibility(View.VISIBLE);
        }
    }

    public String getInputText() {
        EditText edit_input = getContentView().findViewById(R.id.ev_input);
        // Trimmed, so input made only of spaces comes back as an empty string.
        return edit_input.getText().toString().trim();
    }

    public void setContentText(String msg) {
        TextView tex_message = getContentView().findViewById(R.id.tv_content);
        tex_message.setText(msg);
    }

    public void clearDrawables(){
        EditText edit_input = getContentView().findViewById(R.id.ev_input);
        // Passing four nulls removes all compound drawables from the input.
        edit_input.setCompoundDrawables(null,null,null,null);
    }
    public TextView getContentTextView() {
        TextView tex_message = getContentView().findViewById(R.id.tv_content);
        return tex_message;
    }
}
