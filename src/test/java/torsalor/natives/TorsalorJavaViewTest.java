/*
 * Tests the bridge through which page script creates, nests, restyles and listens to native views
 * placed over the browser. create registers each view under a page id with a unique id counted
 * from 1, tags it with a ViewTag holding its type and style, and adds it to the browser or to a
 * named container. setStyle applies style strings again later. User actions return to the page as
 * javascript: calls to onJava... functions, which the tests read with lastCall.
 */
package torsalor.natives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import org.junit.Test;

import torsalor.AppTestBase;
import torsalor.core.browser.BrowserDiv;
import torsalor.core.widget.LabelDiv;
import torsalor.core.widget.ProgressDiv;
import torsalor.ebook.PageView;
import torsalor.multimedia.VideoView;

public class TorsalorJavaViewTest extends AppTestBase {

	/**
	 * The order matters: the test expects each name's unique id to be its index plus 1; for
	 * example, AbsoluteLayout at index 1 gets id 2.
	 */
	private static final String[] TYPES = new String[] { "FrameLayout", "AbsoluteLayout", "RelativeLayout", "TableLayout",
		"TableRow", "ScrollView", "HorizontalScrollView", "LinearLayout", "RadioGroup", "ViewAnimator", "ViewFlipper",
		"ViewSwitcher", "Div", "Spinner", "SlidingDrawer", "ListView", "GridView", "Gallery", "ThreeDGallery", "PageView",
		"ImageView", "ImageButton", "TextView", "EditText", "Button", "ToggleButton", "RadioButton", "CheckBox",
		"DigitalClock", "AnalogClock", "WebView", "Browser", "BrowserDiv", "Label", "LabelDiv", "Progress", "ProgressDiv",
		"ProgressBar", "SeekBar", "RatingBar", "DatePicker", "TimePicker", "ZoomControls", "VideoView", "ImageSwitcher",
		"TextSwitcher", "SurfaceView", "Chronometer" };

	@Test
	public void everyTypeNameCreatesItsViewOverThePage() {
		for (int i = 0; i < TYPES.length; i++) {
			final View view = create("v" + i, TYPES[i], "", "");
			assertEquals(TYPES[i], i + 1, javaView.getViewUniqueId("v" + i));
			assertEquals(TYPES[i], ((ViewTag) view.getTag()).type);
			assertSame(TYPES[i], browser, view.getParent());
		}
		assertTrue(browser.findViewById(2) instanceof AbsoluteLayout);
		// By that order, id 15 is SlidingDrawer, 19 ThreeDGallery, 20 PageView, 31 WebView, 34
		// Label, 36 Progress and 44 VideoView, so these names build the custom classes checked
		// here.
		assertTrue(browser.findViewById(15) instanceof SlidingDrawer);
		assertTrue(browser.findViewById(19) instanceof CustomizedGallery);
		assertTrue(browser.findViewById(20) instanceof PageView);
		assertTrue(browser.findViewById(31) instanceof BrowserDiv);
		assertTrue(browser.findViewById(34) instanceof LabelDiv);
		assertTrue(browser.findViewById(36) instanceof ProgressDiv);
		assertTrue(browser.findViewById(44) instanceof VideoView);
	}

	@Test
	public void unknownOrBlankTypeCreatesNothing() {
		final int children = browser.getChildCount();
		// Unknown or blank types return null, add no child and use no id, so the next view still
		// gets id 1.
		assertNull(create("a", "Nothing", "", ""));
		assertNull(create("b", " ", "", ""));
		assertEquals(children, browser.getChildCount());
		create("c", "TextView", "", "");
		assertEquals(1, javaView.getViewUniqueId("c"));
	}

