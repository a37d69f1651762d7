package com.dm.dmsdk.model;

public class FW_SyncSystem {
	/**
	 * cleancache takes EmptyCache or DonotEmptyCache, matching the codes noted below.
	 */
	public static final String EmptyCache = "1"; 
	public static final String DonotEmptyCache = "0"; 
		
	public String cleancache = ""; /* whether clean cache or not
									 * 1: clean 
									 * 0: donot clean
									 */

	@Override
	public String toString() {
		return "FW_SyncSystem [cleancache=" + cleancache + "]";
	}

}
