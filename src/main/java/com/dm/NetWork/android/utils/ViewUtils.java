package com.dm.NetWork.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;

public class ViewUtils {

	public static ViewGroup getRootView(Context context) {
		// Bare FrameLayout set to MATCH_PARENT on both axes, for use as a top-level container.
		ViewGroup ret = new FrameLayout(context);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		ret.setLayoutParams(params);
		return ret;
	}

	// 将布局资源文件转化为View
	public static View getLayoutFromRes(Context context, int resId) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// With a null parent, the layout_* attributes of the inflated root are not applied until
		// it is added to a parent.
		return inflater.inflate(resId, null);
	}
	public static Bitmap printScreen(View view){
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		// The bitmap belongs to the view's drawing cache and may change when that cache is
		// rebuilt.
		return view.getDrawingCache();
	}
	public static byte [] printScreen(View view,int capacity){
		ByteArrayOutputStream outputStream=new ByteArrayOutputStream();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache(true);
		// capacity is the JPEG quality, from 0 to 100.
		view.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, capacity, outputStream);
		return outputStream.toByteArray();
	}
	/**
	 * coordinate of the physical screen, rather than the application window
	 */
	public static Rect getOnScreenVisibleRect(View view) {
		Rect rect = new Rect();
		int[] location = new int[2];

		view.getLocalVisibleRect(rect);
		view.getLocationOnScreen(location);
		// The local rect moves by the view's screen position: a local rect (0,0,200,100) on a view
		// at screen (50,300) gives (50,300,250,400).
		rect.offset(location[0], location[1]);
		return rect;
	}
	/**
	 * visible rect of the view in its own coordinates
	 * 
	 */
	public static Rect getLocalVisibleRect(View view) {
		Rect rect = new Rect();
		view.getLocalVisibleRect(rect);
		return rect;
	}

	public static Rect getGlobalVisibleRect(View view) {
		Rect rect = new Rect();
		view.getGlobalVisibleRect(rect);
		return rect;
	}

}
