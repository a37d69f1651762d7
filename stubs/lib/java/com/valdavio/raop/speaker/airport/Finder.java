// Stand-in for the RAOP discovery library (com.valdavio.raop core, zeroconf, speaker.airport), outside code that cannot be had.
package com.valdavio.raop.speaker.airport;

import com.valdavio.raop.core.Service;
import com.valdavio.raop.core.ServiceContextImpl;
import com.valdavio.raop.zeroconf.ZeroConf;
import com.valdavio.raop.zeroconf.ZeroConfFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks ZeroConf for _raop._tcp services every 3 s; each new one becomes a SpeakerImpl context
 * named "speaker.airport.&lt;n&gt;", and each one gone is removed.
 */
public class Finder implements Service {
	private static final String TYPE = "_raop._tcp.local.";
	private static final long INTERVAL_MS = 3000;
	private static final long TIMEOUT_MS = 6000;

	private volatile boolean running;
	private Thread thread;

	@Override
	public void startService(final ServiceContextImpl context) {
		running = true;
		thread = new Thread("airport finder") {
			public void run() {
				Map<String, ServiceContextImpl> speakers = new HashMap<String, ServiceContextImpl>();
				int count = 0;
				while (running) {
					ZeroConfFactory factory = context.getService(ZeroConfFactory.class);
					ZeroConf zeroConf = factory == null ? null : factory.getZeroConf();
					if (zeroConf != null) {
						List<Map<String, String>> found = zeroConf.list(TYPE, TIMEOUT_MS);
						Map<String, ServiceContextImpl> seen = new HashMap<String, ServiceContextImpl>();
						for (Map<String, String> service : found) {
							String key = service.get("host") + ":" + service.get("port");
							ServiceContextImpl speaker = speakers.remove(key);
							if (speaker == null) {
								speaker = context.addService(new SpeakerImpl(), "speaker.airport." + count++, service);
							}
							seen.put(key, speaker);
						}
						for (ServiceContextImpl gone : speakers.values()) {
							gone.removeService();
						}
						speakers = seen;
					}
					try {
						Thread.sleep(INTERVAL_MS);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	public void destroy() {
		running = false;
		if (thread != null) {
			thread.interrupt();
		}
	}
}
