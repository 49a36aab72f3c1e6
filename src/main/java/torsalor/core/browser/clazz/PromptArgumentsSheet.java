/*
 * Converts a format name from the page into the InputType flags of a text field.
 */
package torsalor.core.browser.clazz;

import android.text.InputType;

public class PromptArgumentsSheet {

	/**
	 * Maps a format name to InputType flags. An empty or unknown name gives plain text.
	 */
	public static int getInputType(final String format) {
		// Trimming and lower-casing make " Email " match "email"; null is treated as empty and
		// falls through to plain text.
		final String name = (format == null) ? "" : format.trim().toLowerCase();
		// Each variation is ORed with its class, because a variation flag only has meaning inside
		// its class.
		if (name.equals("password")) return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
		if (name.equals("number")) return InputType.TYPE_CLASS_NUMBER;
		if (name.equals("decimal")) return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
		if (name.equals("phone")) return InputType.TYPE_CLASS_PHONE;
		if (name.equals("email")) return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
		if (name.equals("url")) return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
		if (name.equals("date")) return InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE;
		if (name.equals("time")) return InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME;
		return InputType.TYPE_CLASS_TEXT;
	}

}
