/*
 * Process-wide entry point that forwards every upgrade call to a lazily built Upgrader. init must
 * come first: it stores the context and host URL and drops any current implementation, so the next
 * getImpl builds a fresh one from those values.
 */
package com.telsaza.api;

import android.content.Context;

import com.telsaza.upgrade.Upgrader;

public class FWUpgrade {
	private Context context;
	private String hostUrl;
	private Upgrader impl;
	
	private FWUpgrade(){		
	}

	private static FWUpgrade instance;
	private static Object instanceLock = new Object();
	public static FWUpgrade getInstance() {
		synchronized (instanceLock) {
			if (instance == null) {
				instance = new FWUpgrade();
			}
			return instance;
		}
	}
	
	public void exit(){
		 getImpl().stopTask();
		 impl=null;
		 this.context=null;
		 this.hostUrl=null;
	}

	/**
	 * Synchronized so concurrent first calls share a single Upgrader.
	 */
	public synchronized IFWUpgrade getImpl() {
		if (impl == null){
			impl = new Upgrader(context, hostUrl);
		}
		return impl;
	}

	public void getUpgradeInfo(IFWGetUpgradeInfoListener listener) {
		getImpl().getUpgradeInfo(listener);
	}

	public void init(Context context, String hostUrl) {
		this.context = context;
		this.hostUrl = hostUrl;
		impl = null;
	}

	public void stopTask() {
		getImpl().stopTask();
	}

	public void upgradeTask(IFWUpgradeListener listener) {
		getImpl().upgradeTask(listener);
	}
}
