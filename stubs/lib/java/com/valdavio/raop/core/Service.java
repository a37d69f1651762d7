// Stand-in for the RAOP discovery library (com.valdavio.raop core, zeroconf, speaker.airport), outside code that cannot be had.
package com.valdavio.raop.core;

/**
 * A part that runs inside a ServiceContextImpl.
 */
public interface Service {
	void startService(ServiceContextImpl context);
}
