package com.google.android.gms.a;

import android.net.Uri;

/**
 * Stand-in for Google Play services App Indexing's Thing (under the shrunk names the app calls).
 */
public class d {
    /** Thing.Builder */
    public static class a {
        /** setName(name) */
        public a c(String name) {
            return this;
        }

        /** setUrl(url) */
        public a b(Uri url) {
            return this;
        }

        /** build() */
        public d b() {
            return new d();
        }
    }
}
