/*
 * Main screen that hosts three fragments in the fl_content container and drives a toolbar, a
 * storage switch between phone and disk, a search bar and a bottom action bar for selecting files.
 * File-list work is handed to a FileListController and bottom-bar clicks to an
 * OnSelectionActionListener, both registered from outside through the setters. Shared flags in
 * AppConfig (selectionMode, listLayout, webdavPath) and the local-file flag in SharedPrefsModel
 * hold the screen state that the click handlers read and change. The screen is either in normal
 * mode or edit mode, and switchMode swaps which toolbar and bottom views are visible. Back presses
 * go to the controller while the photo or all-file fragment is shown; on the home fragment the app
 * exits after a second press within two seconds.
 */
package com.cytelio.tama.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cytelio.com.disklibrary.DiskManager;
import com.cytelio.com.disklibrary.base.BaseActivity;
import com.cytelio.com.disklibrary.listener.Callbacks;
import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.mode.SharedPrefsModel;
import com.cytelio.com.disklibrary.service.MusicPlayService;
import com.cytelio.com.disklibrary.util.DisplayUtil;
import com.cytelio.com.disklibrary.util.Logger;
import com.cytelio.com.disklibrary.util.VersionUtil;
import com.cytelio.com.disklibrary.widget.ClearEditText;
import com.cytelio.com.disklibrary.widget.DialogManager;
import com.cytelio.com.disklibrary.widget.dialog.FolderDialogs;
import com.cytelio.tama.R;
import com.cytelio.tama.contract.FileListController;
import com.cytelio.tama.presenter.service.DeviceStateMonitorService;
import com.cytelio.tama.view.base.TotoLinkApplication;
import com.cytelio.tama.view.fragment.AllFileFragment;
import com.cytelio.tama.view.fragment.HomeFragment;
import com.cytelio.tama.view.fragment.PhotoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Toolbar entries; findViews gives these seven entries one shared LayoutParams whose width is
     * a sixth of the screen.
     */
    private LinearLayout homeLayout;

    private LinearLayout displayLayout;

    private LinearLayout editLayout;

    private LinearLayout searchLayout;

    private LinearLayout settingLayout;

    private LinearLayout backLayout;

    private LinearLayout finishLayout;

    /**
     * Shown and hidden in turn by each tap on searchLayout.
     */
    private RelativeLayout searchBar;

    /**
     * The disk and phone boxes show the current storage choice, and every handler here sets them
     * to opposite values.
     */
    private CheckBox diskCheckBox;

    private CheckBox phoneCheckBox;

    private CheckBox displayCheckBox;

    private LinearLayout diskLayout;

    private LinearLayout phoneLayout;

    private LinearLayout bottomLayout;

    private LinearLayout deviceLayout;

    /**
     * Bottom-bar buttons used in edit mode; their selected look is driven by updateSelectionState.
     */
    private LinearLayout selectLayout;

    private LinearLayout operationLayout;

    private LinearLayout deleteLayout;

    private ImageView menuImage;

    private ImageView selectImage;

    private ImageView operationImage;

    private ImageView deleteImage;

    private TextView selectText;

    private TextView operationText;

    private TextView deleteText;

    /**
     * Every text change is passed to fileController.onSearch.
     */
    private ClearEditText searchEdit;

    /**
     * Divider views, hidden in edit mode and shown in normal mode.
     */
    private View line1;

    private View line2;

    private View line3;

    private FragmentManager fragmentManager;

    /**
     * A new transaction is started for each showFragment call and kept here.
     */
    private FragmentTransaction fragmentTransaction;

    private HomeFragment homeFragment;

    private MusicPlayService musicPlayService;

    private PhotoFragment photoFragment;

    private AllFileFragment allFileFragment;

    /**
     * Index 0 is home, 1 is photo and 2 is all files; showFragment and switchFragment index into
     * this list.
     */
    private List<Fragment> fragments;

    Fragment currentFragment = null;

    /**
     * Starts at 0, so the first back press always shows the exit hint, because the current time
     * minus 0 is far above 2000.
     */
    private long lastBackPressTime = 0;

    /**
     * A null token means no view has focus, so there is no keyboard to hide.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Picks the branch by view identity. For example, selectLayout with true sets the label to
     * deselect and marks the layout, icon and text as selected; editLayout resets all three
     * buttons at once.
     */
    private void updateSelectionState(boolean isSelected, View view) {
        if (view == selectLayout) {
            if (isSelected) {
                selectText.setText(R.string.deselect);
            } else {
                selectText.setText(R.string.select_all);
            }
            selectLayout.setSelected(isSelected);
            selectImage.setSelected(isSelected);
            selectText.setSelected(isSelected);
        } else if (view == operationLayout) {
            operationLayout.setSelected(isSelected);
            operationImage.setSelected(isSelected);
            operationText.setSelected(isSelected);
        } else if (view == deleteLayout) {
            deleteLayout.setSelected(isSelected);
            deleteImage.setSelected(isSelected);
            deleteText.setSelected(isSelected);
        } else if (view == editLayout) {
            selectText.setText(R.string.select_all);

            // In edit mode the middle button uploads when phone storage is active and downloads
            // when disk storage is active.
            if (SharedPrefsModel.getInstance(this).isLocalFile()) {
                operationText.setText(R.string.upload);
                operationImage.setImageDrawable(getResources().getDrawable(R.drawable.checkbox_upload));
            } else {
                operationText.setText(R.string.down);
                operationImage.setImageDrawable(getResources().getDrawable(R.drawable.checkbox_download));
            }
            selectLayout.setSelected(isSelected);
            selectImage.setSelected(isSelected);
            selectText.setSelected(isSelected);
            operationLayout.setSelected(isSelected);
            operationImage.setSelected(isSelected);
            operationText.setSelected(isSelected);
            deleteLayout.setSelected(isSelected);
            deleteImage.setSelected(isSelected);
            deleteText.setSelected(isSelected);
        }
    }

    /**
     * Compares the touch point with the view's rectangle in the window, using strict bounds. For
     * example, with left 100 and width 200, x 150 is inside (false) and x 300 is outside (true). A
     * null or non-EditText view returns false, so the keyboard is left alone.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Both are set from outside through the setters and are read by the click, search and back
     * handlers, so they need to be registered before those run.
     */
    FileListController fileController;
    OnSelectionActionListener selectionListener;

    //Normal模式
    int modeNormal = 0;
    //Edit模式
    int modeEdit = 1;
    //NormalBack模式
    int modeNormalBack = 2;
    //EditBack模式
    int modeEditBack = 3;

    /**
     * The back variants are handled the same as their base modes. For example, modeEditBack sets
     * selectionMode to true and shows the bottom bar and finish entry, just like modeEdit.
     */
    private void switchMode(int mode) {
        if (mode == modeNormal || mode == modeNormalBack) {
            // The global flag is set before the controller is told, so the controller can read the
            // new value.
            AppConfig.selectionMode = false;
            fileController.onSelectionModeChanged(false);
            deviceLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            settingLayout.setVisibility(View.VISIBLE);
            finishLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            line3.setVisibility(View.VISIBLE);
        } else if (mode == modeEdit || mode == modeEditBack) {
            AppConfig.selectionMode = true;
            fileController.onSelectionModeChanged(true);
            deviceLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
            settingLayout.setVisibility(View.GONE);
            finishLayout.setVisibility(View.VISIBLE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout has to be set before initListeners, because findViews looks the views up in
        // it.
        setContentLayout(R.layout.activity_main);
        musicPlayService = ((TotoLinkApplication) getApplication()).getMusicService();
        // Each launch starts on phone storage, whatever was chosen before.
        SharedPrefsModel.getInstance(this).setLocalFile(true);
        initListeners();
        loadData();
    }

    public void setFileController(FileListController controller) {
        fileController = controller;
    }

    public void setSelectionListener(OnSelectionActionListener listener) {
        selectionListener = listener;
    }

    /**
     * The status passed is one of AppConfig.buttonSelectAll, buttonTransfer or buttonDelete,
     * depending on the button clicked.
     */
    public interface OnSelectionActionListener {
        void onButtonClick(View view, int status);
    }

    /**
     * Public entry that shows the fragment at this index of the fragments list.
     */
    public void switchFragment(int index) {
        showFragment(index);
    }

    /**
     * Only ACTION_DOWN is checked, and the event is always passed on, so a tap outside the search
     * box both closes the keyboard and reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void showFragment(int index) {
        // The fragment replaces the one in fl_content, so each can be shown again later. onKeyDown
        // relies on findFragmentById for this container to decide how back behaves.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_content, fragments.get(index));
        fragmentTransaction.commit();
    }

    @Override
    protected void initListeners() {
        // The manager and the views have to exist before showFragment(0) runs below.
        fragmentManager = getSupportFragmentManager();
        findViews();
        fragments = new ArrayList<>();
        homeFragment = new HomeFragment();
        photoFragment = new PhotoFragment();
        allFileFragment = new AllFileFragment();
        fragments.add(homeFragment);
        fragments.add(photoFragment);
        fragments.add(allFileFragment);
        // The home fragment is the first one shown.
        showFragment(0);
    }

    @Override
    protected void loadData() {
        // The activity handles every click itself, and onClick tells the views apart by identity.
        homeLayout.setOnClickListener(this);
        displayLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        finishLayout.setOnClickListener(this);
        diskLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        menuImage.setOnClickListener(this);
        selectLayout.setOnClickListener(this);
        operationLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sends the full current text, including an empty string when the box is cleared.
                fileController.onSearch(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected boolean isTitleEnabled() {
        return true;
    }

    @Override
    public void onLeftClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
        // The right title icon opens the player only while music is playing.
        if (musicPlayService.isPlaying()) {
            startActivity(new Intent(this, MusicPlayActivity.class));
        }
    }

    /**
     * The title is refreshed on every resume, so the play icon appears or disappears after
     * returning from another screen; the null check covers an application that has no service.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 判断音乐播放状态
        if (musicPlayService != null && musicPlayService.isPlaying()) {
            setTitleRightImage(R.mipmap.logo, R.mipmap.current_play_un);
        } else {
            setTitleImage(R.mipmap.logo);
        }
    }

    public void exitOnDoubleBack() {
        // For example, a press at 10000 ms with a last press of 0 shows the hint and stores 10000.
        // A press at 11500 gives a difference of 1500, which is not above 2000, so the app exits.
        // A gap of exactly 2000 also exits.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(this, getString(R.string.msg_hint_exit), Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            this.finish();
            // The monitor service is stopped before System.exit ends the process.
            stopService(new Intent(this, DeviceStateMonitorService.class));
            System.exit(0);
        }
    }

    public void showAbout() {
        // Builds "version: name", a blank line, then "manufacturer: company".
        StringBuilder content = new StringBuilder();
        content.append(getString(R.string.version_information)).append(":").append(VersionUtil.getVersionName(this)).append("\n\n").append(getString(R.string.manufacturers)).append(":").append(getString(R.string.company));
        // The cancel button's listener does nothing further.
        DialogManager.getInstance(this).showNoticeDialog(this, getString(R.string.abount), content.toString(), getResources().getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
    }

    public void formatDisk() {
        // Only the success and error results are used. On success the screen falls back to phone
        // storage, and progress reports are ignored by returning 0.
        DiskManager.getInstance(this).checkDevice(new Callbacks.ProgressCallback() {
            @Override
            public void onStart(Object extra) {

            }

            @Override
            public int onProgress(long total, long percent, float fraction) {
                return 0;
            }

            @Override
            public void onSuccess(Object extra) {
                // With the path emptied, the disk checks in onClick fail and show hint_not_device
                // until the path is set again.
                AppConfig.webdavPath = "";
                SharedPrefsModel.getInstance(MainActivity.this).setLocalFile(true);
                fileController.onStorageSwitched(true);
                phoneCheckBox.setChecked(true);
                diskCheckBox.setChecked(false);
                Toast.makeText(MainActivity.this, R.string.msg_operate_suc, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Object extra) {
                Toast.makeText(MainActivity.this, R.string.msg_operate_fail, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(final View v) {
        // Every branch matches the clicked view by reference; a view with no branch is ignored.
        if (v == homeLayout) {
            showFragment(0);
            switchMode(modeNormal);
        } else if (v == displayLayout) {
            // The checkbox and AppConfig.listLayout are flipped together so they stay in step.
            // Any edit mode is left afterwards.
            displayCheckBox.setChecked(!displayCheckBox.isChecked());
            AppConfig.listLayout = !AppConfig.listLayout;
            fileController.onLayoutModeChanged(AppConfig.listLayout);
            switchMode(modeNormal);
        } else if (v == editLayout) {
            switchMode(modeEdit);
            // Called with editLayout and false, so all three buttons start unselected and the
            // middle label matches the current storage.
            updateSelectionState(false, v);
            editLayout.setVisibility(View.GONE);
        } else if (v == searchLayout) {
            if (searchBar.getVisibility() == View.VISIBLE)
                searchBar.setVisibility(View.GONE);
            else
                searchBar.setVisibility(View.VISIBLE);
        } else if (v == settingLayout) {
            Logger.getSecondInstance().logMessage("Setting");
            startActivity(new Intent(this, SettingActivity.class));
        } else if (v == backLayout) {
            //返回
            fileController.onBack();
        } else if (v == finishLayout) {
            //取消
            fileController.refreshList();
            // The list is refreshed first, then normal mode is restored, which clears
            // AppConfig.selectionMode.
            switchMode(modeNormal);
        } else if (v == diskLayout) {
            //判断磁盘是否可用
            if (!TextUtils.isEmpty(AppConfig.webdavPath.replace("/webdav/", ""))) {
                SharedPrefsModel.getInstance(this).setLocalFile(false);
                fileController.onStorageSwitched(false);
                phoneCheckBox.setChecked(false);
                diskCheckBox.setChecked(true);
            } else {
                Toast.makeText(this, R.string.hint_not_device, Toast.LENGTH_SHORT).show();
            }
        } else if (v == phoneLayout) {
            SharedPrefsModel.getInstance(this).setLocalFile(true);
            fileController.onStorageSwitched(true);
            phoneCheckBox.setChecked(true);
            diskCheckBox.setChecked(false);
        } else if (v == menuImage) {
            // The menu reports the chosen item as an Integer: 0 formats the disk, 1 shows the
            // about dialog, and any other value does nothing.
            FolderDialogs.showBottomMenu(this, null, new FolderDialogs.OnFileSelectListener() {
                @Override
                public void onSelect(Object file) {
                    if ((Integer) file == 0) {
                        //format
                        if (!TextUtils.isEmpty(AppConfig.webdavPath.replace("/webdav/", ""))) {
                            formatDisk();
                        } else {
                            Toast.makeText(MainActivity.this, R.string.hint_not_device, Toast.LENGTH_SHORT).show();
                        }

                    } else if ((Integer) file == 1) {
                        //about
                        showAbout();
                    }
                }
            });
        } else if (v == selectLayout) {
            // 全选
            updateSelectionState(!selectLayout.isSelected(), v);
            // The visual state is flipped before the listener is told, so the listener sees the
            // button already in its new state.
            selectionListener.onButtonClick(v, AppConfig.buttonSelectAll);
        } else if (v == operationLayout) {
            //上传下载
            if (!TextUtils.isEmpty(AppConfig.webdavPath.replace("/webdav/", ""))) {
                // Upload or download needs the disk, using the same webdavPath check as the disk
                // entry.
                updateSelectionState(!operationLayout.isSelected(), v);
                selectionListener.onButtonClick(v, AppConfig.buttonTransfer);
            } else {
                Toast.makeText(this, R.string.hint_not_device, Toast.LENGTH_SHORT).show();
            }

        } else if (v == deleteLayout) {
            //删除
            updateSelectionState(!deleteLayout.isSelected(), v);
            // Delete flips its selected look and passes buttonDelete to the listener.
            selectionListener.onButtonClick(v, AppConfig.buttonDelete);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The monitor service is stopped whenever the activity is destroyed, not only on a
        // double-back exit.
        stopService(new Intent(this, DeviceStateMonitorService.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back key-down is consumed here by returning true, so the default back handling
        // never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Decided by the fragment that showFragment last put in fl_content: photo and all-file
            // fragments pass back to the controller, and anything else goes through the
            // double-back exit.
            if (fragmentManager.findFragmentById(R.id.fl_content) instanceof PhotoFragment || fragmentManager.findFragmentById(R.id.fl_content) instanceof AllFileFragment) {
                fileController.onBack();
            } else {
                exitOnDoubleBack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void findViews() {
        homeLayout = findViewById(R.id.ll_home);
        displayLayout = findViewById(R.id.ll_display);
        editLayout = findViewById(R.id.ll_edit);
        searchLayout = findViewById(R.id.ll_search);
        settingLayout = findViewById(R.id.ll_setting);
        backLayout = findViewById(R.id.ll_back);
        finishLayout = findViewById(R.id.ll_finish);
        searchBar = findViewById(R.id.rl_search);
        diskCheckBox = findViewById(R.id.cb_disk);
        phoneCheckBox = findViewById(R.id.cb_phone);
        displayCheckBox = findViewById(R.id.cb_display);
        diskLayout = findViewById(R.id.ll_disk);
        phoneLayout = findViewById(R.id.ll_phone);
        bottomLayout = findViewById(R.id.ll_bottom);
        deviceLayout = findViewById(R.id.ll_device);
        selectLayout = findViewById(R.id.ll_select);
        operationLayout = findViewById(R.id.ll_operation);
        deleteLayout = findViewById(R.id.ll_delete);
        menuImage = findViewById(R.id.iv_menu);
        selectImage = findViewById(R.id.iv_select);
        operationImage = findViewById(R.id.iv_operation);
        deleteImage = findViewById(R.id.iv_delete);
        selectText = findViewById(R.id.tv_select);
        operationText = findViewById(R.id.tv_operation);
        deleteText = findViewById(R.id.tv_delete);
        searchEdit = findViewById(R.id.et_search);
        line1 = findViewById(R.id.v_line);
        line2 = findViewById(R.id.v_line2);
        line3 = findViewById(R.id.v_line3);
        // One LayoutParams object is shared by all seven entries, so each becomes screen width / 6
        // wide; for example, 1080 px gives 180 px each.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) homeLayout.getLayoutParams();
        layoutParams.width = DisplayUtil.getScreenWidth(this) / 6;
        homeLayout.setLayoutParams(layoutParams);
        displayLayout.setLayoutParams(layoutParams);
        editLayout.setLayoutParams(layoutParams);
        searchLayout.setLayoutParams(layoutParams);
        settingLayout.setLayoutParams(layoutParams);
        backLayout.setLayoutParams(layoutParams);
        finishLayout.setLayoutParams(layoutParams);
    }
}
