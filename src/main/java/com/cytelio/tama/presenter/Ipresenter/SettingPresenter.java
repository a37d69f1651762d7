/*
 * Presents a settings screen's device data and drives the firmware-upgrade and cache-clearing
 * dialogs. The Wi-Fi load methods ask a WifiDataFetcher for data and post each result through the
 * shared handler to the ResultListener view. The upgrade path must start at initUpgrader, which
 * shows a loading dialog and sets up the FWUpgrade singleton. Next checkNetwork pings hosts on a
 * BackgroundTask, and only on success does checkUpgradeInfo query the device. A confirmed offer
 * then opens the progress dialog and runs runUpgrade, whose listener updates or closes that same
 * progressDialog.
 */
package com.cytelio.tama.presenter.Ipresenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.telsaza.api.ErrorCode;
import com.telsaza.api.FWUpgrade;
import com.telsaza.api.IFWGetUpgradeInfoListener;
import com.telsaza.api.IFWUpgradeListener;
import com.telsaza.api.UpgradeInfo;
import com.telsaza.api.UpgradeState;
import com.telsaza.cgi.OTAupgrade;
import com.cytelio.com.disklibrary.mode.AppConfig;
import com.cytelio.com.disklibrary.mode.callback.FirmwareCallback;
import com.cytelio.com.disklibrary.util.CacheUtils;
import com.cytelio.com.disklibrary.util.task.BackgroundTask;
import com.cytelio.com.disklibrary.util.task.PingChecker;
import com.cytelio.com.disklibrary.widget.DialogManager;
import com.cytelio.com.disklibrary.widget.dialog.ProgressDialog;
import com.cytelio.tama.R;
import com.cytelio.tama.view.callback.ResultListener;
import com.cytelio.tama.wifi.ApListCallback;
import com.cytelio.tama.wifi.RemoteApCallback;
import com.cytelio.tama.wifi.SsidCallback;
import com.cytelio.tama.wifi.WifiDataFetcher;
import com.cytelio.tama.wifi.WifiDataFetcherImpl;
import com.dm.dmsdk.model.FW_AP;
import com.dm.dmsdk.model.FW_RemoteAP_Return;
import com.dm.dmsdk.model.FW_SSID_Return;
import com.dm.dmsdk.model.FW_Version;

import java.util.ArrayList;
import java.util.List;

public class SettingPresenter {
    /**
     * Used for resources, dialogs and toasts; runUpgrade also casts it to Activity, so the
     * presenter must be built with an Activity for an upgrade to run.
     */
    private Context context;
    private ResultListener view;
    /**
     * Source of AP list, remote AP, SSID and firmware version data; created from the context in
     * the constructor.
     */
    private WifiDataFetcher apRepository;
    /**
     * The one pending network check; checkNetwork cancels it before starting a new one.
     */
    private BackgroundTask netCheckTask;
    /**
     * Null until initUpgrader runs; checkUpgradeInfo and runUpgrade both call it without a check,
     * so initUpgrader must come first.
     */
    private FWUpgrade upgrader;
    /**
     * The upgrade progress dialog, replaced by showProgress and set back to null by
     * dismissProgress.
     */
    private ProgressDialog progressDialog;
    /**
     * Bound to the looper of the thread that builds the presenter, so the posts below deliver
     * fetcher results on that thread rather than on the fetcher's callback thread.
     */
    private Handler handler = new Handler();
    public SettingPresenter(Context context, ResultListener view){
        this.context = context;
        this.view = view;
        this.apRepository = new WifiDataFetcherImpl(context);
    }

