/*
 * Aliases BaseValue.Host as the air-device IP address constant.
 */
package com.dm.NetWork.airdevice.config;

import com.dm.baselib.BaseValue;

public class AirDeviceConfig {
    public static final String AirDiviceIPAddress = BaseValue.Host;
}
