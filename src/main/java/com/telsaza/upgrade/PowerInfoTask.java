/*
 * Runs the device power query as an AsyncJob; compute returns what checker.query("Power") gives,
 * which PowerCheckCallback treats as a Boolean, and cancel stops the checker.
 */
package com.telsaza.upgrade;

import com.telsaza.cgi.AsyncJob;
import com.telsaza.cgi.ServerChecker;

final class PowerInfoTask extends AsyncJob {

    final UpgradeProgressForwarder forwarder;
    private final ServerChecker checker;

    PowerInfoTask(UpgradeProgressForwarder fwd, ServerChecker checker) {
        forwarder = fwd;
        this.checker = checker;
    }

    @Override
    public final Object compute() {
        return checker.query("Power");
    }

    @Override
    public final void cancel() {
        checker.cancel();
    }

}
