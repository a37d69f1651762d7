/*
 * Posts one "data" field to a URL over a raw socket with a hand-written HTTP/1.0 request and
 * returns one line of the reply body. The URL is split into host, port and path. The request is
 * resent on a new socket each time the status line equals the exact 503 text, with a 20 ms pause
 * between tries, for up to 101 attempts. After a non-503 status it reads lines until one starts
 * with "<?" and returns that line.
 */
package com.dm.NetWork.airdevice.WebSetting;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;

public class SockethttpUrlConnection {
    private static final String TAG = "SockethttpUrlConnection";
    private static final int DEFAULT_PORT = 80;
    private static final int DEFAULT_TIMEOUT = 10000;
    private static final String ERROR_503 = "HTTP/1.1 503 Service Temporarily Unavailable";

    public static String httpUrlConnectiontest(String uriAPI, String xmlVal) {
        int port;
        String data = "data=" + xmlVal + "\r\n";
        // The whole string, separator and trailing CRLF included, is URL-encoded with the platform
        // default charset. The output is ASCII, so the character count used for Content-Length
        // equals the byte count.
        String postData = URLEncoder.encode(data);
        URL url;
        Socket socket = null;
        try {
            url = new URL(uriAPI);
            String host;

            if (url.getPort() > 0) {
                port = url.getPort();
                host = url.getProtocol() + "://" + url.getHost() + url.getFile();
            } else {
                port = DEFAULT_PORT;
                host = url.toExternalForm();
            }
            int retryNum = 0;
            String s;
            BufferedReader rd;
            // Retry while the server answers 503
            while (true) {
                String hostname = host.substring(host.indexOf("//") + 2);
                String ip = hostname.substring(0, hostname.indexOf("/"));
                String path = hostname.substring(hostname.indexOf("/"));
                socket = new Socket(ip, port);
                // Each read waits at most 10 s. A longer silence throws SocketTimeoutException, an
                // IOException, which ends in the null return.
                socket.setSoTimeout(DEFAULT_TIMEOUT);
                OutputStream out = socket.getOutputStream();
                InputStream in = socket.getInputStream();

                StringBuffer sb = new StringBuffer();
                sb.append("POST " + path + " HTTP/1.0\r\n");
                sb.append("Connection: close\r\n");
                sb.append("Content-Length: " + postData.length() + "\r\n");
                sb.append("\r\n");
                sb.append(postData);
                sb.append("\r\n");

                out.write(sb.toString().getBytes());
                out.flush();

                InputStreamReader ins = new InputStreamReader(in);
                rd = new BufferedReader(ins);
                s = rd.readLine();
                Log.d("ra_findfalse", "108 s>>>" + s + "  retryNum=" + retryNum);
                // The check compares the whole status line, so a 503 with different reason text
                // counts as a normal reply and ends the loop.
                boolean isError_503 = ERROR_503.equals(s);
                if (isError_503) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                retryNum++;
                // retryNum counts attempts made, so the 101st consecutive 503 reply ends the loop.
                if (retryNum > 100 || !isError_503) {
                    break;
                }
            }

            // Skip to the first line of the XML body
            String result;
            if (s != null) {
                do {
                    result = rd.readLine();
                } while (result != null && !result.startsWith("<?"));
            } else {
                // A null status line returns the four-letter text "null", not a null reference. A
                // null result from the loop above instead means no line started with "<?".
                result = "null";
            }
            socket.close();
            return result;

        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Also runs after the return above and after any exception; closing a Socket that is
            // already closed has no effect.
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an UnknownHostException or another IOException.
        return null;
    }
}
