package com.google.android.gms.a;

import com.google.android.gms.common.api.c;

/**
 * Stand-in for Google Play services App Indexing (AppIndex, under the shrunk names the app calls).
 * Play services are not served here: nothing is indexed.
 */
public class b {
    /** AppIndex.API */
    public static final Object a_4 = "AppIndex.API";

    /** AppIndex.AppIndexApi */
    public static final b c = new b();

    /** start(client, action) */
    public void a(c client, a action) {
    }

    /** end(client, action) */
    public void b(c client, a action) {
    }
}
