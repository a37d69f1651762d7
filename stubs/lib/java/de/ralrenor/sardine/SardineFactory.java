// Stand-in for the de.ralrenor.sardine WebDAV client (a renamed Sardine fork): hands the work on to com.github.lookfirst:sardine.
package de.ralrenor.sardine;

public class SardineFactory {
	public static Sardine begin() {
		return new Sardine(com.github.sardine.SardineFactory.begin());
	}

	public static Sardine begin(String username, String password) {
		return new Sardine(com.github.sardine.SardineFactory.begin(username, password));
	}
}
