/*
 * Supplies a shared shell for fragments: onCreateView inflates fragment_base_view, binds the
 * content container and four file-operation buttons, and then lets the subclass fill its content
 * through initContentView and setContentLayout. Clicks on the buttons reach onButtonClick as
 * indexes 0 to 3. Two scan broadcast receivers are registered on the host activity in onCreate and
 * removed in onDestroy. Each onPause sends a pause broadcast.
 */
package com.cytelio.com.disklibrary.base;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cytelio.com.disklibrary.R;
import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.util.Logger;

/**
 * Fragment基类
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
public abstract class BaseFragment extends Fragment implements View.OnClickListener{
    // 主内容View
    private LinearLayout mainView;

    // 文件操作布局
    private LinearLayout fileOperationLayout;

    /**
     * Held so onClick can identify a button by identity: rename maps to 0, delete to 1, copy to 2
     * and move to 3.
     */
    private Button renameButton;
    private Button deleteButton;
    private Button copyButton;
    private Button moveButton;

    // 扫描文件receiver
    private ScanFileBroadcastReceiver scanFileReceiver;
    // 扫描本地文件receiver
    private ScanLocalFileBroadcastReceiver scanLocalFileReceiver;

    protected abstract void initData();

    protected abstract void initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View view);

    protected abstract void onViewClick(View view);

    protected abstract void onButtonClick(View view, int buttonId);

    /**
     * mainView is bound in bindViews during onCreateView, so this works only from initContentView
     * onward.
     */
    protected void setContentLayout(int layout) {
        mainView.removeAllViews();
        final View addview = View.inflate(getActivity(), layout, null);
        mainView.addView(addview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration goes through getActivity(), which is available here because a fragment's
        // onCreate runs after it has been attached.
        registerScanReceivers();
    }

    /**
     * A replaced fragment is destroyed and may be shown again, so its receivers are cleared for
     * onCreate to register them anew.
     */
    @Override
    public void onDestroy() {
        // The receivers are unregistered before the fields are nulled, because
        // unregisterScanReceivers only acts on non-null fields.
        unregisterScanReceivers();
        scanFileReceiver = null;
        scanLocalFileReceiver = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends an action-only intent, with no extras, every time the fragment pauses.
        sendPauseBroadcast();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_base_view, container, false);
        // 操作按钮
        bindViews(view);
        // 设置事件
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                    }
                }
                // The listener returns false for every key, so no key event, including back, is
                // consumed here.
                return false;
            }

        });
        // Runs after bindViews, so the subclass can already call setContentLayout.
        initContentView(inflater, container, savedInstanceState, view);

        return view;
    }

    /**
     * 注册扫描文件和本地文件receiver
     */
    public void registerScanReceivers() {
        try {
            // The null checks keep repeated calls from registering the same receiver twice.
            if (scanFileReceiver == null) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.cytelio.stk.scanFile");
                scanFileReceiver = new ScanFileBroadcastReceiver();
                getActivity().registerReceiver(scanFileReceiver, intentFilter);
            }

            // Outside onReceive, getAbortBroadcast reports false, so this condition in effect only
            // checks whether the second receiver already exists.
            if (scanLocalFileReceiver == null && !scanFileReceiver.getAbortBroadcast()) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.cytelio.stk.scanLocalFile");
                scanLocalFileReceiver = new ScanLocalFileBroadcastReceiver();
                getActivity().registerReceiver(scanLocalFileReceiver, intentFilter);
            }
        } catch (Exception e) {
            // A failure at any point, for example getActivity() returning null, rolls back through
            // unregisterScanReceivers. Its own failures are only logged, and the fields stay set.
            unregisterScanReceivers();
        }
    }

    public void unregisterScanReceivers() {
        try {
            // Both calls share one try block, so if the first unregister throws, the second
            // receiver stays registered.
            if (scanFileReceiver != null) getActivity().unregisterReceiver(scanFileReceiver);
            if (scanLocalFileReceiver != null) getActivity().unregisterReceiver(scanLocalFileReceiver);
        } catch (Exception e) {
            Logger.getFirstInstance().logException(e);
        }
    }

    /**
     * 绑定元素
     */
    private void bindViews(View contentView) {
        // Every id looked up here must exist in fragment_base_view; otherwise setting the click
        // listeners below throws a NullPointerException.
        mainView = contentView.findViewById(R.id.base_main_view);
        // 功能项
        fileOperationLayout = contentView.findViewById(R.id.ll_file_operation);
        renameButton = contentView.findViewById(R.id.btn_rename);
        deleteButton = contentView.findViewById(R.id.btn_delete);
        copyButton = contentView.findViewById(R.id.btn_copy);
        moveButton = contentView.findViewById(R.id.btn_move);

        // 设置按钮监听器
        renameButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        moveButton.setOnClickListener(this);
    }

    /**
     *广播系统,扫描了sd卡的变化的广播
     *
     */
    public class ScanLocalFileBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.cytelio.stk.scanLocalFile".equals(action)) {
                String parent = intent.getStringExtra("parentUrl");
            }
        }
    }

    /**
     *广播系统,扫描了sd卡的变化的广播
     *
     */
    public class ScanFileBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // These receivers are inner classes, so each holds a reference to its fragment while
            // it is registered with the activity.
            String action = intent.getAction();
            if ("com.cytelio.stk.scanFile".equals(action)) {
                String parent = intent.getStringExtra("parentUrl");
            }
        }
    }

    /**
     * 发送界面失效后的广播
     */
    private void sendPauseBroadcast() {
        Intent intent = new Intent();
        // The action string comes from AppConfig, so receivers elsewhere must listen for that same
        // value.
        intent.setAction(AppConfig.actionPause);
        getActivity().sendBroadcast(intent);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity, and any view other than these four buttons is ignored.
        if (view == renameButton) {
            onButtonClick(view, 0);
        } else if (view == deleteButton) {
            onButtonClick(view, 1);
        } else if (view == copyButton) {
            onButtonClick(view, 2);
        } else if (view == moveButton) {
            onButtonClick(view, 3);
        }
    }
}
