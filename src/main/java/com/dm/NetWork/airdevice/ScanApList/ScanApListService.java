/*
 * Polls the device's web settings on a background thread for its access-point list and the remote
 * AP it is linked to, and hands each ordered list to an IScanApListService listener. The
 * constructor only builds the thread and execute starts it. A Thread can start only once, so each
 * instance runs one scan session. destory aborts the pending request, clears isRun and interrupts
 * the thread, which ends the loop. If a progress bar is given, it is shown while the scan runs and
 * hidden through the handler.
 */
package com.dm.NetWork.airdevice.ScanApList;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.dm.NetWork.airdevice.WebSetting.WebParameterManage;
import com.dm.NetWork.airdevice.WebSetting.datastructures.AP;
import com.dm.NetWork.airdevice.WebSetting.datastructures.RemoteAP;
import com.dm.NetWork.airdevice.util.APListUtil;
import com.dm.baselib.BaseValue;

import java.util.List;

public class ScanApListService {
	IScanApListService mIScanApListService;
	/**
	 * This is volatile because destory clears it from the caller's thread while the scan loop
	 * reads it.
	 */
	private volatile boolean isRun = true;
	private ProgressBar progressbar;
	private Thread myThread;
	private int delayTime = 500;
	private Handler handler;
	Context context;
	private int scanCount;
	private int maxScanCount = 1;
	private boolean isFilter; // 是否过滤
	private WebParameterManage mWebParameterManage = new WebParameterManage(
			BaseValue.Host);
	private boolean scanOnce; // 用于标识只要扫描一次

	public ScanApListService(Context context,
			IScanApListService mIScanApListService, boolean isFilter,
			boolean scanOnce, Handler handler, ProgressBar progressbar) {
		this.context = context;
		this.mIScanApListService = mIScanApListService;
		this.isFilter = isFilter;
		this.scanOnce = scanOnce;
		this.progressbar = progressbar;
		this.handler = handler;
		myThread = new Thread(myRunnable);
	}

	private void hideProgressBar() { // 消失progress
		if (progressbar != null) {
			if (progressbar.getVisibility() == View.VISIBLE) {
				handler.post(new Runnable() {
					public void run() {
						progressbar.setVisibility(View.INVISIBLE);
					}
				});
			}
		}
	}

	private void showProgressBar() { // 显示progress
		if (progressbar != null) {
			if (progressbar.getVisibility() != View.VISIBLE) {
				handler.post(new Runnable() {
					public void run() {
						progressbar.setVisibility(View.VISIBLE);
					}
				});
			}
		}

	}

	Runnable myRunnable = new Runnable() {
		public void run() {
			showProgressBar();
			scanCount = 0;
			int timeCount = 0;
			// A successful fetch continues without counting, so the loop repeats every 15 seconds
			// until stopped; only failures raise scanCount. With maxScanCount at 1, the first
			// failure calls onError(1), and 1 < 1 then ends the loop.
			while (scanCount < maxScanCount && isRun) {
				// timeCount is 0 on the first pass, so scanOnce allows exactly one attempt.
				if (scanOnce && timeCount > 0)
					break;
				timeCount++;
				if (mWebParameterManage.getParameterFromWeb("APList", 20)
						&& mWebParameterManage.getParameterFromWeb("RemoteAP")) {
					List<AP> apList = mWebParameterManage.getAPList();
					RemoteAP connectRemoteAp = mWebParameterManage
							.getRemoteAP();
					if (apList != null && connectRemoteAp != null) {
						// checkAPListData cleans the list first, and then it is ordered against
						// the connected remote AP before delivery.
						apList = APListUtil.getSequenceAPList(
								APListUtil.checkAPListData(apList),
								connectRemoteAp);
						if (isRun) {
							if (mIScanApListService != null) {
								// The listener callbacks run on this worker thread, not on the
								// handler's thread.
								mIScanApListService.onResult(apList,
										connectRemoteAp);
							}
							if (scanOnce && timeCount > 0)
								break;
							try {
								Thread.sleep(15000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}

							continue;
						} else {
							// When the service is stopped between the fetch and delivery, this
							// returns without onDestory; destory has already hidden the bar.
							return;
						}
					}
				}
				scanCount++;
				if (mIScanApListService != null) {
					mIScanApListService.onError(scanCount);
				}
			}
			if (mIScanApListService != null) {
				mIScanApListService.onDestory();
			}
			// If destory ended the run, it has already hidden the bar, so the bar is hidden here
			// only when the loop ends on its own.
			if (isRun)
				hideProgressBar();
			isRun = false;
		}
	};

	public void destory() {
		if (mWebParameterManage != null) {
			mWebParameterManage.abort();
		}
		if (isRun)
			hideProgressBar();
		isRun = false;
		try {
			if (myThread.isAlive()) {
				// The interrupt cuts short the 15-second sleep. The loop then sees isRun false,
				// exits and calls onDestory.
				myThread.interrupt();
			}
		} catch (Exception e) {
		}

	}

	public void execute() {
		if (myThread != null) {
			myThread.start();
		}

	}

	public interface IScanApListService {

		public void onResult(List<AP> apList, RemoteAP connectRemoteAp);

		public void onError(int scanCount);

		public void onDestory();
	}

}
