/*
 * Percent-encodes text so that JavaScript's unescape() restores it.
 */
package torsalor.core.utilities;

public class Escape {

	/**
	 * The characters that JavaScript's escape() leaves unchanged.
	 */
	private static final String UNRESERVED = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789@*_+-./";

	/**
	 * Encodes as JavaScript's escape() does, so the page reads the text back with unescape():
	 * %XX below 256, %uXXXX above.
	 */
	public static String escape(final String text) {
		final StringBuilder escaped = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			final char c = text.charAt(i);
			if (UNRESERVED.indexOf(c) >= 0) {
				escaped.append(c);
			} else if (c < 256) {
				// A space gives %20; a character at U+4E2D takes the branch below and gives
				// %u4E2D.
				escaped.append(String.format("%%%02X", (int) c));
			} else {
				escaped.append(String.format("%%u%04X", (int) c));
			}
		}
		return escaped.toString();
	}

}
