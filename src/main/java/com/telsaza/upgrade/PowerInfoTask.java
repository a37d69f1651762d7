package com.telsaza.upgrade;

import com.telsaza.cgi.AsyncJob;
import com.telsaza.cgi.ServerChecker;

final class PowerInfoTask extends AsyncJob {

    final UpgradeProgressForwarder forwarder;
    private final ServerChecker info;

    PowerInfoTask(UpgradeProgressForwarder fwd, ServerChecker stat) {
        forwarder = fwd;
        info = stat;
    }

    @Override
    public final Object compute() {
        return info.query("Power");
    }

    @Override
    public final void cancel() {
        info.cancel();
    }

}
