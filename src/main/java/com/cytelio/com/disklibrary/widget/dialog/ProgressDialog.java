/*
 * Shows a round progress bar, a percentage label and a message inside a non-cancelable
 * ButtonDialog, with the bar's range set to 0 to 100.
 */
package com.cytelio.com.disklibrary.widget.dialog;

import android.content.Context;
import android.widget.TextView;

import com.cytelio.com.disklibrary.R;
import com.cytelio.com.disklibrary.widget.RoundProgressBar;

/**
 * describe:进度弹窗
 *
 */
public class ProgressDialog extends ButtonDialog {
    TextView percentText;
    RoundProgressBar progressBar;

    public ProgressDialog(Context context, int btnNum) {
        super(context);
        super.initButtons(btnNum, R.layout.dialog_progress);
        progressBar = getContentView().findViewById(R.id.barStroke);
        progressBar.setValue(0);
        progressBar.setMax(100);
        // Looked up on the whole dialog rather than the content view; setProgress skips the label
        // if it isn't found.
        percentText = findViewById(R.id.dialog_progress_num);
        setCancelable(false);
    }

    public void setProgress(float progress) {
        progressBar.setValue(progress);
        // The bar takes the raw value, but the label is capped. For example, 37.5 shows "37.50%",
        // while 120 goes to the bar as 120 and shows "100.00%".
        progress = progress > 100 ? 100 : progress;
        java.text.NumberFormat nf = new java.text.DecimalFormat("##0.00");
        String value = nf.format(progress);
        if (value != null && percentText != null) {
            percentText.setText(value + "%");
        }
    }

    public RoundProgressBar getProgressBar() {
        return progressBar;
    }

    public void setMessage(CharSequence msg) {
        TextView tex_message = getContentView().findViewById(R.id.dialog_msg);
        tex_message.setText(msg);
    }
}
