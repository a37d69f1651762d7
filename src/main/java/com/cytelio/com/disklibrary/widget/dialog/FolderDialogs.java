/*
 * Static helpers that build and show two bottom-anchored sheets: a folder picker backed by a
 * SelectFolderAdapter, and a small two-action menu. showFolderSelect keeps its dialog, hint label
 * and adapter in static fields. As a result, dismiss, setFiles, setHintText and getFiles act on
 * the most recent picker and need showFolderSelect to have run first. showBottomMenu keeps its
 * dialog local, so the static dismiss never closes it. Both sheets report the pressed control to
 * an OnFileSelectListener as an integer code.
 */
package com.cytelio.com.disklibrary.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytelio.com.disklibrary.R;
import com.cytelio.com.disklibrary.adapter.SelectFolderAdapter;
import com.cytelio.com.disklibrary.base.BaseListAdapter.OnItemClickListener;
import com.cytelio.com.disklibrary.mode.FileListBean;

import java.util.List;

public class FolderDialogs {

    /**
     * Each showFolderSelect call overwrites these fields, so only one picker is tracked at a time.
     */
    private static TextView hintView;
    private static Dialog dialog;
    private static SelectFolderAdapter adapter;

    /**
     * 弹出文件夹选择窗口
     */
    public static Dialog showFolderSelect(Context context, String hint, List<FileListBean> files,
                                          final OnFileSelectListener selectListener, OnItemClickListener itemClickListener,
                                          DialogInterface.OnCancelListener listener) {
        dialog = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_select_folder, null);

        // A very large minimum width makes the sheet stretch across the whole window.
        layout.setMinimumWidth(10000);
        ImageView ivBack = layout.findViewById(R.id.iv_back);
        TextView tvFolderBack = layout.findViewById(R.id.tv_back);
        TextView tvFolderCreate = layout.findViewById(R.id.tv_create);
        TextView tvFolderConfirm = layout.findViewById(R.id.tv_confirm);
        TextView tvComplete = layout.findViewById(R.id.tv_complete);
        hintView = layout.findViewById(R.id.tv_hint);
        RecyclerView tvFiles = layout.findViewById(R.id.rv_list);
        hintView.setText(hint);
        tvFiles.setLayoutManager(new LinearLayoutManager(context));
        tvFiles.setItemAnimator(new DefaultItemAnimator());

        adapter = new SelectFolderAdapter(context);
        tvFiles.setAdapter(adapter);
        // Item clicks go to the caller's OnItemClickListener, not to selectListener.
        adapter.setItems(files);
        adapter.setOnItemClickListener(itemClickListener);

        // Both back controls send 3 and leave the dialog open, so setFiles can then swap in
        // another list.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.onSelect(3);
            }
        });
        tvFolderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectListener.onSelect(3);
            }
        });

        tvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Complete, confirm and create dismiss the dialog before notifying, so the
                // listener runs with the picker already closing.
                dialog.dismiss();
                selectListener.onSelect(0);
            }
        });
        tvFolderConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                selectListener.onSelect(1);
            }
        });
        tvFolderCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                selectListener.onSelect(2);
            }
        });
        // Bottom gravity with x 0 anchors the sheet to the bottom edge. This sheet has no
        // horizontal margin, while the menu uses 30f.
        final WindowManager.LayoutParams windowManager = dialog.getWindow().getAttributes();
        windowManager.x = 0;//设置对话框的x轴坐标
        windowManager.horizontalMargin = 0f;
        windowManager.y = -1000;//设置对话框的y轴坐标
        windowManager.gravity = Gravity.BOTTOM;

        dialog.onWindowAttributesChanged(windowManager);
        dialog.setCanceledOnTouchOutside(true);
        // A null listener leaves the cancel listener unset, but tapping outside still cancels the
        // dialog.
        if (listener != null) {
            dialog.setOnCancelListener(listener);
        }
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * 底部弹出的窗口
     */
    public static Dialog showBottomMenu(Context context, List<FileListBean> files, final OnFileSelectListener listener) {
        final Dialog dialog = new Dialog(context, R.style.ActionSheet);
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View layout = inflater.inflate(R.layout.dialog_menu_bottom, null);

        layout.setMinimumWidth(10000);
        TextView tvCancelAll = layout.findViewById(R.id.tv_cancel_all);
        TextView tvCancel = layout.findViewById(R.id.tv_cancel);

        tvCancelAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the listener runs before the dialog is dismissed, the opposite order to the
                // picker.
                listener.onSelect(0);
                dialog.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelect(1);
                dialog.dismiss();
            }
        });

        final WindowManager.LayoutParams windowManager = dialog.getWindow().getAttributes();
        windowManager.x = 0;//设置对话框的x轴坐标
        windowManager.horizontalMargin = 30f;
        windowManager.y = -1000;//设置对话框的y轴坐标
        windowManager.gravity = Gravity.BOTTOM;

        dialog.onWindowAttributesChanged(windowManager);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);

        dialog.show();
        return dialog;
    }


    /**
     * Closes only the last picker. Calling it before any showFolderSelect throws, because the
     * field is still null.
     */
    public static void dismiss() {
        dialog.dismiss();
    }

    public static void setFiles(List<FileListBean> files) {
        adapter.setItems(files);
    }

    public static void setHintText(String text) {
        hintView.setText(text);
    }

    /**
     * Returns whatever list the adapter currently holds, as set by showFolderSelect or setFiles.
     */
    public static List<FileListBean> getFiles() {
        return adapter.getItems();
    }

    /**
     * Callers pass int literals, so implementations receive a boxed Integer.
     */
    public interface OnFileSelectListener {
        /**
         * @param index 文件夹选择窗口 0:完成,1:确定,2:创建文件夹,3:返回上一层；底部窗口 0:全部取消,1:取消
         */
        void onSelect(Object index);
    }

}
