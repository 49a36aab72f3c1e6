/*
 * Covers the string helpers: JavaScript-style escape, splitting a style-like string into a map,
 * number parsing with defaults, and JSON output for string arrays and maps.
 */
package torsalor.core.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

	@Test
	public void escapeAsJavaScript() {
		// Letters, digits and @*_+-./ stay as they are. Other characters below 256 become %XX, and
		// those above become %uXXXX.
		assertEquals("a-z_A.Z@*+/%20%27%25%0A%E9%u4E2D", Escape.escape("a-z_A.Z@*+/ '%\n\u00e9\u4e2d"));
	}

	@Test
	public void string2mapSplitsOnTheFirstColon() {
		// Entries with no colon, and empty entries, are dropped, while txt keeps its empty value.
		final HashMap<String, String> map = Utilities.string2map(" png : file:///a.png ;bad;;txt:");
		assertEquals("file:///a.png", map.get("png"));
		assertEquals("", map.get("txt"));
		assertEquals(2, map.size());
		assertNull(Utilities.string2map(null));
		// An unparseable value falls back to the default, and getFloat trims the text first.
		assertEquals(7, Utilities.getInt("x", 7));
		assertEquals(0.5f, Utilities.getFloat(" 0.5 ", 1), 0);
	}

	@Test
	public void jsonOfArraysAndMaps() {
		assertEquals("[\"a\",\"b\\\"\"]", Json.toJson(new String[] { "a", "b\"" }));
		final HashMap<String, String> map = new HashMap<String, String>();
		map.put("k", "v");
		assertEquals("{\"k\":\"v\"}", Json.toJson(map));
		assertEquals("null", Json.toJson((String[]) null));
		assertEquals("null", Json.toJson((HashMap<String, String>) null));
	}

}
