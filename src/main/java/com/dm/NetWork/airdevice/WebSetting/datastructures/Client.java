/*
 * Serializable holder of one enable string, initialized empty, nothing else.
 */
package com.dm.NetWork.airdevice.WebSetting.datastructures;

import java.io.Serializable;

public class Client implements Serializable{
    public String enable = "";

    public Client() {
    	
    }
}
