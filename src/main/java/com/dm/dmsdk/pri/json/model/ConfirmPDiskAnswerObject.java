/*
 * Plain holder of two public strings: dev_node and answer.
 */
package com.dm.dmsdk.pri.json.model;

public class ConfirmPDiskAnswerObject {
	public String dev_node;
	public String answer;
}
