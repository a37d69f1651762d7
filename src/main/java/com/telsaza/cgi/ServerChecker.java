package com.telsaza.cgi;

import android.util.Xml;

import com.dm.NetWork.airdevice.WebSetting.HttpUrlConnection;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the device's CGI (POST hostUrl/cgi-bin/SysInfo, data=&lt;getSysInfo&gt;&lt;NAME&gt;&lt;/NAME&gt;&lt;/getSysInfo&gt;)
 * and reads the attributes of the reply's NAME element.
 */
public final class ServerChecker {

    private final String url;
    private final HttpUrlConnection connection = new HttpUrlConnection();

    /**
     * Filled by probe("GetOTAInfo"); stays null when the device has no OTA support.
     */
    public RequestParams params;
    /**
     * Filled by query("Power").
     */
    public PowerStatus powerStatus;

    public ServerChecker(String hostUrl) {
        url = hostUrl + "/cgi-bin/SysInfo";
    }

    /**
     * @return whether the device answered
     */
    public boolean probe(String cmd) {
        String reply = request(cmd);
        Map<String, String> info = attributes(reply, cmd);
        if (info != null) {
            params = new RequestParams();
            params.customCode = info.get("customCode");
            params.versionCode = info.get("versionCode");
            params.mac = info.get("mac");
            params.time = info.get("time");
            params.versionFlag = info.get("versionFlag");
            params.currentVersion = info.get("currentVersion");
            params.pollInterval = info.get("pollInterval");
        }
        return reply != null;
    }

    /**
     * @return Boolean.TRUE when the device answered
     */
    public Object query(String name) {
        String reply = request(name);
        Map<String, String> power = attributes(reply, name);
        if (power != null) {
            powerStatus = new PowerStatus();
            powerStatus.percent = power.containsKey("percent") ? power.get("percent") : "";
            powerStatus.status = power.containsKey("status") ? power.get("status") : "";
        }
        return reply != null;
    }

    public void abort() {
        connection.abort();
    }

    public void cancel() {
        connection.abort();
    }

    /**
     * The reply body, or null when the device did not answer with one.
     */
    private String request(String name) {
        String reply = connection.httpUrlConnectiontest(url, "<getSysInfo><" + name + "></" + name + "></getSysInfo>");
        return reply == null || reply.equals("timeout") || reply.equals("503") ? null : reply;
    }

    /**
     * The attributes of the first element of that name, or null when there is none.
     */
    private static Map<String, String> attributes(String xml, String element) {
        if (xml == null) {
            return null;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals(element)) {
                    Map<String, String> map = new HashMap<String, String>();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        map.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    return map;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
