/*
 * Handles the result of probing the device: offline reports FAIL, and a probe without request
 * parameters reports UNSUPPORT. Otherwise the parameters, tagged with the device's language, are
 * sent to the update server through an OtaUpgradeTask whose answer goes to InfoResponseHandler.
 */
package com.telsaza.upgrade;

import com.telsaza.api.UpgradeInfo;
import com.telsaza.cgi.OtaUpgradeTask;
import com.telsaza.cgi.ProbeCallback;
import com.telsaza.cgi.RequestParams;
import com.telsaza.cgi.ServerChecker;

final class InfoCallback implements ProbeCallback {
    final Upgrader upgrader;

    InfoCallback(Upgrader u) {
        upgrader = u;
    }

    @Override
    public final void onProbeResult(boolean online, ServerChecker checker) {
        if (online) {
            if (checker.params == null) {
                upgrader.infoListener.getInfo(UpgradeInfo.UNSUPPORT, null);
            } else {

                // Cancels an earlier server request so that a single request is tracked in
                // otaTask.
                if (upgrader.otaTask != null) {
                    upgrader.otaTask.cancelRequest();
                    upgrader.otaTask = null;
                }

                RequestParams params = checker.params;
                String lang = upgrader.context.getResources().getConfiguration().locale.getLanguage();
                params.setLanguage(lang);
                // A poll interval sent by the device replaces the default "0", which later sets
                // the pace of the upload progress timer.
                if (params.pollInterval != null) {
                    upgrader.setPollInterval(params.pollInterval);
                }

                InfoResponseHandler handler = new InfoResponseHandler(this, params);
                upgrader.otaTask = new OtaUpgradeTask(UpgradeConstants.OTA_SERVER_URL, handler);
                upgrader.otaTask.executeOnExecutor(upgrader.executor, params);
            }
        } else {
            upgrader.infoListener.getInfo(UpgradeInfo.FAIL, null);
        }
    }
}
