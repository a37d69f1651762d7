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
    public final void onProbeResult(boolean online, ServerChecker result) {
        if (online) {
            if (result.params == null) {
                upgrader.infoListener.getInfo(UpgradeInfo.UNSUPPORT, null);
            } else {

                if (upgrader.downloadTask != null) {
                    upgrader.downloadTask.cancelRequest();
                    upgrader.downloadTask = null;
                }

                RequestParams params = result.params;
                String lang = upgrader.context.getResources().getConfiguration().locale.getLanguage();
                params.setLanguage(lang);
                if (params.pollInterval != null) {
                    upgrader.setPollInterval(params.pollInterval);
                }

                InfoResponseHandler dlcb = new InfoResponseHandler(this, params);
                upgrader.downloadTask = new OtaUpgradeTask(UpgradeConstants.OTA_SERVER_URL, dlcb);
                upgrader.downloadTask.executeOnExecutor(upgrader.executor, params);
            }
        } else {
            upgrader.infoListener.getInfo(UpgradeInfo.FAIL, null);
        }
    }
}
