/*
 * Turns the update server's reply into an UpgradeInfo verdict for the info listener and stores the
 * details in Upgrader.otaInfo, which upgradeTask later reads for the firmware URL.
 */
package com.telsaza.upgrade;

import com.telsaza.api.UpgradeInfo;
import com.telsaza.cgi.OTAupgrade;
import com.telsaza.cgi.RequestParams;
import com.telsaza.cgi.ResultCallback;

final class InfoResponseHandler implements ResultCallback {
    final InfoCallback callback;
    private final RequestParams params;

    InfoResponseHandler(InfoCallback cb, RequestParams p) {
        callback = cb;
        params = p;
    }

    @Override
    public final void onResult(Object result) {
        // A fallback record holding only the device's current version is built first, so FAIL and
        // LATESTVERSION reports still carry it.
        callback.upgrader.otaInfo = new OTAupgrade();
        callback.upgrader.otaInfo.curVersion = params.currentVersion;
        try {
            callback.upgrader.otaInfo.versionFlag = Integer.parseInt(params.versionFlag);
        } catch (NumberFormatException e) {
            callback.upgrader.otaInfo.versionFlag = 0;
        }
        if (result != null && result instanceof OTAupgrade) {
            OTAupgrade resp = (OTAupgrade) result;
            // Status "success_fwUpgrade" replaces the fallback with the server's record,
            // re-stamped with the device's version and flag. "error_project" means the device
            // isn't supported. "error_version" means there is no newer firmware, so the new
            // version is set to the current one.
            if (resp.status.equals("success_fwUpgrade")) {
                callback.upgrader.otaInfo = resp;
                callback.upgrader.otaInfo.curVersion = params.currentVersion;
                try {
                    callback.upgrader.otaInfo.versionFlag = Integer.parseInt(params.versionFlag);
                } catch (NumberFormatException e) {
                    callback.upgrader.otaInfo.versionFlag = 0;
                }
                callback.upgrader.infoListener.getInfo(UpgradeInfo.SUPPORT, callback.upgrader.otaInfo);
            } else if (resp.status.equals("error_project")) {
                callback.upgrader.infoListener.getInfo(UpgradeInfo.UNSUPPORT, null);
            } else if (resp.status.equals("error_version")) {
                callback.upgrader.otaInfo.newVersion = callback.upgrader.otaInfo.curVersion;
                callback.upgrader.infoListener.getInfo(UpgradeInfo.LATESTVERSION, callback.upgrader.otaInfo);
            } else {
                callback.upgrader.infoListener.getInfo(UpgradeInfo.FAIL, callback.upgrader.otaInfo);
            }
        } else {
            callback.upgrader.infoListener.getInfo(UpgradeInfo.FAIL, callback.upgrader.otaInfo);
        }
    }

}
