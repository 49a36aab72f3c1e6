/*
 * Writes a string array or map as JSON text; null input becomes the literal null instead of
 * throwing.
 */
package torsalor.core.utilities;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;

public class Json {

	public static String toJson(final String[] array) {
		return (array == null) ? "null" : new JSONArray(Arrays.asList(array)).toString();
	}

	public static String toJson(final HashMap<String, String> map) {
		return (map == null) ? "null" : new JSONObject(map).toString();
	}

}
