/*
 * Holds one discovered AirPlay device as public mutable fields with matching getters and setters.
 * Callers in this package read and write the fields directly, and toString prints every field for
 * logging.
 */
package com.valdavio.raop;

/**
 * @Description: 封装发现的 AirPlay设备信息
 */
public class DeviceInfo{
  public  String ipAddr;
  public  String name;
  public String ssid;
  public String sport;
  public String mac;
  public  int port;
  public  String uid ;
  public DeviceInfo(){
  }
  /**
   * Arguments are stored in the given order with no checks, and any string may be null, which
   * toString prints as "null". Callers must watch the order, since ipAddr and name are adjacent
   * strings the compiler cannot tell apart.
   */
  public DeviceInfo(String ipAddr, String name ,String ssid,String sport,String mac, int port,String uid) {
      this.ipAddr = ipAddr;
      this.name = name;
      this.ssid=ssid;
      this.sport=sport;
      this.mac=mac;
      this.port = port;
      this.uid = uid;
  }
  public String getIpAddr() {
    return ipAddr;
}
public String getMac(){
	return mac;
}
public String getName() {
    return name;
}

public int getPort() {
    return port;
}

public String getSport() {
    return sport;
}

public String getSsid() {
	return ssid;
}

public String getUid() {
    return uid;
}
public void setIpAddr(String ipAddr) {
	this.ipAddr = ipAddr;
}

public void setMac(String mac) {
	this.mac = mac;
}

public void setName(String name) {
	this.name = name;
}

public void setPort(int port) {
	this.port = port;
}

public void setSport(String sport) {
	this.sport = sport;
}

public void setSsid(String ssid) {
	this.ssid = ssid;
}

public void setUid(String uid) {
	this.uid = uid;
}

@Override
public String toString() {
    return "DeviceInfo [ipAddr=" + ipAddr + ", name=" + name + ", port="
            + port + ", uid=" + uid + ", ssid="+ssid+", sport="+sport+",mac="+mac+"]";
}
  
}
