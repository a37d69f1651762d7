/*
 * Forwards firmware download progress to the upgrader's listener; a finished download is reported
 * as still in progress and starts the device power query that leads to the upload.
 */
package com.telsaza.upgrade;

import com.telsaza.api.ErrorCode;
import com.telsaza.api.UpgradeState;
import com.telsaza.cgi.AsyncRequestTask;
import com.telsaza.cgi.DownloadListener;
import com.telsaza.cgi.ServerChecker;

final class UpgradeProgressForwarder implements DownloadListener {

    final Upgrader upgrader;

    UpgradeProgressForwarder(Upgrader u) {
        upgrader = u;
    }

    @Override
    public final void onProgress(UpgradeState state, int percent, ErrorCode err) {
        if (state == UpgradeState.SUCCESS) {
            upgrader.listener.onProgresschanaged(UpgradeState.INPROGRESS, percent, err);

            // Query the device power level before uploading the firmware
            ServerChecker checkStat = new ServerChecker(upgrader.serverUrl);
            // The query and its callback share one ServerChecker, so PowerCheckCallback reads
            // powerStatus from the same instance the query used.
            PowerInfoTask powerQuery = new PowerInfoTask(this, checkStat);
            PowerCheckCallback powerCb = new PowerCheckCallback(this, checkStat);

            AsyncRequestTask verifyTask = upgrader.verifyTask;
            if (verifyTask != null) {
                verifyTask.cancelTask();
            }
            // The new request replaces any earlier one in Upgrader.verifyTask, where StopTask can
            // cancel it.
            verifyTask = upgrader.verifyTask = new AsyncRequestTask(powerQuery, powerCb);
            verifyTask.executeOnExecutor(upgrader.executor);
        } else {
            upgrader.listener.onProgresschanaged(state, percent, err);
        }

    }
}
