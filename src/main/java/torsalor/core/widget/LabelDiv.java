/*
 * Adds a full-size TextView to a Div. On every setStyle, after the base styling, it refreshes the
 * text, colour, size and alignment from the StyleSheet.
 */
package torsalor.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.widget.FrameLayout;
import android.widget.TextView;

import torsalor.core.utilities.Utilities;

/**
 * A Div showing the style's label: label-type "html" keeps its markup, "string" strips it, and
 * anything else shows the text as it is.
 */
public class LabelDiv extends Div {

	public final TextView textView;

	public LabelDiv(final Context context) {
		super(context);
		textView = new TextView(context);
		addView(textView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
	}

	@Override
	public void setStyle(final String style) {
		super.setStyle(style);
		if (styleSheet.label_type.equalsIgnoreCase("html")) {
			textView.setText(Html.fromHtml(styleSheet.label));
		} else if (styleSheet.label_type.equalsIgnoreCase("string")) {
			// fromHtml followed by toString drops tags and decodes entities, so "<b>a&amp;b</b>"
			// shows as plain a&b.
			textView.setText(Html.fromHtml(styleSheet.label).toString());
		} else {
			textView.setText(styleSheet.label);
		}
		try {
			// An unparsable colour leaves the previous text colour.
			textView.setTextColor(Color.parseColor(styleSheet.color));
		} catch (final Exception e) {}
		// setTextSize takes scaled pixels, so the size is not multiplied by density here; an
		// unparsable size gives 16.
		textView.setTextSize(Utilities.getFloat(styleSheet.font_size.toLowerCase().replace("px", ""), 16));
		textView.setGravity(styleSheet.getTextGravity());
	}

}