    public void loadApList(){
        apRepository.fetchApList(new ApListCallback() {
            @Override
            public void onFailure() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onApList(final List<FW_AP> apList) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a successful load reaches the view; onFailure posts an empty
                        // runnable, so the view gets no call on failure.
                        view.onApListLoaded(apList);
                    }
                });
            }
        });
    }

    // Pings well-known hosts in the background before looking for a firmware upgrade
    private void checkNetwork(){
        BackgroundTask.TaskCallback taskCallback = new BackgroundTask.TaskCallback(){
            @Override
            public Object compute() {
                PingChecker pingChecker = new PingChecker();
                // pingAll receives exactly the first three entries of AppConfig.pingHosts; its
                // result is later read as a boolean, so it must box to a Boolean.
                return pingChecker.pingAll(new ArrayList<String>(){
                    {
                        add(AppConfig.pingHosts[0]);
                        add(AppConfig.pingHosts[1]);
                        add(AppConfig.pingHosts[2]);
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        };
        BackgroundTask.TaskListener taskListener = new BackgroundTask.TaskListener() {
            @Override
            public void onEmpty() {
            }

            @Override
            public void onComplete(Object value) {
                // Unboxing cast: if compute returned anything but a Boolean this would throw.
                boolean connected = (boolean) value;
                if (connected) {
                    // The loading dialog from initUpgrader stays open here; checkUpgradeInfo
                    // closes it once the device answers.
                    checkUpgradeInfo();
                } else {
                    // Without a connection the loading dialog is closed before the notice, so only
                    // the notice stays on screen.
                    DialogManager.getInstance(context).dismissProgressDialog();
                    showMessage(context.getString(R.string.no_intent_service), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                }
            }
        };
        // Cancelling the previous task keeps two network checks from both reaching
        // checkUpgradeInfo if initUpgrader is called again quickly.
        if (netCheckTask != null) {
            netCheckTask.cancelTask();
            netCheckTask = null;
        }
        netCheckTask = new BackgroundTask(taskCallback, taskListener);
        netCheckTask.execute();
    }

    private void checkUpgradeInfo() {
        IFWGetUpgradeInfoListener listener = new IFWGetUpgradeInfoListener() {
            @Override
            public void getInfo(UpgradeInfo state, Object data) {
                // Closed first for every state, so each branch below shows its dialog with no
                // loading spinner behind it.
                DialogManager.getInstance(context).dismissProgressDialog();
                switch (state) {
                    case UNSUPPORT:
                        showMessage(context.getString(R.string.no_support_update), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        break;
                    case SUPPORT: {
                        // Stays empty when data is null or not an OTAupgrade, in which case the
                        // confirm dialog has a title but no text.
                        String message = "";
                        if (data != null && data instanceof OTAupgrade) {
                            OTAupgrade otaUpgrade = (OTAupgrade) data;
                            // firmware_update_offer is formatted with the new version first, then
                            // the update content; firmware_update is the dialog's title.
                            message = String.format(context.getString(R.string.firmware_update_offer), otaUpgrade.newVersion, otaUpgrade.updatecontent);
                        }
                        showConfirmDialog(message, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Order matters: showProgress must create progressDialog before
                                // runUpgrade starts, since the INPROGRESS callback writes to it.
                                showProgress();
                                runUpgrade();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                    }
                    break;
                    case LATESTVERSION:
                        showMessage(context.getResources().getString(R.string.msg_current_firmware_version), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        break;
                    case FAIL:
                        showMessage(context.getString(R.string.update_failure), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        break;
                }
            }
        };
        upgrader.getUpgradeInfo(listener);
    }

    private void runUpgrade() {
        IFWUpgradeListener upgradeListener = new IFWUpgradeListener() {
            @Override
            public void onProgresschanaged(UpgradeState state, final int progress, ErrorCode code) {
                // Assumes the context is an Activity; any other Context throws a
                // ClassCastException on the first callback.
                Activity activity = (Activity) context;
                if (state.equals(UpgradeState.INPROGRESS)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override

                        public void run() {
                            // Zero or negative progress is clamped to 0, for example progress -1
                            // shows 0 and progress 42 shows 42.
                            if (progress > 0) {
                                progressDialog.setProgress(progress);
                            } else {
                                progressDialog.setProgress(0f);
                            }
                        }
                    });
                } else if (state.equals(UpgradeState.SUCCESS)) {
                    // The success dialog is shown on the UI thread after the progress dialog is
                    // removed.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgress();
                            showMessage(context.getString(R.string.update_success), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                        }
                    });
                } else if (state.equals(UpgradeState.FAIL)) {
                    // Codes other than the four below leave the message empty, so the notice then
                    // shows only its title and button.
                    String message = "";
                    if (code == ErrorCode.LOW_POWER) {
                        message = context.getString(R.string.power_low);
                    } else if (code == ErrorCode.DEVICE_DISCONNECT) {
                        message = context.getString(R.string.msg_tips_nonet);
                    } else if (code == ErrorCode.NETWORK_DISCONNECT) {
                        message = context.getString(R.string.intent_error);
                    } else if (code == ErrorCode.ILLEGAL_FW) {
                        message = context.getString(R.string.fw_error);
                    }
                    dismissProgress();
                    showMessage(message, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                }
            }
        };

        upgrader.upgradeTask(upgradeListener);
    }


    /**
     * Nulls the field even when the dialog was already hidden, so a later showProgress always
     * builds a fresh dialog.
     */
    protected void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * Any earlier dialog is closed first, so at most one progress dialog is kept in
     * progressDialog.
     */
    protected void showProgress() {
        dismissProgress();
        progressDialog = new ProgressDialog(context, 0);
        // The bar is hidden, so progress is shown through the dialog's own setProgress display
        // with the connecting message.
        progressDialog.getProgressBar().setVisibility(View.GONE);
        progressDialog.setMessage(context.getString(R.string.msg_wifi_connecting));
        progressDialog.setProgress(0f);
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        progressDialog.show();
    }

    public void showMessage(String message,DialogInterface.OnClickListener confirmListener){
        // Single-button notice titled with the firmware_update string; the button label comes from
        // the btn_delete string and the caller's listener handles the click.
        DialogManager.getInstance(context).showNoticeDialog(context,context.getResources().getString(R.string.firmware_update),message,context.getResources().getString(R.string.btn_delete),confirmListener);
    }

    public void showConfirmDialog(String message,DialogInterface.OnClickListener confirmListener,DialogInterface.OnClickListener cancelListener){
        // Two-button form of showMessage: the btn_delete label pairs with confirmListener, the
        // btn_cancel label pairs with cancelListener.
        DialogManager.getInstance(context).showDoubleButtonDialog(context,context.getResources().getString(R.string.firmware_update),message,context.getResources().getString(R.string.btn_delete),context.getResources().getString(R.string.btn_cancel),confirmListener,cancelListener);
    }

    public void loadRemoteAps(){
        apRepository.fetchRemoteAp(new RemoteApCallback() {
            @Override
            public void onFailure() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onRemoteApLoaded(final FW_RemoteAP_Return remoteAp) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Like loadApList, failure gives the view no callback, only an empty post.
                        view.onRemoteApReturn(remoteAp);
                    }
                });
            }
        });
    }

    /**
     * Unlike the other loaders, onFailure here does not even post, and the SSID reaches the view
     * only on success.
     */
    public void loadSsid(){
        apRepository.fetchSsid(new SsidCallback() {
            @Override
            public void onFailure() {

            }

            @Override
            public void onSsidLoaded(final FW_SSID_Return ssid) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                       view.onSsidReturn(ssid);
                    }
                });
            }
        });
    }

    public void loadFirmwareVersion(){
        apRepository.fetchVersion(new FirmwareCallback() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onFirmwareVersion(final FW_Version version) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // onCompleted does nothing, so the view learns only of a delivered
                        // version, never of the end of the fetch.
                        view.onVersionReturn(version);
                    }
                });
            }
        });
    }

    public void clearCache() {
        // Labels and listeners go in pairs by position: btn_cancel comes with the first, empty
        // listener, and btn_nav_sure comes with the second listener, which clears the cache.
        DialogManager.getInstance(context).showDoubleButtonDialog(context,context.getResources().getString(R.string.clear_the_cache),
                context.getResources().getString(R.string.msg_clear_cache_confirm),
                context.getResources().getString(R.string.btn_cancel) ,
                context.getResources().getString(R.string.btn_nav_sure),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try{
                    // The image cache folder under externalCacheRoot is cleared before the app's
                    // external cache; if either call throws, the failure toast is shown instead of
                    // the success one.
                    CacheUtils.clearDirectory(AppConfig.externalCacheRoot+"imageCache/");
                    CacheUtils.clearExternalCache(context);
                    // Toasts go through the handler, so they appear on the presenter's thread
                    // whatever thread runs the click.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, context.getString(R.string.clear_suc),Toast.LENGTH_SHORT).show();
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, context.getString(R.string.clear_faile),Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    public void initUpgrader(){
        // This loading dialog is closed later by checkNetwork on no connection, or by the
        // upgrade-info listener.
        DialogManager.getInstance(context).showProgressDialog(context,context.getString(R.string.hint_loading));
        upgrader = FWUpgrade.getInstance();
        // The upgrader is pointed at AppConfig.deviceUrl before checkNetwork can reach
        // getUpgradeInfo.
        upgrader.init(context, AppConfig.deviceUrl);
        checkNetwork();
    }

}
