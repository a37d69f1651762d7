package com.dm.dmsdk.model;

/**
 * 关机（命令发出后，设备立即关机）
 * 
 */
public class FW_Halt {
}
