/*
 * setStyle parses into the kept StyleSheet, then applies visibility, a rounded bordered background
 * and padding. Subclasses call super.setStyle first and then read the updated StyleSheet, since
 * styles accumulate across calls.
 */
package torsalor.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;

import torsalor.core.style.StyleSheet;
import torsalor.core.utilities.Utilities;

/**
 * A FrameLayout styled by a style string: visibility, background colour with border, padding.
 */
public class Div extends FrameLayout {

	public final StyleSheet styleSheet;

	public Div(final Context context) {
		super(context);
		styleSheet = new StyleSheet(context);
	}

	public void setStyle(final String style) {
		styleSheet.parseStyle(style);
		// "hidden" maps to GONE, so the Div takes no space. Only "invisible" keeps its space, and
		// any other word shows it.
		if (styleSheet.visibility.equalsIgnoreCase("hidden") || styleSheet.visibility.equalsIgnoreCase("gone")) {
			setVisibility(View.GONE);
		} else if (styleSheet.visibility.equalsIgnoreCase("invisible")) {
			setVisibility(View.INVISIBLE);
		} else {
			setVisibility(View.VISIBLE);
		}
		// "default" and values that are not colours keep the current background.
		try {
			final GradientDrawable background = new GradientDrawable();
			background.setColor(styleSheet.background_color.equalsIgnoreCase("transparent") ? Color.TRANSPARENT : Color.parseColor(styleSheet.background_color));
			background.setStroke(styleSheet.getSize(styleSheet.border_width), Color.parseColor(styleSheet.border_color));
			// The radius is used as raw pixels, while the border width above goes through getSize
			// and is density-scaled.
			background.setCornerRadius(Utilities.getFloat(styleSheet.border_radius, 0));
			setBackgroundDrawable(background);
		} catch (final Exception e) {}
		setPadding(styleSheet.getPaddingLeft(), styleSheet.getPaddingTop(), styleSheet.getPaddingRight(), styleSheet.getPaddingBottom());
	}

}
