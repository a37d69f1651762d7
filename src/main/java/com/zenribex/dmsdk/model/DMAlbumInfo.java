/*
 * Describes one album: file count, total size, date, name, path and the files to show. One
 * constructor stores a given list as is. The other converts a DMFile array the way DMFilePage
 * does, tagging each file's category and location, dropping names that start with a dot and
 * wrapping directories in DMDir.
 */
package com.zenribex.dmsdk.model;

import com.zenribex.dmsdk.util.DMFileTypeUtil;

import java.util.ArrayList;
import java.util.List;

public class DMAlbumInfo {
	public  int mCount;
	public  long mSize;
	public  long mDate;
	public     String mName;
	public     String mPath;
	public List<DMFile> mShowFiles;

	public DMAlbumInfo(){

	}

	public DMAlbumInfo(int count, long size, long date, String name,
					   String path, List<DMFile> files) {
		this.mCount = count;
		this.mSize = size;
		this.mDate = date;
		this.mName = name;
		this.mPath = path;
		this.mShowFiles=files;
	}
	
	public DMAlbumInfo(int count, long size, long date, String name,
			String path, DMFile[] files) {
		this.mCount = count;
		this.mSize = size;
		this.mDate = date;
		this.mName = name;
		this.mPath = path;
		// With a null or empty array mShowFiles stays null, not an empty list.
		if(files!=null&&files.length>0){
			mShowFiles=new ArrayList<DMFile>();
			for(DMFile file : files){
				// Type and location are set before the dot check, so skipped entries in the
				// caller's array are changed too; a null mName throws here.
				file.mType=DMFileTypeUtil.getFileCategoryTypeByName(file.mName);
				file.mLocation= DMFile.LOCATION_UDISK;
				if(file.mName.startsWith(".")){
					continue;
				}
				if(file.isDir){
					// Directories become a new DMDir whose type is fixed to E_XLDIR_CATEGORY,
					// replacing the name-based type set above; only name, path, isDir, location,
					// time and size are carried over.
					DMDir dir=new DMDir();
					dir.mName=file.mName;
					dir.mPath=file.mPath;
					dir.isDir=file.isDir;
					dir.mLocation=DMFile.LOCATION_UDISK;
					dir.mLastModify=file.mLastModify;
					dir.mSize=file.mSize;
					dir.mType=DMFileCategoryType.E_XLDIR_CATEGORY;
					mShowFiles.add(dir);
				}else{
					mShowFiles.add(file);
				}
			}
		}

	}
}
