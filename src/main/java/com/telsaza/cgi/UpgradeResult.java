/*
 * Serializable holder for an upgrade reply's status, version, firmware URL and update text, all
 * starting null.
 */
package com.telsaza.cgi;

import java.io.Serializable;

public final class UpgradeResult implements Serializable {

    public String status;

    public String version;

    public String fwUrl;

    public String updateContent;

    public UpgradeResult() {
        this.status = null;
        this.version = null;
        this.fwUrl = null;
        this.updateContent = null;
    }
}
