/*
 * Shows a string resource as a long toast, but only while the static enabled flag is true.
 */
package com.cytelio.com.disklibrary.util;

import android.content.Context;
import android.widget.Toast;

public class Toaster {

    public static boolean enabled = true;

    public static void showToast(Context context, int stringID) {
        if (enabled) {
            Toast.makeText(context, stringID, Toast.LENGTH_LONG).show();
        }
    }
}
