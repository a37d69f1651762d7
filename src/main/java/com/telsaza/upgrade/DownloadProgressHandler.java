/*
 * Relays firmware upload progress to the upgrader's listener; an upload success is reported as
 * still in progress and starts a timer-driven ProgressTimerTask that finishes the bar.
 */
package com.telsaza.upgrade;

import com.telsaza.api.ErrorCode;
import com.telsaza.api.UpgradeState;
import com.telsaza.cgi.UploadListener;

import java.util.Timer;

final class DownloadProgressHandler implements UploadListener {

    final Upgrader upgrader;

    DownloadProgressHandler(Upgrader u) {
        upgrader = u;
    }

    @Override
    public final void onProgress(UpgradeState state, int percent, ErrorCode err) {
        if (state == UpgradeState.SUCCESS) {
            upgrader.listener.onProgresschanaged(UpgradeState.INPROGRESS, percent, err);
            // Stops any earlier timer so only one ProgressTimerTask is scheduled at a time.
            upgrader.cancelTimers();
            upgrader.timerTask = new ProgressTimerTask(upgrader);
            upgrader.timer = new Timer();
            long interval = 90;
            if (!upgrader.pollInterval.equals("0")) {
                interval = Long.parseLong(upgrader.pollInterval);
            }
            // Seconds become milliseconds per tick over about a hundred ticks: the default 90
            // gives 900 ms, and "60" gives 600 ms.
            interval = interval * 1000 / 100;
            upgrader.timer.schedule(upgrader.timerTask, 0, interval);
        } else {
            upgrader.listener.onProgresschanaged(state, percent, err);
        }
    }

}
