package com.dm.NetWork.android.utils;

import java.util.ArrayList;

public class ArrayListUtils {
	/**
	 * 返回倒序后的新list
	 * */
	public static ArrayList<String> ReverseList(ArrayList<String> list){
		ArrayList<String> newArray=new ArrayList<String>();
		// Reads from the last index down, so [a,b,c] gives [c,b,a]; list is left unchanged.
		int value = list.size();
		while (value > 0) {
			newArray.add(list.get(value - 1));
			value--;
		}
		return newArray;		
	}
}
