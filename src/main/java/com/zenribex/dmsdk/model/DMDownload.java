/*
 * Describes a download task for IFileManager.download: a source path, a destination path and a
 * progress listener.
 */
package com.zenribex.dmsdk.model;

public class DMDownload extends Request {
	private String srcPath;
	private String desPath;
	private OnProgressChangeListener listener;

	/**
	 * Leaves every field null until the setters fill them.
	 */
	public DMDownload(){}

	public DMDownload(String srcPath, String desPath, OnProgressChangeListener listener) {
		this.desPath = desPath;
		this.srcPath = srcPath;
		this.listener = listener;
	}

	public String getDesPath() {
		return desPath;
	}

	public OnProgressChangeListener getProgressListener() {
		return listener;
	}

	public String getSrcPath() {
		return srcPath;
	}

	public void setDesPath(String desPath) {
		this.desPath = desPath;
	}

	public void setProgressListener(OnProgressChangeListener listener) {
		this.listener = listener;
	}

	public void setSrcPath(String srcPath) {
		this.srcPath = srcPath;
	}
}
