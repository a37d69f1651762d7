package com.cytelio.com.disklibrary.util;

import com.dm.NetWork.airdevice.util.MD5;

/**
 * MD5 in hex, 32 characters: the fileList id.
 */
public class HashUtil {

    public static String hash(String text) {
        return MD5.getMD5(text);
    }
}