	@Test
	public void childrenLandInTheirContainer() {
		// An orientation that is not recognised is expected to lay the box out horizontally.
		final LinearLayout box = (LinearLayout) create("box", "LinearLayout", "", "orientation:x");
		assertSame(box, create("inBox", "TextView", "box", "").getParent());
		assertEquals(LinearLayout.HORIZONTAL, box.getOrientation());

		final ListView list = (ListView) create("list", "ListView", "", "");
		// A child of a ListView becomes an adapter item carrying its id rather than a direct
		// child.
		create("row", "TextView", "list", "");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(javaView.getViewUniqueId("row"), ((View) list.getAdapter().getItem(0)).getId());

		final ViewSwitcher switcher = (ViewSwitcher) create("switcher", "ViewSwitcher", "", "");
		// ViewSwitcher children go into its two existing child slots in order; a third child has
		// no slot, so create returns null.
		assertSame(switcher.getChildAt(0), create("first", "TextView", "switcher", "").getParent());
		assertSame(switcher.getChildAt(1), create("second", "TextView", "switcher", "").getParent());
		assertNull(create("third", "TextView", "switcher", ""));

		create("text", "TextView", "", "");
		create("inText", "TextView", "text", "");
		create("inNothing", "TextView", "nothing", "");
		// A parent that is not a container, or a parent id that does not exist, leaves the child
		// unregistered, so both ids are 0 and their sum is 0.
		assertEquals(0, javaView.getViewUniqueId("inText") + javaView.getViewUniqueId("inNothing"));
	}

	@Test
	public void restyleChangesWhatItNames() {
		final TextView text = (TextView) create("title", "TextView", "", "");
		// position:absolute gives AbsoluteLayout params, with left, top and width mapped to x, y
		// and width.
		javaView.setStyle("title", "label:Hello;color:#FF0000;font-size:20px;position:absolute;left:10;top:30;width:100;height:wrapcontent");
		assertEquals("Hello", text.getText().toString());
		assertEquals(Color.RED, text.getCurrentTextColor());
		assertEquals(20f, text.getTextSize(), 0.01f);
		final AbsoluteLayout.LayoutParams absolute = (AbsoluteLayout.LayoutParams) text.getLayoutParams();
		assertEquals(10, absolute.x);
		assertEquals(30, absolute.y);
		assertEquals(100, absolute.width);

		create("box", "RelativeLayout", "", "");
		// A relative position names another view after the slash: rightof/title sets RIGHT_OF and
		// bottomof/title sets BELOW to title's unique id.
		final View icon = create("icon", "ImageView", "box", "position:relative;left:rightof/title;top:bottomof/title");
		final int[] rules = ((RelativeLayout.LayoutParams) icon.getLayoutParams()).getRules();
		assertEquals(javaView.getViewUniqueId("title"), rules[RelativeLayout.RIGHT_OF]);
		assertEquals(javaView.getViewUniqueId("title"), rules[RelativeLayout.BELOW]);

		final EditText edit = (EditText) create("edit", "EditText", "", "format:number;hint:Age");
		assertEquals(InputType.TYPE_CLASS_NUMBER, edit.getInputType() & InputType.TYPE_MASK_CLASS);
		assertEquals("Age", edit.getHint().toString());

		// The progress is clamped to 0..100, so 150% becomes 100 and -5 becomes 0.
		final SeekBar seekBar = (SeekBar) create("seek", "SeekBar", "", "progress:45%");
		assertEquals(45, seekBar.getProgress());
		javaView.setStyle("seek", "progress:150%");
		assertEquals(100, seekBar.getProgress());
		javaView.setStyle("seek", "progress:-5");
		assertEquals(0, seekBar.getProgress());
	}

	@Test
	public void debugStyleSkipsStyling() {
		// A style of just "debug" skips the default styling, so the white text color that a plain
		// view gets is not applied.
		final TextView debug = (TextView) create("debug", "TextView", "", "debug");
		final TextView styled = (TextView) create("styled", "TextView", "", "");
		assertEquals(Color.WHITE, styled.getCurrentTextColor());
		assertNotEquals(Color.WHITE, debug.getCurrentTextColor());
	}

