/*
 * Runs one web parameter update off the main thread and reports its outcome to a listener.
 * doInBackground hands the execute arguments to a WebParameterManage built in the constructor.
 * onPostExecute then passes the boolean result, the task, that manager and the caller's
 * requestCode to OnSetCompleteListener on the main thread, so one listener can tell several tasks
 * apart.
 */
package com.dm.NetWork.airdevice.WebSetting;

import android.content.Context;
import android.os.AsyncTask;

import com.dm.baselib.BaseValue;

/**
 * 網路WEB config參數集
 * */
public class SetWebSettingTask extends AsyncTask<Object, Integer, Boolean> {

	private WebParameterManage mWebParameterManage = null;
	private OnSetCompleteListener mOnSetCompleteListener = null;
	private Context mContext;
	private int mRequestCode;

	/**網路WEB config參數集
	 * @param context
	 * @param onSetCompleteListener
	 * @param requestCode 自定義辨識碼
	 */
	public SetWebSettingTask(Context context, OnSetCompleteListener onSetCompleteListener,int requestCode) {
		this.mWebParameterManage = new WebParameterManage(BaseValue.Host);
		this.mOnSetCompleteListener = onSetCompleteListener;
		this.mContext = context;
		this.mRequestCode = requestCode;
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		// Calling execute() with no arguments still gives an empty array. Only a null array skips
		// the call and yields false.
		if(params != null){
			return mWebParameterManage.setParameterToWeb(params);
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean success) {
		// Without a listener the result is simply dropped.
		if(mOnSetCompleteListener != null){
			mOnSetCompleteListener.setComplete(SetWebSettingTask.this, success, mWebParameterManage, mRequestCode);
		}
		super.onPostExecute(success);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}
	
	public interface OnSetCompleteListener{
		void setComplete(SetWebSettingTask setWebSettingTask, boolean success, WebParameterManage webParameterManage,int requestCode);
	}

}
