/*
 * Runs a single ServerChecker probe of one command on a background thread and gives its Boolean
 * outcome, with the checker, to a ProbeCallback.
 */
package com.telsaza.cgi;

import android.os.AsyncTask;

/**
 * Description：网络通道探测Task
 */
public final class ProbeTask extends AsyncTask<String, Void, Object> {

    private int timeout = 1000;

    private ProbeCallback callback;

    private ServerChecker checker;

    /**
     * @param callback 请求回调
     * @param hostUrl 设备地址
     */
    public ProbeTask(ProbeCallback callback, String hostUrl) {
        this.callback = callback;
        // One checker per task, made here and handed back to the callback so the caller knows
        // which host answered.
        this.checker = new ServerChecker(hostUrl);
    }

    /**
     * 取消请求
     */
    public final void cancelProbe() {
        if ((this != null) && (this.getStatus() == AsyncTask.Status.RUNNING)) {
            // The checker is aborted first so a probe blocked in doInBackground can return; after
            // cancel, AsyncTask calls onCancelled rather than onPostExecute, so the callback is
            // not called.
            this.checker.abort();
            this.cancel(true);
        }
    }

    @Override
    protected final Object doInBackground(String... params) {
        // execute must be given at least one command; only the first is probed.
        String cmd = params[0];
        return this.checker.probe(cmd);
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The probe's result is expected to be a Boolean.
        Boolean r = (Boolean) result;
        if (this.callback != null) {
            this.callback.onProbeResult(r, this.checker);
        }
        super.onPostExecute(r);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }
}
