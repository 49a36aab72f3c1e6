/*
 * Lenient helpers used by the style code: bad input never throws and returns the caller's default.
 */
package torsalor.core.utilities;

import java.util.HashMap;

public class Utilities {

	public static int getInt(final String value, final int defaultValue) {
		try {
			// Trimming lets " 12 " parse. A null value throws inside the try and also gives the
			// default.
			return Integer.parseInt(value.trim());
		} catch (final Exception e) {
			return defaultValue;
		}
	}

	public static float getFloat(final String value, final float defaultValue) {
		try {
			return Float.parseFloat(value.trim());
		} catch (final Exception e) {
			return defaultValue;
		}
	}

	/**
	 * Reads "name:value;name:value" into a map. A value may hold further colons, as a URL does;
	 * entries without a colon are skipped. A null text gives null.
	 */
	public static HashMap<String, String> string2map(final String text) {
		if (text == null) return null;
		final HashMap<String, String> map = new HashMap<String, String>();
		for (final String entry : text.split(";")) {
			final int colon = entry.indexOf(':');
			// colon > 0 also drops entries with an empty name, such as ":x"; a later duplicate
			// name overwrites an earlier one.
			if (colon > 0) map.put(entry.substring(0, colon).trim(), entry.substring(colon + 1).trim());
		}
		return map;
	}

}
