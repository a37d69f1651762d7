/*
 * Represents a file or directory, local or on the U disk, with name, path, size, modify time and a
 * category that is derived when first asked for. It extends SelectableItem, whose mSortBy field
 * chooses how compareTo orders files and whose selected field backs isSelected and setSelected.
 * comp ranks Chinese characters ahead of other characters where names differ. getParent and
 * getParentName work out the parent from the slashes in mPath.
 */
package com.zenribex.dmsdk.model;

import com.zenribex.dmsdk.util.DMFileTypeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DMFile extends SelectableItem {
	public String mName;
	public String mPath;
	public long mSize;
	public long mLastModify;
	public boolean isDir;
	/**
	 * Defaults to LOCATION_LOCAL; DMFilePage and DMAlbumInfo set LOCATION_UDISK on files they
	 * convert.
	 */
	public int mLocation=LOCATION_LOCAL;
	public static final int LOCATION_LOCAL=0;
	public static final int LOCATION_UDISK=1;
	public DMFileCategoryType mType;
	public DMFile(){}
	/**
	 * Any isDir value above 0 means a directory; 0 or a negative value means a file.
	 */
	public DMFile(String name, String path, int isDir, long size, long lastModify){
		this.mSize =size;
		this.mLastModify =lastModify;
		this.isDir =isDir>0;
		this.mName =name;
		this.mPath =path;
	}
	public DMFile(String name, String path, boolean isDir, long size, long lastModify){
		this.mSize =size;
		this.mLastModify =lastModify;
		this.isDir =isDir;
		this.mName =name;
		this.mPath =path;
	}

	/**
	 * Walks the shared prefix. At the first differing char, two CJK ideographs in 0x4E00 to 0x9FBB
	 * compare by code, a CJK char sorts before a non-CJK one, and anything else compares by code.
	 * With no difference the shorter name comes first: "ab" against "abc" gives 2 - 3 = -1.
	 */
	private int comp(String s1,String s2){
		char[] ch1=s1.toCharArray();
		char[] ch2=s2.toCharArray();
		int length = Math.min(ch1.length, ch2.length);
		for (int i = 0; i < length; i++) {

			char c1 = ch1[i];
			char c2 = ch2[i];

			//存在有字母不相等的情况
			if(c1!=c2){
				//两个都是中文，返回差值
				if(c1>=0x4e00&&c1<=0x9FBB&&c2>=0x4e00&&c2<=0x9FBB){
					return c1-c2;
				}else if(c1>=0x4e00&&c1<=0x9FBB&&(c2<0x4e00||c2>0x9FBB)){
					//前为 中文，优先级高
					return -1;
				}else if(!(c1>=0x4e00&&c1<=0x9FBB)&&(c2>=0x4e00&&c2<=0x9FBB)){
					//后为中文，优先级高
					return 1;
				}else{
					return c1-c2;
				}

			}
		}
		return ch1.length-ch2.length;
	}


	/**
	 * The name modes compare lower-cased names through comp, with a null name treated as empty;
	 * both call comp with the same argument order and differ only in tie-breaking. A full tie
	 * never returns 0 in the four modes, and any other mSortBy returns 0.
	 */
	@Override
	public int compareTo(DMFile f1){
		int ret=0;
		switch (mSortBy) {
			case SORT_BY_NAME_ASC:
				ret=comp(null == getName() ? "" : getName().toLowerCase(), null == f1.getName() ? "" : f1.getName().toLowerCase());
				if (0 == ret) {
					// On equal names the newer file comes first, since f1's time is compared
					// against this file's.
					ret = Long.compare(f1.mLastModify, this.mLastModify);
				}
				if (0 == ret) {
					ret = 1;
				}
				break;
			case SORT_BY_NAME_DES:
				ret=comp(null == getName() ? "" : getName().toLowerCase(), null == f1.getName() ? "" : f1.getName().toLowerCase());
				if (0 == ret) {
					ret = Long.compare(this.mLastModify, f1.mLastModify);
				}
				if (0 == ret) {
					ret = -1;
				}
				break;
			case SORT_BY_TIME_ASC:
				ret = Long.compare(this.mLastModify, f1.mLastModify);
				if (0 == ret) {
					ret = 1;
				}
				break;
			// Returns 1 when f1 is newer and -1 otherwise, equal times included.
			case SORT_BY_TIME_DES:
				if (f1.mLastModify > this.mLastModify) {
					ret = 1;
				} else {
					ret = -1;
				}
				break;
			default:
				break;
		}
		return ret;
	}

	public synchronized String getLastModified() {
		return getLastModified("yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * A time of 0 or below prints "--"; otherwise a new SimpleDateFormat is built on each call
	 * from the given pattern.
	 */
	public synchronized String getLastModified(String format) {
		if (mLastModify <= 0)
			return "--";
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		return sdf.format(new Date(mLastModify));
	}

	public long getLastModify(){
		return mLastModify;
	}

	public String getName(){
		return  mName;
	}

	/**
	 * Returns the path up to and including the last slash, ignoring one trailing slash: "/a/b/"
	 * and "/a/b" both give "/a/". A path with no slash gives null.
	 */
	public String getParent(){
		int idx=0;
		if(mPath.endsWith("/")){
			//判断为最后一个/,需要单独处理
			idx=mPath.substring(0, mPath.length()-1).lastIndexOf("/");
		}else{
			idx = mPath.lastIndexOf("/");
		}
		if (idx == -1)
			return null;
		return mPath.substring(0, idx + 1);
	}

	/**
	 * "/a/b" gives "a". For "/x" the split returns an empty array, so "/" is returned. A path with
	 * no parent gives null.
	 */
	public String getParentName(){
		String parentPath = getParent();
		if (parentPath == null)
			return null;
		String[] strs = parentPath.split("/");
		return strs!=null&&strs.length>0?strs[strs.length-1]:parentPath;
	}

	public String getPath(){
		return mPath;
	}

	public long getSize() {
		return mSize;
	}
	/**
	 * When mType is unset it is derived from mPath once and kept for later calls.
	 */
	public DMFileCategoryType getType() {
		if(mType==null)
			mType= DMFileTypeUtil.getFileCategoryTypeByName(mPath);
		return mType;
	}

	public boolean isDir(){
		return isDir;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setDir(boolean dir){
		this.isDir=dir;
	}

	public void setLastModify(long m){
		this.mLastModify=m;
	}

	public void setName(String name){
		this.mName=name;
	}

	public void setPath(String path){
		this.mPath=path;
	}

	public void setSelected(boolean isSelected) {
		this.selected = isSelected;
	}

	public void setSize(long size){
		this.mSize=size;
	}


	/**
	 * Treats type as an ordinal of DMFileCategoryType; a value out of range, such as -1, becomes
	 * E_OTHER_CATEGORY.
	 */
	public void setType(int type) {
		DMFileCategoryType[] allType = DMFileCategoryType.values();
		if (type >= 0 && type < allType.length) {
			mType = allType[type];
		} else {
			mType = DMFileCategoryType.E_OTHER_CATEGORY;
		}
	}
}
