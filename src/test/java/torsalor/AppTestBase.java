/*
 * Base class for Robolectric tests. Before each test it starts TorsalorActivity on a local asset
 * page and keeps its Browser and the registered JavaView interface. Tests can then call the
 * interface as the page would and read what the browser sent back.
 */
package torsalor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import torsalor.core.TorsalorActivity;
import torsalor.core.browser.Browser;
import torsalor.natives.TorsalorJavaView;

/**
 * Starts the app on a page before each test and does the page's part through its interfaces.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected Browser browser;
	protected TorsalorJavaView javaView;

	@Before
	public void startApp() {
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("file:///android_asset/index.html"));
		browser = Robolectric.buildActivity(TorsalorActivity.class, intent).setup().get().browser;
		// The lookup name is the resource prefix plus JavaView, as getInterfaceName builds it.
		javaView = (TorsalorJavaView) shadowOf(browser).getJavascriptInterface("torsalorJavaView");
	}

	/** Creates a view as the page would; null when it is not in the browser's view tree. */
	protected View create(final String id, final String type, final String parentId, final String style) {
		javaView.create(id, type, parentId, style);
		// Looks the view up under its unique view id.
		return browser.findViewById(javaView.getViewUniqueId(id));
	}

	/** The last call that reached the page. */
	protected String lastCall() {
		// Runs queued main-thread work first, so events posted by the views have reached the
		// browser.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(browser).getLastLoadedUrl();
	}

	protected static void touch(final View view, final int action, final float x, final float y) {
		// Down time, event time and meta state are all 0. Dispatching through the view reaches its
		// touch listener.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

}
