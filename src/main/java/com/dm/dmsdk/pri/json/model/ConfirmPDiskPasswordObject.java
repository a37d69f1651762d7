/*
 * Plain holder of two public strings: dev_node and password.
 */
package com.dm.dmsdk.pri.json.model;

public class ConfirmPDiskPasswordObject {
	public String dev_node;
	public String password;
}
