/*
 * Read-only record of one WebDAV entry, as built by File_Commu.list: name, path, creation and
 * modification dates, byte length and directory flag. Every field is final and set once by the
 * constructor.
 */
package com.dm.dmsdk.model;

import java.util.Date;

public class FW_Resource {
	private final String name;
	private final String path;
	private final Date creationTime;
	private final Date modifiedTime;
	private final long contentLength;
	private final boolean isDir;

	/**
	 * The parameter order differs from the field order. Swapping name and path still compiles,
	 * because both are Strings, but the values end up in the wrong fields.
	 */
	public FW_Resource(Date creationTime, Date modifiedTime, boolean isDir,
			String name, long contentLength, String path) {
		this.creationTime = creationTime;

		this.modifiedTime = modifiedTime;

		this.isDir = isDir;

		this.name = name;

		this.contentLength = contentLength;

		this.path = path;
	}

	/**
	 * Content length of the resource in bytes
	 */
	public long getContentLength() {
		return contentLength;
	}

	/**
	 * Creation date
	 */
	public Date getCreationTime() {
		// Returns the stored Date object itself, so a caller that changes it also changes this
		// resource.
		return creationTime;
	}

	/**
	 * Modified date
	 */
	public Date getModifiedTime() {
		return modifiedTime;
	}

	/**
	 * Resource name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Resource path
	 */
	public String getPath() {
		return path;
	}

	/**
	 * Whether the resource is a directory
	 */
	public boolean isDir() {
		return isDir;
	}

	@Override
	public String toString() {
		return "FWResource [creation=" + creationTime + ", modified="
				+ modifiedTime + ", isDir=" + isDir + ", name=" + name
				+ ", contentLength=" + contentLength + ", path=" + path + "]";
	}

}
