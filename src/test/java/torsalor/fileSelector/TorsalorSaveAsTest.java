/*
 * Tests the save-as file selector that the browser exposes to page script as torsalorSaveAs:
 * folder listing and navigation limited to external storage, extension filtering, OK, Cancel and
 * back handling, and icon and style settings. setUp builds a fixed tree under the storage root.
 * names reads the adapter's current file list, and find searches the dialog's view tree for a
 * text. start opens the dialog on docs with a.txt as the default filename and returns the last
 * script call, so a test can later prove that no event was sent.
 */
package torsalor.fileSelector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import torsalor.AppTestBase;
import torsalor.core.browser.Browser;

public class TorsalorSaveAsTest extends AppTestBase {

	private TorsalorSaveAs saveAs;
	private File root;
	private File docs;

	@Before
	public void setUp() throws Exception {
		// This is the same instance the page calls, so the settings made here are the ones the
		// dialog uses.
		saveAs = (TorsalorSaveAs) shadowOf(browser).getJavascriptInterface("torsalorSaveAs");
		root = Environment.getExternalStorageDirectory();
		docs = new File(root, "docs");
		// The folders are made as b then a, so the sorted listing shows that the order does not
		// follow creation; the files mix extension case, and w has no extension.
		new File(docs, "b").mkdirs();
		new File(docs, "a").mkdirs();
		for (final String name : new String[] { "z.txt", "y.PNG", "x.doc", "w" }) {
			new FileOutputStream(new File(docs, name)).close();
		}
	}

	private ArrayList<String> names() {
		final ArrayList<String> names = new ArrayList<String>();
		for (final File file : saveAs.mSelector.adapter.fileList) names.add(file.getName());
		return names;
	}

