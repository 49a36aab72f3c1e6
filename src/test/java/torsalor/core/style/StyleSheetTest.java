/*
 * Tests StyleSheet parsing and TorsalorDrawable lookup. It covers entry order and merging, lengths
 * scaled by density, padding shorthand in CSS order, and the kinds of drawable a value string can
 * produce.
 */
package torsalor.core.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import torsalor.core.TorsalorActivity;
import torsalor.core.browser.Browser;

@RunWith(RobolectricTestRunner.class)
public class StyleSheetTest {

	@Test
	public void parsesEntriesInOrder() {
		// Spaces around key and value are trimmed, empty and colon-less entries are skipped, and a
		// later key replaces an earlier one. The path value keeps its own colons, since only the
		// first colon splits an entry.
		final StyleSheet style = new StyleSheet(RuntimeEnvironment.getApplication()).parseStyle(" color : red ;;no-such:1;bad;color:#00FF00;text-align:right;vertical-align:bottom;path:file:///a.html");
		assertEquals("#00FF00", style.color);
		assertEquals("#00FF00", style.getStyle("color"));
		assertEquals("file:///a.html", style.getStyle("path"));
		// An unknown key yields an empty string, not null.
		assertEquals("", style.getStyle("no-such"));
		assertEquals(Gravity.RIGHT | Gravity.BOTTOM, style.getTextGravity());
		// parseStyle returns the same sheet and merges into it, so color survives the second call.
		assertSame(style, style.parseStyle("font-size:20px"));
		assertEquals("#00FF00", style.getStyle("color"));
	}

	@Test
	public void readsSizesWithTheDensity() {
		// hdpi has density 1.5, and every length is scaled, with or without px.
		RuntimeEnvironment.setQualifiers("hdpi");
		final StyleSheet style = new StyleSheet(RuntimeEnvironment.getApplication()).parseStyle("width:wrapcontent;height:fillparent;left:10px;top:7");
		assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, style.getWidth());
		assertEquals(ViewGroup.LayoutParams.FILL_PARENT, style.getHeight());
		// 10px gives 15, and 7 gives 10.5, which is truncated to 10.
		assertEquals(15, style.getLeft());
		assertEquals(10, style.getTop());
	}

	@Test
	public void paddingShorthandAndSingleSides() {
		final StyleSheet style = new StyleSheet(RuntimeEnvironment.getApplication()).parseStyle("padding:1 2 3;label-padding:1 2 3 4;label-padding-bottom:9;icon-padding:5");
		// Three values are top, right and bottom, and left takes right's value, so 1 2 3 gives
		// left 2.
		assertEquals("2 1 2 3", style.getPaddingLeft() + " " + style.getPaddingTop() + " " + style.getPaddingRight() + " " + style.getPaddingBottom());
		// Four values go top, right, bottom, left, and the single-side entry after them overrides
		// bottom with 9.
		assertEquals("4 1 2 9", style.getLabelPaddingLeft() + " " + style.getLabelPaddingTop() + " " + style.getLabelPaddingRight() + " " + style.getLabelPaddingBottom());
		// A single value sets all four sides.
		assertEquals(5, style.getIconPaddingBottom());
		// Later entries override per side, whether they are single-side entries or shorthand.
		style.parseStyle("padding-left:8;label-padding:6");
		assertEquals(8, style.getPaddingLeft());
		assertEquals(6, style.getLabelPaddingBottom());
	}

	@Test
	public void drawableKinds() throws Exception {
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("file:///android_asset/index.html"));
		final Browser browser = Robolectric.buildActivity(TorsalorActivity.class, intent).setup().get().browser;
		final Drawable fallback = new ColorDrawable(Color.BLUE);
		// A hex colour gives a ColorDrawable of that colour.
		assertEquals(Color.RED, ((ColorDrawable) TorsalorDrawable.getDrawable(browser, "#FF0000")).getColor());
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) TorsalorDrawable.getDrawable(browser, "transparent", fallback)).getColor());
		// "default" returns the fallback object itself, and so does a file that cannot be found.
		assertSame(fallback, TorsalorDrawable.getDrawable(browser, "default", fallback));
		// An empty value gives null when no fallback is passed.
		assertNull(TorsalorDrawable.getDrawable(browser, ""));
		assertSame(fallback, TorsalorDrawable.getDrawable(browser, "missing.png", fallback));

		final File folder = RuntimeEnvironment.getApplication().getFilesDir();
		final FileOutputStream out = new FileOutputStream(new File(folder, "icon.png"));
		// Writes a real 4x4 PNG so that decoding can succeed.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		assertTrue(TorsalorDrawable.getDrawable(browser, "file://" + folder.getAbsolutePath() + "/icon.png") instanceof BitmapDrawable);
		browser.loadUrl("file://" + folder.getAbsolutePath() + "/index.html");
		// Once the page URL points into the folder, a bare file name resolves against that folder.
		assertTrue(TorsalorDrawable.getDrawable(browser, "icon.png") instanceof BitmapDrawable);
	}

}
