/*
 * Holds the device's own access point settings: band type, on/off flag, SSID, encryption mode,
 * password, channel, key length, key format and MAC. The getters and setters store and return
 * values as given, with no check against the ranges noted beside the fields.
 */
package com.zenribex.dmsdk.model;

public class DMWifiSetting {

    int wifiType;//2.4G:11,5G:36

    /**
     * 0:on
     * -1:off
     */
    int disabled;//disable

    String ssid;//Device's AP name

    String encrypt;//TKIP|AES　

    String wifiPassword;//Password

    int channel;//channel

    int encryptLen;//8-63

    String format;//ascii|hex

    String mac;//Device's AP mac address

    /**
     * Leaves every int at 0, which for disabled means on, and every string null.
     */
    public DMWifiSetting() {

    }

    /**
     * The parameters come in a different order from the fields: first the ints as wifiType,
     * disabled, encryptLen and channel, then the strings as ssid, wifiPassword, encrypt, format
     * and mac. Swapping two arguments of the same type, such as encryptLen and channel, still
     * compiles but stores the wrong values.
     */
    public DMWifiSetting(int wifiType,int disabled,int encryptLen,int channel, String ssid, String wifiPassword, String encrypt, String format,String mac){
        this.wifiType = wifiType;
        this.disabled = disabled;
        this.ssid = ssid;
        this.encrypt = encrypt;
        this.wifiPassword = wifiPassword;
        this.channel= channel;
        this.encryptLen = encryptLen;
        this.format = format;
        this.mac = mac;
 }

    public int getChannel() {
        return channel;
    }
    public int getDisabled() {
        return disabled;
    }
    public String getEncrypt() {
        return encrypt;
    }
    public int getEncryptLen() {
        return encryptLen;
    }
    public String getFormat() {
        return format;
    }
    public String getMac() {
        return mac;
    }
    public String getSsid() {
        return ssid;
    }
    public String getWifiPassword() {
        return wifiPassword;
    }
    public int getWifiType() {
        return wifiType;
    }
    public void setChannel(int channel) {
        this.channel = channel;
    }
    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }
    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }
    public void setEncryptLen(int encryptLen) {
        this.encryptLen = encryptLen;
    }
    public void setFormat(String format) {
        this.format = format;
    }
    public void setMac(String mac) {
        this.mac = mac;
    }
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }
    public void setWifiType(int wifiType) {
        this.wifiType = wifiType;
    }




}
