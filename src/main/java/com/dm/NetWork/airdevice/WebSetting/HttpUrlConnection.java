/*
 * Sends one string as the form field "data" in an HTTP POST and turns the outcome into a single
 * string result. httpUrlConnectiontest builds the HttpPost, stores it in httpRequest and runs it
 * on a fresh DefaultHttpClient, with one limit for both connecting and reading. abort cancels
 * whatever request that field holds, so another thread can stop a call that is still waiting. A
 * 200 returns the body, a 503 returns "503", socket failures return "timeout" and any other
 * outcome returns null.
 */
package com.dm.NetWork.airdevice.WebSetting;

import android.util.Log;

import com.dm.NetWork.android.utils.MLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class HttpUrlConnection {

    private static final String TAG = "httpUrlConnection";
    /**
     * Holds the request of the latest call so abort can reach it. The 503, socket-failure and
     * fall-through exits set it back to null, while a 200 return leaves it set.
     */
    private HttpPost httpRequest = null;


    public void abort() {
        if (httpRequest != null) {
            httpRequest.abort();
        }
    }


    public String httpUrlConnectiontest(String uriAPI, String xmlVal) {
        // Uses a 5-second limit, which becomes 5000 ms for both the connect timeout and the read
        // timeout.
        return httpUrlConnectiontest(uriAPI, xmlVal, 5);
    }


    /**
     * 此函數以form entity Post資料,並判斷statuscode是否為200來處理
     * <p/>
     * post method
     * xmlVal=getresult
     * uriAPI=  websetting url
     */
    public String httpUrlConnectiontest(String uriAPI, String xmlVal, int delaySeconds) {

        MLog.d("", "uriAPI = " + uriAPI);
        MLog.d("", "xmlVal = " + xmlVal);
        MLog.d("", "timeout = " + delaySeconds);
        httpRequest = new HttpPost(uriAPI);
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("data", xmlVal));
        try {
            httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            DefaultHttpClient httpclient = new DefaultHttpClient();
            // Seconds become milliseconds, so delaySeconds 3 gives 3000 ms; the same value bounds
            // the connect wait here and each socket read on the next line.
            httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, delaySeconds * 1000);
            httpclient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, delaySeconds * 1000);
            HttpResponse httpResponse = httpclient.execute(httpRequest);

            Log.d(TAG, "StatusCode = " + httpResponse.getStatusLine().getStatusCode());

            // A status other than 200 or 503 is only logged and drops through to the null return
            // at the end.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                return EntityUtils.toString(httpResponse.getEntity());
            } else if (httpResponse.getStatusLine().getStatusCode() == 503) {
                Log.e(TAG, "Error Response = " + httpResponse.getStatusLine().toString());
                httpRequest = null;
                return "503";
            } else {
                Log.e(TAG, "Error Response" + httpResponse.getStatusLine().toString());
            }
        } catch (ClientProtocolException e) {
            // Protocol and encoding errors are caught ahead of the general IOException, but like
            // it they end in the null return.
            Log.e(TAG, e.getMessage().toString());
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage().toString());
        } catch (SocketTimeoutException | ConnectTimeoutException ste) {
            // A connect or read timeout and any other socket failure report "timeout", which
            // callers can tell apart from null.
            Log.e(TAG, ste + "");
            httpRequest = null;
            return "timeout";
        } catch (SocketException e) {
            e.printStackTrace();
            httpRequest = null;
            return "timeout";
        } catch (IOException e) {
            Log.e(TAG, e + "");
        }
        // Reached after a status other than 200 or 503, or after a caught protocol, encoding or
        // other IO error.
        httpRequest = null;
        return null;
    }

}
