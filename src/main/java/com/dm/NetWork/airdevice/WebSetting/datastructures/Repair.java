/*
 * Bean with one repair_state string plus its getter and setter. Unlike most holders here, the
 * field starts null, not empty.
 */
package com.dm.NetWork.airdevice.WebSetting.datastructures;

public class Repair {
	public String repair_state;

	public Repair() {
	}

	public Repair(String repair_state) {
		super();
		this.repair_state = repair_state;
	}

	public String getRepair_state() {
		return repair_state;
	}

	public void setRepair_state(String repair_state) {
		this.repair_state = repair_state;
	}

}
