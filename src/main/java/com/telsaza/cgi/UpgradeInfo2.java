/*
 * Serializable bag of device identity and locale strings for system upgrades; every field is
 * public and starts null.
 */
package com.telsaza.cgi;

import java.io.Serializable;

/**
 * 系统升级配置信息
 */
public final class UpgradeInfo2 implements Serializable {

    public String hardwareVersion = null;

    public String softwareVersion = null;

    public String serialNumber = null;

    public String mac = null;

    public String language = null;

    public String region = null;

    public String time = null;

    public UpgradeInfo2() {
    }
}
