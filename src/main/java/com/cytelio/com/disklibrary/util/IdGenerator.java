package com.cytelio.com.disklibrary.util;

/**
 * Bean ids, the same as the ids FileDao stores for the path.
 */
public class IdGenerator {

    public static String fromPath(String path) {
        return HashUtil.hash(path);
    }
}
