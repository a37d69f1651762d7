/*
 * Holds one page of a file listing: item count, total count, total pages, page size, total size
 * and the files. The list constructor stores the given list as is. The array constructor builds a
 * new list: each file gets a category from its name and the U disk location, names starting with a
 * dot are skipped, and directories are replaced by DMDir copies typed E_XLDIR_CATEGORY.
 */
package com.zenribex.dmsdk.model;

import com.zenribex.dmsdk.util.DMFileTypeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DMFilePage {

	int count;
	int totalCount;
	int totalPage;
	int pageSize;
	long totalSize;
	List<DMFile> files;
	
	public DMFilePage(){

	}

	public DMFilePage(int count, int totalCount, int totalPage, int pageSize,
					  long size, List<DMFile> files) {
		this.count = count;
		this.totalCount = totalCount;
		this.totalPage = totalPage;
		this.pageSize = pageSize;
		this.totalSize = size;
		this.files=files;
	}


	public DMFilePage(int count, int totalCount, int totalPage, int pageSize,
			long size, DMFile[] files) {
		this.count = count;
		this.totalCount = totalCount;
		this.totalPage = totalPage;
		this.totalSize = size;
		this.pageSize = pageSize;
		// A null or empty array leaves files null rather than empty, so getFiles can return null.
		if(files!=null&&files.length>0){
			// Prints the current time to standard output each time a non-empty array is converted.
			System.out.println("already get:"+new Date(System.currentTimeMillis()));
			this.files=new ArrayList<DMFile>();
			for(DMFile file : files){
				// Category and location are set before the dot check, so hidden entries in the
				// caller's array are changed too; a null mName throws a NullPointerException.
				file.mType=DMFileTypeUtil.getFileCategoryTypeByName(file.mName);
				file.mLocation= DMFile.LOCATION_UDISK;
				if(file.mName.startsWith(".")){
					continue;
				}
				if(file.isDir){
					// Only name, path, isDir, location, time and size reach the DMDir; the
					// name-based type set above is replaced with E_XLDIR_CATEGORY.
					DMDir dir=new DMDir();
					dir.mName=file.mName;
					dir.mPath=file.mPath;
					dir.isDir=file.isDir;
					dir.mLocation=DMFile.LOCATION_UDISK;
					dir.mLastModify=file.mLastModify;
					dir.mSize=file.mSize;
					dir.mType=DMFileCategoryType.E_XLDIR_CATEGORY;
					this.files.add(dir);
				}else{
					this.files.add(file);
				}

			}
		}

	}
	public int getCount() {
		return count;
	}
	public List<DMFile> getFiles() {
		return files;
	}
	public int getPageSize() {
		return pageSize;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public long getTotalSize() {
		return totalSize;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setFiles(List<DMFile> files) {
		this.files = files;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	public void setTotalSize(long size) {
		this.totalSize = size;
	}


}
