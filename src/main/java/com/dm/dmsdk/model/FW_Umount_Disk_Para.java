package com.dm.dmsdk.model;

import java.io.Serializable;

public class FW_Umount_Disk_Para implements Serializable{
	/* volume of the disk to eject, as the Storage reply names it */
	private String volume="";

	public FW_Umount_Disk_Para(String volume) {
		this.volume = volume;
	}

	public String getVolume() {
		return volume;
	}

	@Override
	public String toString() {
		return "FW_Umount_Disk_Para [volume=" + volume + "]";
	}
}
