/*
 * Plain holder with a single public string field, dev_node.
 */
package com.dm.dmsdk.pri.json.model;

public class LogoutObject {
	public String dev_node;
}
