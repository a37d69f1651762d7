package com.telsaza.cgi;

public interface ResultCallback {
	public void onResult(Object result);
}
