/*
 * Cancellable unit of work computed off the UI thread, with a payload field.
 */
package com.telsaza.cgi;

public abstract class AsyncJob {

	protected Object payload;

	public abstract void cancel();

	public abstract Object compute();

}