	@Test
	public void userActionsReachThePage() {
		final ListView list = (ListView) create("list", "ListView", "", "");
		create("row", "TextView", "list", "label:one");
		list.performItemClick(null, 0, 0);
		// The call checks that the handler exists before calling it, and it passes the item
		// position as a string.
		assertEquals("javascript:if(typeof onJavaItemClicked=='function')onJavaItemClicked('list','0');", lastCall());

		final EditText edit = (EditText) create("edit", "EditText", "", "");
		// The text is percent-encoded twice: the space becomes %20 and then %2520, and the
		// apostrophe becomes %27 and then %2527.
		edit.setText("a b'");
		assertTrue(lastCall().endsWith("onJavaEditTextChanged('edit','a%2520b%2527');"));
		// With the list's tag cleared, its click is no longer reported, so the last call is still
		// the edit event.
		list.setTag(null);
		list.performItemClick(null, 0, 0);
		assertTrue(lastCall().endsWith("onJavaEditTextChanged('edit','a%2520b%2527');"));

		final DatePicker date = (DatePicker) create("date", "DatePicker", "", "");
		// DatePicker months start at zero, so the reported month is the argument plus one.
		date.updateDate(2024, 2, 5);
		assertTrue(lastCall().endsWith("onJavaDatePickerChanged('date','2024','3','5');"));

		final View div = create("div", "Div", "", "event-touch:true");
		// With event-touch alone, down is reported but a move is ignored.
		touch(div, MotionEvent.ACTION_DOWN, 5, 6);
		assertTrue(lastCall().endsWith("onJavaViewTouched('div','down','5.0','6.0');"));
		touch(div, MotionEvent.ACTION_MOVE, 7, 8);
		assertTrue(lastCall().endsWith("onJavaViewTouched('div','down','5.0','6.0');"));
		// event-touchmove stays set after a later style that omits it, so moves are reported once
		// event-touch is turned on again.
		javaView.setStyle("div", "event-touchmove:true;event-touch:false");
		javaView.setStyle("div", "event-touch:true");
		touch(div, MotionEvent.ACTION_MOVE, 7, 8);
		assertTrue(lastCall().endsWith("onJavaViewTouched('div','move','7.0','8.0');"));
	}

	@Test
	public void chronometerTicksIntoThePage() {
		create("clock", "Chronometer", "", "duration:-60000");
		// The Chronometer ticks once its window becomes visible, and the -60000 duration, one
		// minute, is reported as 01:00.
		browser.getRootView().dispatchWindowVisibilityChanged(View.VISIBLE);
		assertTrue(lastCall().endsWith("onJavaChronometerChanged('clock','01:00');"));
	}

	@Test
	public void seekBarDragIsReportedAndKeptInTheStyle() {
		// With padding removed and a width of 200, a tap at x 100 lands mid-track, so the progress
		// cannot be 0.
		final SeekBar seekBar = (SeekBar) create("seek", "SeekBar", "", "position:absolute;width:200;padding:0");
		seekBar.setPadding(0, 0, 0, 0);
		seekBar.layout(0, 0, 200, 40);
		touch(seekBar, MotionEvent.ACTION_DOWN, 100, 20);
		touch(seekBar, MotionEvent.ACTION_UP, 100, 20);
		final String progress = String.valueOf(seekBar.getProgress());
		assertNotEquals("0", progress);
		assertTrue(lastCall().endsWith("onJavaSeekBarChanged('seek','" + progress + "');"));
		// The dragged value is also written back into the tag's style as a percentage.
		assertEquals(progress + "%", ((ViewTag) seekBar.getTag()).style.progress);
	}

