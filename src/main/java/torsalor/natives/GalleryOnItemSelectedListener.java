/*
 * Sends a gallery's selection to the page as onJavaItemSelected, with the gallery's page id and
 * the selected position.
 */
package torsalor.natives;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import torsalor.core.browser.Browser;

/**
 * Reports the item that a gallery centres as onJavaItemSelected(id, position).
 */
public class GalleryOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

	private final Browser mBrowser;
	private final Gallery mGallery;

	public GalleryOnItemSelectedListener(final Browser browser, final Gallery gallery) {
		mBrowser = browser;
		mGallery = gallery;
	}

	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
		// The id sent comes from the gallery's ViewTag, not from the adapter's item id. A gallery
		// without a tag reports nothing.
		final ViewTag tag = (ViewTag) mGallery.getTag();
		if (tag != null) mBrowser.eventList.run("onJavaItemSelected", new String[] { tag.id, String.valueOf(position) });
	}

	@Override
	public void onNothingSelected(final AdapterView<?> parent) {}

}
