/*
 * A WebView with JavaScript turned on. addInterface exposes a Java object to the page under its
 * own name and also keeps it in interfaces, so that a BrowserDiv can give its child Browser a
 * fresh instance of each one. The application and menu objects are passed in from outside, so
 * child browsers share them by reference. eventList sends calls back into the page, and the
 * exception methods only log.
 */
package torsalor.core.browser;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import java.util.ArrayList;

import torsalor.core.TorsalorApplication;
import torsalor.core.browser.clazz.JavascriptInterface;

/**
 * The WebView whose page calls the registered JavascriptInterfaces and receives events back
 * through eventList.
 */
public class Browser extends WebView {

	/** Options-menu state, one object shared by a browser and the browsers it holds. */
	public static class Menu {
		public boolean isOptionsMenuOpen = false;
	}

	public static final String TAG = "Browser";

	public final TorsalorApplication application;
	public final Menu menu;
	public final EventList eventList = new EventList(this);
	public final ArrayList<JavascriptInterface> interfaces = new ArrayList<JavascriptInterface>();

	public Browser(final Context context, final TorsalorApplication application, final Menu menu) {
		super(context);
		this.application = application;
		this.menu = menu;
		// Both the interface calls from the page and the javascript: URLs that EventList loads
		// need JavaScript turned on.
		getSettings().setJavaScriptEnabled(true);
	}

	public void addInterface(final JavascriptInterface javascriptInterface) {
		// The list is the only record a BrowserDiv can copy interfaces from.
		interfaces.add(javascriptInterface);
		addJavascriptInterface(javascriptInterface, javascriptInterface.getInterfaceName());
	}

	public void exception(final String where, final Exception e) {
		Log.e(TAG, where, e);
	}

	public void exception(final String where, final String message) {
		Log.e(TAG, where + ": " + message);
	}

}
