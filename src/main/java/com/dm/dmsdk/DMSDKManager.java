/*
 * Builds the objects the app uses to talk to the device: a File_Commu for WebDAV file access and a
 * Set_Commu for settings. Every factory asks for the WEBDAV_CGI protocol. The static block puts
 * the http scheme in front of the default gateway address once, when the class loads.
 */
package com.dm.dmsdk;

import java.io.IOException;

public class DMSDKManager {
	private static String GATEWAY_PROTOCOL_HEAD = "http://";
	private static String GATEWAY_IP_ADDR_DEFAULT = "192.168.222.254";
	private static String GATEWAY_IP_DEFAULT ;
	
	public enum ProtocolStatus
	{
		PRIVATE,
		WEBDAV_CGI
	}
	static{
		GATEWAY_IP_DEFAULT = GATEWAY_PROTOCOL_HEAD+GATEWAY_IP_ADDR_DEFAULT;
	}
	
	public static File_Commu getFileCommu(){
		// The host is empty, so File_Commu puts nothing in front of paths and callers must pass
		// full URLs.
		return File_Commu.getInstance("", 80, 80,ProtocolStatus.WEBDAV_CGI);
	}

	public static File_Commu getFileCommu(String user, String psw) {
		return File_Commu.getInstance(user, psw, ProtocolStatus.WEBDAV_CGI);

	}
	
	public static Set_Commu getSetCommu(){
		return Set_Commu.getInstance(GATEWAY_IP_DEFAULT, 80, 80,ProtocolStatus.WEBDAV_CGI);
	}
	
	public static Set_Commu getSetCommu(String host){
		return Set_Commu.getInstance(GATEWAY_PROTOCOL_HEAD+host, 80, 80,ProtocolStatus.WEBDAV_CGI);
	}
	
	public static Set_Commu getSetCommu(String host, int port) throws IOException {
		return Set_Commu.getInstance(GATEWAY_PROTOCOL_HEAD+host, port, port,ProtocolStatus.WEBDAV_CGI);
	}

}
