/*
 * Plain holder with a single public string field, question.
 */
package com.dm.dmsdk.pri.json.model;

public class Question {
	public String question;
}
