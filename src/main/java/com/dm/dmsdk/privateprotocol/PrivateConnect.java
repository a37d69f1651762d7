package com.dm.dmsdk.privateprotocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Client of the device's private JSON protocol. A short connection is one TCP connection to
 * host:shortPort per request: the UTF-8 JSON is written, the output shut down, and the reply read
 * to the end. Nothing connects before ShortConnect is called.
 */
public class PrivateConnect {
	private static final int TIMEOUT_MS = 5000;

	private final String host;
	private final int shortPort;

	/**
	 * host may carry a scheme and a port ("http://192.168.222.254:80"); only the address is kept.
	 * The long (push) connection is not used.
	 */
	public PrivateConnect(String host, int shortPort, int longPort) {
		String h = host.replaceFirst("^[a-zA-Z]+://", "");
		int colon = h.indexOf(':');
		this.host = colon < 0 ? h : h.substring(0, colon);
		this.shortPort = shortPort;
	}

	public String ShortConnect(String json) throws IOException {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress(host, shortPort), TIMEOUT_MS);
			socket.setSoTimeout(TIMEOUT_MS);
			OutputStream out = socket.getOutputStream();
			out.write(json.getBytes(StandardCharsets.UTF_8));
			out.flush();
			socket.shutdownOutput();
			InputStream in = socket.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				reply.write(buf, 0, n);
			}
			return reply.toString("UTF-8");
		}
	}
}
