// Stand-in for the de.ralrenor.sardine WebDAV client (a renamed Sardine fork): hands the work on to com.github.lookfirst:sardine.
package de.ralrenor.sardine;

import de.ralrenor.sardine.impl.io.ConsumingInputStream;
import de.ralrenor.sardine.model.FileAttr;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.xml.namespace.QName;

public class Sardine {
	private final com.github.sardine.Sardine client;

	Sardine(com.github.sardine.Sardine client) {
		this.client = client;
	}

	public List<DavResource> list(String url) throws IOException {
		List<DavResource> list = new ArrayList<DavResource>();
		for (com.github.sardine.DavResource resource : client.list(url)) {
			list.add(new DavResource(resource));
		}
		return list;
	}

	public ConsumingInputStream get(String url) throws IOException {
		return new ConsumingInputStream(client.get(url));
	}

	public void put(String url, InputStream data) throws IOException {
		client.put(url, data);
	}

	/**
	 * PUT, then a PROPPATCH of getlastmodified; a server that keeps that property to itself
	 * answers the patch with its own date.
	 */
	public void put(String url, InputStream data, Date lastModified) throws IOException {
		client.put(url, data);
		SimpleDateFormat rfc1123 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		rfc1123.setTimeZone(TimeZone.getTimeZone("GMT"));
		client.patch(url, Collections.singletonMap(new QName("DAV:", "getlastmodified", "d"), rfc1123.format(lastModified)));
	}

	public void delete(String url) throws IOException {
		client.delete(url);
	}

	public void createDirectory(String url) throws IOException {
		client.createDirectory(url);
	}

	public void move(String sourceUrl, String destinationUrl) throws IOException {
		client.move(sourceUrl, destinationUrl);
	}

	public boolean exists(String url) throws IOException {
		return client.exists(url);
	}

	public String lock(String url) throws IOException {
		return client.lock(url);
	}

	public void unlock(String url, String token) throws IOException {
		client.unlock(url, token);
	}

	/**
	 * The resource's own properties (PROPFIND, depth 0).
	 */
	public FileAttr getFileAttr(String url) throws IOException {
		return new FileAttr(new DavResource(client.list(url, 0).get(0)));
	}
}
