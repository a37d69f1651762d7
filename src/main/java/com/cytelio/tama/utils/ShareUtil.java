/*
 * Helpers for Android's ACTION_SEND sharing: queryShareTargets asks PackageManager which
 * activities accept an image or plain-text send, and shareContent sends text or a local image file
 * to one given package. A package name from the first result can be passed to the second, which
 * pins the intent to that package and opens it through a chooser.
 */
package com.cytelio.tama.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.cytelio.com.disklibrary.util.FileUtils;

import java.io.File;
import java.util.List;

public class ShareUtil {

    public enum Type {
        Image, Text
    }

    /**
     * 返回支持分享类型的应用列表
     *
     * @param context 上下文
     * @param type    分享的类型
     * @return 一个应用列表
     */
    public static List<ResolveInfo> queryShareTargets(Context context, Type type) {
        //创建一个分享的数据对象
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        //设置数据类型，如文本类型
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        //根据分享的类型，获取相应的应用程序
        switch (type) {
            case Image:
                intent.setType("image/*");
                break;
            // Every type other than Image is queried as text/plain.
            default:
                intent.setType("text/plain");
                break;
        }
        //从PackageManager 获取应用列表
        PackageManager pManager = context.getPackageManager();
        //获取可以处理这些数据的activity
        return pManager.queryIntentActivities(intent, 0);
    }


    /**
     * 分享文本或本地图片到指定应用
     */
    public static void shareContent(Context context, String title, String packageName, String url, Type type) {
        //创建分享的Intent
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        //根据分享的类型，获取相应的应用程序
        switch (type) {
            case Text:
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, url);
                break;
            case Image:
                intent.setType("image/*");
                // The app's file provider hands the local file given in url to the target app.
                intent.putExtra(Intent.EXTRA_STREAM, FileUtils.toContentUri(context, new File(url)));
                break;
            // Not reached with the two current constants; such an intent would carry no type or
            // data.
            default:
                break;
        }
        //设置分享到哪里.如果没有此行代码则在弹出框里面列出 所有支持分享的类型
        intent.setPackage(packageName);
        //分享的时候要用新的activity
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // FLAG_ACTIVITY_NEW_TASK is set on both the inner intent and the chooser so that a
            // non-activity context can start it; if no activity matches, the exception is
            // swallowed and nothing is shown.
            context.startActivity(Intent.createChooser(intent, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            //找不到可以分享的应用程序时忽略
        }
    }
}
