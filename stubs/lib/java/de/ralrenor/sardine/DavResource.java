// Stand-in for the de.ralrenor.sardine WebDAV client (a renamed Sardine fork): hands the work on to com.github.lookfirst:sardine.
package de.ralrenor.sardine;

import java.util.Date;

public class DavResource {
	private final com.github.sardine.DavResource resource;

	DavResource(com.github.sardine.DavResource resource) {
		this.resource = resource;
	}

	public Date getCreation() {
		return resource.getCreation();
	}

	public Date getModified() {
		return resource.getModified();
	}

	public boolean isDirectory() {
		return resource.isDirectory();
	}

	public String getName() {
		return resource.getName();
	}

	public Long getContentLength() {
		return resource.getContentLength();
	}

	public String getPath() {
		return resource.getPath();
	}
}
