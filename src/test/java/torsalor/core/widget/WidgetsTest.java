/*
 * Robolectric tests for the composite widgets that page script builds through the shared javaView
 * bridge: label and progress divs, a nested browser div, the page-flipping book and the video
 * view. Each test creates a widget with create(id, type, parent, style), may restyle it with
 * javaView.setStyle, and then checks the Android view state or the last script call that lastCall
 * returns. The fling helper drives swipes by hand, and a MediaPlayer create listener captures
 * players that the video view builds internally.
 */
package torsalor.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;

import torsalor.AppTestBase;
import torsalor.core.browser.Browser;
import torsalor.core.browser.BrowserDiv;
import torsalor.ebook.PageView;
import torsalor.fileSelector.TorsalorSaveAs;
import torsalor.multimedia.VideoView;
import torsalor.natives.TorsalorJavaView;

public class WidgetsTest extends AppTestBase {

	/**
	 * Sends down, move to the midpoint and up, all at y 100 and 10 ms apart, so a from value below
	 * to swipes rightwards; for example, 20 to 300 moves through 160.
	 */
	private static void fling(final View view, final float from, final float to) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, (from + to) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, to, 100, 0));
	}

	@Test
	public void labelShowsItsText() {
		// The bold markup is dropped from the shown text, #00FF00 must equal Color.GREEN, and 18px
		// is expected to come back as a text size of exactly 18.
		final LabelDiv label = (LabelDiv) create("label", "Label", "", "label:<b>Hi</b>;label-type:string;color:#00FF00;font-size:18px");
		assertEquals("Hi", label.textView.getText().toString());
		assertEquals(Color.GREEN, label.textView.getCurrentTextColor());
		assertEquals(18f, label.textView.getTextSize(), 0.01f);
	}

	@Test
	public void progressShowsItsValue() {
		final ProgressDiv progress = (ProgressDiv) create("progress", "Progress", "", "progress:45%;label:45%");
		assertEquals(45, progress.progressBar.getProgress());
		assertEquals("45%", progress.textView.getText().toString());
		// A value that does not parse resets the bar to 0 rather than keeping 45, and it leaves
		// the bar determinate until a mode style switches it.
		javaView.setStyle("progress", "progress:much");
		assertEquals(0, progress.progressBar.getProgress());
		assertFalse(progress.progressBar.isIndeterminate());
		javaView.setStyle("progress", "mode:indetermination");
		assertTrue(progress.progressBar.isIndeterminate());
	}

	@Test
	public void browserDivLoadsItsPathWithItsOwnInterfaces() {
		final BrowserDiv div = (BrowserDiv) create("web", "BrowserDiv", "", "path:file:///android_asset/x.html");
		final Browser child = div.browser;
		assertEquals("file:///android_asset/x.html", shadowOf(child).getLastLoadedUrl());
		// The child browser shares the outer application and menu but must get its own
		// torsalorSaveAs instance.
		assertSame(browser.application, child.application);
		assertSame(browser.menu, child.menu);
		final Object saveAs = shadowOf(child).getJavascriptInterface("torsalorSaveAs");
		assertTrue(saveAs instanceof TorsalorSaveAs);
		assertNotSame(shadowOf(browser).getJavascriptInterface("torsalorSaveAs"), saveAs);
		// The child has its own bridge, so "inner" gets an id there while the outer bridge returns
		// 0 for it, meaning the id is not registered.
		final TorsalorJavaView childJavaView = (TorsalorJavaView) shadowOf(child).getJavascriptInterface("torsalorJavaView");
		childJavaView.create("inner", "TextView", "", "");
		assertNotNull(child.findViewById(childJavaView.getViewUniqueId("inner")));
		assertEquals(0, javaView.getViewUniqueId("inner"));

		child.loadUrl("file:///android_asset/y.html");
		// A restyle without a path must not reload the child, so the page the child loaded itself
		// stays; only a new path style loads again.
		javaView.setStyle("web", "width:100");
		assertEquals("file:///android_asset/y.html", shadowOf(child).getLastLoadedUrl());
		javaView.setStyle("web", "path:file:///android_asset/z.html");
		assertEquals("file:///android_asset/z.html", shadowOf(child).getLastLoadedUrl());

		// "WebView" is also built as a BrowserDiv, and with no path style it loads nothing.
		final BrowserDiv empty = (BrowserDiv) create("empty", "WebView", "", "");
		assertNull(shadowOf(empty.browser).getLastLoadedUrl());
	}

	@Test
	public void pageViewTurnsByFlingWithinItsPages() {
		final PageView book = (PageView) create("book", "PageView", "", "background-color:#0000FF;label-background-color:#00FF00");
		for (int i = 0; i < 3; i++) create("page" + i, "TextView", "book", "");
		// label-background-color is applied to each page added to the book, checked here on the
		// third page.
		assertEquals(Color.GREEN, ((ColorDrawable) book.getChildAt(2).getBackground()).getColor());
		final String before = lastCall();
		// A rightward fling on the first page stays on page 0 and sends no page-change call.
		fling(book, 20, 300);
		assertEquals(0, book.getDisplayedChild());
		assertEquals(before, lastCall());
		fling(book, 300, 20);
		assertEquals(1, book.getDisplayedChild());
		assertTrue(lastCall().endsWith("onJavaPageViewChanged('book','1');"));
		// Two more leftward flings go from page 1 to the last page, 2, and the second one cannot
		// go further.
		fling(book, 300, 20);
		fling(book, 300, 20);
		assertEquals(2, book.getDisplayedChild());
		fling(book, 20, 300);
		assertEquals(1, book.getDisplayedChild());
		assertTrue(lastCall().endsWith("onJavaPageViewChanged('book','1');"));
	}

	@Test
	public void videoPlaysItsPathLoopingOnceItsSurfaceExists() {
		final ArrayList<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Collects every MediaPlayer that Robolectric creates, so the test can tell whether the
		// view built one.
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			@Override
			public void onCreate(final MediaPlayer player, final ShadowMediaPlayer shadow) {
				players.add(player);
			}
		});
		// Registers the file with a 1000 ms duration so the shadow player can prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/v.mp4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
		final VideoView video = (VideoView) create("video", "VideoView", "", "");
		final SurfaceHolder holder = video.getHolder();
		for (final SurfaceHolder.Callback callback : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) callback.surfaceCreated(holder);
		// A surface without a path style creates no player.
		assertTrue(players.isEmpty());

		javaView.setStyle("video", "path:/sdcard/v.mp4;mode:loop");
		for (final SurfaceHolder.Callback callback : shadowOf(video).getFakeSurfaceHolder().getCallbacks()) callback.surfaceCreated(holder);
		// Runs the pending main-thread tasks so the posted prepare and start finish before the
		// play and loop checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, players.size());
		assertTrue(players.get(0).isPlaying());
		assertTrue(players.get(0).isLooping());
	}

}
