package com.telsaza.util;

import com.dm.NetWork.airdevice.util.MD5;

import java.security.NoSuchAlgorithmException;

public final class UrlDigest {

    /**
     * The MD5 hex of the URL: the same URL always gives the same file name.
     */
    public static String digest(String url) throws NoSuchAlgorithmException {
        return MD5.getMD5(url);
    }
}
