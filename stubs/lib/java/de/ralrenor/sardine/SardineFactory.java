// Stand-in for the de.ralrenor.sardine WebDAV client (a renamed Sardine fork): hands the work on to com.github.lookfirst:sardine.
package de.ralrenor.sardine;

import com.github.sardine.impl.SardineImpl;

import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;

public class SardineFactory {
	public static Sardine begin() {
		return begin(null, null);
	}

	/**
	 * Registers http only: httpclient's SSLConnectionSocketFactory can't load beside the legacy
	 * org.apache.http.conn.ssl classes of android-all, and the device is reached by http.
	 */
	public static Sardine begin(String username, String password) {
		return new Sardine(new SardineImpl(username, password, null) {
			@Override
			protected Registry<ConnectionSocketFactory> createDefaultSchemeRegistry() {
				return RegistryBuilder.<ConnectionSocketFactory>create().register("http", createDefaultSocketFactory()).build();
			}
		});
	}
}
