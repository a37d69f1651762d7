/*
 * A themed dialog whose layout is built in initButtons. That method inflates one of four root
 * layouts according to the button count, wires every button to a shared click handler, and places
 * a caller-chosen content layout inside the root's content area. Subclasses call initButtons from
 * their constructors and then reach their views through getContentView. The setters store a
 * listener and label a button. Listeners are read only at click time, but labels apply only once
 * the layout exists, so the setters belong after initButtons. A click dismisses the dialog first
 * when cancelOnClick is set, then calls that button's listener.
 */
package com.cytelio.com.disklibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytelio.com.disklibrary.R;

public class ButtonDialog extends Dialog {
    /**
     * Each initButtons call resets this to true, so setCancelOnClick only lasts if called
     * afterwards.
     */
    private boolean cancelOnClick = true;
    private Context context;

    private OnClickListener leftListener;
    private OnClickListener rightListener;
    private OnClickListener rightOfRightListener;
    private View contentView;

    public ButtonDialog(Context context) {
        super(context, R.style.bt_dialog);
        this.context = context;
    }
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setCancelOnClick(boolean cancelOnClick) {
        this.cancelOnClick = cancelOnClick;
    }

    public LinearLayout getTitleLayout() {
        return findViewById(R.id.ll_dialog_title);
    }

    public void initButtons(int btnNum, int res_id) {
        cancelOnClick = true;
        LinearLayout rootLayout = null;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The left button reports BUTTON_POSITIVE, the right BUTTON_NEGATIVE and the
        // right-of-right BUTTON_NEUTRAL, always with this dialog as the DialogInterface.
        View.OnClickListener clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == R.id.dialog_btn_left) {
                    if (cancelOnClick) {
                        dismiss();
                    }
                    if (leftListener != null) {
                        leftListener.onClick(ButtonDialog.this, DialogInterface.BUTTON_POSITIVE);
                    }
                } else if (id == R.id.dialog_btn_right) {
                    if (cancelOnClick) {
                        dismiss();
                    }
                    if (rightListener != null) {
                        rightListener.onClick(ButtonDialog.this, DialogInterface.BUTTON_NEGATIVE);
                    }
                } else if (id == R.id.dialog_btn_right_of_right) {
                    if (cancelOnClick) {
                        dismiss();
                    }
                    if (rightOfRightListener != null) {
                        rightOfRightListener.onClick(ButtonDialog.this, DialogInterface.BUTTON_NEUTRAL);
                    }
                }
            }
        };

        // Only counts 0 to 3 are handled. Any other count leaves rootLayout null, and the lookup
        // of the content area below throws.
        if (btnNum == 1) {
            rootLayout = (LinearLayout) inflater.inflate(R.layout.udisk_dialog_one_btn,
                    null);
            TextView leftBtn = rootLayout.findViewById(R.id.dialog_btn_left);
            leftBtn.setOnClickListener(clickListener);
        } else if (btnNum == 2) {
            rootLayout = (LinearLayout) inflater.inflate(R.layout.udisk_dialog_two_btns,
                    null);
            TextView leftBtn = rootLayout.findViewById(R.id.dialog_btn_left);
            leftBtn.setOnClickListener(clickListener);
            TextView rightBtn = rootLayout.findViewById(R.id.dialog_btn_right);
            rightBtn.setOnClickListener(clickListener);
        } else if (btnNum == 3) {
            rootLayout = (LinearLayout) inflater.inflate(R.layout.udisk_dialog_three_btns,
                    null);
            TextView leftBtn = rootLayout.findViewById(R.id.dialog_btn_left);
            leftBtn.setOnClickListener(clickListener);
            TextView rightBtn = rootLayout.findViewById(R.id.dialog_btn_right);
            rightBtn.setOnClickListener(clickListener);
            TextView rightOfRightBtn = rootLayout
                    .findViewById(R.id.dialog_btn_right_of_right);
            rightOfRightBtn.setOnClickListener(clickListener);
        } else if (btnNum == 0) {
            rootLayout = (LinearLayout) inflater.inflate(R.layout.udisk_dialog_no_btn,
                    null);
        }
        int content_width = dpToPx(context, 172);
        // Applied as raw pixels, with no dp conversion.
        int sideMargin = 25; // 左右边距
        RelativeLayout rv_content = rootLayout.findViewById(R.id.dialog_content);
        // Inflated without a parent, so the layout root's own layout attributes are ignored. The
        // explicit match-parent, wrap-content params below take their place.
        View contentView = inflater.inflate(res_id, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = sideMargin;
        params.rightMargin = sideMargin;
        contentView.setLayoutParams(params);
        // Kept for getContentView, which subclasses use to reach the views of res_id.
        this.contentView = contentView;
        rv_content.addView(contentView);
        setContentView(rootLayout);

        Window dialogWindow = getWindow();
        // The window is stretched to full width, and the decor view's 60-pixel side padding then
        // insets the dialog from both edges.
        dialogWindow.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        View decorView = dialogWindow.getDecorView();
        decorView.setPadding(60, 0, 60, 0);
    }

    public void setTitleText(String text) {
        TextView titleText = findViewById(R.id.dialog_title);
        if (titleText != null) {
            titleText.setText(text);
        }
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * The listener is stored even when the button is absent from the chosen layout or the layout
     * isn't built yet. The text is set only when the view is found.
     */
    public void setLeftButton(CharSequence text, OnClickListener l) {
        leftListener = l;
        TextView leftBtn = findViewById(R.id.dialog_btn_left);
        if (leftBtn != null) {
            leftBtn.setText(text);
        }
    }

    public void setRightButton(CharSequence text, OnClickListener l) {
        rightListener = l;
        TextView rightBtn = findViewById(R.id.dialog_btn_right);
        if (rightBtn != null) {
            rightBtn.setText(text);
        }
    }

    public void setRightOfRightButton(CharSequence text, OnClickListener l) {
        rightOfRightListener = l;
        TextView rightOfRightBtn = findViewById(R.id.dialog_btn_right_of_right);
        if (rightOfRightBtn != null) {
            rightOfRightBtn.setText(text);
        }
    }

}
