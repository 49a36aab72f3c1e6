/*
 * Shows that the event list calls only page functions whose names were added, and how it quotes
 * arguments into the javascript: URL it loads.
 */
package torsalor.core.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import torsalor.core.TorsalorApplication;

@RunWith(RobolectricTestRunner.class)
public class EventListTest {

	@Test
	public void onlyRegisteredEventsReachThePage() {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final Browser browser = new Browser(activity, new TorsalorApplication(1), new Browser.Menu());
		browser.eventList.run("onDone", new String[] { "x" });
		// Before the name is added, run loads nothing at all.
		assertNull(shadowOf(browser).getLastLoadedUrl());
		browser.eventList.add("onDone");
		browser.eventList.run("onDone", new String[] { "it's", "a\\b", "5%" });
		// A quote gains a backslash, a backslash is doubled, and % becomes %25 so that loading the
		// URL does not decode it. A typeof check guards the call.
		assertEquals("javascript:if(typeof onDone=='function')onDone('it\\'s','a\\\\b','5%25');", shadowOf(browser).getLastLoadedUrl());
		browser.eventList.run("onDone");
		// With no arguments the call has empty parentheses.
		assertEquals("javascript:if(typeof onDone=='function')onDone();", shadowOf(browser).getLastLoadedUrl());
	}

}
