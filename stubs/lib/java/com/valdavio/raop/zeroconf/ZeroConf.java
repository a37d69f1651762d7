// Stand-in for the RAOP discovery library (com.valdavio.raop core, zeroconf, speaker.airport), outside code that cannot be had.
package com.valdavio.raop.zeroconf;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the services of a type on the local network, each as its properties (name, host, port and
 * the device's TXT keys). The query is one UDP datagram holding the type on one line, sent from the
 * bind address to the address that the system property {@value #ADDRESS_PROPERTY} names (host:port,
 * by default the mDNS group); each device answers one line per service, its fields split by tabs:
 * name, host, port, then TXT key=value pairs. Answers are gathered until the timeout.
 */
public class ZeroConf {
	public static final String ADDRESS_PROPERTY = "raop.zeroconf.address";
	private static final String DEFAULT_ADDRESS = "224.0.0.251:5353";

	final String bind;
	final String hostname;

	ZeroConf(String bind, String hostname) {
		this.bind = bind;
		this.hostname = hostname;
	}

	public List<Map<String, String>> list(String type, long timeoutMs) {
		List<Map<String, String>> services = new ArrayList<Map<String, String>>();
		String address = System.getProperty(ADDRESS_PROPERTY, DEFAULT_ADDRESS);
		int colon = address.lastIndexOf(':');
		try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress(bind == null ? null : InetAddress.getByName(bind), 0))) {
			byte[] query = (type + "\n").getBytes(StandardCharsets.UTF_8);
			socket.send(new DatagramPacket(query, query.length,
					new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)))));
			long end = System.currentTimeMillis() + timeoutMs;
			byte[] buffer = new byte[4096];
			for (long left = timeoutMs; left > 0; left = end - System.currentTimeMillis()) {
				socket.setSoTimeout((int) left);
				DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
				socket.receive(answer);
				for (String line : new String(buffer, 0, answer.getLength(), StandardCharsets.UTF_8).split("\n")) {
					String[] fields = line.split("\t");
					if (fields.length < 3) {
						continue;
					}
					Map<String, String> service = new HashMap<String, String>();
					service.put("name", fields[0]);
					service.put("host", fields[1]);
					service.put("port", fields[2]);
					for (int i = 3; i < fields.length; i++) {
						int equals = fields[i].indexOf('=');
						if (equals > 0) {
							service.put(fields[i].substring(0, equals), fields[i].substring(equals + 1));
						}
					}
					services.add(service);
				}
			}
		} catch (SocketTimeoutException e) {
			// the time for answers is over
		} catch (IOException e) {
			e.printStackTrace();
		}
		return services;
	}
}
