/*
 * Builds a child Browser inside a Div. The child shares the parent's application and menu objects,
 * and it gets each parent interface through getNewInterface so that calls are bound to the child.
 * The page comes from the constructor URL or from a style's path.
 */
package torsalor.core.browser;

import android.content.Context;
import android.widget.FrameLayout;

import torsalor.core.browser.clazz.JavascriptInterface;
import torsalor.core.widget.Div;

/**
 * A Div holding a Browser of its own, with the parent's application and menu state and a new
 * instance of each of the parent's interfaces.
 */
public class BrowserDiv extends Div {

	public final Browser browser;
	/**
	 * Last URL passed to load, or null before the first load; setStyle compares against it so that
	 * reapplying a style does not reload the same page.
	 */
	private String mLoadedUrl = null;

	public BrowserDiv(final Context context, final Browser parent, final String url) {
		super(context);
		browser = new Browser(context, parent.application, parent.menu);
		for (final JavascriptInterface javascriptInterface : parent.interfaces) {
			browser.addInterface(javascriptInterface.getNewInterface(browser));
		}
		addView(browser, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		if (url != null) load(url);
	}

	private void load(final String url) {
		mLoadedUrl = url;
		browser.loadUrl(url);
	}

	/** Loads the style's path when it is set and is not the page already loaded. */
	@Override
	public void setStyle(final String style) {
		super.setStyle(style);
		final String path = styleSheet.path.trim();
		// A blank path is ignored. Because styles accumulate, an unchanged path is seen on every
		// later setStyle, and this check skips it.
		if (!path.equals("") && !path.equals(mLoadedUrl)) load(path);
	}

}
