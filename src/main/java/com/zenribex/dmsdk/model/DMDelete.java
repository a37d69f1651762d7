/*
 * Describes a delete task for IFileManager.delete: the path to remove and a progress listener,
 * both replaceable through setters; there is no no-argument constructor.
 */
package com.zenribex.dmsdk.model;

public class DMDelete extends Request {
	private String srcPath;
	private OnProgressChangeListener listener;

	public DMDelete(String srcPath, OnProgressChangeListener listener) {
		this.srcPath = srcPath;
		this.listener = listener;
	}
	public OnProgressChangeListener getProgressListener() {
		return listener;
	}
	public String getSrcPath() {
		return srcPath;
	}
	public void setProgressListener(OnProgressChangeListener listener) {
		this.listener = listener;
	}
	public void setSrcPath(String srcPath) {
		this.srcPath = srcPath;
	}
	



}
