/*
 * Keeps a few app settings in the private "config" preferences file through one lazily created
 * shared instance: a saved storage Uri, a local-file flag and a high-version flag. Every setter
 * writes with commit(), which blocks until the value is stored.
 */
package com.cytelio.com.disklibrary.mode;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

public class SharedPrefsModel {
    private SharedPreferences.Editor editor;
    private SharedPreferences  prefs;
    private final String prefsName = "config";
    private String tag = "SharedPrefsModel";
    private static SharedPrefsModel instance = null;

    private SharedPrefsModel(Context context){
        this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // One editor is kept and reused for every write.
        this.editor = this.prefs.edit();
    }

    public static SharedPrefsModel getInstance( Context context) {
        if (instance == null)
            instance = new SharedPrefsModel(context);
        return instance;
    }

    public void setSdUri(Context context,Uri uri){
        // uri must not be null, since toString() is called on it.
        this.editor.putString("sdUri", uri.toString());
        this.editor.commit();
    }
    public Uri getSdUri(){
        return Uri.parse(this.prefs.getString("sdUri", ""));
    }


    public void setLocalFile(boolean flag){
        this.editor.putBoolean("isLocalFile", flag);
        this.editor.commit();
    }

    public void setHighVersion(boolean flag){
        this.editor.putBoolean("isHighVersion", flag);
        this.editor.commit();
    }

    public boolean isLocalFile(){
        // Reports true until setLocalFile(false) has been stored.
        return this.prefs.getBoolean("isLocalFile", true);
    }

    public boolean isHighVersion(){
        // Reports false until setHighVersion(true) has been stored.
        return this.prefs.getBoolean("isHighVersion", false);
    }


}
