// Stand-in for the RAOP discovery library (com.valdavio.raop core, zeroconf, speaker.airport), outside code that cannot be had.
package com.valdavio.raop.zeroconf;

import com.valdavio.raop.core.Service;
import com.valdavio.raop.core.ServiceContextImpl;

/**
 * Makes the ZeroConf from its context's properties bind (local address) and hostname.
 */
public class ZeroConfFactory implements Service {
	private volatile ZeroConf zeroConf;

	@Override
	public void startService(ServiceContextImpl context) {
		zeroConf = new ZeroConf(context.getProperty("bind"), context.getProperty("hostname"));
	}

	public ZeroConf getZeroConf() {
		return zeroConf;
	}
}
