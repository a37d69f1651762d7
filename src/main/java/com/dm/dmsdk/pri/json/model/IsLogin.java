/*
 * Plain holder with a single public string field, islogin.
 */
package com.dm.dmsdk.pri.json.model;

public class IsLogin {
	public String islogin;
}
