// Stand-in for the RAOP discovery library (com.valdavio.raop core, zeroconf, speaker.airport), outside code that cannot be had.
package com.valdavio.raop.speaker.airport;

import com.valdavio.raop.core.Service;
import com.valdavio.raop.core.ServiceContextImpl;

/**
 * A found speaker; its context's properties describe it.
 */
public class SpeakerImpl implements Service {
	@Override
	public void startService(ServiceContextImpl context) {
	}
}
