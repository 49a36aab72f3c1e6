/*
 * Holds every style property as a public String field with a default value. parseStyle fills the
 * fields by reflection, so a new property needs only a new field named like the style name with
 * '-' written as '_'. The getters turn the strings into Android values: density-scaled pixel
 * sizes, layout params, paddings from shorthand or single sides, gravity, typeface, and scrollbar
 * and scale types. Each setStyle parses into the same object again, so properties not named in a
 * later style keep their earlier values.
 */
package torsalor.core.style;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

import torsalor.core.utilities.Utilities;

/**
 * The properties of a style string such as "width:100;color:#FFFFFF;". Each property is a public
 * field named with "_" for "-". Sizes are "wrapcontent", "fillparent" or a number with an
 * optional "px", scaled by the display density.
 */
public class StyleSheet {

	/**
	 * The order here fixes the side index used by getPadding: 0 left, 1 top, 2 right, 3 bottom.
	 * parseStyle also appends these names to a shorthand to clear its single sides.
	 */
	private static final String[] SIDES = new String[] { "left", "top", "right", "bottom" };

	/**
	 * Read once in the constructor; getSize multiplies every numeric size by it.
	 */
	private final float mDensity;

	public String visibility = "visible";
	public String position = "";
	public String left = "0";
	public String top = "0";
	public String width = "fillparent";
	public String height = "fillparent";
	public String min_width = "0";
	public String min_height = "0";
	public String align = "left";
	public String valign = "top";
	public String orientation = "";
	public String index = "";
	public String column_span = "1";
	public String column_number = "";
	public String column_width = "0";
	public String horizontal_spacing = "0";
	public String vertical_spacing = "0";
	public String horizontal_line = "";
	public String padding = "0";
	/**
	 * An empty value means unset, and getPadding then takes that side from the padding shorthand.
	 */
	public String padding_left = "";
	public String padding_top = "";
	public String padding_right = "";
	public String padding_bottom = "";
	public String background_color = "transparent";
	public String border_width = "0";
	public String border_color = "#000000";
	public String border_radius = "0";
	public String overflow_x = "hidden";
	public String overflow_y = "hidden";
	public String scrollbar_x = "";
	public String scrollbar_y = "";
	public String scrollbar_x_style = "insideoverlay";
	public String scrollbar_y_style = "insideoverlay";
	public String fading_edge_x_length = "0";
	public String fading_edge_y_length = "0";
	public String fading_edge_x_color = "#000000";
	public String fading_edge_y_color = "#000000";
	public String play_sound_effect = "true";
	public String enable = "true";
	public String event_touch = "false";
	public String event_touchmove = "false";
	public String event_multitouch = "false";
	public String event_scroll = "false";
	public String distance_threshold = "0";
	public String label = "";
	public String label_type = "text";
	public String label_visibility = "";
	public String label_width = "wrapcontent";
	public String label_height = "wrapcontent";
	public String label_weight = "0";
	public String label_padding = "0";
	public String label_padding_left = "";
	public String label_padding_top = "";
	public String label_padding_right = "";
	public String label_padding_bottom = "";
	public String label_background_color = "transparent";
	public String color = "#FFFFFF";
	public String font_size = "16";
	public String font_weight = "normal";
	public String font_style = "normal";
	public String text_align = "center";
	public String vertical_align = "middle";
	public String text_shadow_radius = "0";
	public String text_shadow_dx = "0";
	public String text_shadow_dy = "0";
	public String text_shadow_color = "#000000";
	public String text_link = "";
	public String text_overflow = "";
	public String white_space = "normal";
	public String line_height = "100%";
	public String hint = "";
	public String hint_color = "#888888";
	public String maxlength = "0";
	public String selectall = "false";
	public String icon_url = "";
	public String icon_width = "wrapcontent";
	public String icon_height = "wrapcontent";
	public String icon_padding = "0";
	public String icon_padding_left = "";
	public String icon_padding_top = "";
	public String icon_padding_right = "";
	public String icon_padding_bottom = "";
	public String icon_background_color = "transparent";
	public String icon_alpha = "1";
	public String icon_scale_type = "fit_center";
	public String format = "";
	public String mode = "";
	public String duration = "";
	public String path = "";
	public String progress = "0";
	public String progress_color = "default";
	public String rating_stars = "5";
	public String rating_step = "0.5";
	public String window_cancelable = "false";

