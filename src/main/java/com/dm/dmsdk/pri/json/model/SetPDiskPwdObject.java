/*
 * Plain holder of three public strings: dev_node, answer, newpassword.
 */
package com.dm.dmsdk.pri.json.model;

public class SetPDiskPwdObject {
	public String dev_node;
	public String answer;
	public String newpassword;
}
