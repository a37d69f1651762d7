/*
 * Serializable holder of wired uplink settings: credentials, WiredMode, address fields and one
 * enable string per method. Besides the empty constructor, a copy constructor gives a second
 * object with the same field values.
 */
package com.dm.NetWork.airdevice.WebSetting.datastructures;

import java.io.Serializable;

public class JoinWired implements Serializable{
	/**
	 * The three flags are the distinct bits 1, 2 and 4, so they can be combined with OR; PPPoE
	 * with DHCP gives 5.
	 */
	public static final int JoinWired_flag_PPPoE = 1 << 0;
	public static final int JoinWired_flag_StaticIP = 1 << 1;
	public static final int JoinWired_flag_DHCP = 1 << 2;

	public String user = "";
	public String password = "";
	public String WiredMode = "NONE";
	public String ip = "";
	public String mask = "";
	public String gateway = "";
	public String dns1 = "";
	public String dns2 = "";
	
	
	public String JoinWired_flag = "0";
	public String JoinWired_enable = "";	 
	public String PPPOE_enable = "";
	public String DHCP_enable = "";
	public String StaticIP_enable = "";
	   
   public JoinWired(){
	   
   }
   /**
    * Copies all thirteen fields from the argument. Strings are immutable, so reassigning a field
    * on either object later leaves the other unchanged. A null argument throws
    * NullPointerException.
    */
   public JoinWired(JoinWired mJoinWired){
	   this.user = mJoinWired.user;
	   this.password = mJoinWired.password;
	   this.WiredMode = mJoinWired.WiredMode;
	   this.ip = mJoinWired.ip;
	   this.mask = mJoinWired.mask;
	   this.gateway = mJoinWired.gateway;
	   this.dns1 = mJoinWired.dns1;
	   this.dns2 = mJoinWired.dns2;
	   
	   this.JoinWired_flag = mJoinWired.JoinWired_flag;
	   this.JoinWired_enable = mJoinWired.JoinWired_enable;
	   this.PPPOE_enable = mJoinWired.PPPOE_enable;
	   this.DHCP_enable = mJoinWired.DHCP_enable;
	   this.StaticIP_enable = mJoinWired.StaticIP_enable;
   }
}
