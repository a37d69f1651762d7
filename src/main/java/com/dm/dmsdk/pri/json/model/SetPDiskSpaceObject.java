/*
 * Plain holder of seven public strings, from dev_node to pCap1.
 */
package com.dm.dmsdk.pri.json.model;

public class SetPDiskSpaceObject {
	public String dev_node;
	public String answer;
	public String password;
	public String question;
	public String parttype;
	public String pCap0;
	public String pCap1;
}
