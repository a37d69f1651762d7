/*
 * A DMFile that starts marked as a directory and adds a directory kind and an SD card flag.
 */
package com.zenribex.dmsdk.model;

import com.zenribex.dmsdk.util.DMFileTypeUtil;

import java.io.File;

public class DMDir extends DMFile{

	public DMDir(){
		isDir = true;
	}

	public DirType mDirType = DirType.OTHER;
	public boolean mIsSDCardPath = false;

	public static enum DirType {
		PICTRUE, VIDEO, AUDIO, DOC, OTHER;
	}


	/**
	 * Sets mPath, then fills name, time, size and the path-based type only when the local file is
	 * readable and exists; otherwise only the path changes. Returns itself.
	 */
	public DMFile initLocalFileByPath(String path){
		this.mPath=path;
		File f = new File(path);
		if(f.canRead()&&f.exists()){
			this.mName=f.getName();
			this.mLastModify=f.lastModified();
			this.mSize=f.length();
			this.mType= DMFileTypeUtil.getFileCategoryTypeByName(path);
		}
		return this;
	}

}
