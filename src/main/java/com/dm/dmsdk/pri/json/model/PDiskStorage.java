/*
 * Plain holder of seven public string fields, all null by default.
 */
package com.dm.dmsdk.pri.json.model;

public class PDiskStorage {
	public String pCapTotal;
	public String pPartType;
	public String pDiskType;
	public String pCap0;
	public String pCap1;
	public String pCap2;
	public String pCap3;
}