	@Test
	public void slidingDrawerOpensClosesAndReportsDrags() {
		// The first child becomes the handle and the second the content, which stays hidden until
		// the drawer opens.
		final SlidingDrawer drawer = (SlidingDrawer) create("drawer", "SlidingDrawer", "", "orientation:vertical");
		final View handle = create("handle", "Button", "drawer", "label:Menu");
		final View content = create("content", "TextView", "drawer", "label:Items");
		assertEquals(LinearLayout.VERTICAL, drawer.getOrientation());
		assertEquals(View.GONE, content.getVisibility());
		touch(handle, MotionEvent.ACTION_DOWN, 1, 1);
		touch(handle, MotionEvent.ACTION_UP, 1, 1);
		assertEquals(View.VISIBLE, content.getVisibility());
		assertTrue(lastCall().endsWith("onJavaSlidingDrawerChanged('drawer','opened');"));
		touch(handle, MotionEvent.ACTION_DOWN, 1, 1);
		// Dragging the handle reports scrollstarted, and releasing it at y 100 closes the drawer;
		// dragging it back up to y 1 opens it again.
		touch(handle, MotionEvent.ACTION_MOVE, 1, 100);
		assertTrue(lastCall().endsWith("onJavaSlidingDrawerChanged('drawer','scrollstarted');"));
		touch(handle, MotionEvent.ACTION_UP, 1, 100);
		assertEquals(View.GONE, content.getVisibility());
		assertTrue(lastCall().endsWith("onJavaSlidingDrawerChanged('drawer','closed');"));
		touch(handle, MotionEvent.ACTION_DOWN, 1, 100);
		touch(handle, MotionEvent.ACTION_MOVE, 1, 1);
		touch(handle, MotionEvent.ACTION_UP, 1, 1);
		assertEquals(View.VISIBLE, content.getVisibility());
		assertTrue(lastCall().endsWith("onJavaSlidingDrawerChanged('drawer','opened');"));
		touch(handle, MotionEvent.ACTION_DOWN, 1, 1);
		touch(handle, MotionEvent.ACTION_UP, 1, 1);
		assertEquals(View.GONE, content.getVisibility());
		assertTrue(lastCall().endsWith("onJavaSlidingDrawerChanged('drawer','closed');"));
	}

	@Test
	public void galleryItemsLayOutAndTheirSelectionReachesThePage() {
		final Gallery gallery = (Gallery) create("gal", "Gallery", "", "position:absolute;width:300;height:100");
		create("a", "TextView", "gal", "label:a");
		create("b", "TextView", "gal", "label:b");
		javaView.setStyle("b", "label:B");
		// The selection is only reported once the gallery is measured and laid out.
		gallery.setSelection(1);
		gallery.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		gallery.layout(0, 0, 300, 100);
		assertTrue(lastCall().endsWith("onJavaItemSelected('gal','1');"));
	}

	@Test
	public void imageDragIsReportedOncePastTheThreshold() {
		// A move of 20 px from the start stays below the 50 px threshold; the later move to x 30,
		// 70 px left of the start, reports a drag to the left.
		final ImageView image = (ImageView) create("image", "ImageView", "", "event-touch:true;event-multitouch:true;distance-threshold:50");
		final String before = lastCall();
		touch(image, MotionEvent.ACTION_DOWN, 100, 100);
		touch(image, MotionEvent.ACTION_MOVE, 80, 110);
		// Touch handling for this image leaves it in MATRIX scale type.
		assertEquals(ImageView.ScaleType.MATRIX, image.getScaleType());
		assertTrue(lastCall().endsWith("onJavaViewTouched('image','down','100.0','100.0');"));
		touch(image, MotionEvent.ACTION_MOVE, 30, 110);
		assertTrue(lastCall().endsWith("onImageDragedOverThreshold('image','left');"));
		touch(image, MotionEvent.ACTION_MOVE, 100, 200);
		touch(image, MotionEvent.ACTION_UP, 100, 200);
		assertTrue(lastCall().endsWith("onJavaViewTouched('image','up','100.0','200.0');"));
		assertNotEquals(before, lastCall());
	}

}
