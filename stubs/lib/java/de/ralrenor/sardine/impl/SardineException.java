// Stand-in for the de.ralrenor.sardine WebDAV client (a renamed Sardine fork): hands the work on to com.github.lookfirst:sardine.
package de.ralrenor.sardine.impl;

public class SardineException extends com.github.sardine.impl.SardineException {
	public SardineException(String msg, int statusCode, String responsePhrase) {
		super(msg, statusCode, responsePhrase);
	}
}
