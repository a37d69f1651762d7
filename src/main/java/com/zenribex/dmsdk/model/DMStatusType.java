/*
 * Decodes a status-change bitmask in which bit 0 flags power, bit 1 flags disk and bit 2 flags
 * SSID. For example, data 5, binary 101, reports power and SSID changes but no disk change.
 */
package com.zenribex.dmsdk.model;

public class DMStatusType {
    private static int STATUS_BIT_POWER = 0;

    private static int STATUS_BIT_DISK = 1;

    private static int STATUS_BIT_SSID = 2;

    public static boolean isDiskChange(int data) {
        return ((data >> STATUS_BIT_DISK) & 1) == 1;
    }

    public static boolean isPowerChange(int data) {
        return ((data >> STATUS_BIT_POWER) & 1) == 1;
    }

    public static boolean isSsidChange(int data) {
        return ((data >> STATUS_BIT_SSID) & 1) == 1;
    }
}
