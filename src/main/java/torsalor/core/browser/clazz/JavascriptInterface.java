/*
 * Contract for objects that a Browser exposes to its page; BrowserDiv calls getNewInterface on
 * each parent interface to bind a copy to its child.
 */
package torsalor.core.browser.clazz;

import torsalor.core.browser.Browser;

/**
 * A Java object that a Browser exposes to its page under getInterfaceName().
 */
public interface JavascriptInterface {

	String getInterfaceName();

	/** The instance that a browser sharing this one's state uses. */
	JavascriptInterface getInheritInterface(Browser child);

	/** A new instance bound to the given child browser. */
	JavascriptInterface getNewInterface(Browser child);

}
