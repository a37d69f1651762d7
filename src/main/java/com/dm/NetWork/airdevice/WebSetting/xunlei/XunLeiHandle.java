/*
 * Fetches the device's system status over HTTP and turns the reply into a XunLeiInfo.
 * getXunLeiSysInfo calls httpUrlConnectiontest with a one-second timeout on port 80 of
 * BaseValue.XunLeiHost; that method reports failures as null or as the sentinel strings "timeout"
 * and "503". Any other body goes to parserJsonResultString, which first reads it as a JSON object
 * with named keys and, when that yields null, reads it again as a positional JSON array. Network,
 * status and parse failures all reach the caller of getXunLeiSysInfo as a null result rather than
 * an exception.
 */
package com.dm.NetWork.airdevice.WebSetting.xunlei;

import android.util.Log;

import com.dm.NetWork.android.utils.MLog;
import com.dm.baselib.BaseValue;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class XunLeiHandle {

    private static final String TAG = "XunLeiHandle";

    /**
     * Returns null when the request fails, times out, gets 503, or the body fits neither JSON
     * layout; a non-null result was filled by one of the two parsers.
     */
    public static XunLeiInfo getXunLeiSysInfo() {
        XunLeiInfo mXunLeiInfo = null;
        try {

            String strResult = httpUrlConnectiontest(BaseValue.XunLeiHost + ":80/cgi-bin/getsysinfo", 1);
            // Null and sentinel results leave mXunLeiInfo null, so the parsers only see a body
            // from a 200 reply.
            if (strResult == null || strResult.equals("timeout") || strResult.equals("503")) {

            } else {
                MLog.d(TAG, "!!! strResult = " + strResult);
                mXunLeiInfo = parserJsonResultString(strResult);
            }
        } catch (Exception e) {
            // Any exception from the request or the parsing is only logged, and the method falls
            // through to return null.
            e.printStackTrace();
        }

        return mXunLeiInfo;
    }

    /**
     * Sends a GET with connect and read timeouts both set to timeOutS seconds (1 gives 1000 ms).
     * Returns the body on 200 and "503" on 503. Returns "timeout" on a connect or socket timeout or
     * any other SocketException. Returns null on other status codes or I/O errors.
     */
    public static String httpUrlConnectiontest(String url, int timeOutS) {
        HttpGet mHttpGet = new HttpGet(url);
        try {
            DefaultHttpClient mDefaultHttpClient = new DefaultHttpClient();
            // CONNECTION_TIMEOUT bounds setting up the connection, while SO_TIMEOUT below bounds
            // each wait for data, so reading a slow body can take longer than timeOutS in total.
            mDefaultHttpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
                    timeOutS * 1000); // 设置超时时间
            mDefaultHttpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeOutS * 1000);
            HttpResponse mHttpResponse = mDefaultHttpClient.execute(mHttpGet);
            if (mHttpResponse.getStatusLine().getStatusCode() == 200) {
                return EntityUtils.toString(mHttpResponse.getEntity());
            } else if (mHttpResponse.getStatusLine().getStatusCode() == 503) {
                MLog.e(TAG, "Error Response = " + mHttpResponse.getStatusLine().toString());
                return "503";
            } else {
                Log.e(TAG, "Error Response" + mHttpResponse.getStatusLine().toString());
            }
        } catch (ClientProtocolException e) {
            Log.e(TAG, e.getMessage().toString());
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage().toString());
        } catch (SocketTimeoutException | ConnectTimeoutException e) {
            // Both timeout types extend InterruptedIOException, not SocketException, so without
            // this catch they would reach the IOException handler and give null instead of
            // "timeout".
            Log.e(TAG, "" + e);
            return "timeout";
        } catch (SocketException e) {
            // Refused or unreachable connections arrive as SocketException subclasses and are also
            // reported as "timeout", so callers cannot tell them from a real timeout.
            Log.e(TAG, e.getMessage().toString());
            return "timeout";
        } catch (IOException e) {
            Log.e(TAG, "" + e);
        }

        return null;
    }

    /**
     * The object layout is tried first; that parser turns every exception into null, so a
     * top-level array or an object missing any of its ten keys falls through to the array parser.
     */
    private static XunLeiInfo parserJsonResultString(String strResult) {
        XunLeiInfo mXunLeiInfo;
        mXunLeiInfo = parserJsonObjectResultString(strResult);
        if (mXunLeiInfo == null) {
            return parserJsonArrayResultString(strResult);
        }
        return mXunLeiInfo;
    }


    /**
     * Reads a top-level array by position: index 0 is the result code, 1, 2, 3, 5 and 8 are the
     * network, license, bind, disk and ever-bound flags, and 4, 6 and 7 are the active key,
     * version and user name; box_name is never set here. A top-level object fails the cast, and an
     * array with fewer than nine entries fails a get call; both end in null. For example
     * [0,1,1,0,"k",1,"v","u",0] gives result true, network and license ok, not bound, disk ok,
     * never bound.
     */
    private static XunLeiInfo parserJsonArrayResultString(String strResult) {
        XunLeiInfo mXunLeiInfo = new XunLeiInfo();
        try {
            Object obj = new JSONTokener(strResult).nextValue();
            JSONArray jsonArray = (JSONArray) obj;
            MLog.d(TAG, "jsonArray.length() = " + jsonArray.length());
            // The sense is inverted: result is true only when index 0 is 0, while each flag below
            // is true only when its entry is 1, so any other number reads as false.
            if (jsonArray.getInt(0) == 0) {
                mXunLeiInfo.setResult(true);
            } else {
                mXunLeiInfo.setResult(false);
            }
            if (jsonArray.getInt(1) == 1) {
                mXunLeiInfo.setIs_net_ok(true);
            } else {
                mXunLeiInfo.setIs_net_ok(false);
            }
            if (jsonArray.getInt(2) == 1) {
                mXunLeiInfo.setIs_license_ok(true);
            } else {
                mXunLeiInfo.setIs_license_ok(false);
            }
            if (jsonArray.getInt(3) == 1) {
                mXunLeiInfo.setIs_bind_ok(true);
            } else {
                mXunLeiInfo.setIs_bind_ok(false);
            }

            mXunLeiInfo.setBind_active_key(jsonArray.getString(4));

            if (jsonArray.getInt(5) == 1) {
                mXunLeiInfo.setIs_disk_ok(true);
            } else {
                mXunLeiInfo.setIs_disk_ok(false);
            }

            mXunLeiInfo.setVersion(jsonArray.getString(6));
            mXunLeiInfo.setUser_name(jsonArray.getString(7));

            if (jsonArray.getInt(8) == 1) {
                mXunLeiInfo.setIs_ever_binded(true);
            } else {
                mXunLeiInfo.setIs_ever_binded(false);
            }

            MLog.d(TAG, "mXunLeiInfo = " + mXunLeiInfo);
        } catch (Exception e) {
            e.printStackTrace();
            mXunLeiInfo = null;
        }
        return mXunLeiInfo;
    }

    /**
     * Each key is read with getString, which throws when the key is absent, so all ten keys
     * including box_name must be present or the method returns null. Flags are compared as text
     * with "1" and the result with "0".
     */
    private static XunLeiInfo parserJsonObjectResultString(String strResult) {
        XunLeiInfo mXunLeiInfo = new XunLeiInfo();
        try {
            // Stripping spaces from the whole reply also removes spaces inside string values such
            // as user_name, version or box_name.
            strResult = strResult.replace(" ", "");
            MLog.d(TAG, "parserJsonObjectResultString  strResult = " + strResult);
            Object obj = new JSONTokener(strResult).nextValue();
            JSONObject jsonObject = (JSONObject) obj;
            String result = //"result"
                    jsonObject.getString("result");
            String is_net_ok = //"is_net_ok"
                    jsonObject.getString("is_net_ok");
            String is_license_ok = //"is_license_ok"
                    jsonObject.getString("is_license_ok");
            String is_bind_ok = //"is_bind_ok"
                    jsonObject.getString("is_bind_ok");
            String bind_active_key = //"bind_active_key"
                    jsonObject.getString("bind_active_key");
            String is_disk_ok = //"is_disk_ok"
                    jsonObject.getString("is_disk_ok");
            String version = //"version"
                    jsonObject.getString("version");
            String user_name = //"user_name"
                    jsonObject.getString("user_name");
            String is_ever_binded = //"is_ever_binded"
                    jsonObject.getString("is_ever_binded");

            String box_name = //"box_name"
                    jsonObject.getString("box_name");

            if (result.equals("0")) {
                mXunLeiInfo.setResult(true);
            } else {
                mXunLeiInfo.setResult(false);
            }
            if ("1".equalsIgnoreCase(is_net_ok)) {
                mXunLeiInfo.setIs_net_ok(true);
            } else {
                mXunLeiInfo.setIs_net_ok(false);
            }
            if ("1".equalsIgnoreCase(is_license_ok)) {
                mXunLeiInfo.setIs_license_ok(true);
            } else {
                mXunLeiInfo.setIs_license_ok(false);
            }
            if ("1".equalsIgnoreCase(is_bind_ok)) {
                mXunLeiInfo.setIs_bind_ok(true);
            } else {
                mXunLeiInfo.setIs_bind_ok(false);
            }

            mXunLeiInfo.setBind_active_key(bind_active_key);

            if ("1".equalsIgnoreCase(is_disk_ok)) {
                mXunLeiInfo.setIs_disk_ok(true);
            } else {
                mXunLeiInfo.setIs_disk_ok(false);
            }

            mXunLeiInfo.setVersion(version);
            mXunLeiInfo.setUser_name(user_name);

            if ("1".equalsIgnoreCase(is_ever_binded)) {
                mXunLeiInfo.setIs_ever_binded(true);
            } else {
                mXunLeiInfo.setIs_ever_binded(false);
            }

            mXunLeiInfo.setBox_name(box_name);

            MLog.d(TAG, "mXunLeiInfo = " + mXunLeiInfo);
        } catch (Exception e) {
            e.printStackTrace();
            mXunLeiInfo = null;
        }
        return mXunLeiInfo;
    }

    private static XunLeiInfo parserResultString(String strResult) {
        if (strResult != null) {

            strResult = strResult.replaceAll(" ", "");
            MLog.d(TAG, "strResult = " + strResult);
            strResult = strResult.substring(1, strResult.length() - 1);
            String[] result = strResult.split(",");
            MLog.d(TAG, "strResult = " + strResult);
            MLog.d(TAG, "result.length = " + result.length);
        }
        return null;
    }
}
