// Stand-in for the RAOP discovery library (com.valdavio.raop core, zeroconf, speaker.airport), outside code that cannot be had.
package com.valdavio.raop.core;

import java.util.Iterator;

/**
 * Keeps the running service contexts; told of each one added or removed.
 */
public interface ServicesManager {
	void addServiceContext(ServiceContextImpl context);

	void removeServiceContext(ServiceContextImpl context);

	Iterator<ServiceContextImpl> getServices();
}
