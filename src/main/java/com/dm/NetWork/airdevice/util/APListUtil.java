/*
 * Cleans and orders scanned access-point lists by name and signal strength. checkAPListData
 * collapses entries sharing a name to the strongest, and getSequenceAPList puts the connected AP
 * first and the rest in falling rssi order. Both parse rssi with Integer.parseInt and change the
 * list they are given.
 */
package com.dm.NetWork.airdevice.util;

import com.dm.NetWork.airdevice.WebSetting.datastructures.AP;
import com.dm.NetWork.airdevice.WebSetting.datastructures.RemoteAP;

import java.util.ArrayList;
import java.util.List;

public class APListUtil {

	/**
	 * 检查AP的列表，查找重复的名称，重复名称之间选择信号较强的
	 */
	public static List<AP> checkAPListData(List<AP> APList) {
		// Works in place and returns the same list: slot i holds the strongest entry seen for its
		// name, a weaker duplicate is removed, and a stronger or equal one moves into slot i while
		// n stays put. For example [A -50, B -40, A -30] becomes [A -30, B -40].
		if(APList != null) {
			AP mAP;
			for(int i = 0; i < APList.size(); i++) {
				mAP = APList.get(i);
				int n = i + 1;
				while(n < APList.size()) {
					if(mAP.name.equals(APList.get(n).name)) {
						if(Integer.parseInt(mAP.rssi) > Integer.parseInt(APList.get(n).rssi)) {
							APList.remove(n);
						}else {
							mAP = APList.get(n);
							APList.set(i, APList.remove(n));
						}
					}else {
						n++;
					}
				}
			}
		}
		return APList;
	}

	/**
	 * 获取有序的APList，已经链接的AP放在第一个，其余的按照信号从大到小排列
	 */
	public static List<AP> getSequenceAPList(List<AP> APList,RemoteAP mRemoteAP){
		// APList must be non-null and is emptied by this call; the result is a new list.
		List<AP> sequenceAPList = new ArrayList<AP>();
		// The connected AP leads only when status is "0" and its ssid matches an entry's name
		// ignoring case; only the first match moves.
		if(mRemoteAP != null && mRemoteAP.status.equals("0")) {//当前连接的AP
			for(int i = 0; i < APList.size(); i++) {
				AP mAP = APList.get(i);
				if(mRemoteAP.ssid.equalsIgnoreCase(mAP.name)) {
					sequenceAPList.add(mAP);
					APList.remove(mAP);
					break;
				}
			}
		}

		// Each pass picks the largest rssi, keeping the earliest on ties because only a strictly
		// greater value replaces it.
		while(APList.size() > 0) {
			AP mAP = APList.get(0);
			for(int n = 0; n < APList.size(); n++) {
				if(Integer.parseInt(mAP.rssi) < Integer.parseInt(APList.get(n).rssi)) {
					mAP = APList.get(n);
				}
			}
			sequenceAPList.add(mAP);
			APList.remove(mAP);
		}
		return sequenceAPList;
	}

}
