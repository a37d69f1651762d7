/*
 * Fetches one or more named web settings from the device in the background. It then hands the
 * outcome, and the WebParameterManage that holds the fetched data, to the listener on the UI
 * thread. If a dialog is given, it appears only when the fetch takes longer than delayTime. A
 * helper thread shows it by publishing progress, and onPostExecute cancels that thread and
 * dismisses the dialog.
 */
package com.dm.NetWork.airdevice.WebSetting;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.dm.baselib.BaseValue;

/**
 *  获得web页数据任务
 */
public class GetWebSettingTask extends AsyncTask<String, Integer, Boolean> {
	private Context mContext;
	private OnGetCompleteListener mOnGetCompleteListener;
	private WebParameterManage mWebParameterManage = new WebParameterManage(
			BaseValue.Host);
	private Dialog mProgressDialog;
	private boolean showDialog = true;
	private Thread delayShowThread;
	private int delayTime = 1000; // 延迟显示dialog时间

	public GetWebSettingTask(Context context,
			OnGetCompleteListener onGetCompleteListener, Dialog progressDialog) {
		super();
		mContext = context;
		mOnGetCompleteListener = onGetCompleteListener;
		mProgressDialog = progressDialog;
	}

	private boolean hasProgressBar() {// 是否有进度dialog
		return !(mProgressDialog == null);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		boolean flag = false;
		if (hasProgressBar()) {
			showDialog = true;
			// This thread sleeps 1000 ms and then requests the dialog through publishProgress(1).
			// Fetches that finish sooner interrupt it first, so no dialog flashes.
			delayShowThread = new Thread() {
				public void run() {
					try {
						sleep(delayTime);
						if (!mProgressDialog.isShowing()) {
							publishProgress(1);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					super.run();
				}
			};
			delayShowThread.start();

		}
		// Each fetch overwrites flag, so the task reports the result for the last name in params.
		// An empty or null params gives false.
		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				if ("APList".equals(params[i])) {
					flag = mWebParameterManage.getParameterFromWeb(params[i],
							20);
				} else if ("Xunlei".equals(params[i])) {
					flag = mWebParameterManage.getXunleiParameterFromWeb(params[i]);
				} else {
					flag = mWebParameterManage.getParameterFromWeb(params[i]);
				}
			}
		}
		return flag;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		boolean flag = result;
		if (hasProgressBar()) {
			// Cleared before the interrupt, so a publishProgress(1) already queued by the delay
			// thread does not show the dialog.
			showDialog = false;
			try {
				delayShowThread.interrupt();
			} catch (Exception e) {
			}
			if (mProgressDialog.isShowing()) {
				publishProgress(0);
			}
		}
		if (mOnGetCompleteListener != null) {
			mOnGetCompleteListener.getComplete(this, flag, mWebParameterManage);
		}
		super.onPostExecute(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (hasProgressBar()) {
			try {
				// A positive value shows the dialog. Anything else, including no value at all,
				// dismisses it.
				if (values.length > 0 && values[0] > 0) {
					if (!mProgressDialog.isShowing() && showDialog)
						mProgressDialog.show();
				} else {
					if (mProgressDialog.isShowing())
						mProgressDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onProgressUpdate(values);
	}

	public interface OnGetCompleteListener {
		public void getComplete(GetWebSettingTask task, boolean flag,
                                WebParameterManage webmanager);
	}
}
