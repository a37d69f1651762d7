/*
 * Runs file operations on the device over WebDAV. Each method puts the stored host string in front
 * of the caller's path and passes the full URL to a Sardine client. Every operation acts only when
 * the protocol is WEBDAV_CGI; otherwise it does nothing and returns null, or true for exists.
 * Host, ports and protocol are static fields, so building any instance overwrites them for every
 * existing instance, while each instance keeps its own client. Instances come only from the
 * package-private getInstance methods, and each call constructs a new object.
 */
package com.dm.dmsdk;

import com.dm.dmsdk.DMSDKManager.ProtocolStatus;
import com.dm.dmsdk.model.FW_Resource;

import de.ralrenor.sardine.DavResource;
import de.ralrenor.sardine.Sardine;
import de.ralrenor.sardine.SardineFactory;
import de.ralrenor.sardine.impl.io.ConsumingInputStream;
import de.ralrenor.sardine.model.FileAttr;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class File_Commu {

	/**
	 * Prefix joined to every path. It is empty on both factory paths in DMSDKManager, so paths
	 * must already be full URLs.
	 */
	private static String mIP;
	private static int mShortPort;
	private static int mLongPort;

	private static ProtocolStatus mProtocolStatus;

	/**
	 * Stays null unless the protocol is WEBDAV_CGI; every method checks the protocol before using
	 * it.
	 */
	private Sardine wc_sardine = null;

	private static volatile File_Commu instance = null;

	static File_Commu getInstance(String IP, int shortPort, int longPort, ProtocolStatus protocol) {
		return new File_Commu(IP, shortPort, longPort, protocol);
	}
	
	static File_Commu getInstance(String user, String psw, ProtocolStatus protocol) {
		return new File_Commu(user, psw, protocol);
	}

	private File_Commu(String IP, int shortPort, int longPort, ProtocolStatus protocol) {
		mProtocolStatus = protocol;
		mIP = IP;
		mShortPort = shortPort;
		mLongPort = longPort;

		// With PRIVATE no client is created, and every operation on this instance becomes a no-op.
		if (mProtocolStatus == ProtocolStatus.WEBDAV_CGI) {
			wc_sardine = SardineFactory.begin();
		}
	}

	/**
	 * Only the Sardine client gets the credentials. The host is empty, as in
	 * DMSDKManager.getFileCommu(), so callers pass full URLs; the ports are not set.
	 */
	private File_Commu(String user, String psw, ProtocolStatus protocol) {
		mProtocolStatus = protocol;
		mIP = "";
		if (mProtocolStatus == ProtocolStatus.WEBDAV_CGI) {
			wc_sardine = SardineFactory.begin(user, psw);
		}
	}

	/* public methods */

	public void createDirectory(String dirPath) throws IOException {
		if (mProtocolStatus == ProtocolStatus.WEBDAV_CGI) {
			String fullPath = mIP + dirPath;
			wc_sardine.createDirectory(fullPath);
		}
	}

	public void delete(String urlDEL) throws IOException {
		if (mProtocolStatus == ProtocolStatus.WEBDAV_CGI) {
			String fullPath = mIP + urlDEL;
			wc_sardine.delete(fullPath);
		}
	}
	
	public InputStream download(String urlToGet) throws IOException {
		// Stays null when the protocol is not WebDAV. Otherwise the caller receives the client's
		// stream and is responsible for reading and closing it.
		ConsumingInputStream ret = null;
		if (mProtocolStatus == ProtocolStatus.WEBDAV_CGI) {
			String fullPath = mIP + urlToGet;
			ret = wc_sardine.get(fullPath);
		}
		return ret;
	}

	public boolean exists(String fileToCheck) throws IOException {
		boolean ret = true;
		if (mProtocolStatus == ProtocolStatus.WEBDAV_CGI) {
			String fullPath = mIP + fileToCheck;
			ret = wc_sardine.exists(fullPath);
		}
		return ret;
	}

	public FileAttr getFileAttr(String fileDir) throws IOException {
		FileAttr fileAttr = null;
		if (mProtocolStatus == ProtocolStatus.WEBDAV_CGI) {
			String fullPath = mIP + fileDir;
			fileAttr = wc_sardine.getFileAttr(fullPath);
		}
		return fileAttr;
	}

	/**
	 * Returns null rather than an empty list when the protocol is not WebDAV or the client returns
	 * null. Each entry must report a content length, because longValue() is called on it without a
	 * check.
	 */
	public List<FW_Resource> list(String dirPath) throws IOException {
		List<FW_Resource> fw_resources = null;

		String fullPath = mIP + dirPath;

		if (mProtocolStatus == ProtocolStatus.WEBDAV_CGI) {
			List<DavResource> list = wc_sardine.list(fullPath);
			if (list != null) {
				fw_resources = new ArrayList<FW_Resource>();
				for (DavResource davResource : list) {
					// Arguments follow FW_Resource's constructor order: dates, directory flag,
					// name, length, then path.
					FW_Resource fw_Resource = new FW_Resource(davResource.getCreation(), davResource.getModified(),
							davResource.isDirectory(), davResource.getName(), davResource.getContentLength().longValue(),
							davResource.getPath());
					fw_resources.add(fw_Resource);
				}
			}
		}
		return fw_resources;
	}

	public List<FW_Resource> listDisk(String dirPath) {
		String fullPath = mIP + dirPath;

		if (mProtocolStatus == ProtocolStatus.WEBDAV_CGI) {
		}
		return null;
	}

	/**
	 * Returns the token the server issues for the lock; unlock needs this same token later.
	 */
	public String lock(String urlToLock) throws IOException {
		String ret = null;
		if (mProtocolStatus == ProtocolStatus.WEBDAV_CGI) {
			String fullPath = mIP + urlToLock;
			ret = wc_sardine.lock(fullPath);
		}
		return ret;
	}

	public void rename(String srcFile, String dstFile) throws IOException {
		if (mProtocolStatus == ProtocolStatus.WEBDAV_CGI) {
			String fullPath_src = mIP + srcFile;
			String fullPath_dst = mIP + dstFile;
			// A rename is a WebDAV move, and the source and destination both get the same prefix.
			wc_sardine.move(fullPath_src, fullPath_dst);
		}
	}

	/**
	 * token must be the value lock returned for the same path.
	 */
	public void unlock(String fileToUnLock, String token) throws IOException {
		if (mProtocolStatus == ProtocolStatus.WEBDAV_CGI) {
			String fullPath = mIP + fileToUnLock;
			wc_sardine.unlock(fullPath, token);
		}
	}

	public void upload(String fileToUpload, InputStream data) throws IOException {
		if (mProtocolStatus == ProtocolStatus.WEBDAV_CGI) {
			String fullPath = mIP + fileToUpload;
			wc_sardine.put(fullPath, data);
		}
	}

	/**
	 * The client's put overload receives lastModify along with the data; the stream is not closed
	 * here.
	 */
	public void upload(String fileToUpload, InputStream data, Date lastModify) throws IOException {
		if (mProtocolStatus == ProtocolStatus.WEBDAV_CGI) {
			String fullPath = mIP + fileToUpload;
			wc_sardine.put(fullPath, data, lastModify);
		}
	}

}
