/*
 * Plain holder of two public strings: dev_node and password.
 */
package com.dm.dmsdk.pri.json.model;

public class LoginObject {
	public String dev_node;
	public String password;
}
