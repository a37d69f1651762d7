/*
 * Asks an upgrade server, on a background thread, about new firmware and hands the parsed reply to
 * a callback. execute is given a RequestParams, which doInBackground passes to fetchUpgrade.
 * fetchUpgrade builds a query string, sends a GET, reads a 200 body and parses its JSON.
 * onPostExecute then hands that OTAupgrade, or null when the request failed, to the listener on
 * the main thread. The httpClient and request fields are shared between the background thread and
 * cancelRequest, whose AbortThread closes the connection while execute may still be waiting.
 */
package com.telsaza.cgi;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * OTA固件升级请求Task
 */
public final class OtaUpgradeTask extends AsyncTask<Object, Void, Object> {

    /**
     * Created anew for each request in fetchUpgrade and set back to null by closeConnection, which
     * may run on either thread.
     */
    private DefaultHttpClient httpClient;

    private HttpGet request;

    private String url;

    /**
     * Set to null by cancelRequest, so a cancelled task reports nothing.
     */
    private ResultCallback listener;

    /**
     * @param url OTA升级服务器的地址
     * @param listener 请求回调
     */
    public OtaUpgradeTask(String url, ResultCallback listener) {
        this.url = url;
        this.listener = listener;
    }

    /**
     * 解析服务器响应消息
     * @param jdata 服务器响应消息体
     * @return 解析结果
     */
    private static OTAupgrade parseResponse(String jdata) {
        // A parse failure still returns this object: fields assigned before the JSONException keep
        // their values, and later ones stay as the constructor left them. For example, a body
        // without "fwurl" sets status and version only.
        OTAupgrade res = new OTAupgrade();
        if (jdata != null) {
            try {
                JSONTokener jsonParser = new JSONTokener(jdata);
                JSONObject jo = (JSONObject) jsonParser.nextValue();
                res.status = jo.getString("status");
                res.newVersion = jo.getString("version");
                res.fwurl = jo.getString("fwurl");
                res.updatecontent = jo.getString("updatecontent");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * 请求固件升级接口
     * @param url 服务器的地址
     * @param requestParams 请求参数
     * @return 解析结果，请求失败时为null
     */
    private OTAupgrade fetchUpgrade(String url, Object requestParams) {
        OTAupgrade res = null;
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        RequestParams data = (RequestParams) requestParams;
        params.add(new BasicNameValuePair("customCode", data.getCustomCode()));
        params.add(new BasicNameValuePair("versionCode", data.getVersionCode()));
        params.add(new BasicNameValuePair("mac", data.getMac()));
        params.add(new BasicNameValuePair("language", data.getLanguage()));
        params.add(new BasicNameValuePair("time", data.getTime()));
        params.add(new BasicNameValuePair("versionflag", data.getVersionFlag()));
        
        String jdata = null;
        try {
            // Gives form encoding such as customCode=a&versionCode=2, appended to url as is, so
            // url must already end where the query starts.
            String paramstr = URLEncodedUtils.format(params, "utf-8");
            request = new HttpGet(url + paramstr);

            httpClient = new DefaultHttpClient();
            // Connecting may take 5000 ms and each wait for data 20000 ms; going past either
            // throws, is caught below and gives a null result.
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
                    Integer.valueOf(5000));
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
                    Integer.valueOf(20000));

            HttpResponse httpResponse = httpClient.execute(request);
            // Any other status leaves jdata null, so the method returns null without parsing.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                jdata = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
            }
        } catch (Exception e) {
            // 请求失败时返回null
        } finally {
            // Runs on success and on failure, so the connection is released before the body is
            // parsed.
            closeConnection();
        }

        if (jdata != null) {
            res = parseResponse(jdata);
        }
        return res;
    }

    /**
     * 取消请求
     */
    public final void cancelRequest() {
        listener = null;
        // Only a running task has a connection to close; a pending or finished task just loses its
        // listener.
        if (this.getStatus().equals(AsyncTask.Status.RUNNING)) {
            // 关闭Socket连接
            new AbortThread(this).start();
            // 将AsyncTask的interrupted标志位设置为true
            this.cancel(true);
        }
    }

    /**
     * 关闭请求连接
     */
    public final void closeConnection() {
        // Shutting down the manager and aborting the request stop a pending execute; nulling both
        // fields makes a second call do nothing.
        if (httpClient != null) {
            // 关闭连接，释放资源
            httpClient.getConnectionManager().shutdown();
            httpClient = null;
        }
        if (request != null) {
            // 终止请求
            request.abort();
            request = null;
        }
    }
    
    @Override
    protected final Object doInBackground(Object... params) {
        if (params == null || params.length <= 0) {
            return null;
        }
        // A missing argument, a first argument that is not RequestParams, or a null url each give
        // null without any network call.
        return params[0] instanceof RequestParams && url != null ? fetchUpgrade(url, params[0]) : null;
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (this.listener != null) {
            this.listener.onResult(result);
        }
    }
}
