package com.dm.dmsdk.model;

import java.io.Serializable;

/**
 * The enable codes read as a 3-bit mask of lights to turn off: 4 is DHCP, 2 is SetTas and 1 is
 * POWERLINE. For example, 5 = 4 + 1 turns off DHCP and POWERLINE.
 */
public class FW_JoinWired implements Serializable {

	/**
	 * enable = 0
	 * 
	 * 开启后 DHCP SetTas POWERLINE 三个信号指示灯全开
	 * 
	 */
	public static final String Enable_DSP = "0";
	/**
	 * enable = 1
	 * 
	 * 开启后DHCP SetTas 指示灯亮，关闭POWERLINE 指示灯
	 * 
	 */
	public static final String Enable_DS_Disable_P = "1";
	/**
	 * enable = 2
	 * 
	 * 开启后DHCP POWERLINE 指示灯亮，关闭SetTas指示灯
	 * 
	 */
	public static final String Enable_DP_Disable_S = "2";
	/**
	 * enable = 3
	 * 
	 * 开启后DHCP 指示灯亮，关闭SetTas POWERLINE 指示灯
	 * 
	 */
	public static final String Enable_D_Disable_SP = "3";
	/**
	 * enable = 4
	 * 
	 * 开启后SetTas POWERLINE指示灯亮，关闭DHCP 指示灯
	 * 
	 */
	public static final String Enable_SP_Disable_D = "4";
	/**
	 * enable = 5
	 * 
	 * 开启后SetTas指示灯亮，关闭DHCP POWERLINE 指示灯
	 * 
	 */
	public static final String Enable_S_Disable_DP = "5";
	/**
	 * enable = 6
	 * 
	 * 开启后POWERLINE指示灯亮，关闭DHCP SetTas 指示灯
	 * 
	 */
	public static final String Enable_P_Disable_DS = "6";
	/**
	 * enable = 7
	 * 
	 * 关闭POWERLINE、DHCP、SetTas三个信号指示灯
	 * 
	 */
	public static final String Disable_PSD = "7";

	/**
	 * Takes one of the Enable_ codes or Disable_PSD above, as a string.
	 */
	public String JoinWired_enable = "";

	/**
	 * 
	 * 0：关闭
	 * 
	 * 1：开启
	 * 
	 */
	public String JoinWired_flag = "";

	public String WiredMode = "";// 有线入网模式(此时PPPOE ，动态IP，静态IP方式的参数都返回给APP，动态获取IP不返回给APP)
	public String PPPOE_user = "";// 如果PPPOE开启，填写拨号用户名
	public String PPPOE_password = "";// PPPOE开启，填写拨号密码
	public String StaticIP_ip = "";// 静态IP ip 地址，如果type是1则为必填项
	public String StaticIP_mask = "";
	public String StaticIP_gateway = "";// 静态IP网关
	public String StaticIP_dns1 = "";// 主DNS地址
	public String StaticIP_dns2 = "";// 辅DNS地址

	@Override
	public String toString() {
		return "FW_JoinWired [JoinWired_enable=" + JoinWired_enable
				+ ", JoinWired_flag=" + JoinWired_flag + ", WiredMode="
				+ WiredMode + ", PPPOE_user=" + PPPOE_user
				+ ", PPPOE_password=" + PPPOE_password + ", StaticIP_ip="
				+ StaticIP_ip + ", StaticIP_mask=" + StaticIP_mask
				+ ", StaticIP_gateway=" + StaticIP_gateway + ", StaticIP_dns1="
				+ StaticIP_dns1 + ", StaticIP_dns2=" + StaticIP_dns2 + "]";
	}
	
	

}
