/*
 * Finishes the progress bar after a successful upload, one step per timer tick, ending with
 * SUCCESS at 100 on tick 100.
 */
package com.telsaza.upgrade;

import com.telsaza.api.UpgradeState;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask {
    final Upgrader upgrader;
    int progress;
    long curProgress;
    long preProgress;

    ProgressTimerTask(Upgrader u) {
        progress = 0;
        curProgress = 0;
        preProgress = 66;
        upgrader = u;
    }

    @Override
    public final void run() {
        if (progress >= 100) {
            upgrader.cancelTimers();
            upgrader.listener.onProgresschanaged(UpgradeState.SUCCESS, 100, null);
        } else {
            // Integer division maps ticks 0 to 99 onto 66 to 99: tick 0 gives 66, equal to the
            // starting preProgress, so nothing is sent until tick 3 gives 67.
            curProgress = progress / 3 + 66;
            if (curProgress != preProgress) {
                preProgress = curProgress;
                upgrader.listener.onProgresschanaged(UpgradeState.INPROGRESS, (int) preProgress, null);
            }
        }
        progress++;
    }

}
