package com.telsaza.cgi;

/**
 * What the device tells about itself for the OTA query (GetOTAInfo), plus the app's language.
 */
public final class RequestParams {

    String customCode;
    String versionCode;
    String mac;
    String language;
    String time;

    public String versionFlag;
    public String currentVersion;
    /**
     * Seconds the device needs to reboot after an upgrade.
     */
    public String pollInterval;

    public String getCustomCode() {
        return customCode;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getMac() {
        return mac;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTime() {
        return time;
    }

    public String getVersionFlag() {
        return versionFlag;
    }
}
