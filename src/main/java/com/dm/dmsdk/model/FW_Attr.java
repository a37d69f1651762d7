/*
 * Describes one request to set or clear a single attribute on a file or folder path, using the
 * string constants declared here.
 */
package com.dm.dmsdk.model;

public class FW_Attr {
	//set标志，0对象没有该属性，1对象有该属性。
	public static final String FLAG_SET = "1";
	public static final String FLAG_CLEAN = "0";

	//只读属性。路径为文件或文件夹都有效。
	public static final String ATTR_READONLY = "1";
	//隐藏属性。路径为文件有效。
	public static final String ATTR_HIDE = "2";
	//系统文件\归档属性。路径为文件有效。
	public static final String ATTR_SYSTEM_ARCHIVE = "3";
	//卷名称属性。路径为文件有效。
	public static final String ATTR_VOLUME = "4";
	//子文件夹标志属性。路径为文件夹有效。
	public static final String ATTR_SUBDIR = "5";
	//保存属性。路径为文件或文件夹都有效。
	public static final String ATTR_SAFEKEEPING = "6";
	
	//需要设置属性的文件路径
	public String path;
	//属性值是设置还是清除
	public String flag;
	//设置的是哪项属性？
	public String attr;
	
	
	/**
	 * Stores the values without checks. flag should be FLAG_SET or FLAG_CLEAN, and attr should be
	 * one of the ATTR_ codes. FLAG_SET and ATTR_READONLY are both "1", so the value alone does not
	 * show which field it came from.
	 */
	public FW_Attr(String path, String flag, String attr) {
		super();
		this.path = path;
		this.flag = flag;
		this.attr = attr;
	}
	public String getAttr() {
		return attr;
	}
	public String getFlag() {
		return flag;
	}
	public String getPath() {
		return path;
	}
	public void setAttr(String attr) {
		this.attr = attr;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public void setPath(String path) {
		this.path = path;
	}
	
	
	@Override
	public String toString() {
		return "FW_Attr [path=" + path + ", flag=" + flag + ", attr=" + attr
				+ "]";
	}	
	
}
