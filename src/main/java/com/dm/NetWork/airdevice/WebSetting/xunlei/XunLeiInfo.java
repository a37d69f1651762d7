/*
 * Holds one parsed status reply, filled by XunLeiHandle through the setters. Booleans start false
 * and strings start null, so any field a parser never sets reads as false or null.
 */
package com.dm.NetWork.airdevice.WebSetting.xunlei;

public class XunLeiInfo {
    /**
     * Set true only when the reply's result code was 0, not 1 as with the other flags.
     */
    private boolean result = false;
    private boolean is_net_ok = false;
    private boolean is_license_ok = false;
    private boolean is_bind_ok = false;
    /**
     * Copied as given from the reply; stays null until a parser sets it.
     */
    private String bind_active_key = null;
    private boolean is_disk_ok = false;
    private String version = null;
    private String user_name = null;
    private boolean is_ever_binded = false;
    /**
     * Set only by the object-layout parser, so it stays null when the reply was a JSON array.
     */
    private String box_name = null;

    public String getBind_active_key() {
        return bind_active_key;
    }

    public String getBox_name() {
        return box_name;
    }

    public boolean getResult() {
        return result;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getVersion() {
        return version;
    }

    public boolean isIs_bind_ok() {
        return is_bind_ok;
    }

    public boolean isIs_disk_ok() {
        return is_disk_ok;
    }

    public boolean isIs_ever_binded() {
        return is_ever_binded;
    }

    public boolean isIs_license_ok() {
        return is_license_ok;
    }

    public boolean isIs_net_ok() {
        return is_net_ok;
    }

    public void setBind_active_key(String bind_active_key) {
        this.bind_active_key = bind_active_key;
    }

    public void setBox_name(String box_name) {
        this.box_name = box_name;
    }

    public void setIs_bind_ok(boolean is_bind_ok) {
        this.is_bind_ok = is_bind_ok;
    }

    public void setIs_disk_ok(boolean is_disk_ok) {
        this.is_disk_ok = is_disk_ok;
    }

    public void setIs_ever_binded(boolean is_ever_binded) {
        this.is_ever_binded = is_ever_binded;
    }

    public void setIs_license_ok(boolean is_license_ok) {
        this.is_license_ok = is_license_ok;
    }

    public void setIs_net_ok(boolean is_net_ok) {
        this.is_net_ok = is_net_ok;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
