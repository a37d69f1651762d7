package com.dm.NetWork.android.utils;

import java.util.ArrayList;

public class ArrayListUtils {
	/**
	 * 返回倒序后的新list
	 * */
	public static ArrayList<String> ReverseList(ArrayList<String> AB){
		ArrayList<String> newArray=new ArrayList<String>();
		// Reads from the last index down, so [a,b,c] gives [c,b,a]; AB is left unchanged.
		int value = AB.size();
		while (value > 0) {
			newArray.add(AB.get(value - 1));
			value--;
		}
		return newArray;		
	}
}
