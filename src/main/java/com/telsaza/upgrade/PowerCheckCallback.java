package com.telsaza.upgrade;

import com.telsaza.api.ErrorCode;
import com.telsaza.api.UpgradeState;
import com.telsaza.cgi.FirmwareUploadTask;
import com.telsaza.cgi.PowerStatus;
import com.telsaza.cgi.ResultCallback;
import com.telsaza.cgi.ServerChecker;
import com.telsaza.util.UrlDigest;

import java.io.File;
import java.security.NoSuchAlgorithmException;

final class PowerCheckCallback implements ResultCallback {

    final UpgradeProgressForwarder forwarder;
    private final ServerChecker info;

    PowerCheckCallback(UpgradeProgressForwarder fwd, ServerChecker stat) {
        forwarder = fwd;
        info = stat;
    }

    @Override
    public final void onResult(Object o) {
        boolean res = (Boolean) o;
        if (res) {
            int i = 0;
            PowerStatus power = info.powerStatus;
            if (power != null && !power.percent.equals("")) {
                try {
                    i = Integer.parseInt(power.percent);
                } catch (Exception e) {
                }
                if ("1".equals(power.status) || i >= 40) {
                    // enough power: upload the firmware to the device
                    DownloadProgressHandler result = new DownloadProgressHandler(forwarder.upgrader);
                    String md5 = null;
                    try {
                        md5 = UrlDigest.digest(forwarder.upgrader.otaInfo.fwurl);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                    if (md5 != null) {
                        String tartgetfile = UpgradeConstants.DOWNLOAD_DIR + File.separator + md5
                                + forwarder.upgrader.otaInfo.fwurl
                                .substring(forwarder.upgrader.otaInfo.fwurl.lastIndexOf("."));
                        forwarder.upgrader.firmwareTask =
                                new FirmwareUploadTask(forwarder.upgrader.serverUrl + "/cgi-bin/SysUpgrade", tartgetfile,
                                        result);
                        forwarder.upgrader.firmwareTask.execute();
                    }
                } else {
                    forwarder.upgrader.listener.onProgresschanaged(UpgradeState.FAIL, -1, ErrorCode.LOW_POWER);
                }
            } else {
                DownloadProgressHandler result = new DownloadProgressHandler(forwarder.upgrader);
                String md5 = null;
                try {
                    md5 = UrlDigest.digest(forwarder.upgrader.otaInfo.fwurl);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                if (md5 != null) {
                    String tartgetfile = UpgradeConstants.DOWNLOAD_DIR + File.separator + md5
                            + forwarder.upgrader.otaInfo.fwurl
                            .substring(forwarder.upgrader.otaInfo.fwurl.lastIndexOf("."));
                    forwarder.upgrader.firmwareTask =
                            new FirmwareUploadTask(forwarder.upgrader.serverUrl + "/cgi-bin/SysUpgrade", tartgetfile,
                                    result);
                    forwarder.upgrader.firmwareTask.execute();
                }
            }
        } else {
            DownloadProgressHandler result = new DownloadProgressHandler(forwarder.upgrader);
            String md5 = null;
            try {
                md5 = UrlDigest.digest(forwarder.upgrader.otaInfo.fwurl);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            if (md5 != null) {
                String tartgetfile = UpgradeConstants.DOWNLOAD_DIR + File.separator + md5
                        + forwarder.upgrader.otaInfo.fwurl
                        .substring(forwarder.upgrader.otaInfo.fwurl.lastIndexOf("."));
                forwarder.upgrader.firmwareTask =
                        new FirmwareUploadTask(forwarder.upgrader.serverUrl + "/cgi-bin/SysUpgrade", tartgetfile,
                                result);
                forwarder.upgrader.firmwareTask.execute();
            }
        }
    }

}
