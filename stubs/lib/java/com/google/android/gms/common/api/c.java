package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for Google Play services' API client (GoogleApiClient, under the shrunk names the app
 * calls). Play services are not served here: the client connects to nothing.
 */
public class c {
    /** connect() */
    public void c() {
    }

    /** disconnect() */
    public void d() {
    }

    /** GoogleApiClient.Builder */
    public static class a {
        public a(Context context) {
        }

        /** addApi(api) */
        public a a(Object api) {
            return this;
        }

        /** build() */
        public c b() {
            return new c();
        }
    }
}
