/*
 * Holds the details of a remote access point: its connection flag, channel, encryption strings,
 * MAC address, SSID and password. The constructor fills them once and the setters can change each
 * one later.
 */
package com.zenribex.dmsdk.model;

public class DMRemoteAP {
    boolean isConnect;
    int channel;
    String encrypt;
    String tkipAes;
    String mac;
    String ssid;
    String password;

    public DMRemoteAP() {

    }

    /**
     * The connection flag arrives as an int, and only the value 1 becomes true; 0, -1 or any other
     * number is stored as false. Callers that already hold a boolean should use setIsConnect
     * instead.
     */
    public DMRemoteAP(int isConnect, int channel, String encrypt, String tkipAes, String mac, String ssid, String password) {
        this.isConnect = isConnect == 1;
        this.channel = channel;
        this.encrypt = encrypt;
        this.tkipAes = tkipAes;
        this.mac = mac;
        this.ssid = ssid;
        this.password = password;
    }

    public int getChannel() {
        return channel;
    }
    public String getEncrypt() {
        return encrypt;
    }
    public boolean getIsConnect() {
        return isConnect;
    }
    public String getMac() {
        return mac;
    }
    public String getPassword() {
        return password;
    }
    public String getSsid() {
        return ssid;
    }
    public String getTkipAes() {
        return tkipAes;
    }
    public void setChannel(int channel) {
        this.channel = channel;
    }
    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }
    public void setIsConnect(boolean isConnect) {
        this.isConnect = isConnect;
    }
    public void setMac(String mac) {
        this.mac = mac;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
    public void setTkipAes(String tkipAes) {
        this.tkipAes = tkipAes;
    }


}
