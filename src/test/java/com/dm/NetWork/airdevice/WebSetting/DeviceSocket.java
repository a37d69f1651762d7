/*
 * Serves scripted HTTP replies on a loopback port, one accepted connection per reply and in the
 * order given, from a daemon thread. For each connection, answer reads the request line, the
 * headers and a body of Content-Length bytes, stores the URL-decoded XML in requests, and writes
 * either a 200 text/xml response or the bare BUSY status. Tests read port() to aim a client at the
 * server and check requests afterwards. close() shuts the server socket, which makes a pending
 * accept throw and ends the thread.
 */
package com.dm.NetWork.airdevice.WebSetting;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A local socket that answers /cgi-bin/SysInfo like the device: one connection per reply, in
 * order. It keeps each request's XML (the URL-decoded body without "data=").
 */
public class DeviceSocket implements Closeable {
	/**
	 * Serves both as the status line that is written and as the marker that answer tests with
	 * equals to send a reply with no body.
	 */
	public static final String BUSY = "HTTP/1.1 503 Service Temporarily Unavailable";

	/**
	 * The accept thread appends to this list while the test thread reads it, so it uses a
	 * copy-on-write list.
	 */
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	private final ServerSocket server;

	/** Each reply is an XML document, or BUSY. */
	public DeviceSocket(final String... replies) throws IOException {
		// Port 0 lets the system pick a free port, which port() reports; the queue holds up to 8
		// pending connections.
		server = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
		Thread thread = new Thread() {
			public void run() {
				try {
					// Once the last reply is sent the loop ends, so no further connection is
					// accepted.
					for (String reply : replies) {
						try (Socket socket = server.accept()) {
							answer(socket, reply);
						}
					}
				} catch (IOException e) {
					// closed
				}
			}
		};
		// A daemon thread still blocked in accept does not keep the JVM alive after the tests
		// finish.
		thread.setDaemon(true);
		thread.start();
	}

	public int port() {
		return server.getLocalPort();
	}

	private void answer(Socket socket, String reply) throws IOException {
		InputStream in = socket.getInputStream();
		String requestLine = readLine(in);
		int length = 0;
		// The loop stops at the blank line after the headers, or at end of stream, because
		// readLine returns "" then; without a Content-Length header the body is empty.
		for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
			if (line.toLowerCase().startsWith("content-length:")) {
				// 15 is the length of "content-length:".
				length = Integer.parseInt(line.substring(15).trim());
			}
		}
		byte[] body = new byte[length];
		// A single read may return fewer bytes than asked for, so this loop reads until all length
		// bytes have arrived.
		for (int n = 0; n < length; n += in.read(body, n, length - n)) {
		}
		if (requestLine.endsWith("HTTP/1.0")) {
			in.read(new byte[2]); // the writer's CRLF after the body
		}
		String data = URLDecoder.decode(new String(body, StandardCharsets.UTF_8), "UTF-8");
		// The first five characters are dropped without checking them; for example
		// "data=%3CgetSysInfo%3E" becomes "<getSysInfo>".
		requests.add(data.substring("data=".length()).trim());
		byte[] xml = reply.getBytes(StandardCharsets.UTF_8);
		// Content-Length counts UTF-8 bytes, not characters: "Café" counts as 5.
		String head = reply.equals(BUSY) ? BUSY + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
				: "HTTP/1.1 200 OK\r\nContent-Type: text/xml; charset=UTF-8\r\nContent-Length: " + xml.length
						+ "\r\nConnection: close\r\n\r\n";
		OutputStream out = socket.getOutputStream();
		out.write(head.getBytes(StandardCharsets.UTF_8));
		if (!reply.equals(BUSY)) {
			out.write(xml);
		}
		out.flush();
	}

	/**
	 * Drops every CR and stops at LF, so both CRLF and bare LF line endings work; at end of stream
	 * it returns what it has read so far.
	 */
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
			if (c != '\r') {
				line.write(c);
			}
		}
		return line.toString("UTF-8");
	}

	@Override
	public void close() throws IOException {
		server.close();
	}
}
