/*
 * Carries the firmware-upgrade listener as a Request; the constructor sets it and the setter can
 * replace it later.
 */
package com.zenribex.dmsdk.model;

import com.zenribex.dmsdk.api.IDMSdk;

public class DMUpgrade extends Request {

    private IDMSdk.FwUpgradeListener listener;

    public DMUpgrade(IDMSdk.FwUpgradeListener listener) {
        this.listener = listener;
    }

    public IDMSdk.FwUpgradeListener getFwUpgradeListener() {
        return listener;
    }

    public void setFwUpgradeListener(IDMSdk.FwUpgradeListener listener) {
        this.listener = listener;
    }
}
