/*
 * Runs AirPlay speaker discovery on the Wi-Fi network and keeps a list of the speakers found. The
 * constructor starts a zeroconf factory context bound to the current Wi-Fi address, then a Finder
 * context; both receive this object as their ServicesManager. addServiceContext and
 * removeServiceContext are where speaker services are recorded or dropped. Each speaker change
 * rebuilds the DeviceSelect list and notifies the optional listener. destroy calls Finder.destroy
 * and clears mCurIPAddr, which DeviceScanService compares against the live address.
 */
package com.valdavio.raop;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;
import android.util.Log;

import com.valdavio.raop.core.PropertyManager;
import com.valdavio.raop.core.ServiceContextImpl;
import com.valdavio.raop.core.ServicesManager;
import com.valdavio.raop.speaker.airport.Finder;
import com.valdavio.raop.speaker.airport.SpeakerImpl;
import com.valdavio.raop.zeroconf.ZeroConfFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @Description: 调用zero库进行局域网内 AirPlay设备的发现 
 */
public class DeviceScan implements ServicesManager {
    /**
     * DeviceScan Log标识
     */
    private static final String TAG = "DeviceScan";
    /**
     * DeviceScan服务链
     */
    private List<ServiceContextImpl> contexts;
    /**
     * DeviceScan属性管理
     */
    private PropertyManager pm;
    /**
     * 发现设备更新的监听回调接口
     */
	private OnDeviceUpdateListener mOnDeviceUpdateListener;
	/**
	 * 发现设备列表
	 */
	private ArrayList<DeviceInfo> deviceList;
	/**
	 * 侦听得到的airport设备
	 */
	private Finder mFinder;
	/**
	 * zero库发现服务使用的主机名
	 */
	private static final String HOST_NAME = "tsthostname";
	/**
	 * 当前连接WiFi ip 地址
	 */
	public String mCurIPAddr;
	/**
	 * 程序 context
	 */
	Context mContext;
	/**
	 * 记录发现的AirPlay设备的实例 
	 */
	private DeviceSelect mDeviceSelect;
    /**
     * deviceList and mDeviceSelect are assigned before startDeviceDiscovery because speaker
     * contexts added during or after start write to both; no listener is set yet, so only later
     * changes reach one.
     */
    public DeviceScan(Context context) {
    	mContext = context;
    	mDeviceSelect = new DeviceSelect(context); 
    	deviceList = new ArrayList<DeviceInfo>();
        //调zero库,局域网内Zero服务设备的发现 
        startDeviceDiscovery();    
    }
    /**
     * 调用zero库,局域网内Zero服务设备的发现 
     */
    private void startDeviceDiscovery() {
        // A CopyOnWriteArrayList gives getServices iterators a snapshot that later adds and
        // removes do not disturb.
        contexts = new CopyOnWriteArrayList<ServiceContextImpl>();
        pm = new PropertyManager();
        pm.init();
        // The Wi-Fi address is read once here, or null if the lookup failed. It becomes the
        // zeroconf bind address and stays in mCurIPAddr so DeviceScanService can notice when the
        // address changes.
        mCurIPAddr = getLocalIpAddress(mContext);
        ServiceContextImpl zeroConfFactoryCtx = new ServiceContextImpl(new ZeroConfFactory(), "zeroconffactory", pm, this);
        zeroConfFactoryCtx.putProperty("implementation", "jmdns");
        zeroConfFactoryCtx.putProperty("bind", mCurIPAddr);
        zeroConfFactoryCtx.putProperty("hostname", HOST_NAME);
        addServiceContext(zeroConfFactoryCtx);
        zeroConfFactoryCtx.start();
        
        mFinder = new Finder();
        ServiceContextImpl AirportFactoryCtx = new ServiceContextImpl(mFinder, "airportfactory", pm, this);
        addServiceContext(AirportFactoryCtx);
        AirportFactoryCtx.start();
    }
    /**
     * 发现设备更新的监听回调接口
     * @param l 回调指针  
     */
    public void setOnDeviceUpdateListener(OnDeviceUpdateListener l){
    	// Only one listener is kept: a new one replaces the old and null stops callbacks. It is
    	// not called with the current list on registration.
    	mOnDeviceUpdateListener = l;
    	
    }
    /**
    * 增加一个服务到服务链,若为'AirPlay设备'则同时加入deviceList,
    * 并且回调设备更新监听
    */
    @Override
    public void addServiceContext(ServiceContextImpl context) {
        // Every context is recorded, but only SpeakerImpl services also produce a DeviceInfo. The
        // name property loses its speaker.airport. prefix, e.g. speaker.airport.Kitchen becomes
        // Kitchen.
        contexts.add(context);
        if(context.getService() instanceof SpeakerImpl){
        	String airportName = context.getProperty("name").replace("speaker.airport.", "");
        	String airportAddress = context.getProperty("host");
            String airportPort = context.getProperty("port");
            String airportUid = context.getProperty("uid");
            String airportssid =  context.getProperty("ssid");
            String airportsport = context.getProperty("sport");
            String airportmac = context.getProperty("mac");
            Log.i(TAG, "addServiceContext airportName = " + airportName);
            Log.i(TAG, "addServiceContext airportAddress = " + airportAddress);
            Log.i(TAG, "addServiceContext airportPort = " + airportPort);
            Log.i(TAG, "addServiceContext airportUid = " + airportUid);
            Log.i(TAG, "addServiceContext airportssid = " + airportssid);
            Log.i(TAG, "addServiceContext airportmac = " + airportmac);
            // The argument order puts the speaker name into ipAddr and the host into name.
            // removeServiceContext matches name against host, and DeviceSelect.setDeviceList
            // exchanges the two when copying. Integer.parseInt throws NumberFormatException for a
            // missing or non-numeric port, after the context is already in contexts.
            DeviceInfo info = new DeviceInfo(airportName,airportAddress,airportssid,airportsport,airportmac, Integer.parseInt(airportPort),airportUid);    
            deviceList.add(info);
            // DeviceSelect rebuilds its own copy from the whole list, while the listener receives
            // deviceList itself, not a copy.
            mDeviceSelect.setDeviceList(deviceList);
            if(mOnDeviceUpdateListener!=null){
            	mOnDeviceUpdateListener.onDeviceUpdate(deviceList);
            }
        }
    }

