/*
 * Describes a copy task for IFileManager.copy: a source path, a destination path and a progress
 * listener.
 */
package com.zenribex.dmsdk.model;

public class DMCopy extends Request {
	private   String srcPath;
	private   String desPath;
	private   OnProgressChangeListener listener;
	
	/**
	 * Leaves all three fields null until the setters fill them.
	 */
	public DMCopy (){
		
	}
	public DMCopy(String srcPath,String desPath,OnProgressChangeListener listener){
		this.srcPath=srcPath;
		this.desPath=desPath;
		this.listener=listener;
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
	public void setProgressListener(OnProgressChangeListener listener) {
		this.listener = listener;
	}
	public void setSrcPath(String srcPath) {
		this.srcPath = srcPath;
	}
	/**
	 * The setter for desPath is named setToPath; there is no setDesPath here, unlike DMDownload.
	 */
	public void setToPath(String desPath) {
		this.desPath = desPath;
	}
	
	
	
	

}
