/*
 * Keeps a set of page function names that the Browser is allowed to call. run turns a name and
 * string arguments into a javascript: URL and loads it on the UI thread. Names never passed to add
 * are dropped silently.
 */
package torsalor.core.browser;

import android.app.Activity;

import java.util.HashSet;

/**
 * The events that a Browser may fire into its page. Only names registered with add reach it.
 */
public class EventList {

	private final Browser mBrowser;
	private final HashSet<String> mNames = new HashSet<String>();

	public EventList(final Browser browser) {
		mBrowser = browser;
	}

	public void add(final String name) {
		mNames.add(name);
	}

	public void run(final String name) {
		run(name, new String[0]);
	}

	/**
	 * Calls name('arg', ...) in the page on the UI thread. A page that does not define the
	 * function is left alone. '%' is sent as "%25", since a WebView percent-decodes a
	 * javascript: URL before it runs it.
	 */
	public void run(final String name, final String[] args) {
		if (!mNames.contains(name)) return;
		final StringBuilder call = new StringBuilder("javascript:if(typeof " + name + "=='function')" + name + "(");
		for (int i = 0; i < args.length; i++) {
			if (i > 0) call.append(",");
			// Backslashes are doubled before quotes are escaped, so the backslashes added for
			// quotes are not doubled again; a'b becomes 'a\'b'.
			call.append("'").append(args[i].replace("\\", "\\\\").replace("'", "\\'")).append("'");
		}
		call.append(");");
		((Activity) mBrowser.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mBrowser.loadUrl(call.toString().replace("%", "%25"));
			}
		});
	}

}
