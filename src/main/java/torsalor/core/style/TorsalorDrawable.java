/*
 * Resolves a style value to a Drawable, trying in order: the caller's fallback for a missing or
 * default value, transparent, any colour that Color.parseColor accepts, and then a file: picture,
 * possibly relative to the Browser's current page.
 */
package torsalor.core.style;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.InputStream;
import java.net.URI;

import torsalor.core.browser.Browser;

/**
 * Turns a style value into a Drawable: a colour, "transparent", or a picture URL.
 */
public class TorsalorDrawable {

	private static final String ASSET_FOLDER = "/android_asset/";

	public static Drawable getDrawable(final Browser browser, final String value) {
		return getDrawable(browser, value, null);
	}

	/**
	 * "" and "default" give the fallback, so a null fallback leaves the view's own drawable.
	 * A picture URL relative to the page is resolved against it; file:///android_asset/ pictures
	 * are read from the assets and other file: URLs from disk. A picture that cannot be read gives
	 * the fallback too.
	 */
	public static Drawable getDrawable(final Browser browser, final String value, final Drawable fallback) {
		if (value == null) return fallback;
		final String v = value.trim();
		if (v.equals("") || v.equalsIgnoreCase("default")) return fallback;
		if (v.equalsIgnoreCase("transparent")) return new ColorDrawable(Color.TRANSPARENT);
		try {
			return new ColorDrawable(Color.parseColor(v));
		} catch (final Exception e) {}
		try {
			Uri url = Uri.parse(v);
			final String page = browser.getUrl();
			if (url.getScheme() == null && page != null) url = Uri.parse(new URI(page).resolve(v).toString());
			// Schemes other than file, such as http, are not fetched and give the fallback.
			if ("file".equals(url.getScheme())) {
				final String path = url.getPath();
				final Drawable drawable;
				if (path.startsWith(ASSET_FOLDER)) {
					// Asset names are relative to the assets root, so the prefix is cut off.
					final InputStream in = browser.getContext().getAssets().open(path.substring(ASSET_FOLDER.length()));
					drawable = Drawable.createFromStream(in, path);
					in.close();
				} else {
					drawable = Drawable.createFromPath(path);
				}
				if (drawable != null) return drawable;
			}
		} catch (final Exception e) {
			browser.exception("Drawable", e);
		}
		return fallback;
	}

}
