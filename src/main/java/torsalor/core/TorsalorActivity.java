/*
 * Sets up the app's single Browser: onCreate builds the shared application state from the screen
 * density, makes the Browser the content view, registers the save-as and native-view interfaces,
 * then loads the intent's URL if there is one. The two menu callbacks keep the Browser's shared
 * options-menu flag in step with whether the panel is open.
 */
package torsalor.core;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;

import torsalor.core.browser.Browser;
import torsalor.fileSelector.TorsalorSaveAs;
import torsalor.natives.TorsalorJavaView;

/**
 * The launcher: shows a Browser with the framework's interfaces and loads the URL of its intent.
 */
public class TorsalorActivity extends Activity {

	public Browser browser;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final TorsalorApplication application = new TorsalorApplication(getResources().getDisplayMetrics().density);
		browser = new Browser(this, application, new Browser.Menu());
		setContentView(browser);
		browser.addInterface(new TorsalorSaveAs(browser));
		browser.addInterface(new TorsalorJavaView(browser));
		final Uri url = getIntent().getData();
		// With no intent data nothing is loaded and the WebView stays blank.
		if (url != null) browser.loadUrl(url.toString());
	}

	@Override
	public boolean onMenuOpened(final int featureId, final Menu menu) {
		browser.menu.isOptionsMenuOpen = true;
		return super.onMenuOpened(featureId, menu);
	}

	@Override
	public void onPanelClosed(final int featureId, final Menu menu) {
		browser.menu.isOptionsMenuOpen = false;
		super.onPanelClosed(featureId, menu);
	}

}
