/*
 * Shows and edits the device's Wi-Fi settings: its own network name, password and encryption, the
 * access points it can join as a client, and the firmware version. Each onResume asks
 * SettingPresenter for all four, and the answers come back through the ResultListener callbacks.
 * Those callbacks fill the text views, checkbox and list adapter, and keep wifiName and
 * wifiPassword in step with the device. Edits are taken in EditDialog or DialogManager dialogs.
 * applyWifi or connectAp then sends them on a background thread to AppConfig.serverHost port 8080
 * and posts a message code to resultHandler, so the toasts and view changes run on the main
 * thread.
 */
package com.cytelio.tama.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytelio.com.disklibrary.base.BaseActivity;
import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.service.MusicPlayService;
import com.cytelio.com.disklibrary.util.Logger;
import com.cytelio.com.disklibrary.widget.DialogManager;
import com.cytelio.com.disklibrary.widget.dialog.EditDialog;
import com.cytelio.com.disklibrary.widget.dialog.ProgressDialog;
import com.cytelio.tama.R;
import com.cytelio.tama.presenter.Ipresenter.SettingPresenter;
import com.cytelio.tama.presenter.receiver.DeviceStateBroadcastReceiver;
import com.cytelio.tama.view.adapter.WifiListAdapter;
import com.cytelio.tama.view.base.TotoLinkApplication;
import com.cytelio.tama.view.callback.ResultListener;
import com.dm.dmsdk.DMSDKManager;
import com.dm.dmsdk.model.FW_AP;
import com.dm.dmsdk.model.FW_RemoteAP_Para;
import com.dm.dmsdk.model.FW_RemoteAP_Return;
import com.dm.dmsdk.model.FW_SSID_Para;
import com.dm.dmsdk.model.FW_SSID_Return;
import com.dm.dmsdk.model.FW_Set_Return;
import com.dm.dmsdk.model.FW_Version;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements ResultListener {

    private TextView wifiNameText, wifiPasswordText, versionText;
    private ListView wifiListView;
    private CheckBox passwordCheckBox;

    private WifiListAdapter apAdapter;
    private EditDialog dialog;
    /**
     * Both request objects are rebuilt from scratch on the worker thread for every request, so no
     * values carry over from an earlier call.
     */
    private FW_RemoteAP_Para remoteApPara;
    private FW_SSID_Para ssidPara;
    private FW_SSID_Return ssidReturn = null;

    private ProgressDialog countdownDialog;
    /**
     * SSID of the remote AP the device reports as joined. onRemoteApReturn sets it, and the
     * connectAp thread sets it after a successful connect. It is handed to WifiListAdapter each
     * time the list is rebuilt.
     */
    private String connectedSsid;
    private SettingPresenter presenter = new SettingPresenter(this, this);
    private int retryCount = 0;
    private MusicPlayService musicService;

    private List<FW_AP> apList;
    private ScheduledExecutorService scheduler;
    /**
     * Current name and password as last reported by the device. When the user edits only one of
     * them, the other is sent back unchanged from here, so they must be filled by onSsidReturn
     * before any edit is meaningful.
     */
    private String wifiName = "", wifiPassword = "";
    /**
     * True only when the password dialog was opened by ticking the checkbox. Cancelling then, or
     * confirming with an empty or unchanged password, un-ticks the box so it does not claim
     * encryption that was never set.
     */
    private boolean uncheckOnCancel = false;
    private DeviceStateBroadcastReceiver deviceReceiver;

    /**
     * Created as a field while the activity is constructed, so it is bound to the main looper.
     * Worker threads post only message codes here and never touch views directly.
     */
    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // SSID settings applied
                case 2:
                    Toast.makeText(SettingActivity.this, getString(R.string.msg_connecting_suc), Toast.LENGTH_SHORT).show();
                    wifiNameText.setText("");
                    wifiPasswordText.setText("");
                    break;

                // request failed
                case 3:
                    Toast.makeText(SettingActivity.this, getString(R.string.msg_connecting_fail), Toast.LENGTH_SHORT).show();
                    DialogManager.getInstance(SettingActivity.this).dismissProgressDialog();
                    break;

                // remote AP connected
                case 4:
                    Toast.makeText(SettingActivity.this, getString(R.string.msg_connecting_suc), Toast.LENGTH_SHORT).show();
                    DialogManager.getInstance(SettingActivity.this).dismissProgressDialog();
                    break;

                // progress tick
                case 5:
                    retryCount++;
                    countdownDialog.setProgress(retryCount);
                    if (retryCount > 99) {
                        scheduler.shutdown();
                        dismissCountdown();
                    }
                    break;
            }
        }
    };

    /**
     * Sends the chosen AP's details and the typed password from a new thread, so the network call
     * stays off the main thread. The outcome is reported only through message 4 (success) or 3
     * (failure), and either one closes the progress dialog the caller opened.
     */
    private void connectAp(final FW_AP ap, final String password) {
        new Thread(new Runnable() {
            FW_Set_Return result = null;

            @Override
            public void run() {
                remoteApPara = new FW_RemoteAP_Para();
                remoteApPara.ssid = ap.name;
                remoteApPara.password = password;
                remoteApPara.encrypt = ap.encrypt;
                remoteApPara.channel = ap.channel;
                remoteApPara.tkip_aes = ap.tkip_aes;
                remoteApPara.mac = ap.mac;

                try {
                    // An IOException is only printed, which leaves result null, and the null check
                    // below then turns it into the failure message 3.
                    result = DMSDKManager.getSetCommu(AppConfig.serverHost, 8080).setRemoteAPInfo(remoteApPara);
                    Logger.getSecondInstance().logMessage(result == null ? null : result.status);
                    Logger.getSecondInstance().logMessage(result);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Only a reply whose status is "true" counts as connected; no reply or a refusal
                // posts the failure message.
                if (result != null && FW_Set_Return.TRUE.equals(result.status)) {
                    resultHandler.sendEmptyMessage(4);
                    connectedSsid = ap.name;
                } else {
                    resultHandler.sendEmptyMessage(3);
                }
            }
        }).start();
    }

    /**
     * Pushes a full SSID record (name, password and encryption type) to the device on a new
     * thread. Callers that change one field pass the current value of the others, as
     * confirmUnencrypted does with wifiName and wifiPassword.
     */
    private void applyWifi(final String name, final String password, final String encrypt) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                FW_Set_Return result = null;
                ssidPara = new FW_SSID_Para();
                ssidPara.name = name;
                ssidPara.encrypt = encrypt;
                ssidPara.password = password;
                Log.v("SetWIFI", "--name:" + name);
                try {
                    result = DMSDKManager.getSetCommu(AppConfig.serverHost, 8080).setSSIDInfo(ssidPara);
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.v("SetWIFI", "-设置失败");
                }

                // On success (status "true") message 2 blanks both text fields; they are filled
                // again only when onSsidReturn next runs.
                if (result != null && FW_Set_Return.TRUE.equals(result.status)) {
                    resultHandler.sendEmptyMessage(2);
                } else {
                    resultHandler.sendEmptyMessage(3);
                }
            }
        }).start();
    }

    /**
     * Does nothing when no countdown dialog exists; otherwise it closes a showing one and drops
     * the reference.
     */
    protected void dismissCountdown() {
        if (countdownDialog != null) {
            if (countdownDialog.isShowing()) {
                countdownDialog.dismiss();
            }
            countdownDialog = null;
        }
    }

    private void showPasswordDialog(String title, String inputText, String hintText, int type, boolean showText) {
        // A device counts as present only when AppConfig.webdavPath still has text once "/webdav/"
        // is stripped out. Without one, no dialog opens.
        final String serverPath = AppConfig.webdavPath.replace("/webdav/", "");
        if (TextUtils.isEmpty(serverPath)) {
            Toast.makeText(this, R.string.hint_not_device, Toast.LENGTH_SHORT).show();
            return;
        }

        // The name dialog (showText false) always opens. The password dialog opens only while the
        // encryption checkbox is ticked, because an open network has no password to edit.
        if (passwordCheckBox.isChecked() || !showText) {
            // Any earlier dialog is closed first, so the `dialog` field always refers to the
            // dialog whose buttons are live.
            dismissDialog();

            dialog = new EditDialog(this, 2, showText);
            dialog.getContentTextView().setVisibility(View.GONE);
            dialog.setSubtitleVisible(true);
            dialog.getInputView().setEnabled(true);
            dialog.setTitleText(title);
            if (type == 1) {
                dialog.setHint(hintText);
                dialog.setInputText(inputText);
            } else {
                dialog.setHint("");
                dialog.setInputText(inputText);
            }

            // Cancel leaves the device untouched. It only reverts the checkbox tick when this
            // dialog was opened by ticking it.
            dialog.setLeftButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (uncheckOnCancel) {
                        passwordCheckBox.setChecked(false);
                    }
                }
            });

            dialog.setRightButton(getString(R.string.btn_nav_sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String encryptType;
                    // The encryption type is read when OK is pressed, not when the dialog opened.
                    // A ticked box means "WPA/WPA2" and an unticked one means "NONE".
                    if (passwordCheckBox.isChecked()) {
                        encryptType = "WPA/WPA2";
                    } else {
                        encryptType = "NONE";
                    }

                    Log.v("SetWIFI", "--name:" + wifiName);

                    // type 0 edits the network name and keeps the current password. type 1 edits
                    // the password and keeps the current name.
                    switch (type) {
                        case 0:
                            if (SettingActivity.this.dialog.getInputText() != null && !"".equals(SettingActivity.this.dialog.getInputText())
                                    && !wifiPassword.equals(SettingActivity.this.dialog.getInputText())) {
                                applyWifi(SettingActivity.this.dialog.getInputText(), wifiPassword, encryptType);
                            } else {
                                Toast.makeText(SettingActivity.this, getString(R.string.msg_input_device_name), Toast.LENGTH_SHORT).show();
                            }
                            break;

                        case 1:
                            if (SettingActivity.this.dialog.getInputText() != null && !"".equals(SettingActivity.this.dialog.getInputText())
                                    && !wifiName.equals(SettingActivity.this.dialog.getInputText())) {
                                // The password must be at least 8 characters. For example,
                                // "abc123" (6) only shows the warning toast and sends nothing,
                                // while "abc12345" (8) calls applyWifi.
                                if (SettingActivity.this.dialog.getInputText().length() >= 8) {
                                    applyWifi(wifiName, SettingActivity.this.dialog.getInputText(), encryptType);
                                } else {
                                    Toast.makeText(SettingActivity.this, getString(R.string.msg_wifi_password_warning), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                if (uncheckOnCancel) {
                                    passwordCheckBox.setChecked(false);
                                }
                                Toast.makeText(SettingActivity.this, getString(R.string.msg_input_password), Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                }
            });

            dialog.show();
        } else {
            // Reached only when the box is unticked and showText is true. The user is told
            // encryption is off, and no dialog opens.
            if (showText) Toast.makeText(this, R.string.str_unpassword, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * withPassword controls whether a password field is shown. With no field, connectAp is sent an
     * empty password.
     */
    private void showApDialog(boolean withPassword, String title, final int position) {
        // The left button starts the connection and the right button only closes the dialog. The
        // AP is looked up in apList by position at click time, so apList must still be the list
        // the tapped row came from.
        dismissDialog();

        dialog = new EditDialog(this, 2);
        dialog.getContentTextView().setVisibility(View.GONE);
        dialog.setSubtitleVisible(withPassword);
        dialog.getInputView().setEnabled(true);
        dialog.setTitleText(title);

        dialog.setLeftButton(getString(R.string.btn_delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This progress dialog is closed by handler message 4 or 3.
                DialogManager.getInstance(SettingActivity.this).showProgressDialog(SettingActivity.this, getString(R.string.hint_loading));
                connectAp(apList.get(position), withPassword ? SettingActivity.this.dialog.getInputText() : "");
            }
        });

        dialog.setRightButton(getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        dialog.show();
    }

    /**
     * Fires four independent requests. Their answers arrive through the ResultListener callbacks
     * in no fixed order, which is why onRemoteApReturn and onApListLoaded each cope with the other
     * having run first.
     */
    private void loadDeviceInfo() {
        presenter.loadSsid();
        presenter.loadRemoteAps();
        presenter.loadApList();
        presenter.loadFirmwareVersion();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before initListeners looks up the views, and the views must exist
        // before loadData attaches listeners to them.
        setContentLayout(R.layout.activity_setting);
        musicService = ((TotoLinkApplication) getApplication()).getMusicService();

        initListeners();
        loadData();
        registerUpdateReceiver();
    }

    /**
     * Can be called more than once. An existing receiver is unregistered before it is registered
     * again, so it is never registered twice for "action.updateUI".
     */
    public void registerUpdateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.updateUI");
        if (deviceReceiver == null) {
            deviceReceiver = new DeviceStateBroadcastReceiver();
        } else {
            unregisterReceiver(deviceReceiver);
        }
        registerReceiver(deviceReceiver, filter);
    }

    @Override
    protected boolean isTitleEnabled() {
        return true;
    }

    @Override
    protected void initListeners() {
        setTitleLeftImage(R.mipmap.logo, R.string.btn_nav_back, R.mipmap.ic_back2);
        wifiNameText = findViewById(R.id.text_wifi_name);
        wifiPasswordText = findViewById(R.id.text_wifi_password);
        wifiListView = findViewById(R.id.list_wifi);
        versionText = findViewById(R.id.tx_fw_version);
        passwordCheckBox = findViewById(R.id.cbox_setting);
    }

    @Override
    protected void loadData() {
        // Only an encryption value exactly equal to "NONE" opens the dialog without a password
        // field. Any other value, including "none", asks for a password.
        wifiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FW_AP item = apList.get(position);
                if (item.encrypt.equals("NONE")) {
                    showApDialog(false, item.name, position);
                } else {
                    showApDialog(true, item.name, position);
                }
            }
        });

        passwordCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time this listener runs, the click has already toggled the box, so
                // isChecked() is the new state. Ticking asks for a password, and unticking asks to
                // confirm switching to an open network.
                if (passwordCheckBox.isChecked()) {
                    String serverPath = AppConfig.webdavPath.replace("/webdav/", "");
                    if (!TextUtils.isEmpty(serverPath)) {
                        uncheckOnCancel = true;
                        showPasswordDialog(getString(R.string.set_device_password), "", getString(R.string.msg_input_password), 1, true);
                    } else {
                        passwordCheckBox.setChecked(false);
                        Toast.makeText(SettingActivity.this, R.string.hint_not_device, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    confirmUnencrypted();
                }
            }
        });
    }

    /**
     * 未加密提示
     */
    private void confirmUnencrypted() {
        // Cancel re-ticks the box, undoing the click that unticked it. OK sends the current name
        // and password with encryption "NONE".
        DialogManager.getInstance(this).showDoubleButtonDialog(this, getString(R.string.title_unencrypt),
                getString(R.string.str_unencrypt), getString(R.string.btn_cancel), getString(R.string.btn_nav_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        passwordCheckBox.setChecked(true);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        applyWifi(wifiName, wifiPassword, "NONE");
                    }
                }
        );
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Device data is reloaded on every resume, so returning from another screen shows current
        // values.
        loadDeviceInfo();

        // The right-hand title icon appears only while music is playing, matching onRightClick,
        // which opens the player only in that case.
        if (musicService.isPlaying()) {
            setTitleLeftRightImage(R.mipmap.logo, R.mipmap.ic_back2, R.string.btn_nav_back, R.mipmap.current_play_un);
        } else {
            setTitleLeftImage(R.mipmap.logo, R.string.btn_nav_back, R.mipmap.ic_back2);
        }
    }

    @Override
    public void onSsidReturn(FW_SSID_Return ssid) {
        // The fields are read back from the text views, so wifiName and wifiPassword always hold
        // exactly what is displayed.
        wifiNameText.setText(ssid.name);
        wifiPasswordText.setText(ssid.password);
        wifiName = wifiNameText.getText().toString();
        wifiPassword = wifiPasswordText.getText().toString();

        // Unlike the AP list, this test ignores case and matches "none" anywhere in the value.
        // AppConfig.wifiEncrypted is a global flag that follows the encryption state.
        if (ssid.encrypt.toLowerCase().contains("none")) {
            passwordCheckBox.setChecked(false);
            AppConfig.wifiEncrypted = false;
        } else {
            passwordCheckBox.setChecked(true);
            AppConfig.wifiEncrypted = true;
        }
    }

    @Override
    public void onVersionReturn(FW_Version version) {
        // The firmware version shown comes from the fw2 field only.
        versionText.setText(version.fw2);
    }

    @Override
    public void onApListLoaded(List list) {
        apList = list;
        // The adapter takes connectedSsid as it is when the list arrives; onRemoteApReturn
        // rebuilds it when the list came first.
        apAdapter = new WifiListAdapter(this, list, connectedSsid);
        wifiListView.setAdapter(apAdapter);
    }

    @Override
    public void onRemoteApReturn(FW_RemoteAP_Return remoteAp) {
        // When the AP list is already present, it is rebuilt so the adapter sees the new
        // connectedSsid. Otherwise onApListLoaded picks it up when the list arrives.
        connectedSsid = remoteAp.ssid;
        if (apList != null) {
            onApListLoaded(apList);
        }
    }

    /**
     * Closes the current EditDialog if it is showing and clears the field, so a new dialog never
     * stacks on an old one.
     */
    private void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    public void onClick_update(View view){
        presenter.initUpgrader();
    }

    /**
     * Opened from the row rather than the checkbox, so cancelling never un-ticks encryption. The
     * current password is prefilled.
     */
    public void onClick_password(View view) {
        uncheckOnCancel = false;
        showPasswordDialog(getString(R.string.set_device_password), wifiPassword, "", 1, true);
    }

    /**
     * showText is false here, so the name dialog opens whether or not encryption is on.
     */
    public void onClick_name(View view) {
        uncheckOnCancel = false;
        showPasswordDialog(getString(R.string.set_device_name), wifiName, "", 0, false);
    }

    public void onClick_clearCache(View view) {
        presenter.clearCache();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerUpdateReceiver, which always leaves deviceReceiver registered by the
        // time initData returns.
        unregisterReceiver(deviceReceiver);
        super.onDestroy();
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {
        if (musicService.isPlaying()) {
            startActivity(new Intent(this, MusicPlayActivity.class));
        }
    }
}
