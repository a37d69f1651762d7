/*
 * Tests a device capability bitmask, with one static check per feature, each reading a single bit:
 * 0 power, 1 Wi-Fi, 2 remote AP, 3 classify, 4 backup, 5 copy-to and 7 safe exit. None of these
 * checks reads bit 6.
 */
package com.zenribex.dmsdk.model;

public class DMSupportFunction {

    private static int FUNCTION_BIT_POWER = 0;//功能位0：是否支持获取电池电量以及状态

    private static int FUNCTION_BIT_WIFI = 1;//功能位1：是否支持获取wifi信息，修改wifi信息

    private static int FUNCTION_BIT_REMOTE = 2;//功能位2：是否支持探测远程ap的相关功能

    private static int FUNCTION_BIT_CLASSIFY = 3;//功能位3：是否支持book库相关功能

    private static int FUNCTION_BIT_BACKUP = 4;//功能位4：是否支持热备份相关功能

    private static int FUNCTION_BIT_COPYTO = 5;//功能位5：是否支持行程备份的拷贝到设备子沟相关功能

    private static int FUNCTION_BIT_SAFEEXIT = 7;// 功能位7：是否支持安全弹出功能

    /**
     * A value of -1 is rejected first because in two's complement it has every bit set, so without
     * this guard each check would report support. For example, function 144, which is 128 plus 16,
     * passes isSupportBackup through bit 4 and isSupportSafetyExit through bit 7.
     */
    public static boolean isSupportBackup(int function) {
        if (function == -1) {
            return false;
        }

        return ((function >> FUNCTION_BIT_BACKUP) & 1) == 1;
    }

    public static boolean isSupportClassify(int function) {
        if (function == -1) {
            return false;
        }

        return ((function >> FUNCTION_BIT_CLASSIFY) & 1) == 1;
    }

    public static boolean isSupportCopyto(int function) {
        if (function == -1) {
            return false;
        }

        return ((function >> FUNCTION_BIT_COPYTO) & 1) == 1;
    }

    public static boolean isSupportPower(int function) {
        if (function == -1) {
            return false;
        }

        return ((function >> FUNCTION_BIT_POWER) & 1) == 1;
    }

    public static boolean isSupportRemoteAP(int function) {
        if (function == -1) {
            return false;
        }

        return ((function >> FUNCTION_BIT_REMOTE) & 1) == 1;
    }

    public static boolean isSupportSafetyExit(int function) {
        if (function == -1) {
            return false;
        }

        return ((function >> FUNCTION_BIT_SAFEEXIT) & 1) == 1;
    }

    public static boolean isSupportWifi(int function) {
        if (function == -1) {
            return false;
        }

        return ((function >> FUNCTION_BIT_WIFI) & 1) == 1;
    }
}
