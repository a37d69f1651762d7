/*
 * Cancels each pending stage of the upgrade on its own thread (the probe, the server request, the
 * power query, the firmware download and the upload), clearing each Upgrader reference, then stops
 * the progress timer.
 */
package com.telsaza.upgrade;

final class StopTask extends Thread {
    final Upgrader upgrader;

    StopTask(Upgrader upgrader) {
        this.upgrader = upgrader;
    }

    @Override
    public final void run() {
        // The null checks let it run at any point, whichever stages have started.
        if (upgrader.infoTask != null) {
            upgrader.infoTask.cancelProbe();
            upgrader.infoTask = null;
        }
        if (upgrader.otaTask != null) {
            upgrader.otaTask.cancelRequest();
            upgrader.otaTask = null;
        }
        if (upgrader.verifyTask != null) {
            upgrader.verifyTask.cancelTask();
            upgrader.verifyTask = null;
        }
        if (upgrader.fileDownloadTask != null) {
            upgrader.fileDownloadTask.cancelDownload();
            upgrader.fileDownloadTask = null;
        }
        if (upgrader.firmwareTask != null) {
            upgrader.firmwareTask.cancelUpload();
            upgrader.firmwareTask = null;
        }
        upgrader.cancelTimers();
    }
}
