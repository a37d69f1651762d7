/*
 * Calls the owning OtaUpgradeTask's closeConnection on a separate thread, as cancelRequest starts
 * it.
 */
package com.telsaza.cgi;

/**
 * Description：关闭网络连接线程类
 */
final class AbortThread extends Thread {

    final OtaUpgradeTask owner;

    AbortThread(OtaUpgradeTask owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 关闭联网使用的Socket连接
        owner.closeConnection();
    }
}