    @Override
    public void removeServiceContext(ServiceContextImpl ctx) {
        System.out.println("remove addServiceContext airportName = " );
    	if(ctx.getService() instanceof SpeakerImpl){
        	String hostaddress = ctx.getProperty("host");
        	// Only the first entry whose name equals the host is removed, and the loop stops right
        	// after, so shifted indices are never visited. If nothing matches, neither
        	// DeviceSelect nor the listener is notified.
        	for(int i=0;i<deviceList.size();i++){
        		if(deviceList.get(i).name.equals(hostaddress)){
        			Log.i(TAG, " remove addServiceContext airportName = " + hostaddress);
        			deviceList.remove(i);
        			mDeviceSelect.setDeviceList(deviceList);
        	        if(mOnDeviceUpdateListener!=null){
        	        	mOnDeviceUpdateListener.onDeviceUpdate(deviceList);
        	        }
        			break;
        		}
        	}
        }
        // The context is dropped for every service type, and its name property is removed from the
        // PropertyManager.
        contexts.remove(ctx);
        String name = ctx.getProperty("name");
        pm.remove(name);
    }

    @Override
    public Iterator<ServiceContextImpl> getServices() {
        return contexts.iterator();
    }

    /**
     * zero库,局域网内Zero服务设备的发现释放
     */
    public void destroy() {
    	// Only Finder.destroy is called here. Clearing mCurIPAddr makes any later address
    	// comparison in DeviceScanService unequal.
    	mFinder.destroy();
    	mCurIPAddr = null;
    }

	/**
	 * 获取本地ip 地址
	 * @param mContext 程序坏境
	 * @return 本地ip 地址 
	 */
	public   String getLocalIpAddress(Context mContext)
	{

		// Formats the DHCP-assigned address. Formatter.formatIpAddress reads the int as
		// little-endian, e.g. 0x0100A8C0 gives 192.168.0.1. Any exception is printed and null is
		// returned.
		String wifiIP = null;
		try
				{
			WifiManager wifi_service = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
			DhcpInfo dhcpInfo = wifi_service.getDhcpInfo();                 
			wifi_service.getConnectionInfo();           
			wifiIP = Formatter.formatIpAddress(dhcpInfo.ipAddress);

				} catch (Exception e)
		{
			e.printStackTrace();
		}
		return wifiIP;
	}
	public DeviceSelect getDeviceSelect(){
		return mDeviceSelect;
	}
	/**
	 * 发现设备变更事件回调接口
	 */
    public interface OnDeviceUpdateListener{
    	/**
    	 * 设备列表变更回调
    	 * @param devices 当前设备列表   
    	 */
    	public boolean onDeviceUpdate(ArrayList<DeviceInfo> devices);
    }
}
