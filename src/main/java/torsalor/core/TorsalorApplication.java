/*
 * Holds the screen density and the Resources object, which one Activity's Browser and every
 * BrowserDiv created under it share by reference.
 */
package torsalor.core;

/**
 * Application state shared by the Activity's browser and the browsers it holds.
 */
public class TorsalorApplication {

	public static class Resources {
		/** Put in front of every interface name that the page sees, as in "torsalorSaveAs". */
		public String prefix = "torsalor";
	}

	public final Resources resources = new Resources();
	public final float screenDensity;

	public TorsalorApplication(final float screenDensity) {
		this.screenDensity = screenDensity;
	}

}
