// Stand-in for the de.ralrenor.sardine WebDAV client (a renamed Sardine fork): hands the work on to com.github.lookfirst:sardine.
package de.ralrenor.sardine.impl.io;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * The body of a GET; closing it releases the connection.
 */
public class ConsumingInputStream extends FilterInputStream {
	public ConsumingInputStream(InputStream in) {
		super(in);
	}
}
