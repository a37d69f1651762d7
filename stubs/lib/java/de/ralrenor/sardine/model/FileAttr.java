// Stand-in for the de.ralrenor.sardine WebDAV client (a renamed Sardine fork): hands the work on to com.github.lookfirst:sardine.
package de.ralrenor.sardine.model;

import de.ralrenor.sardine.DavResource;

import java.util.Date;

/**
 * Attributes of one resource.
 */
public class FileAttr {
	public final String name;
	public final boolean isDirectory;
	public final long length;
	public final Date modified;

	public FileAttr(DavResource resource) {
		name = resource.getName();
		isDirectory = resource.isDirectory();
		length = resource.getContentLength();
		modified = resource.getModified();
	}
}
