/*
 * Groups a list of StorageSection entries with an optional Repair record and exposes both through
 * plain getters and setters.
 */
package com.dm.NetWork.airdevice.WebSetting.datastructures;

import java.util.ArrayList;
import java.util.List;

public class StorageInfo {
	public List<StorageSection> mStorageSectionList;
	public Repair repair;
	
	/**
	 * Starts with an empty ArrayList so callers can add sections at once, while repair stays null.
	 */
	public StorageInfo(){
		mStorageSectionList = new ArrayList<StorageSection>();
	}

	/**
	 * Keeps the given list reference without copying, so later changes to the caller's list show
	 * through here.
	 */
	public StorageInfo(List<StorageSection> mStorageSectionList,
			Repair repair) {
		super();
		this.mStorageSectionList = mStorageSectionList;
		this.repair = repair;
	}

	public Repair getRepair() {
		return repair;
	}

	public List<StorageSection> getmStorageSectionList() {
		return mStorageSectionList;
	}

	public void setRepair(Repair repair) {
		this.repair = repair;
	}

	public void setmStorageSectionList(
			List<StorageSection> mStorageSectionList) {
		this.mStorageSectionList = mStorageSectionList;
	}

	
}
