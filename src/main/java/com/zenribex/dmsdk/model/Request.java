package com.zenribex.dmsdk.model;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the requests handed to the native library. Each gets its own uid, by which the progress
 * callbacks find it again.
 */
public class Request {
	private static final AtomicInteger nextUid = new AtomicInteger();

	private final int uid = nextUid.incrementAndGet();

	public int getUid() {
		return uid;
	}

	/**
	 * Told the request's uid, the total and the current size; the result goes back to native.
	 */
	public interface OnProgressChangeListener {
		public int onProgressChange(int id, long total, long current);
	}
}
