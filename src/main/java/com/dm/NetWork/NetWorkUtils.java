/*
 * Static helpers that read Wi-Fi and connectivity state from the system services and test internet
 * reachability. Each of the six address getters wraps its lookup in a try block, prints any
 * exception and returns null in that case. The DHCP values are stored as ints and turned into
 * dotted strings by Formatter.formatIpAddress. isConnectedAirDevice combines isWiFiOpen, the
 * gateway BSSID, compareFlag and the WiFiUtils connect state to decide whether the phone is joined
 * to a device's access point, and reachability is tested by running the system ping command.
 */
package com.dm.NetWork;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.dm.NetWork.WiFi.Service.Connect.MatchDeviceDefault;
import com.dm.NetWork.WiFi.Utils.WiFiUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetWorkUtils {
    /**
     * 获得当前WiFi连接状态
     * @param context
     * @return
     */
    public static NetworkInfo.State getCurWiFiState(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns the state of the Wi-Fi network info, such as CONNECTED or DISCONNECTED, without
        // a try block.
        return connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
    }

    /**
     * 获取网关IP地址
     * @param context
     * @return
     */
    public static String getGatewayIpAddress(Context context) {
        String gateway = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcpinfo = wifiManager.getDhcpInfo();
            // DhcpInfo keeps the address as an int with its first octet in the low byte;
            // formatIpAddress writes it out in dotted form, so 0x0101A8C0 becomes 192.168.1.1.
            gateway = Formatter.formatIpAddress(dhcpinfo.gateway);
        }catch (Exception e){
            e.printStackTrace();
        }
        return gateway;
    }

    /**
     * 获取网关Mac地址
     * @param context
     * @return
     */
    public static String getGatewayMacAddress(Context context) {
        String macAdress = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // The BSSID is the MAC address of the access point the phone is joined to, used here
            // as the gateway's MAC.
            macAdress = wifiInfo.getBSSID();
        }catch (Exception e){
            e.printStackTrace();
        }
        return macAdress;
    }

    /**
     * 获取网关SSID
     * @param context
     * @return
     */
    public static String getGatewaySSID(Context context) {
        String ssid = null;
        try {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            ssid = wifiInfo.getSSID();
            // The system reports the SSID in double quotes when it decodes as text, so the quotes
            // are stripped; a null SSID throws inside the try and the method returns null.
            ssid = ssid.replace("\"", "");
        }catch (Exception e){
            e.printStackTrace();
        }
        return ssid;
    }

    /**
     * 获取本机IP地址
     * @param context
     * @return
     */
    public static String getLocalIpAddress(Context context) {
        String locationIp = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcpinfo = wifiManager.getDhcpInfo();
            // Same DHCP lookup as the gateway, reading the phone's own address instead.
            locationIp = Formatter.formatIpAddress(dhcpinfo.ipAddress);
        }catch (Exception e){
            e.printStackTrace();
        }
        return locationIp;
    }

    /**
     * 获取本机MAC地址
     * @param context
     * @return
     */
    public static String getLocalMacAddress(Context context) {
        String macAdress = null;
        try {
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            macAdress = wifiInfo.getMacAddress();
        }catch (Exception e){
            e.printStackTrace();
        }
        return macAdress;
    }

    /**
     * 获取子网掩码地址
     * @param context
     * @return
     */
    public static String getNetmask(Context context) {
        String netmask = null;
        try {
            WifiManager wifi_service = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcpInfo = wifi_service.getDhcpInfo();
            netmask = Formatter.formatIpAddress(dhcpInfo.netmask);
        }catch (Exception e){
            e.printStackTrace();
        }
        return netmask;
    }

    /**
     * 监测当前手机是否能够连接公网
     *
     * @return 返回当前手机是否接入公网
     */
    public static boolean isConnectToInternet() {
        // Blocks the calling thread for up to the five-second ping deadline.
        return pingIpAddr("www.baidu.com");
    }

    /**
     * ping一个网址返回结果
     *
     * @param addr 网址:如www.baidu.com
     * @return 如果返回false，说明失败网络不通。返回true则可以接入互联网
     */
    private static final boolean pingIpAddr(String addr) {
        try {
            // -c 1 sends one packet, and -w 5 is a deadline in seconds. waitFor blocks the
            // calling thread until ping exits, and only exit status 0, meaning a reply arrived,
            // returns true.
            Process process = Runtime.getRuntime().exec("ping -c 1 -w 5 " + addr);
            int status = process.waitFor();
            if (status == 0) {
                return true;
            } else {
                return false;
            }
        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            return false;
        }
    }

    /**
     * ping一个Ip地址返回结果
     *
     * @param addr Ip地址:如192.168.1.208这种类型
     * @return 如果返回false，说明失败网络不通。返回true则可以接入互联网
     */
    private static boolean pingHost(String addr) {
        boolean result = false;
        try {
            // Resolves the name, then tries to reach the host within 5000 ms; an unknown host or
            // an I/O error leaves the result false.
            InetAddress address = InetAddress.getByName(addr);
            result = address.isReachable(5000);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * 判断当前wifi是否打开
     *
     * @return 返回打开或关闭结果，打开返回true，关闭返回false
     */
    public static boolean isWiFiOpen(Context context) {
        WifiManager manager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // True when the Wi-Fi radio is enabled, whether or not a network is joined.
        return manager.isWifiEnabled();
    }
    /**
     * 判断当前wifi是否已经连接
     *
     * @return 已连接返回true，否则返回false
     */
    public static boolean isWiFiConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State wifiState = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        if (wifiState == null) {
            return false;
        } else {
            // Only CONNECTED counts; CONNECTING or SUSPENDED give false.
            return (wifiState == NetworkInfo.State.CONNECTED);
        }
    }
    /**
     * 判断当前连接的wifi是否是设备热点
     *
     * @param context 安卓系统上下文，调用者传递，一般调用这是  this
     * @return 如果连接的是设备热点则返回true反之返回false
     */
    public static boolean isConnectedAirDevice(Context context) {
        // All three checks must hold: Wi-Fi on, the BSSID matching a device per compareFlag, and
        // WiFiUtils reporting CONNECTED. The null check on the BSSID covers both a missing network
        // and a failed lookup.
        if (NetWorkUtils.isWiFiOpen(context)) {
            String GatewayMacAddress = NetWorkUtils.getGatewayMacAddress(context);
            if (GatewayMacAddress != null && NetWorkUtils.compareFlag(GatewayMacAddress)
                    && WiFiUtils.getWiFiConnectState(context) == WiFiUtils.WiFiConnectState.CONNECTED) {
                return true;
            }
        }
        return false;
    }
    public static boolean compareFlag(String mac) {
        // A null MAC returns false before MatchDeviceDefault.isDevice is called.
        if (mac != null && MatchDeviceDefault.isDevice(mac)) {
            return true;
        }
        return false;
    }
}
