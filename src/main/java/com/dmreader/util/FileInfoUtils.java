package com.dmreader.util;

import java.io.UnsupportedEncodingException;

public class FileInfoUtils {

    /**
     * Percent-encodes a URL's path for HTTP: "http://h:8080/a b/ü" gives "http://h:8080/a%20b/%C3%BC".
     * Letters, digits, "-._~", "/" and ":" stay as they are.
     */
    public static String encodeUri(String url) {
        StringBuilder out = new StringBuilder();
        try {
            for (byte b : url.getBytes("UTF-8")) {
                char c = (char) (b & 0xff);
                if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "-._~/:".indexOf(c) >= 0) {
                    out.append(c);
                } else {
                    out.append(String.format("%%%02X", b & 0xff));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return out.toString();
    }
}
