// Stand-in for the RAOP discovery library (com.valdavio.raop core, zeroconf, speaker.airport), outside code that cannot be had.
package com.valdavio.raop.core;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The properties of every service, by service name.
 */
public class PropertyManager {
	private final Map<String, Map<String, String>> services = new ConcurrentHashMap<String, Map<String, String>>();

	/**
	 * Starts with no services.
	 */
	public void init() {
		services.clear();
	}

	/**
	 * The property map of a new service, holding its name.
	 */
	Map<String, String> create(String serviceName) {
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("name", serviceName);
		services.put(serviceName, properties);
		return properties;
	}

	public void remove(String serviceName) {
		if (serviceName != null) {
			services.remove(serviceName);
		}
	}
}
