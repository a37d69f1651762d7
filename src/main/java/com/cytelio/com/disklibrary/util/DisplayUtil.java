/*
 * Reads the metrics of the default display through WindowManager and returns their width in
 * pixels.
 */
package com.cytelio.com.disklibrary.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 显示工具类
 *
 */
public class DisplayUtil {

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // getMetrics fills this object in place, and widthPixels then holds the width.
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}
