/*
 * Runs the app under Robolectric, drives its two page interfaces from Java and prints each result.
 * It first runs a save-as dialog over a folder made in external storage, filtered to one
 * extension. It then creates native views over the page, including one with an unknown type, and
 * prints the last event sent back to the page. It ends by printing a few constants of two language
 * classes.
 */
package torsalor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import torsalor.core.TorsalorActivity;
import torsalor.core.browser.Browser;
import torsalor.core.lang.TorsalorLanguage_CN;
import torsalor.core.lang.TorsalorLanguage_TW;
import torsalor.fileSelector.TorsalorSaveAs;
import torsalor.natives.TorsalorJavaView;

/**
 * The README's example: starts the app on a URL, then does what a page's script would do with
 * window.torsalorSaveAs and window.torsalorJavaView, and prints what comes back.
 * Run it with: mvn -B -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void run() throws Exception {
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("file:///android_asset/index.html"));
		final Browser browser = Robolectric.buildActivity(TorsalorActivity.class, intent).setup().get().browser;
		System.out.println("loaded: " + shadowOf(browser).getLastLoadedUrl());

		// A subfolder and two files with different extensions, so the printed rows show what the
		// filter keeps.
		final File notes = new File(Environment.getExternalStorageDirectory(), "notes");
		new File(notes, "old").mkdirs();
		new File(notes, "todo.txt").createNewFile();
		new File(notes, "photo.jpg").createNewFile();

		final TorsalorSaveAs saveAs = (TorsalorSaveAs) shadowOf(browser).getJavascriptInterface("torsalorSaveAs");
		saveAs.setExtensions("txt");
		saveAs.start("file://" + notes.getAbsolutePath(), "font-size:14px", "new.txt");
		System.out.println("torsalorSaveAs.isStarted() = " + saveAs.isStarted());
		System.out.println("torsalorSaveAs.getSelection() = " + saveAs.getSelection());
		System.out.println("torsalorSaveAs.getFilename() = " + saveAs.getFilename());
		System.out.println("torsalorSaveAs.getExtensions() = " + saveAs.getExtensions());
		System.out.println("torsalorSaveAs.getStyle(\"font-size\") = " + saveAs.getStyle("font-size"));
		// Reads the selector's adapter list directly, which gives the rows the dialog built.
		System.out.println("rows: " + saveAs.mSelector.adapter.fileList);
		// The dialog is dismissed before the view part so it is not left open.
		saveAs.dismiss();

		final TorsalorJavaView javaView = (TorsalorJavaView) shadowOf(browser).getJavascriptInterface("torsalorJavaView");
		javaView.create("title", "TextView", "", "label:Hello;position:absolute;left:10;top:20;width:200;height:40");
		// The bar is placed relative to title, so title must be created first.
		javaView.create("rating", "RatingBar", "", "position:relative;left:rightof/title;top:bottomof/title");
		// getViewUniqueId reports 0 for this id if no view came back.
		javaView.create("nothing", "NoSuchView", "", "");
		System.out.println("torsalorJavaView.getViewUniqueId(\"title\") = " + javaView.getViewUniqueId("title"));
		System.out.println("torsalorJavaView.getViewUniqueId(\"rating\") = " + javaView.getViewUniqueId("rating"));
		System.out.println("torsalorJavaView.getViewUniqueId(\"nothing\") = " + javaView.getViewUniqueId("nothing"));
		// Top-level views are added straight to the browser, so its child count shows how many
		// were built.
		System.out.println("native views over the page: " + browser.getChildCount());

		javaView.create("name", "EditText", "", "position:absolute;left:10;top:70;width:200;label:Ann Lee");
		// Idling the main looper runs pending work before the last loaded URL is read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("event sent to the page: " + shadowOf(browser).getLastLoadedUrl());

		System.out.println(TorsalorLanguage_CN.TITLE_HISTORY + " / " + TorsalorLanguage_TW.TITLE_HISTORY);
		System.out.println(TorsalorLanguage_CN.WEEKDAYS[0] + " / " + TorsalorLanguage_TW.ANIMALES[0]);
	}

}
