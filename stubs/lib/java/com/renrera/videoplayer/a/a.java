package com.renrera.videoplayer.a;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Stand-in for the video player library's screen helper (shrunk name as the app calls it).
 */
public class a {
    /** Whether the activity is shown in landscape. */
    public static boolean b(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
