/*
 * Finds this host's first non-loopback IP address and builds a signed airdisk URL from the
 * device's and the local address and port. The signature is an MD5 over the query values plus a
 * fixed key.
 */
package com.dm.NetWork.airdevice.WebSetting.xunlei;

import android.util.Log;

import com.dm.NetWork.airdevice.util.MD5;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class XunLeiUtils {

	/**
	 * 获取本机IP地址，如果有多个，只取第一个非回环的IP地址
	 */
	public static String getLocalIpAddress() {
		// Any address family is accepted, so an IPv6 address can be returned if it is enumerated
		// first; "" comes back when nothing qualifies or the lookup throws.
		try {
			for (Enumeration<NetworkInterface> mEnumeration = NetworkInterface
					.getNetworkInterfaces(); mEnumeration.hasMoreElements();) {
				NetworkInterface intf = mEnumeration.nextElement();
				for (Enumeration<InetAddress> enumIPAddr = intf
						.getInetAddresses(); enumIPAddr.hasMoreElements();) {
					InetAddress mInetAddress = enumIPAddr.nextElement();
					if (!mInetAddress.isLoopbackAddress()) {
						return mInetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}

	/**
	 * Appended last to the hashed text but never written into the URL.
	 */
	private static final String key = "YOUR_XUNLEI_SIGN_KEY";

	private static final String urlHeader = "http://dynamic.i.xunlei.com/airdisk?from=";

	/**
	 * The hashed text joins "airdisk", both addresses and ports, wap and the key with no
	 * separators, in query order. The digest is lower-cased, and no value is URL-encoded.
	 */
	public static String getXunLeiUrl(String sysinfoIp, String sysinfoPort,
			String localIp, String localPort, int wap) {
		String from = "airdisk";
		StringBuilder mStringBuilder = new StringBuilder();
		mStringBuilder.append(from).append(sysinfoIp).append(sysinfoPort)
				.append(localIp).append(localPort).append(wap).append(key);
		Log.d("test", "before sign:" + from + sysinfoIp + sysinfoPort + localIp + localPort + wap);
		String sign = MD5.getMD5(mStringBuilder.toString());
		Log.d("test", "after sign:" + sign);
		sign = sign.toLowerCase();
		Log.d("test", "after sign to lowercase:" + sign);
		return new StringBuilder().append(urlHeader).append(from)
				.append("&sysinfoIp=").append(sysinfoIp).append("&sysinfoPort=")
				.append(sysinfoPort).append("&localIp=").append(localIp)
				.append("&localPort=").append(localPort).append("&wap=")
				.append(wap).append("&sign=").append(sign).toString();
	}
}
