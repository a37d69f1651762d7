/*
 * Plain holder of dev_node plus old and new password, question and answer.
 */
package com.dm.dmsdk.pri.json.model;

public class ResetPasswordObject {
	public String dev_node;
	public String oldpassword;
	public String newpassword;
	public String newquestion;
	public String newanswer;
}
