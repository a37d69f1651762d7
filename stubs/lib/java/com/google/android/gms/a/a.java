package com.google.android.gms.a;

/**
 * Stand-in for Google Play services App Indexing's Action (under the shrunk names the app calls).
 */
public class a {
    /** Action.Builder */
    public static class a_2 {
        public a_2(String type) {
        }

        /** setObject(thing) */
        public a_2 a(d object) {
            return this;
        }

        /** setActionStatus(status) */
        public a_2 b(String status) {
            return this;
        }

        /** build() */
        public a a() {
            return new a();
        }
    }
}