	public StyleSheet(final Context context) {
		mDensity = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Reads "name:value;" entries into the fields; later entries win, and a shorthand such as
	 * padding clears the single sides set before it. Unknown names and empty entries are skipped.
	 */
	public StyleSheet parseStyle(final String style) {
		// A null style changes nothing and returns the same object.
		if (style == null) return this;
		// Entries are split only on ';', so a value cannot contain a semicolon. A trailing ';'
		// gives an empty entry, which has no colon and is skipped.
		for (final String entry : style.split(";")) {
			final int colon = entry.indexOf(':');
			if (colon < 0) continue;
			final String name = entry.substring(0, colon).trim().replace('-', '_');
			// set succeeds for any known field, so name_left and the other sides are tried for
			// every property. Only padding, label_padding and icon_padding have such fields, and
			// for those the sides set earlier are cleared. "padding-left:4;padding:8" ends with
			// all sides at 8, while "padding:8;padding-left:4" keeps 4 on the left.
			if (set(name, entry.substring(colon + 1).trim())) {
				for (final String side : SIDES) set(name + "_" + side, "");
			}
		}
		return this;
	}

	private boolean set(final String name, final String value) {
		try {
			// getField sees only public fields, so the private mDensity and SIDES cannot be set
			// from a style. Any failure is reported as false.
			getClass().getField(name).set(this, value);
			return true;
		} catch (final Exception e) {
			return false;
		}
	}

	/** Reads a property by its style name, as "font-size"; "" for an unknown name. */
	public String getStyle(final String name) {
		try {
			// Uses the same name mapping as parseStyle, so "font-size" and "font_size" both read
			// font_size.
			final Field field = getClass().getField(name.trim().replace('-', '_'));
			return (String) field.get(this);
		} catch (final Exception e) {
			return "";
		}
	}

	/**
	 * wrapcontent and fillparent map to the layout constants. Anything else has "px" removed, is
	 * parsed as a float, is multiplied by the density and is truncated toward zero. At density
	 * 1.5, "10px" gives 15 and "7" gives 10; unparsable text gives 0.
	 */
	public int getSize(final String value) {
		if (value.trim().equalsIgnoreCase("wrapcontent")) return ViewGroup.LayoutParams.WRAP_CONTENT;
		if (value.trim().equalsIgnoreCase("fillparent")) return ViewGroup.LayoutParams.FILL_PARENT;
		return (int) (Utilities.getFloat(value.toLowerCase().replace("px", ""), 0) * mDensity);
	}

	public int getWidth() {
		return getSize(width);
	}

	public int getHeight() {
		return getSize(height);
	}

	public int getLeft() {
		return getSize(left);
	}

	public int getTop() {
		return getSize(top);
	}

	public int getHorizontalSpacing() {
		return getSize(horizontal_spacing);
	}

	public int getVerticalSpacing() {
		return getSize(vertical_spacing);
	}

	public int getColumnWidth() {
		return getSize(column_width);
	}

	public ViewGroup.LayoutParams getLayoutParams() {
		return new ViewGroup.LayoutParams(getWidth(), getHeight());
	}

	public LinearLayout.LayoutParams getIconLayoutParams() {
		return new LinearLayout.LayoutParams(getSize(icon_width), getSize(icon_height));
	}

	public LinearLayout.LayoutParams getLabelLayoutParams() {
		// An unparsable label-weight gives 0, so by default the label takes no extra space in a
		// LinearLayout.
		return new LinearLayout.LayoutParams(getSize(label_width), getSize(label_height), Utilities.getFloat(label_weight, 0));
	}

	/**
	 * One side of a CSS-like shorthand of 1 to 4 sizes (top, right, bottom, left), unless the
	 * single-side value is set. Sides are indexed as SIDES.
	 */
	private int getPadding(final String shorthand, final String single, final int side) {
		// A non-blank single-side value wins over the shorthand.
		if (!single.trim().equals("")) return getSize(single);
		final String[] values = shorthand.trim().split("\\s+");
		// Row count-1 maps each side index to a position in the shorthand list, which is in CSS
		// order: top, right, bottom, left. For "4 8 12", left gives order[2][0]=1, which is 8; top
		// gives 4, right gives 8 and bottom gives 12.
		final int[][] order = new int[][] { { 0, 0, 0, 0 }, { 1, 0, 1, 0 }, { 1, 0, 1, 2 }, { 3, 0, 1, 2 } };
		// Only the first four values are used. An empty shorthand splits to one empty string,
		// which getSize turns into 0.
		final int count = Math.min(values.length, 4);
		return getSize(values[order[count - 1][side]]);
	}

	public int getPaddingLeft() {
		return getPadding(padding, padding_left, 0);
	}

	public int getPaddingTop() {
		return getPadding(padding, padding_top, 1);
	}

	public int getPaddingRight() {
		return getPadding(padding, padding_right, 2);
	}

	public int getPaddingBottom() {
		return getPadding(padding, padding_bottom, 3);
	}

	public int getLabelPaddingLeft() {
		return getPadding(label_padding, label_padding_left, 0);
	}

	public int getLabelPaddingTop() {
		return getPadding(label_padding, label_padding_top, 1);
	}

	public int getLabelPaddingRight() {
		return getPadding(label_padding, label_padding_right, 2);
	}

	public int getLabelPaddingBottom() {
		return getPadding(label_padding, label_padding_bottom, 3);
	}

	public int getIconPaddingLeft() {
		return getPadding(icon_padding, icon_padding_left, 0);
	}

	public int getIconPaddingTop() {
		return getPadding(icon_padding, icon_padding_top, 1);
	}

	public int getIconPaddingRight() {
		return getPadding(icon_padding, icon_padding_right, 2);
	}

	public int getIconPaddingBottom() {
		return getPadding(icon_padding, icon_padding_bottom, 3);
	}

	private static int getGravity(final String horizontal, final String vertical) {
		// "center" and "middle" are accepted on both axes; any other text, empty included, falls
		// back to left and top.
		int gravity = horizontal.equalsIgnoreCase("right") ? Gravity.RIGHT : (horizontal.equalsIgnoreCase("center") || horizontal.equalsIgnoreCase("middle")) ? Gravity.CENTER_HORIZONTAL : Gravity.LEFT;
		gravity |= vertical.equalsIgnoreCase("bottom") ? Gravity.BOTTOM : (vertical.equalsIgnoreCase("center") || vertical.equalsIgnoreCase("middle")) ? Gravity.CENTER_VERTICAL : Gravity.TOP;
		return gravity;
	}

	/** Where a layout puts its children, from align and valign. */
	public int getGravity() {
		return getGravity(align, valign);
	}

	public int getTextGravity() {
		return getGravity(text_align, vertical_align);
	}

	public int getTypefaceStyle() {
		// The two flags OR together to BOLD_ITALIC when both are set; NORMAL is 0 and adds
		// nothing.
		return (font_weight.equalsIgnoreCase("bold") ? Typeface.BOLD : Typeface.NORMAL) | (font_style.equalsIgnoreCase("italic") ? Typeface.ITALIC : Typeface.NORMAL);
	}

	public float getIconAlpha() {
		// An unparsable alpha gives 1, fully opaque.
		return Utilities.getFloat(icon_alpha, 1);
	}

	public ImageView.ScaleType getIconScaleType() {
		try {
			// Names like "fit_center" or "center_crop" match the enum constants once upper-cased;
			// an unknown name throws IllegalArgumentException and falls back to FIT_CENTER.
			return ImageView.ScaleType.valueOf(icon_scale_type.trim().toUpperCase());
		} catch (final Exception e) {
			return ImageView.ScaleType.FIT_CENTER;
		}
	}

	private static int getScrollbarStyle(final String style) {
		if (style.equalsIgnoreCase("insideinset")) return View.SCROLLBARS_INSIDE_INSET;
		if (style.equalsIgnoreCase("outsideoverlay")) return View.SCROLLBARS_OUTSIDE_OVERLAY;
		if (style.equalsIgnoreCase("outsideinset")) return View.SCROLLBARS_OUTSIDE_INSET;
		// insideoverlay and any unknown text both give the inside-overlay style.
		return View.SCROLLBARS_INSIDE_OVERLAY;
	}

	public int getScrollbarXStyle() {
		return getScrollbarStyle(scrollbar_x_style);
	}

	public int getScrollbarYStyle() {
		return getScrollbarStyle(scrollbar_y_style);
	}

}
