/*
 * Builds one horizontal row of the file selector, a styled icon followed by a name label, and
 * offers static helpers that match a file's extension against a filter list and pick an icon for
 * it. The constructor styles the icon once from the dialog-wide StyleSheet, and set fills the row
 * and restyles the label with the item's StyleSheet on each call. Extensions are taken after the
 * last dot and lowercased, so both helpers compare lowercase text.
 */
package torsalor.fileSelector;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import torsalor.core.browser.Browser;
import torsalor.core.style.StyleSheet;
import torsalor.core.style.TorsalorDrawable;
import torsalor.natives.ViewStyle;

/**
 * A row of the file list: an icon, styled by the dialog's style, and a name.
 */
public class FileSelectorItem extends LinearLayout {

	private final Browser mBrowser;
	private final ImageView mIcon;
	private final TextView mName;

	public FileSelectorItem(final Browser browser, final StyleSheet styleSheet) {
		super(browser.getContext());
		mBrowser = browser;
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		mIcon = new ImageView(browser.getContext());
		ViewStyle.setImageViewStyle(browser, mIcon, styleSheet);
		addView(mIcon, styleSheet.getIconLayoutParams());
		mName = new TextView(browser.getContext());
		addView(mName);
	}

	/**
	 * Replaces the icon, text and selected state on every call, so a reused row keeps none of
	 * those from its previous file.
	 */
	public void set(final Drawable icon, final String name, final StyleSheet itemStyle, final boolean selected) {
		mIcon.setImageDrawable(icon);
		ViewStyle.setTextViewStyle(mBrowser, mName, itemStyle);
		mName.setLayoutParams(itemStyle.getLabelLayoutParams());
		mName.setText(name);
		setSelected(selected);
	}

	private static String getExtension(final String filename) {
		final int dot = filename.lastIndexOf('.');
		// Takes the text after the last dot in lowercase: "Photo.JPG" gives "jpg", "a.tar.gz"
		// gives "gz", and a name with no dot gives an empty string.
		return (dot < 0) ? "" : filename.substring(dot + 1).toLowerCase();
	}

	/** True when the name ends in one of the extensions; a null list lets every file through. */
	public static boolean isWithExtension(final String[] extensions, final String filename) {
		if (extensions == null) return true;
		final String extension = getExtension(filename);
		for (final String e : extensions) {
			// Compares exactly against the lowercased extension, so a list entry in upper case
			// never matches.
			if (e.equals(extension)) return true;
		}
		return false;
	}

	/** The icon that icons maps to the file's extension, else fileIcon. */
	public static Drawable getFileIcon(final Browser browser, final HashMap<String, String> icons, final Drawable fileIcon, final String url) {
		if (icons == null) return fileIcon;
		return TorsalorDrawable.getDrawable(browser, icons.get(getExtension(url)), fileIcon);
	}

}
