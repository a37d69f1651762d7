/*
 * Runs an AsyncJob's compute off the UI thread and passes any non-null result to a ResultCallback
 * on the UI thread; a null result produces no callback.
 */
package com.telsaza.cgi;

import android.os.AsyncTask;

public final class AsyncRequestTask extends AsyncTask<Object, Integer, Object> {

	private AsyncJob job;
	private ResultCallback callback;

	public AsyncRequestTask(AsyncJob job, ResultCallback callBack) {
		this.job = job;
		this.callback = callBack;
	}

	public final void cancelTask() {
		if (getStatus().equals(Status.RUNNING)) {
			if (job != null) {
				job.cancel();
				job = null;
			}
			cancel(true);
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Reads the field once into a local so cancelTask clearing it mid-run cannot cause a null
		// dereference.
		AsyncJob job = this.job;
		Object result = null;
		if (job != null) {
			result = job.compute();
		}
		return result;
	}

	@Override
	protected final void onCancelled() {
		super.onCancelled();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (callback != null) {
			if (result != null) {
				callback.onResult(result);
			}
		}
	}

}
