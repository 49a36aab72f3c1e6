/*
 * Checks how TorsalorActivity starts. The browser is the first child of the content view and has
 * JavaScript on. Both interfaces are registered under their prefixed names, and the intent's URL
 * is the one loaded. Opening and then closing the options panel sets and clears the browser menu's
 * open flag.
 */
package torsalor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import torsalor.core.browser.Browser;
import torsalor.fileSelector.TorsalorSaveAs;
import torsalor.natives.TorsalorJavaView;

@RunWith(RobolectricTestRunner.class)
public class TorsalorActivityTest {

	@Test
	public void startShowsBrowserWithInterfacesAndLoadsIntentUrl() {
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("file:///android_asset/index.html"));
		final TorsalorActivity activity = Robolectric.buildActivity(TorsalorActivity.class, intent).setup().get();
		final Browser browser = activity.browser;
		// assertSame, so the activity's field and the view on screen are the same object.
		assertSame(browser, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertTrue(browser.getSettings().getJavaScriptEnabled());
		assertTrue(shadowOf(browser).getJavascriptInterface("torsalorSaveAs") instanceof TorsalorSaveAs);
		assertTrue(shadowOf(browser).getJavascriptInterface("torsalorJavaView") instanceof TorsalorJavaView);
		// The intent's data URL is loaded exactly as given.
		assertEquals("file:///android_asset/index.html", shadowOf(browser).getLastLoadedUrl());

		activity.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, null);
		assertTrue(browser.menu.isOptionsMenuOpen);
		activity.onPanelClosed(Window.FEATURE_OPTIONS_PANEL, null);
		assertFalse(browser.menu.isOptionsMenuOpen);
	}

}
