/*
 * Filled by JsonParser.parse_getPDiskQuestion from the first data entry of the response.
 */
package com.dm.dmsdk.model;

public class FW_getPDiskQuestion_Return {
	public String question = "";

	@Override
	public String toString() {
		return "FW_getPDiskQuestion_Return [question=" + question + "]";
	}
	
}
