/*
 * Decides, after the device's power query, whether to upload the downloaded firmware to the
 * device's /cgi-bin/SysUpgrade. The upload goes ahead unless the device reports a power level
 * whose status isn't "1" and whose percent is under 40, in which case the upgrade fails with
 * LOW_POWER. It reads the power figures from the same ServerChecker that PowerInfoTask queried,
 * and hands upload progress to a DownloadProgressHandler. The started FirmwareUploadTask is kept
 * in Upgrader.firmwareTask so StopTask can cancel it.
 */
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
    private final ServerChecker checker;

    PowerCheckCallback(UpgradeProgressForwarder fwd, ServerChecker checker) {
        forwarder = fwd;
        this.checker = checker;
    }

    @Override
    public final void onResult(Object result) {
        // The result is what PowerInfoTask.compute returned; false skips the power check and
        // uploads anyway.
        boolean res = (Boolean) result;
        if (res) {
            int percent = 0;
            PowerStatus power = checker.powerStatus;
            // A missing power record or an empty percent string also skips the check.
            if (power != null && !power.percent.equals("")) {
                try {
                    // An unparsable percent leaves 0, so only status "1" then lets the upload
                    // proceed.
                    percent = Integer.parseInt(power.percent);
                } catch (Exception e) {
                }
                // Example: status "0" with percent "35" fails with LOW_POWER, while "40", or
                // status "1" at any level, uploads.
                if ("1".equals(power.status) || percent >= 40) {
                    // enough power: upload the firmware to the device
                    DownloadProgressHandler uploadListener = new DownloadProgressHandler(forwarder.upgrader);
                    String md5 = null;
                    try {
                        // The upload reads a local file named by the digest of the firmware URL.
                        md5 = UrlDigest.digest(forwarder.upgrader.otaInfo.fwurl);
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                    if (md5 != null) {
                        // Example: for a URL ending in "fw.bin" the path is DOWNLOAD_DIR, a
                        // separator, the digest, then ".bin", taken from the last dot in the URL.
                        String targetFile = UpgradeConstants.DOWNLOAD_DIR + File.separator + md5
                                + forwarder.upgrader.otaInfo.fwurl
                                .substring(forwarder.upgrader.otaInfo.fwurl.lastIndexOf("."));
                        forwarder.upgrader.firmwareTask =
                                new FirmwareUploadTask(forwarder.upgrader.serverUrl + "/cgi-bin/SysUpgrade", targetFile,
                                        uploadListener);
                        // The upload starts only when a digest was obtained.
                        forwarder.upgrader.firmwareTask.execute();
                    }
                } else {
                    forwarder.upgrader.listener.onProgresschanaged(UpgradeState.FAIL, -1, ErrorCode.LOW_POWER);
                }
            } else {
                // Same upload path as above, taken when no power level is available.
                DownloadProgressHandler uploadListener = new DownloadProgressHandler(forwarder.upgrader);
                String md5 = null;
                try {
                    md5 = UrlDigest.digest(forwarder.upgrader.otaInfo.fwurl);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                if (md5 != null) {
                    String targetFile = UpgradeConstants.DOWNLOAD_DIR + File.separator + md5
                            + forwarder.upgrader.otaInfo.fwurl
                            .substring(forwarder.upgrader.otaInfo.fwurl.lastIndexOf("."));
                    forwarder.upgrader.firmwareTask =
                            new FirmwareUploadTask(forwarder.upgrader.serverUrl + "/cgi-bin/SysUpgrade", targetFile,
                                    uploadListener);
                    forwarder.upgrader.firmwareTask.execute();
                }
            }
        } else {
            DownloadProgressHandler uploadListener = new DownloadProgressHandler(forwarder.upgrader);
            String md5 = null;
            try {
                md5 = UrlDigest.digest(forwarder.upgrader.otaInfo.fwurl);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            if (md5 != null) {
                String targetFile = UpgradeConstants.DOWNLOAD_DIR + File.separator + md5
                        + forwarder.upgrader.otaInfo.fwurl
                        .substring(forwarder.upgrader.otaInfo.fwurl.lastIndexOf("."));
                forwarder.upgrader.firmwareTask =
                        new FirmwareUploadTask(forwarder.upgrader.serverUrl + "/cgi-bin/SysUpgrade", targetFile,
                                uploadListener);
                forwarder.upgrader.firmwareTask.execute();
            }
        }
    }

}