	/**
	 * Walks the tree depth-first in child order, so find returns the first TextView in that order
	 * whose text matches exactly.
	 */
	private static void collect(final View view, final ArrayList<TextView> found) {
		if (view instanceof TextView) found.add((TextView) view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), found);
		}
	}

	private TextView find(final String text) {
		final ArrayList<TextView> found = new ArrayList<TextView>();
		collect(saveAs.mSelector.getWindow().getDecorView(), found);
		for (final TextView view : found) {
			if (view.getText().toString().equals(text)) return view;
		}
		return null;
	}

	private String start(final String style) {
		saveAs.start("file://" + docs.getAbsolutePath(), style, "a.txt");
		return lastCall();
	}

	@Test
	public void browseListsFoldersFirstAndNavigates() {
		// Matching ignores case: TXT keeps z.txt and png keeps y.PNG, while x.doc and w are
		// dropped; folders are listed before files, each sorted by name.
		saveAs.setExtensions("TXT,png");
		start("");
		assertTrue(saveAs.isStarted());
		assertNotNull(find("file://" + docs.getAbsolutePath()));
		assertEquals("[a, b, y.PNG, z.txt]", names().toString());
		assertEquals(View.VISIBLE, saveAs.mSelector.parentLayout.getVisibility());

		// Position 1 is folder b; clicking a folder opens it, and b is empty.
		saveAs.mSelector.listView.performItemClick(null, 1, 1);
		assertEquals("file://" + new File(docs, "b").getAbsolutePath(), saveAs.getSelection());
		assertEquals("[]", names().toString());

		// Two parent clicks go from b to docs and then to the storage root, where the parent row
		// is hidden because navigation cannot go higher.
		saveAs.mSelector.parentLayout.performClick();
		saveAs.mSelector.parentLayout.performClick();
		assertEquals("file://" + root.getAbsolutePath(), saveAs.getSelection());
		assertEquals("[docs]", names().toString());
		assertEquals(View.GONE, saveAs.mSelector.parentLayout.getVisibility());
	}

	@Test
	public void loadOutsideTheRootIsReportedAndChangesNothing() {
		start("");
		new File(root.getAbsolutePath() + "x").mkdirs();
		// The paths are the filesystem root, a path whose .. parts resolve above the storage root,
		// and a sibling folder whose name only begins with the root path; each must be refused.
		for (final String path : new String[] { "/", root.getAbsolutePath() + "/docs/../..", root.getAbsolutePath() + "x" }) {
			// The log is cleared for each path, so every refusal must have its own log entry.
			ShadowLog.clear();
			saveAs.load("file://" + path);
			assertEquals("file://" + docs.getAbsolutePath(), saveAs.getSelection());
			boolean reported = false;
			for (final ShadowLog.LogItem item : ShadowLog.getLogsForTag(Browser.TAG)) {
				reported |= item.msg.equals("torsalorSaveAs: Invalid path.");
			}
			assertTrue(path, reported);
		}
	}

	@Test
	public void withoutExtensionsEveryFileIsListed() {
		// A blank extension list means no filter and reads back as the string "null".
		saveAs.setExtensions(" ");
		assertEquals("null", saveAs.getExtensions());
		start("");
		assertEquals("[a, b, w, x.doc, y.PNG, z.txt]", names().toString());
	}

	@Test
	public void choosingAFileAndOkFiresTheEvent() {
		final String before = start("");
		assertEquals("a.txt", saveAs.getFilename());
		// With no filter the list is a, b, w, x.doc, y.PNG, z.txt, so position 5 is z.txt; picking
		// a file only sets the filename and sends no event.
		saveAs.mSelector.listView.performItemClick(null, 5, 5);
		assertEquals("z.txt", saveAs.getFilename());
		assertEquals(before, lastCall());

		// OK closes the dialog and fires onSaveAsSelected; the folder and filename stay readable
		// afterwards.
		find("OK").performClick();
		assertFalse(saveAs.isStarted());
		assertTrue(lastCall().contains("onSaveAsSelected()"));
		assertEquals("file://" + docs.getAbsolutePath(), saveAs.getSelection());
		assertEquals("z.txt", saveAs.getFilename());
	}

	@Test
	public void cancelClosesWithoutTheEvent() {
		final String before = start("");
		find("Cancel").performClick();
		assertFalse(saveAs.isStarted());
		assertEquals(before, lastCall());
	}

	@Test
	public void backClosesOnlyWhenCancelable() {
		final KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		start("");
		saveAs.mSelector.dispatchKeyEvent(back);
		assertTrue(saveAs.isStarted());
		start("window-cancelable:true");
		browser.menu.isOptionsMenuOpen = true;
		saveAs.mSelector.dispatchKeyEvent(back);
		assertTrue(saveAs.isStarted());
		browser.menu.isOptionsMenuOpen = false;
		saveAs.mSelector.dispatchKeyEvent(back);
		assertFalse(saveAs.isStarted());
	}

	@Test
	public void settingsAreReadBackAndUsed() throws Exception {
		// A real 4x4 PNG is written so that the icon can be decoded into a BitmapDrawable.
		final File icon = new File(root, "png.png");
		final FileOutputStream out = new FileOutputStream(icon);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		saveAs.setExtensions("txt,png");
		assertEquals("[\"txt\",\"png\"]", saveAs.getExtensions());
		// Per-extension icons are given as extension:path; the blank leading arguments read back
		// as empty strings, such as folder.
		saveAs.setFileIcons("", "", "png:file://" + icon.getAbsolutePath());
		final JSONObject icons = new JSONObject(saveAs.getFileIcons());
		assertEquals("file://" + icon.getAbsolutePath(), icons.getJSONObject("extension").getString("png"));
		assertEquals("", icons.getString("folder"));

		saveAs.setItemStyle("color:#FF0000");
		// font-size is empty before the dialog opens and reads 12px after start, so the default is
		// filled in when the dialog is shown.
		assertEquals("", saveAs.getStyle("font-size"));
		start("");
		// With the txt,png filter the list is a, b, y.PNG, z.txt; position 2 gets the png icon
		// despite the upper-case extension and the red item style.
		final FileSelectorItem png = (FileSelectorItem) saveAs.mSelector.adapter.getView(2, null, saveAs.mSelector.listView);
		assertTrue(((ImageView) png.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
		assertEquals(0xFFFF0000, ((TextView) png.getChildAt(1)).getCurrentTextColor());
		final FileSelectorItem txt = (FileSelectorItem) saveAs.mSelector.adapter.getView(3, null, saveAs.mSelector.listView);
		// z.txt has no icon configured, so its image stays empty.
		assertNull(((ImageView) txt.getChildAt(0)).getDrawable());

		assertEquals("12px", saveAs.getStyle("font-size"));
		saveAs.setStyle("font-size:20px");
		assertEquals("20px", saveAs.getStyle("font-size"));
	}

}
