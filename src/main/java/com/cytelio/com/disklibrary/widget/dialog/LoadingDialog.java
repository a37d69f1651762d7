/*
 * Shows a message in a slightly translucent dialog that outside touches don't close; the back key
 * dismisses it.
 */
package com.cytelio.com.disklibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.cytelio.com.disklibrary.R;

public class LoadingDialog extends Dialog {

    private String message;

    public LoadingDialog(Context context, String message) {
        super(context, R.style.CustomDialog);
        this.message = message;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_view);
        TextView tv = this.findViewById(R.id.tvcontent);
        tv.setText(message);
        // Called before setCancelable(false), because enabling touch-outside cancel also makes the
        // dialog cancelable. The later call turns that back off, so outside touches do nothing.
        this.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams windowManager = this.getWindow().getAttributes();
        windowManager.alpha = 0.9f;
        this.getWindow().setAttributes(windowManager);
        this.setCancelable(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isShowing()) {
                    dismiss();
                }
                break;
            default:
                break;
        }
        // Returning true consumes every key. Back uses dismiss rather than cancel, so no cancel
        // listener is called.
        return true;
    }
}
