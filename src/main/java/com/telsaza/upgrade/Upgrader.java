/*
 * Runs an over-the-air firmware upgrade as a chain of asynchronous steps that share state through
 * these fields. getUpgradeInfo probes the device and asks the update server, leaving the answer in
 * otaInfo. upgradeTask then downloads the firmware from otaInfo.fwurl, checks the device's power,
 * uploads the file and animates the last part of the progress bar with a timer. Progress reaches
 * the listener given to upgradeTask, and stopTask cancels whatever stages are running.
 */
package com.telsaza.upgrade;

import android.content.Context;

import com.telsaza.api.IFWGetUpgradeInfoListener;
import com.telsaza.api.IFWUpgrade;
import com.telsaza.api.IFWUpgradeListener;
import com.telsaza.cgi.AsyncRequestTask;
import com.telsaza.cgi.FirmwareDownloadTask;
import com.telsaza.cgi.FirmwareUploadTask;
import com.telsaza.cgi.OTAupgrade;
import com.telsaza.cgi.OtaUpgradeTask;
import com.telsaza.cgi.ProbeTask;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Upgrader implements IFWUpgrade {
    IFWGetUpgradeInfoListener infoListener;
    ProbeTask infoTask;
    OtaUpgradeTask otaTask;
    AsyncRequestTask verifyTask;
    FirmwareUploadTask firmwareTask;
    FirmwareDownloadTask fileDownloadTask;
    OTAupgrade otaInfo;
    Context context;
    /**
     * "0" selects the 90-second default when the upload progress timer is paced.
     */
    String pollInterval = "0";
    String serverUrl;
    Timer timer;
    TimerTask timerTask;
    IFWUpgradeListener listener;
    /**
     * Shared by the probe, server request, download and power query tasks.
     */
    ExecutorService executor = Executors.newCachedThreadPool();

    public Upgrader(Context context, String hostUrl) {
        this.serverUrl = hostUrl;
        this.context = context;
    }

    final void cancelTimers() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public final void setPollInterval(String interval) {
        pollInterval = interval;
    }

    @Override
    public final void getUpgradeInfo(IFWGetUpgradeInfoListener listener) {
        infoListener = listener;

        InfoCallback callback = new InfoCallback(this);
        infoTask = new ProbeTask(callback, serverUrl);
        infoTask.executeOnExecutor(executor, "GetOTAInfo");
    }

    @Override
    public final void stopTask() {
        // Cancel the running tasks on a separate thread
        StopTask stopTask = new StopTask(this);
        stopTask.start();
    }

    @Override
    public final void upgradeTask(IFWUpgradeListener listener) {
        this.listener = listener;

        // Does nothing unless getUpgradeInfo has already produced a record with a firmware URL.
        if (otaInfo != null && otaInfo.fwurl != null) {
            String downloadUrl = otaInfo.fwurl;

            UpgradeProgressForwarder progressFwd = new UpgradeProgressForwarder(this);
            fileDownloadTask = new FirmwareDownloadTask(progressFwd);
            fileDownloadTask.executeOnExecutor(executor, downloadUrl);
        }
    }

}
