/*
 * Wraps a Div in a title-less Dialog and shares the Div's StyleSheet, so style changes and style
 * reads go to one object.
 */
package torsalor.core.widget;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import torsalor.core.browser.Browser;
import torsalor.core.style.StyleSheet;

/**
 * A Dialog without a title around a Div. Its window takes width and height from the style, and
 * it is cancelable when window-cancelable is "true".
 */
public class DivDialog extends Dialog {

	public final StyleSheet styleSheet;
	private final Div mDiv;

	public DivDialog(final Browser browser, final String name, final String style) {
		super(browser.getContext());
		// Must come before setContentView, or Android rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDiv = new Div(browser.getContext());
		styleSheet = mDiv.styleSheet;
		setContentView(mDiv);
		setStyle(style);
	}

	public void start() {
		show();
	}

	public void setStyle(final String style) {
		mDiv.setStyle(style);
		setCancelable(styleSheet.window_cancelable.equalsIgnoreCase("true"));
		// Both sizes go through getSize, so fillparent makes the window fill its parent and
		// numbers are density-scaled pixels.
		getWindow().setLayout(styleSheet.getWidth(), styleSheet.getHeight());
	}

	public String getStyle(final String name) {
		return styleSheet.getStyle(name);
	}

	public void addChild(final View child) {
		mDiv.addView(child);
	}

}
