// Stand-in for the RAOP discovery library (com.valdavio.raop core, zeroconf, speaker.airport), outside code that cannot be had.
package com.valdavio.raop.zeroconf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Finds the services of a type on the local network, each as its properties (host, port, uid and
 * the device's TXT keys). The query exchange itself is not there yet: nothing is found.
 */
public class ZeroConf {
	final String bind;
	final String hostname;

	ZeroConf(String bind, String hostname) {
		this.bind = bind;
		this.hostname = hostname;
	}

	public List<Map<String, String>> list(String type, long timeoutMs) {
		return new ArrayList<Map<String, String>>();
	}
}
