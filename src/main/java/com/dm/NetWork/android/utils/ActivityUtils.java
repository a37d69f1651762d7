/*
 * Starts the given activity class from the given context through a plain explicit intent.
 */
package com.dm.NetWork.android.utils;

import android.content.Context;
import android.content.Intent;

public class ActivityUtils {
	public static void gotoActivity(Context context,Class activity){
		Intent intent=new Intent(context, activity);
		context.startActivity(intent);
	}
}
