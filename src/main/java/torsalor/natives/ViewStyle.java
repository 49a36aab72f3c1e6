/*
 * Builds native Android widgets from a type name and a style string, then styles them and keeps
 * restyling them on later calls. create picks the widget class by a case-insensitive type match
 * and wires listeners that pass user actions to browser.eventList.run under "onJava..." event
 * names. It then attaches a ViewTag as the view's tag and hands off to setStyle. setStyle adds
 * per-type default declarations to the caller's style, parses the result into viewTag.style and
 * routes it through the helpers setViewStyle, setTextViewStyle, setEditTextStyle,
 * setImageViewStyle, setSurfaceViewStyle and getRelativeLayoutParams. Every listener reads its
 * ViewTag through getTag when it fires, so it stays silent until create has set the tag.
 */
package torsalor.natives;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.AnalogClock;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.DatePicker;
import android.widget.DigitalClock;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;
import android.widget.ZoomControls;

import java.util.Calendar;

import torsalor.core.browser.Browser;
import torsalor.core.browser.BrowserDiv;
import torsalor.core.browser.clazz.PromptArgumentsSheet;
import torsalor.core.style.TorsalorDrawable;
import torsalor.core.style.StyleSheet;
import torsalor.core.utilities.Escape;
import torsalor.core.utilities.Utilities;
import torsalor.core.widget.Div;
import torsalor.core.widget.LabelDiv;
import torsalor.core.widget.ProgressDiv;
import torsalor.dialog.ImageMultiTouchListener;
import torsalor.ebook.PageView;
import torsalor.multimedia.VideoView;

/**
 * Holds no state: every member is a static method, and each widget keeps its own data in the
 * ViewTag stored as its tag.
 */
public class ViewStyle {
	
	/**
	 * Returns null for a blank or unrecognised type, and also when the setup inside the try block
	 * throws; in that case the exception goes to browser.exception first. The id is the name
	 * passed as the first argument of every event. uniqueId becomes the Android view id, which the
	 * relative-layout rules in getRelativeLayoutParams look up through javaView.getViewUniqueId.
	 * The style must be non-null, because the SlidingDrawer, PageView and ProgressBar branches
	 * parse it before the try block.
	 */
	public static ViewTag create(
			final Browser browser,
			final String id,
			int uniqueId,
			String type,
			String style,
			TorsalorJavaView javaView
			) {
		// A type of only spaces counts as blank, so nothing is built and the browser context is
		// never read.
		if (type == null || type.trim().equals("")) return null;
		final Context context = browser.getContext();
		// Set only in the container branches and stored in the ViewTag, so other code can tell
		// which widgets accept children.
		boolean canHaveChild = false;
		View view = null;
		
		if (type.equalsIgnoreCase("FrameLayout")) {
			canHaveChild = true;
			view = new FrameLayout(context);
		} else if (type.equalsIgnoreCase("AbsoluteLayout")) {
			canHaveChild = true;
			view = new AbsoluteLayout(context);
		} else if (type.equalsIgnoreCase("RelativeLayout")) {
			canHaveChild = true;
			view = new RelativeLayout(context);
		} else if (type.equalsIgnoreCase("TableLayout")) {
			canHaveChild = true;
			view = new TableLayout(context);
		} else if (type.equalsIgnoreCase("TableRow")) {
			canHaveChild = true;
			view = new TableRow(context);
		} else if (type.equalsIgnoreCase("ScrollView")) {
			canHaveChild = true;
			// The tag is null until create calls setTag, so every overridden callback must
			// tolerate that.
			view = new ScrollView(context) {
				// Sends the new and old scroll offsets only when the style's event_scroll is
				// "true", compared without regard to case. For example, scrolling from top 0 to
				// top 120 sends {id, "0", "120", "0", "0"}. Any exception is swallowed so that a
				// scroll callback never fails.
				protected void onScrollChanged(int l, int t, int oldl, int oldt) {
					try {
						final ViewTag viewTag = (ViewTag)getTag();
						if (viewTag!=null && viewTag.style.event_scroll.equalsIgnoreCase("true")) browser.eventList.run("onJavaViewScroll", new String[] {viewTag.id, String.valueOf(l), String.valueOf(t), String.valueOf(oldl), String.valueOf(oldt)});
					} catch (Exception e) {}
				}
				// Android uses the solid color to draw the fading edges. It is read from
				// fading_edge_y_color, and a missing tag or a value Color.parseColor rejects gives
				// black.
				public int getSolidColor() {
					try {
						final ViewTag viewTag = (ViewTag)getTag();
						return (viewTag==null) ? Color.BLACK : Color.parseColor(viewTag.style.fading_edge_y_color);
					} catch (Exception e) {
						return Color.BLACK;
					}
				}
			};
		} else if (type.equalsIgnoreCase("HorizontalScrollView")) {
			canHaveChild = true;
			// Same scroll forwarding and fading-edge color as the ScrollView branch, applied to
			// horizontal scrolling.
			view = new HorizontalScrollView(context) {
				protected void onScrollChanged(int l, int t, int oldl, int oldt) {
					try {
						final ViewTag viewTag = (ViewTag)getTag();
						if (viewTag!=null && viewTag.style.event_scroll.equalsIgnoreCase("true")) browser.eventList.run("onJavaViewScroll", new String[] {viewTag.id, String.valueOf(l), String.valueOf(t), String.valueOf(oldl), String.valueOf(oldt)});
					} catch (Exception e) {}
				}
				public int getSolidColor() {
					try {
						final ViewTag viewTag = (ViewTag)getTag();
						return (viewTag==null) ? Color.BLACK : Color.parseColor(viewTag.style.fading_edge_y_color);
					} catch (Exception e) {
						return Color.BLACK;
					}
				}
			};
		} else if (type.equalsIgnoreCase("LinearLayout")) {
			canHaveChild = true;
			view = new LinearLayout(context);
		} else if (type.equalsIgnoreCase("RadioGroup")) {
			canHaveChild = true;
			view = new RadioGroup(context);
		} else if (type.equalsIgnoreCase("ViewAnimator")) {
			canHaveChild = true;
			view = new ViewAnimator(context);
		} else if (type.equalsIgnoreCase("ViewFlipper")) {
			canHaveChild = true;
			view = new ViewFlipper(context);
		} else if (type.equalsIgnoreCase("ViewSwitcher")) {
			canHaveChild = true;
			// ViewSwitcher takes at most two children, so two empty FrameLayouts are added up
			// front as the pair it switches between.
			view = new ViewSwitcher(context);
			((ViewSwitcher)view).addView(new FrameLayout(context));
			((ViewSwitcher)view).addView(new FrameLayout(context));
		} else if (type.equalsIgnoreCase("Div")) {
			canHaveChild = true;
			view = new Div(context);
		} else if (type.equalsIgnoreCase("Spinner")) {
			canHaveChild = true;
			view = new Spinner(context) {
				// Replaces the Spinner's dialog click handling. The selection changes and an event
				// is sent only when the tapped row differs from the current one. For example, with
				// row 2 selected, tapping 2 sends nothing and tapping 4 selects 4 and sends {id,
				// "4"}. The dialog is dismissed in both cases, and also when there is no tag.
				public void onClick(DialogInterface dialog, int which) {
					ViewTag tag = (ViewTag)getTag();
					if (tag != null && which != getSelectedItemPosition()) {
						setSelection(which);
						browser.eventList.run("onJavaSpinnerChanged", new String[] {tag.id, String.valueOf(which)});
					}
					dialog.dismiss();
				}
				// Same fading-edge color lookup as the scroll views, using fading_edge_y_color.
				public int getSolidColor() {
					try {
						final ViewTag viewTag = (ViewTag)getTag();
						return (viewTag==null) ? Color.BLACK : Color.parseColor(viewTag.style.fading_edge_y_color);
					} catch (Exception e) {
						return Color.BLACK;
					}
				}
			};
		} else if (type.equalsIgnoreCase("SlidingDrawer")) {
			canHaveChild = true;
			// The orientation is needed at construction time, so the style is parsed here as well
			// as later in setStyle. Only "y" or "vertical" gives a vertical drawer; any other
			// value, including blank, gives a horizontal one.
			StyleSheet styleSheet = (new StyleSheet(browser.getContext())).parseStyle(style);
			boolean vertical = (styleSheet.orientation.equalsIgnoreCase("y") || styleSheet.orientation.equalsIgnoreCase("vertical"));
			final SlidingDrawer slidingDrawer = new SlidingDrawer(context, vertical);
			// The four drawer callbacks share one event name and differ only in their second
			// argument: "closed", "opened", "scrollstarted" or "ended".
			slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
				public void onDrawerClosed() {
					final ViewTag tag = (ViewTag)slidingDrawer.getTag();
					if (tag!=null) browser.eventList.run("onJavaSlidingDrawerChanged", new String[] {tag.id, "closed"});
				}
			});
			slidingDrawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
				public void onDrawerOpened() {
					final ViewTag tag = (ViewTag)slidingDrawer.getTag();
					if (tag!=null) browser.eventList.run("onJavaSlidingDrawerChanged", new String[] {tag.id, "opened"});
				}
			});
			slidingDrawer.setOnDrawerScrollListener(new SlidingDrawer.OnDrawerScrollListener() {
				public void onScrollStarted() {
					final ViewTag tag = (ViewTag)slidingDrawer.getTag();
					if (tag!=null) browser.eventList.run("onJavaSlidingDrawerChanged", new String[] {tag.id, "scrollstarted"});
				}
				public void onScrollEnded() {
					final ViewTag tag = (ViewTag)slidingDrawer.getTag();
					if (tag!=null) browser.eventList.run("onJavaSlidingDrawerChanged", new String[] {tag.id, "ended"});
				}
			});
			view = slidingDrawer;
		} else if (type.equalsIgnoreCase("ListView")) {
			canHaveChild = true;
			// Same scroll and fading-edge behaviour as ScrollView, plus the item listeners below.
			final ListView listView = new ListView(context) {
				protected void onScrollChanged(int l, int t, int oldl, int oldt) {
					try {
						final ViewTag viewTag = (ViewTag)getTag();
						if (viewTag!=null && viewTag.style.event_scroll.equalsIgnoreCase("true")) browser.eventList.run("onJavaViewScroll", new String[] {viewTag.id, String.valueOf(l), String.valueOf(t), String.valueOf(oldl), String.valueOf(oldt)});
					} catch (Exception e) {}
				}
				public int getSolidColor() {
					try {
						final ViewTag viewTag = (ViewTag)getTag();
						return (viewTag==null) ? Color.BLACK : Color.parseColor(viewTag.style.fading_edge_y_color);
					} catch (Exception e) {
						return Color.BLACK;
					}
				}
			};
			// Sends the zero-based position of the tapped row. The row view and the adapter id are
			// not passed on.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					final ViewTag tag = (ViewTag)listView.getTag();
					if (tag!=null) browser.eventList.run("onJavaItemClicked", new String[] {tag.id, String.valueOf(position)});
				}
			});
			listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					final ViewTag tag = (ViewTag)listView.getTag();
					if (tag!=null) browser.eventList.run("onJavaItemLongClicked", new String[] {tag.id, String.valueOf(position)});
					// Returning false leaves the long press unconsumed, so the framework continues
					// its own long-click handling after the event is sent.
					return false;
				}
			});
			view = listView;
		} else if (type.equalsIgnoreCase("GridView")) {
			canHaveChild = true;
			// Same scroll, fading-edge and item-event wiring as the ListView branch, but for a
			// grid.
			final GridView gridView = new GridView(context) {
				protected void onScrollChanged(int l, int t, int oldl, int oldt) {
					try {
						final ViewTag viewTag = (ViewTag)getTag();
						if (viewTag!=null && viewTag.style.event_scroll.equalsIgnoreCase("true")) browser.eventList.run("onJavaViewScroll", new String[] {viewTag.id, String.valueOf(l), String.valueOf(t), String.valueOf(oldl), String.valueOf(oldt)});
					} catch (Exception e) {}
				}
				public int getSolidColor() {
					try {
						final ViewTag viewTag = (ViewTag)getTag();
						return (viewTag==null) ? Color.BLACK : Color.parseColor(viewTag.style.fading_edge_y_color);
					} catch (Exception e) {
						return Color.BLACK;
					}
				}
			};
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					final ViewTag tag = (ViewTag)gridView.getTag();
					if (tag!=null) browser.eventList.run("onJavaItemClicked", new String[] {tag.id, String.valueOf(position)});
				}
			});
			gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					final ViewTag tag = (ViewTag)gridView.getTag();
					if (tag!=null) browser.eventList.run("onJavaItemLongClicked", new String[] {tag.id, String.valueOf(position)});
					return false;
				}
			});
			view = gridView;
		} else if (type.equalsIgnoreCase("Gallery")) {
			canHaveChild = true;
			final Gallery gallery = new Gallery(context) {
				protected void onScrollChanged(int l, int t, int oldl, int oldt) {
					try {
						final ViewTag viewTag = (ViewTag)getTag();
						if (viewTag!=null && viewTag.style.event_scroll.equalsIgnoreCase("true")) browser.eventList.run("onJavaViewScroll", new String[] {viewTag.id, String.valueOf(l), String.valueOf(t), String.valueOf(oldl), String.valueOf(oldt)});
					} catch (Exception e) {}
				}
				public int getSolidColor() {
					try {
						final ViewTag viewTag = (ViewTag)getTag();
						// A Gallery scrolls horizontally, so its fading-edge color comes from
						// fading_edge_x_color rather than the y value the vertical containers use.
						return (viewTag==null) ? Color.BLACK : Color.parseColor(viewTag.style.fading_edge_x_color);
					} catch (Exception e) {
						return Color.BLACK;
					}
				}
			};
			// The same GalleryOnItemSelectedListener class serves both this Gallery and the
			// ThreeDGallery branch below.
			gallery.setOnItemSelectedListener(new GalleryOnItemSelectedListener(browser, gallery));
			view = gallery;
		} else if (type.equalsIgnoreCase("ThreeDGallery")) {
			canHaveChild = true;
			// Unlike the plain Gallery, no scroll forwarding or fading-edge color override is
			// added here.
			final CustomizedGallery gallery = new CustomizedGallery(context);
			gallery.setOnItemSelectedListener(new GalleryOnItemSelectedListener(browser, gallery));
			view = gallery;
		} else if (type.equalsIgnoreCase("PageView")) {
			canHaveChild = true;
			System.gc();
			// PageView gets its page and label backgrounds at construction time, so the style is
			// parsed early to resolve background_color and label_background_color into drawables.
			StyleSheet styleSheet = (new StyleSheet(browser.getContext())).parseStyle(style);
			Drawable background = TorsalorDrawable.getDrawable(browser, styleSheet.background_color);
			Drawable pageBackground = TorsalorDrawable.getDrawable(browser, styleSheet.label_background_color);
			view = new PageView(browser, id, style, null, null, background, pageBackground);
		} else if (type.equalsIgnoreCase("ImageView")) {
			view = new ImageView(context);
		} else if (type.equalsIgnoreCase("ImageButton")) {
			view = new ImageButton(context);
		} else if (type.equalsIgnoreCase("TextView")) {
			view = new TextView(context);
		} else if (type.equalsIgnoreCase("EditText")) {
			final EditText editText = new EditText(context);
			// Fires after every change, including text set by code. Because create sets the tag
			// before it calls setStyle, a label applied by setTextViewStyle already sends this
			// event. The whole current text is sent, passed through Escape.escape.
			editText.addTextChangedListener(new TextWatcher() {
				public void afterTextChanged(Editable s) {
					final ViewTag tag = (ViewTag)editText.getTag();
					if (tag!=null) browser.eventList.run("onJavaEditTextChanged", new String[] {tag.id, Escape.escape(editText.getText().toString())});
				}
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				public void onTextChanged(CharSequence s, int start, int before, int count) {}
			});
			view = editText;
		} else if (type.equalsIgnoreCase("Button")) {
			view = new Button(context);
		} else if (type.equalsIgnoreCase("ToggleButton")) {
			view = new ToggleButton(context);
		} else if (type.equalsIgnoreCase("RadioButton")) {
			view = new RadioButton(context);
		} else if (type.equalsIgnoreCase("CheckBox")) {
			view = new CheckBox(context);
		} else if (type.equalsIgnoreCase("DigitalClock")) {
			view = new DigitalClock(context);
		} else if (type.equalsIgnoreCase("AnalogClock")) {
			view = new AnalogClock(context);
		} else if (type.equalsIgnoreCase("WebView")||type.equalsIgnoreCase("Browser")||type.equalsIgnoreCase("BrowserDiv")) {
			view = new BrowserDiv(context, browser, null);
		} else if (type.equalsIgnoreCase("Label")||type.equalsIgnoreCase("LabelDiv")) {
			view = new LabelDiv(context);
		} else if (type.equalsIgnoreCase("Progress")||type.equalsIgnoreCase("ProgressDiv")) {
			view = new ProgressDiv(context);
		} else if (type.equalsIgnoreCase("ProgressBar")) {
			ProgressBar progressBar;
			StyleSheet styleSheet = (new StyleSheet(browser.getContext())).parseStyle(style);
			// "circular" keeps the default round spinner style. Any other mode builds a horizontal
			// bar whose maximum is 100, so style progress values read as percentages.
			if (styleSheet.mode.equalsIgnoreCase("circular")) {
				progressBar = new ProgressBar(context);
			} else {
				progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
				progressBar.setMax(100);
			}
			view = progressBar;
		} else if (type.equalsIgnoreCase("SeekBar")) {
			SeekBar seekBar = new SeekBar(context);
			// A maximum of 100 matches the 0 to 100 clamp that setStyle applies to the progress
			// value.
			seekBar.setMax(100);
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override public void onStopTrackingTouch(SeekBar seekBar) {}
				@Override public void onStartTrackingTouch(SeekBar seekBar) {}
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Changes made by code, such as setProgress in setStyle, are ignored, so
					// restyling never sends a change event back.
					if (!fromUser) return;
					final ViewTag tag = (ViewTag)seekBar.getTag();
					if (tag!=null) {
						// Storing the value back as a percentage, for example 42 becoming "42%",
						// lets a later setStyle call restore the same position, because it strips
						// the "%" before parsing.
						tag.style.progress = String.valueOf(progress) + "%";
						browser.eventList.run("onJavaSeekBarChanged", new String[] {tag.id, String.valueOf(progress)});
					}
				}
			});
			view = seekBar;
		} else if (type.equalsIgnoreCase("RatingBar")) {
			RatingBar ratingBar = new RatingBar(context);
			ratingBar.setMax(100);
			// Starts as an editable bar; setStyle later resets indicator mode from the style's
			// mode.
			ratingBar.setIsIndicator(false);
			ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
					if (!fromUser) return;
					final ViewTag tag = (ViewTag)ratingBar.getTag();
					if (tag!=null) browser.eventList.run("onJavaRatingBarChanged", new String[] {tag.id, String.valueOf(rating)});
				}
			});
			view = ratingBar;
		} else if (type.equalsIgnoreCase("DatePicker")) {
			DatePicker datePicker = new DatePicker(context);
			Calendar rightNow = Calendar.getInstance();
			// Starts on today's date. Calendar months start at zero, so the event adds one:
			// choosing March gives monthOfYear 2 and sends "3".
			datePicker.init(rightNow.get(Calendar.YEAR), rightNow.get(Calendar.MONTH), rightNow.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
				@Override
				public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					final ViewTag tag = (ViewTag)view.getTag();
					if (tag!=null) browser.eventList.run("onJavaDatePickerChanged", new String[] {tag.id, String.valueOf(year), String.valueOf(monthOfYear+1), String.valueOf(dayOfMonth)});
				}
			});
			view = datePicker;
		} else if (type.equalsIgnoreCase("TimePicker")) {
			TimePicker timePicker = new TimePicker(context);
			Calendar rightNow = Calendar.getInstance();
			timePicker.setCurrentHour(rightNow.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(rightNow.get(Calendar.MINUTE));
			// Starts at the current time in 24-hour view; setStyle switches to 12-hour view only
			// when format is "12".
			timePicker.setIs24HourView(true);
			timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
				@Override
				public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
					final ViewTag tag = (ViewTag)view.getTag();
					if (tag!=null) browser.eventList.run("onJavaTimePickerChanged", new String[] {tag.id, String.valueOf(hourOfDay), String.valueOf(minute)});
				}
			});
			view = timePicker;
		} else if (type.equalsIgnoreCase("ZoomControls")) {
			final ZoomControls zoomControls = new ZoomControls(context);
			// Both buttons send the same event name, marked "zoomIn" or "zoomOut".
			zoomControls.setOnZoomInClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final ViewTag tag = (ViewTag)zoomControls.getTag();
					if (tag!=null) browser.eventList.run("onJavaZoomControlPressed", new String[] {tag.id, "zoomIn"});
				}
			});
			zoomControls.setOnZoomOutClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final ViewTag tag = (ViewTag)zoomControls.getTag();
					if (tag!=null) browser.eventList.run("onJavaZoomControlPressed", new String[] {tag.id, "zoomOut"});
				}
			});
			view = zoomControls;
		} else if (type.equalsIgnoreCase("VideoView")) {
			// Built with an empty path; setStyle copies style.path in afterwards.
			view = new VideoView(browser, id, "", true, false);
		} else if (type.equalsIgnoreCase("ImageSwitcher")) {
			// The two ImageView children are needed by setStyle, which styles child 0 and child 1
			// and casts each to ImageView.
			view = new ImageSwitcher(context);
			((ImageSwitcher)view).addView(new ImageView(context));
			((ImageSwitcher)view).addView(new ImageView(context));
		} else if (type.equalsIgnoreCase("TextSwitcher")) {
			// As with ImageSwitcher, setStyle styles exactly two children and casts each one, here
			// to TextView.
			view = new TextSwitcher(context);
			((TextSwitcher)view).addView(new TextView(context));
			((TextSwitcher)view).addView(new TextView(context));
		} else if (type.equalsIgnoreCase("SurfaceView")) {
			final SurfaceView surfaceView = new SurfaceView(context);
			final SurfaceHolder holder = surfaceView.getHolder();
			// Size, creation and destruction of the drawing surface are each reported under one
			// event name. The second argument is "resized", "created" or "destroyed", and only a
			// resize carries format, width and height.
			final SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
				@Override
				public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
					final ViewTag tag = (ViewTag)surfaceView.getTag();
					if (tag!=null) browser.eventList.run("onJavaSurfaceChanged", new String[] {tag.id, "resized", String.valueOf(format), String.valueOf(width), String.valueOf(height)});
				}
				@Override
				public void surfaceCreated(SurfaceHolder holder) {
					final ViewTag tag = (ViewTag)surfaceView.getTag();
					if (tag!=null) {
						browser.eventList.run("onJavaSurfaceChanged", new String[] {tag.id, "created", "", "", ""});
						// resumeRunnable runs after the "created" event, once the surface exists,
						// so any work it resumes can use the new surface.
						if (tag.resumeRunnable!=null) tag.resumeRunnable.run();
					}
				}
				@Override
				public void surfaceDestroyed(SurfaceHolder holder) {
					final ViewTag tag = (ViewTag)surfaceView.getTag();
					if (tag!=null) browser.eventList.run("onJavaSurfaceChanged", new String[] {tag.id, "destroyed", "", "", ""});
				}
			};
			holder.addCallback(callback);
			holder.setFixedSize(-1, -1);
			// Starts translucent, transparent and drawn above the window. setSurfaceViewStyle can
			// change the z order and the pixel format when setStyle runs.
			holder.setFormat(PixelFormat.TRANSLUCENT);
			surfaceView.setBackgroundColor(Color.TRANSPARENT);
			surfaceView.setZOrderOnTop(true);
			view = surfaceView;
		} else if (type.equalsIgnoreCase("Chronometer")) {
			final Chronometer chronometer = new Chronometer(context);
			// Each tick sends the chronometer's current display text as shown, not a raw count of
			// milliseconds.
			chronometer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
				@Override
				public void onChronometerTick(Chronometer chronometer) {
					final ViewTag tag = (ViewTag)chronometer.getTag();
					if (tag!=null) browser.eventList.run("onJavaChronometerChanged", new String[] {tag.id, chronometer.getText().toString()});
				}
			});
			// Counting starts at once, and setStyle resets the base each time it runs.
			chronometer.start();
			view = chronometer;
		} else {
			return null;
		}
		
		try {
			// Relative-layout rules refer to sibling views by this id, so it has to be set before
			// any layout params that mention it are built.
			view.setId(uniqueId);
			view.setOnKeyListener(new View.OnKeyListener() {
				// Each key goes to the browser first. Returning false lets the view still handle
				// the key itself.
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					browser.onKeyDown(keyCode, event);
					return false;
				}
			});
			// The tag has to be in place before setStyle runs, because setViewStyle and
			// setImageViewStyle read it through getTag to track touchEvent.
			final ViewTag viewTag = new ViewTag(context, id, uniqueId, type, view, canHaveChild);
			view.setTag(viewTag);
			//set style
			if (!style.equals("debug")) setStyle(browser, viewTag, style, javaView);
			return viewTag;
		} catch (Exception e) {
			// Any failure after the widget is built is reported here, and the method falls through
			// to return null.
			browser.exception("Native-view Creation", e);
		}
		return null;
	}
	
	/**
	 * Runs once from create and can run again to restyle an existing widget. The defaults are
	 * added again on each call. The touchEvent flag on the tag stops a touch listener from being
	 * attached twice.
	 */
	public static void setStyle(Browser browser, ViewTag viewTag, String style, TorsalorJavaView javaView) {
		
		// Per-type defaults are joined to the caller's style text. For most types they come first
		// and the caller's text follows.
		if (viewTag.type.equalsIgnoreCase("Button")) {
			style = "min-height:24;width:wrapcontent;height:wrapcontent;label-padding:0 20 2 20;label-background-color:default;background-color:default;color:#000000;" + style;
		} else if (viewTag.type.equalsIgnoreCase("ImageButton")) {
			style = "width:wrapcontent;height:wrapcontent;icon-padding:10 10 15 10;background-color:default;icon-background-color:default;" + style;
		} else if (viewTag.type.equalsIgnoreCase("ToggleButton")) {
			style = "width:100;height:60;label-padding-bottom:15px;label-background-color:default;background-color:default;color:#000000;" + style;
		} else if (viewTag.type.equalsIgnoreCase("EditText")) {
			style = "min-height:24;height:wrapcontent;label-padding:3 10 5 10;label-background-color:default;background-color:default;color:#000000;text-align:left;" + style;
		} else if (viewTag.type.equalsIgnoreCase("RadioButton")) {
			style = "min-height:40;height:wrapcontent;label-padding:8 5 8 40;text-align:left;" + style;
		} else if (viewTag.type.equalsIgnoreCase("CheckBox")) {
			style = "min-height:40;height:wrapcontent;label-padding:8 5 8 40;text-align:left;" + style;
		} else if (viewTag.type.equalsIgnoreCase("Chronometer")) {
			style = "duration:0;" + style;
		} else if (viewTag.type.equalsIgnoreCase("ProgressBar")) {
			style = "label-background-color:default;background-color:default;progress-color:default;height:wrapcontent;" + style;
		} else if (viewTag.type.equalsIgnoreCase("SeekBar")) {
			// For SeekBar and RatingBar the size declarations come after the caller's text instead
			// of before it.
			style = "label-background-color:default;background-color:default;progress-color:default;" + style + ";height:wrapcontent;";
		} else if (viewTag.type.equalsIgnoreCase("RatingBar")) {
			style = "label-background-color:default;background-color:default;progress-color:default;" + style + ";width:wrapcontent;height:wrapcontent;";
		} else if (viewTag.type.equalsIgnoreCase("Spinner")) {
			style = "width:wrapcontent;height:wrapcontent;label-background-color:default;background-color:default;color:black;font-size:16px;padding:6 55 10 15;label-padding:0;" + style;
		} else if (viewTag.type.equalsIgnoreCase("DatePicker")) {
			style = "width:wrapcontent;height:wrapcontent;" + style;
		} else if (viewTag.type.equalsIgnoreCase("TimePicker")) {
			style = "width:wrapcontent;height:wrapcontent;" + style;
		} else if (viewTag.type.equalsIgnoreCase("ZoomControls")) {
			style = "width:wrapcontent;height:wrapcontent;" + style;
		} else if (viewTag.type.equalsIgnoreCase("Gallery")||viewTag.type.equalsIgnoreCase("ThreeDGallery")) {
			// The same defaults serve Gallery and ThreeDGallery, since both are styled as a
			// Gallery further down.
			style = "width:fillparent;height:fillparent;icon-height:fillparent;icon-width:fillparent;background-color:#000000;icon-background-color:default;label-background-color:default;icon-alpha:0.9;horizontal-spacing:0;duration:200;" + style;
		} else if (viewTag.type.equalsIgnoreCase("SurfaceView")) {
			style = "width:fillparent;height:fillparent;background-color:transparent;format:default;mode:ZOrderOnTop;" + style;
		} else if (viewTag.type.equalsIgnoreCase("ListView")) {
			style = "horizontal-line:#888888;vertical-spacing:1;" + style;
		} else if (viewTag.type.equalsIgnoreCase("ViewFlipper")) {
			style = "duration:2000;" + style;
		}
		// The combined text is parsed into the StyleSheet held by the tag. All later steps read
		// that parsed object, except the three custom widgets below, which get the raw text.
		viewTag.style.parseStyle(style);
		
		// Browser-type widgets style themselves from the raw text. Unlike Div, Label and Progress,
		// they get no touch-listener wiring here.
		if (viewTag.type.equalsIgnoreCase("WebView")||viewTag.type.equalsIgnoreCase("Browser")||viewTag.type.equalsIgnoreCase("BrowserDiv")) {
			((BrowserDiv)viewTag.view).setStyle(style);
		} else if (viewTag.type.equalsIgnoreCase("Div")) {
			((Div)viewTag.view).setStyle(style);
			// A listener is attached only when event_touch is "true" and none is present yet, and
			// removed only when it is "false" and one is present. Any other value leaves the
			// current state as it is.
			if (viewTag.style.event_touch.equalsIgnoreCase("true") && !viewTag.touchEvent) {
				viewTag.touchEvent = true;
				viewTag.view.setClickable(true);
				viewTag.view.setOnTouchListener(new ViewOnTouchListener(browser, viewTag.id, viewTag.style.event_touchmove.equalsIgnoreCase("true"), null));
			} else if (viewTag.style.event_touch.equalsIgnoreCase("false") && viewTag.touchEvent) {
				viewTag.touchEvent = false;
				viewTag.view.setClickable(false);
				viewTag.view.setOnTouchListener(null);
			}
		} else if (viewTag.type.equalsIgnoreCase("Label")||viewTag.type.equalsIgnoreCase("LabelDiv")) {
			((LabelDiv)viewTag.view).setStyle(style);
			if (viewTag.style.event_touch.equalsIgnoreCase("true") && !viewTag.touchEvent) {
				viewTag.touchEvent = true;
				viewTag.view.setClickable(true);
				viewTag.view.setOnTouchListener(new ViewOnTouchListener(browser, viewTag.id, viewTag.style.event_touchmove.equalsIgnoreCase("true"), null));
			} else if (viewTag.style.event_touch.equalsIgnoreCase("false") && viewTag.touchEvent) {
				viewTag.touchEvent = false;
				viewTag.view.setClickable(false);
				viewTag.view.setOnTouchListener(null);
			}
		} else if (viewTag.type.equalsIgnoreCase("Progress")||viewTag.type.equalsIgnoreCase("ProgressDiv")) {
			((ProgressDiv)viewTag.view).setStyle(style);
			if (viewTag.style.event_touch.equalsIgnoreCase("true") && !viewTag.touchEvent) {
				viewTag.touchEvent = true;
				viewTag.view.setClickable(true);
				viewTag.view.setOnTouchListener(new ViewOnTouchListener(browser, viewTag.id, viewTag.style.event_touchmove.equalsIgnoreCase("true"), null));
			} else if (viewTag.style.event_touch.equalsIgnoreCase("false") && viewTag.touchEvent) {
				viewTag.touchEvent = false;
				viewTag.view.setClickable(false);
				viewTag.view.setOnTouchListener(null);
			}
		} else {
			setViewStyle(browser, viewTag.view, viewTag.style);
		}
		
		// position decides the kind of layout params. "absolute" uses numeric width, height, left
		// and top, and "relative" passes the raw left and top strings as rule text. "table" builds
		// TableRow params. Any other value applies default params only while the view has no
		// parent.
		if (viewTag.style.position.equalsIgnoreCase("absolute")) {
			viewTag.view.setMinimumWidth(Utilities.getInt(viewTag.style.min_width, 0));
			viewTag.view.setMinimumHeight(Utilities.getInt(viewTag.style.min_height, 0));
			viewTag.view.setLayoutParams(new AbsoluteLayout.LayoutParams(viewTag.style.getWidth(), viewTag.style.getHeight(), viewTag.style.getLeft(), viewTag.style.getTop()));
		} else if (viewTag.style.position.equalsIgnoreCase("relative")) {
			viewTag.view.setMinimumWidth(Utilities.getInt(viewTag.style.min_width, 0));
			viewTag.view.setMinimumHeight(Utilities.getInt(viewTag.style.min_height, 0));
			viewTag.view.setLayoutParams(getRelativeLayoutParams(javaView, viewTag.style.getWidth(), viewTag.style.getHeight(), viewTag.style.left, viewTag.style.top));
		} else if (viewTag.style.position.equalsIgnoreCase("table")) {
			viewTag.view.setMinimumWidth(Utilities.getInt(viewTag.style.min_width, 0));
			viewTag.view.setMinimumHeight(Utilities.getInt(viewTag.style.min_height, 0));
			TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(viewTag.style.getWidth(), viewTag.style.getHeight());
			// With no index, -1 is the default, so column stays unset. A span is set only above 1.
			// For example "index:2;column-span:3" gives column 2 spanning three cells.
			int index = Utilities.getInt(viewTag.style.index, -1);
			if (index >= 0) layoutParams.column = index;
			int span = Utilities.getInt(viewTag.style.column_span, 0);
			if (span > 1) layoutParams.span = span;
			viewTag.view.setLayoutParams(layoutParams);
		} else {
			// A view already attached to a parent keeps its current layout params and minimum
			// sizes when restyled under the default position.
			if (viewTag.view.getParent() == null) {
				viewTag.view.setMinimumWidth(Utilities.getInt(viewTag.style.min_width, 0));
				viewTag.view.setMinimumHeight(Utilities.getInt(viewTag.style.min_height, 0));
				viewTag.view.setLayoutParams(viewTag.style.getLayoutParams());
			}
		}
		
		// Each of these types is a TextView subclass, so the cast holds for all eight types
		// listed.
		if (viewTag.type.equalsIgnoreCase("TextView") || viewTag.type.equalsIgnoreCase("EditText") || viewTag.type.equalsIgnoreCase("Button") || viewTag.type.equalsIgnoreCase("RadioButton") || viewTag.type.equalsIgnoreCase("CheckBox") || viewTag.type.equalsIgnoreCase("ToggleButton") || viewTag.type.equalsIgnoreCase("Chronometer") || viewTag.type.equalsIgnoreCase("DigitalClock")) {
			setTextViewStyle(browser, (TextView)viewTag.view, viewTag.style);
		}
		
		// Runs after setTextViewStyle, so its single-line setting for EditText comes last.
		if (viewTag.type.equalsIgnoreCase("EditText")) {
			setEditTextStyle(browser, (EditText)viewTag.view, viewTag.style);
		}
		
		if (viewTag.type.equalsIgnoreCase("ImageView") || viewTag.type.equalsIgnoreCase("ImageButton")) {
			setImageViewStyle(browser, (ImageView)viewTag.view, viewTag.style);
		}
		
		if (viewTag.type.equalsIgnoreCase("SurfaceView")) {
			setSurfaceViewStyle(browser, (SurfaceView)viewTag.view, viewTag.style);
		}
		
		// Looping is on for mode "loop" or "looping", and keep-scale is on for format "fixscale".
		// The path is replaced only when it differs after trimming both sides, so restyling with
		// the same path leaves it untouched.
		if (viewTag.type.equalsIgnoreCase("VideoView")) {
			try {
				VideoView videoView = (VideoView)viewTag.view;
				videoView.setZOrderOnTop(true);
            	videoView.isLooping = (viewTag.style.mode.equalsIgnoreCase("loop")||viewTag.style.mode.equalsIgnoreCase("looping"));
            	videoView.isKeepScale = viewTag.style.format.equalsIgnoreCase("fixscale");
				if (!viewTag.style.path.trim().equals(videoView.path.trim())) {
					videoView.path = viewTag.style.path;
				}
            } catch (Exception e) {
            	browser.exception("SetStyle/VideoView", e);
            }
		}
		
		// RadioGroup extends LinearLayout, so one cast covers both types. Only "x" or "horizontal"
		// gives a horizontal row; anything else is vertical.
		if (viewTag.type.equalsIgnoreCase("LinearLayout") || viewTag.type.equalsIgnoreCase("RadioGroup")) {
			try {
				final LinearLayout linearLayout = (LinearLayout)viewTag.view;
				linearLayout.setOrientation((viewTag.style.orientation.equalsIgnoreCase("x") || viewTag.style.orientation.equalsIgnoreCase("horizontal"))?LinearLayout.HORIZONTAL:LinearLayout.VERTICAL);
				linearLayout.setGravity(viewTag.style.getGravity());
			} catch (Exception e) {
            	browser.exception("SetStyle/LinearLayout", e);
            }
		}
		
		if (viewTag.type.equalsIgnoreCase("Chronometer")) {
            try {
            	Chronometer chronometer = (Chronometer)viewTag.view;
				// A blank format leaves the chronometer's current format in place.
				if (!viewTag.style.format.trim().equals("")) chronometer.setFormat(viewTag.style.format);
				// The base is now plus the duration, counted in the same milliseconds as
				// elapsedRealtime. The default "duration:0" makes the count start from the moment
				// of each restyle.
				chronometer.setBase(SystemClock.elapsedRealtime() + Utilities.getInt(viewTag.style.duration, 0));
            } catch (Exception e) {
            	browser.exception("SetStyle/Chronometer", e);
            }
		}
		
		if (viewTag.type.equalsIgnoreCase("ProgressBar")) {
            try {
            	ProgressBar progressBar = (ProgressBar)viewTag.view;
            	
				// A progress_color that does not resolve to a drawable keeps the bar's current
				// drawable.
				Drawable progress = TorsalorDrawable.getDrawable(browser, viewTag.style.progress_color, null);
				// Compared with case-sensitive equals, so only the exact lower-case
				// "indetermination" turns on indeterminate mode.
				if (viewTag.style.mode.equals("indetermination")) {
					progressBar.setIndeterminate(true);
					if (progress != null) progressBar.setIndeterminateDrawable(progress);
				} else {
					progressBar.setIndeterminate(false);
					if (progress != null) progressBar.setProgressDrawable(progress);
					// The percent sign is stripped and the value is clamped to 0 to 100, with 0 as
					// the fallback when parsing fails. For example "150%" becomes 100 and "-5"
					// becomes 0.
					int p = Utilities.getInt(viewTag.style.progress.replace("%", "").trim(), 0);
					p = (p<0) ? 0 : p;
					p = (p>100) ? 100 : p;
					progressBar.setProgress(p);
				}
            } catch (Exception e) {
            	browser.exception("SetStyle/ProgressBar", e);
            }
		}
		
		if (viewTag.type.equalsIgnoreCase("SeekBar")) {
            try {
            	SeekBar seekBar = (SeekBar)viewTag.view;
            	Drawable progress = TorsalorDrawable.getDrawable(browser, viewTag.style.progress_color, null);
            	if (progress != null) seekBar.setProgressDrawable(progress);
				// Same parse and clamp as the ProgressBar branch. The value read here is the one
				// the SeekBar listener writes back when the user drags.
				int p = Utilities.getInt(viewTag.style.progress.replace("%", "").trim(), 0);
				p = (p<0) ? 0 : p;
				p = (p>100) ? 100 : p;
				seekBar.setProgress(p);
            } catch (Exception e) {
            	browser.exception("SetStyle/SeekBar", e);
            }
		}
		
		if (viewTag.type.equalsIgnoreCase("RatingBar")) {
            try {
            	RatingBar ratingBar = (RatingBar)viewTag.view;
            	Drawable progress = TorsalorDrawable.getDrawable(browser, viewTag.style.progress_color, null);
				if (progress != null) ratingBar.setProgressDrawable(progress);
				// Falls back to 5 stars and a step of 0.5 when rating_stars or rating_step cannot
				// be parsed.
				ratingBar.setNumStars(Utilities.getInt(viewTag.style.rating_stars.trim(), 5));
				ratingBar.setStepSize(Utilities.getFloat(viewTag.style.rating_step.trim(), 0.5F));
				// Only mode "indicator" makes the bar read-only; any other mode makes it editable
				// again.
				ratingBar.setIsIndicator(viewTag.style.mode.equalsIgnoreCase("indicator"));
            } catch (Exception e) {
            	browser.exception("SetStyle/RatingBar", e);
            }
		}
		
		if (viewTag.type.equalsIgnoreCase("Spinner")) {
            try {
            	Spinner spinner = (Spinner)viewTag.view;
            	// A blank label_type leaves the prompt unchanged. "html" keeps the formatting as a
            	// Spanned, and "string" decodes the HTML to plain text. Any other value uses the
            	// label exactly as written.
            	if (!viewTag.style.label_type.trim().equals("")) {
					if (viewTag.style.label_type.equalsIgnoreCase("html")) {
						spinner.setPrompt(Html.fromHtml(viewTag.style.label));
					} else if (viewTag.style.label_type.equalsIgnoreCase("string")) {
						spinner.setPrompt(Html.fromHtml(viewTag.style.label).toString());
					} else {
						spinner.setPrompt(viewTag.style.label);
					}
				}
            } catch (Exception e) {
            	browser.exception("SetStyle/Spinner", e);
            }
		}
		
		if (viewTag.type.equalsIgnoreCase("Gallery")||viewTag.type.equalsIgnoreCase("ThreeDGallery")) {
            try {
            	// The cast also holds for ThreeDGallery, since CustomizedGallery is handled as a
            	// Gallery here.
            	Gallery gallery = (Gallery)viewTag.view;
            	gallery.setGravity(viewTag.style.getGravity());
            	gallery.setUnselectedAlpha(viewTag.style.getIconAlpha());
            	// The animation time falls back to 200 milliseconds when duration cannot be
            	// parsed.
            	gallery.setAnimationDuration(Utilities.getInt(viewTag.style.duration, 200));
				gallery.setSpacing(viewTag.style.getHorizontalSpacing());
            } catch (Exception e) {
            	browser.exception("SetStyle/Gallery", e);
            }
		}
		
		if (viewTag.type.equalsIgnoreCase("ImageSwitcher")) {
			// Children 0 and 1 are the two ImageViews added in create. Neither carries a ViewTag,
			// so the touch wiring in setImageViewStyle has no effect on them.
			setImageViewStyle(browser, (ImageView)((ImageSwitcher)viewTag.view).getChildAt(0), viewTag.style);
			setImageViewStyle(browser, (ImageView)((ImageSwitcher)viewTag.view).getChildAt(1), viewTag.style);
        }
		
		if (viewTag.type.equalsIgnoreCase("TextSwitcher")) {
			setTextViewStyle(browser, (TextView)((TextSwitcher)viewTag.view).getChildAt(0), viewTag.style);
			setTextViewStyle(browser, (TextView)((TextSwitcher)viewTag.view).getChildAt(1), viewTag.style);
        }
		
		if (viewTag.type.equalsIgnoreCase("ViewFlipper")) {
            try {
				ViewFlipper viewFlipper = (ViewFlipper)viewTag.view;
				// The flip interval falls back to 2000 milliseconds, the same value as the
				// ViewFlipper default added above.
				viewFlipper.setFlipInterval(Utilities.getInt(viewTag.style.duration, 2000));
            } catch (Exception e) {
            	browser.exception("SetStyle/In and out animation.", e);
            }
		}
		
		if (viewTag.type.equalsIgnoreCase("ListView")) {
			try {
				ListView listView = (ListView)viewTag.view;
				// The divider and its height are set only when horizontal_line resolves to a
				// drawable. With the defaults this is a "#888888" line whose height comes from
				// vertical-spacing 1.
				Drawable horizontalLine = TorsalorDrawable.getDrawable(browser, viewTag.style.horizontal_line);
				if (horizontalLine != null) {
					listView.setDivider(horizontalLine);
					listView.setDividerHeight(viewTag.style.getVerticalSpacing());
				}
            } catch (Exception e) {
            	browser.exception("SetStyle/ListView", e);
            }
		}
		
		if (viewTag.type.equalsIgnoreCase("GridView")) {
            try {
            	GridView gridView = (GridView)viewTag.view;
            	gridView.setGravity(viewTag.style.getGravity());
            	// Maps names to GridView stretch constants. Anything else gives NO_STRETCH.
            	gridView.setStretchMode((viewTag.style.format.equalsIgnoreCase("STRETCH_SPACING"))?GridView.STRETCH_SPACING:((viewTag.style.format.equalsIgnoreCase("STRETCH_SPACING_UNIFORM"))?GridView.STRETCH_SPACING_UNIFORM:((viewTag.style.format.equalsIgnoreCase("STRETCH_COLUMN_WIDTH"))?GridView.STRETCH_COLUMN_WIDTH:GridView.NO_STRETCH)));
            	int numOfColumns = Utilities.getInt(viewTag.style.column_number, 0);
            	// A zero or unparseable column number gives auto-fit.
            	gridView.setNumColumns((numOfColumns>0)?numOfColumns:GridView.AUTO_FIT);
				// Column width and spacing come from the parsed style whatever number of columns
				// was chosen.
				gridView.setColumnWidth(viewTag.style.getColumnWidth());
				gridView.setHorizontalSpacing(viewTag.style.getHorizontalSpacing());
				gridView.setVerticalSpacing(viewTag.style.getVerticalSpacing());
            } catch (Exception e) {
            	browser.exception("SetStyle/GridView", e);
            }
		}
		
		if (viewTag.type.equalsIgnoreCase("DatePicker")) {
			try {
				// label_visibility holds three entries split on "|", applied in order to the first
				// three children of the picker's inner group. For example "visible|hidden|visible"
				// hides only the second. A value with any other number of entries is ignored.
				String[] labelVisibilityArray = viewTag.style.label_visibility.split("\\|");
				if (labelVisibilityArray.length==3) {
					ViewGroup pickerGroup = (ViewGroup)((DatePicker)viewTag.view).getChildAt(0);
					pickerGroup.getChildAt(0).setVisibility((labelVisibilityArray[0].equalsIgnoreCase("hidden"))?View.GONE:View.VISIBLE);	
					pickerGroup.getChildAt(1).setVisibility((labelVisibilityArray[1].equalsIgnoreCase("hidden"))?View.GONE:View.VISIBLE);
					pickerGroup.getChildAt(2).setVisibility((labelVisibilityArray[2].equalsIgnoreCase("hidden"))?View.GONE:View.VISIBLE);
				}
				// Same three-entry rule for enable, where only "false" disables a field. Such a
				// value is not exactly "false", so setViewStyle leaves the picker as a whole
				// enabled.
				String[] enableArray = viewTag.style.enable.split("\\|");
				if (enableArray.length==3) {
					ViewGroup pickerGroup = (ViewGroup)((DatePicker)viewTag.view).getChildAt(0);
					pickerGroup.getChildAt(0).setEnabled(!enableArray[0].equalsIgnoreCase("false"));
					pickerGroup.getChildAt(1).setEnabled(!enableArray[1].equalsIgnoreCase("false"));
					pickerGroup.getChildAt(2).setEnabled(!enableArray[2].equalsIgnoreCase("false"));
				}
			} catch (Exception e) {
				browser.exception("SetStyle/DatePicker", e);
			}
		}
		
		if (viewTag.type.equalsIgnoreCase("TimePicker")) {
			try {
				((TimePicker)viewTag.view).setIs24HourView(!viewTag.style.format.equals("12"));
				String[] labelVisibilityArray = viewTag.style.label_visibility.split("\\|");
				// The time picker uses two entries instead of three, again split on "|" and
				// applied to the first children of its inner group.
				if (labelVisibilityArray.length==2) {
					ViewGroup pickerGroup = (ViewGroup)((TimePicker)viewTag.view).getChildAt(0);
					pickerGroup.getChildAt(0).setVisibility((labelVisibilityArray[0].equalsIgnoreCase("hidden"))?View.GONE:View.VISIBLE);	
					pickerGroup.getChildAt(1).setVisibility((labelVisibilityArray[1].equalsIgnoreCase("hidden"))?View.GONE:View.VISIBLE);
				}
				String[] enableArray = viewTag.style.enable.split("\\|");
				if (enableArray.length==2) {
					ViewGroup pickerGroup = (ViewGroup)((TimePicker)viewTag.view).getChildAt(0);
					pickerGroup.getChildAt(0).setEnabled(!enableArray[0].equalsIgnoreCase("false"));
					pickerGroup.getChildAt(1).setEnabled(!enableArray[1].equalsIgnoreCase("false"));
				}
			} catch (Exception e) {
				browser.exception("SetStyle/DatePicker", e);
			}
		}
		
		// postInvalidate queues a redraw and can be called from any thread.
		viewTag.view.postInvalidate();
	}
	
	/**
	 * Applies the settings shared by all views. Besides being called for the generic types from
	 * setStyle, it also reads the view's ViewTag to toggle touch handling.
	 */
	public static void setViewStyle(Browser browser, View view, StyleSheet style) {
        try {
        	// "hidden" and "gone" both remove the view from layout, and "invisible" keeps its
        	// space. Any other value, including blank, makes it visible.
        	if (style.visibility.equalsIgnoreCase("hidden") || style.visibility.equalsIgnoreCase("gone")) {
        		view.setVisibility(View.GONE);
        	} else if (style.visibility.equalsIgnoreCase("invisible")) {
        		view.setVisibility(View.INVISIBLE);
        	} else {
        		view.setVisibility(View.VISIBLE);
        	}

        	// A background_color that does not resolve to a drawable keeps the existing
        	// background.
        	Drawable bg = TorsalorDrawable.getDrawable(browser, style.background_color, null);
			if (bg != null) view.setBackgroundDrawable(bg);
            
			view.setPadding(style.getPaddingLeft(), style.getPaddingTop(), style.getPaddingRight(), style.getPaddingBottom());
			
			// Fading edges and scrollbars are set only when overflow is "visible". The fading
			// length drops "px", so "20px" gives 20. A value Integer.parseInt cannot read throws,
			// and the outer catch reports it, so the remaining steps of this method are skipped.
			if (style.overflow_x.equalsIgnoreCase("visible")) {
				view.setHorizontalFadingEdgeEnabled(true);
				view.setFadingEdgeLength(Integer.parseInt(style.fading_edge_x_length.toLowerCase().replaceAll("px", "")));
				if (style.scrollbar_x.equalsIgnoreCase("hidden")) {
					view.setHorizontalScrollBarEnabled(false);
				} else {
					view.setHorizontalScrollBarEnabled(true);
					view.setScrollBarStyle(style.getScrollbarXStyle());
					// A scrollbar value of "visible" keeps the bars always shown by turning fading
					// off. Any value other than "hidden" shows bars that fade.
					view.setScrollbarFadingEnabled(!style.scrollbar_x.equalsIgnoreCase("visible"));
				}
			}
			if (style.overflow_y.equalsIgnoreCase("visible")) {
				view.setVerticalFadingEdgeEnabled(true);
				view.setFadingEdgeLength(Integer.parseInt(style.fading_edge_y_length.toLowerCase().replaceAll("px", "")));
				if (style.scrollbar_y.equalsIgnoreCase("hidden")) {
					view.setVerticalScrollBarEnabled(false);
				} else {
					view.setVerticalScrollBarEnabled(true);
					view.setScrollBarStyle(style.getScrollbarYStyle());
					view.setScrollbarFadingEnabled(!style.scrollbar_y.equalsIgnoreCase("visible"));
				}
			}
			
			// Sound effects need the exact lower-case "true", while enable is compared without
			// regard to case and only "false" disables.
			view.setSoundEffectsEnabled(style.play_sound_effect.equals("true"));
			view.setEnabled(!style.enable.equalsIgnoreCase("false"));
			
			try {
				// A view without a ViewTag makes this block fail at the first field access, and
				// the empty catch ignores it.
				final ViewTag viewTag = (ViewTag)view.getTag();
				// ImageView touch handling is done in setImageViewStyle. PageView is only made
				// clickable and gets no listener from here.
				if (viewTag.type.equalsIgnoreCase("ImageView")) {
					//Set image style later
				} else if (viewTag.type.equalsIgnoreCase("PageView")) {
					view.setClickable(true);
				} else if (style.event_touch.equalsIgnoreCase("true") && !viewTag.touchEvent) {
					viewTag.touchEvent = true;
					view.setClickable(true);
					view.setOnTouchListener(new ViewOnTouchListener(browser, viewTag.id, style.event_touchmove.equalsIgnoreCase("true"), null));
				} else if (style.event_touch.equalsIgnoreCase("false") && viewTag.touchEvent) {
					viewTag.touchEvent = false;
					view.setClickable(false);
					view.setOnTouchListener(null);
				}
			} catch (Exception e) {}
        } catch (Exception e) {
        	browser.exception("SetStyle/View", e);
        }
	}
	
	/**
	 * Applies the label_* and text settings, so padding and background here are the label values
	 * rather than the view-level ones. It is also used for the two TextSwitcher children.
	 */
	public static void setTextViewStyle(Browser browser, TextView textView, StyleSheet style) {
		try {
        	Drawable bg = TorsalorDrawable.getDrawable(browser, style.label_background_color, null);
			if (bg != null) textView.setBackgroundDrawable(bg);
            
			textView.setPadding(style.getLabelPaddingLeft(), style.getLabelPaddingTop(), style.getLabelPaddingRight(), style.getLabelPaddingBottom());
			
			// "px" is removed before parsing, so "16px" becomes 16. TextView.setTextSize with a
			// plain float takes scaled pixels.
			textView.setTextSize(Float.parseFloat(style.font_size.toLowerCase().replaceAll("px", "")));
			textView.setTextColor(Color.parseColor(style.color));
			textView.setTypeface(null, style.getTypefaceStyle());
			textView.setGravity(style.getTextGravity());
			textView.setShadowLayer(Float.parseFloat(style.text_shadow_radius), Float.parseFloat(style.text_shadow_dx.toLowerCase().replaceAll("px", "")), Float.parseFloat(style.text_shadow_dy.toLowerCase().replaceAll("px", "")), Color.parseColor(style.text_shadow_color));
			// Linkify.ALL: web, email, phone and map links.
			textView.setAutoLinkMask(style.text_link.equalsIgnoreCase("autolink")?Linkify.ALL:0);
			
			// A marquee needs focus, horizontal scrolling and marquee ellipsizing to run, and a
			// repeat limit of -1 makes it scroll forever.
			if (style.text_overflow.equalsIgnoreCase("marquee")) {
				textView.setFocusable(true);
				textView.setHorizontallyScrolling(true);
				textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
				textView.setMarqueeRepeatLimit(-1);
				textView.setMovementMethod(ScrollingMovementMethod.getInstance());
			} else if (style.text_overflow.equalsIgnoreCase("start")) {
				textView.setHorizontallyScrolling(false);
				textView.setEllipsize(TextUtils.TruncateAt.START);
			} else if (style.text_overflow.equalsIgnoreCase("end")) {
				textView.setHorizontallyScrolling(false);
				textView.setEllipsize(TextUtils.TruncateAt.END);
			} else if (style.text_overflow.equalsIgnoreCase("middle")) {
				textView.setHorizontallyScrolling(false);
				textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
			} else {
				textView.setHorizontallyScrolling(false);
			}
			
			// "nowrap" gives a single line. Otherwise line_height is a percentage turned into a
			// multiplier: "150%" gives 1.5, and the fallback of 100 gives 1.0.
			boolean singleLine = style.white_space.equalsIgnoreCase("nowrap");
			textView.setSingleLine(singleLine);
			if (!singleLine) {
				float mult = Utilities.getInt(style.line_height.toLowerCase().replaceAll("%", ""), 100) / 100.0F;
				textView.setLineSpacing(0, mult);
			}
			// Same label_type rules as the Spinner prompt: blank keeps the current text, "html"
			// keeps the formatting and "string" gives plain text. Any other value sets the raw
			// label.
			if (!style.label_type.trim().equals("")) {
				if (style.label_type.equalsIgnoreCase("html")) {
					textView.setText(Html.fromHtml(style.label));
				} else if (style.label_type.equalsIgnoreCase("string")) {
					textView.setText(Html.fromHtml(style.label).toString());
				} else {
					textView.setText(style.label);
				}
			}
        } catch (Exception e) {
        	browser.exception("SetStyle/TextView", e);
        }
	}
	
	/**
	 * Runs after setTextViewStyle, so its single-line and input settings override the generic text
	 * ones.
	 */
	public static void setEditTextStyle(Browser browser, EditText editText, StyleSheet style) {
		try {
        	// This can only turn select-all on; a later style without it does not turn it off.
        	if (style.selectall.equalsIgnoreCase("true")) editText.setSelectAllOnFocus(true);
        	int maxLength = Utilities.getInt(style.maxlength, 0);
            // A positive maxlength replaces the whole filter list with one length filter. Zero or
            // an unparseable value leaves the filters as they are.
            if (maxLength > 0) {
                editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
            }

            // The input type comes from PromptArgumentsSheet's mapping of format.
            editText.setInputType(PromptArgumentsSheet.getInputType(style.format));
            editText.setHintTextColor(Color.parseColor(style.hint_color));
            editText.setHint(style.hint);
            editText.setSingleLine(style.white_space.equalsIgnoreCase("nowrap"));
        } catch (Exception e) {
        	browser.exception("SetStyle/EditText:", e);
        }
	}
	
	/**
	 * Used for ImageView and ImageButton, and for the two ImageSwitcher children. icon_url
	 * resolves through the same drawable lookup as colors, and a value that does not resolve keeps
	 * the current image.
	 */
	public static void setImageViewStyle(final Browser browser, ImageView imageView, StyleSheet style) {
		try {
        	imageView.setPadding(style.getIconPaddingLeft(), style.getIconPaddingTop(), style.getIconPaddingRight(), style.getIconPaddingBottom());
            
        	Drawable bg = TorsalorDrawable.getDrawable(browser, style.icon_background_color, null);
			if (bg != null) imageView.setBackgroundDrawable(bg);
			Drawable icon = TorsalorDrawable.getDrawable(browser, style.icon_url, null);
			if (icon != null) imageView.setImageDrawable(icon);
			
            imageView.setAlpha(style.getIconAlpha());
            imageView.setScaleType(style.getIconScaleType());
            
            try {
				final ViewTag viewTag = (ViewTag)imageView.getTag();
				// Only "true" with no listener yet attaches one. With event_multitouch the scale
				// type is forced to CENTER_INSIDE, overriding the one just set, and a multi-touch
				// listener is chained into the touch listener. The distance threshold falls back
				// to 0.
				if (style.event_touch.equalsIgnoreCase("true") && !viewTag.touchEvent) {
					viewTag.touchEvent = true;
					imageView.setClickable(true);
					if (style.event_multitouch.equalsIgnoreCase("true")) {
						imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						ImageMultiTouchListener multiTouchListener = new ImageMultiTouchListener(imageView, Utilities.getInt(style.distance_threshold, 0), new ImageMultiTouchListener.OnImageDragedOverThresholdListener() {
			        		@Override
			        		public void dragedOverThreshold(int direction) {
			        			String directionStr;
			        			// The direction codes 0 to 3 become "up", "down", "left" and
			        			// "right"; any other code becomes "unknown".
			        			switch (direction) {
			        				case 0:
			        					directionStr = "up";
			        					break;
			        				case 1:
			        					directionStr = "down";
			        					break;
			        				case 2:
			        					directionStr = "left";
			        					break;
			        				case 3:
			        					directionStr = "right";
			        					break;
			        				default:
			        					directionStr = "unknown";
			        					break;
			        			}
			        			browser.eventList.run("onImageDragedOverThreshold", new String[] {viewTag.id, directionStr});
			        		}
			        	});
						imageView.setOnTouchListener(new ViewOnTouchListener(browser, viewTag.id, style.event_touchmove.equalsIgnoreCase("true"), multiTouchListener));
					} else {
						imageView.setOnTouchListener(new ViewOnTouchListener(browser, viewTag.id, style.event_touchmove.equalsIgnoreCase("true"), null));
					}
				} else if (style.event_touch.equalsIgnoreCase("false") && viewTag.touchEvent) {
					viewTag.touchEvent = false;
					imageView.setClickable(false);
					imageView.setOnTouchListener(null);
				}
			} catch (Exception e) {}
        } catch (Exception e) {
        	browser.exception("SetStyle/ImageView", e);
        }
	}
	
	/**
	 * mode sets both z-order flags together, and any unrecognised mode clears both. The pixel
	 * format is changed only for a recognised name.
	 */
	public static void setSurfaceViewStyle(Browser browser, SurfaceView surfaceView, StyleSheet style) {
		try {
			if (style.mode.equalsIgnoreCase("ZOrderOnTop")) {
				surfaceView.setZOrderOnTop(true);
				surfaceView.setZOrderMediaOverlay(false);
			} else if (style.mode.equalsIgnoreCase("ZOrderMediaOverlay")) {
				surfaceView.setZOrderOnTop(false);
				surfaceView.setZOrderMediaOverlay(true);
			} else if (style.mode.equalsIgnoreCase("ZOrderOnTopAndMediaOverlay")) {
				surfaceView.setZOrderOnTop(true);
				surfaceView.setZOrderMediaOverlay(true);
			} else {
				surfaceView.setZOrderOnTop(false);
				surfaceView.setZOrderMediaOverlay(false);
			}
			int format;
			// Blank or "default" returns early and keeps the current format, which after create is
			// TRANSLUCENT. An unrecognised name also returns without a change. NV21, YUY2 and NV16
			// are accepted as other names for the YCbCr formats.
			String stringFormat = style.format.trim();
			if (stringFormat.equals("") || stringFormat.equals("default")) return;
			else if (stringFormat.equalsIgnoreCase("A_8")) format = PixelFormat.A_8;
			else if (stringFormat.equalsIgnoreCase("JPEG")) format = PixelFormat.JPEG;
			else if (stringFormat.equalsIgnoreCase("L_8")) format = PixelFormat.L_8;
			else if (stringFormat.equalsIgnoreCase("LA_88")) format = PixelFormat.LA_88;
			else if (stringFormat.equalsIgnoreCase("OPAQUE")) format = PixelFormat.OPAQUE;
			else if (stringFormat.equalsIgnoreCase("RGB_332")) format = PixelFormat.RGB_332;
			else if (stringFormat.equalsIgnoreCase("RGB_565")) format = PixelFormat.RGB_565;
			else if (stringFormat.equalsIgnoreCase("RGB_888")) format = PixelFormat.RGB_888;
			else if (stringFormat.equalsIgnoreCase("RGBA_4444")) format = PixelFormat.RGBA_4444;
			else if (stringFormat.equalsIgnoreCase("RGBA_5551")) format = PixelFormat.RGBA_5551;
			else if (stringFormat.equalsIgnoreCase("RGBA_8888")) format = PixelFormat.RGBA_8888;
			else if (stringFormat.equalsIgnoreCase("RGBX_8888")) format = PixelFormat.RGBX_8888;
			else if (stringFormat.equalsIgnoreCase("TRANSLUCENT")) format = PixelFormat.TRANSLUCENT;
			else if (stringFormat.equalsIgnoreCase("TRANSPARENT")) format = PixelFormat.TRANSPARENT;
			else if (stringFormat.equalsIgnoreCase("YCbCr_420_SP") || stringFormat.equalsIgnoreCase("NV21")) format = PixelFormat.YCbCr_420_SP;
			else if (stringFormat.equalsIgnoreCase("YCbCr_422_I") || stringFormat.equalsIgnoreCase("YUY2")) format = PixelFormat.YCbCr_422_I;
			else if (stringFormat.equalsIgnoreCase("YCbCr_422_SP") || stringFormat.equalsIgnoreCase("NV16")) format = PixelFormat.YCbCr_422_SP;
			else return;
			surfaceView.getHolder().setFormat(format);
        } catch (Exception e) {
        	browser.exception("SetStyle/LinearLayout", e);
        }
	}
	
	/**
	 * Turns the raw left and top strings into RelativeLayout rules. A single word aligns to the
	 * parent, while "leftof/name" style values anchor to a sibling whose view id comes from
	 * javaView.getViewUniqueId. For example left "rightof/title" with top "bottomof/header" places
	 * the view right of title and below header. Unknown words add no rule for that axis.
	 */
	public static RelativeLayout.LayoutParams getRelativeLayoutParams(TorsalorJavaView javaView, int width, int height, String left, String top) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
		String[] verb = left.split("\\/");
		if (verb[0].equalsIgnoreCase("left")) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		} else if (verb[0].equalsIgnoreCase("right")) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		} else if (verb[0].equalsIgnoreCase("center")||verb[0].equalsIgnoreCase("middle")) {
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		} else if (verb[0].equalsIgnoreCase("leftof")) {
			// A referencing form without a name after the slash adds no rule. Split drops a
			// trailing empty part, so "leftof/" has only one element.
			if (verb.length>=2 && verb[1] != null) {
				layoutParams.addRule(RelativeLayout.LEFT_OF, javaView.getViewUniqueId(verb[1]));
			}
		} else if (verb[0].equalsIgnoreCase("rightof")) {
			if (verb.length>=2 && verb[1] != null) {
				layoutParams.addRule(RelativeLayout.RIGHT_OF, javaView.getViewUniqueId(verb[1]));
			}
		} else if (verb[0].equalsIgnoreCase("alignleftof")) {
			if (verb.length>=2 && verb[1] != null) {
				layoutParams.addRule(RelativeLayout.ALIGN_LEFT, javaView.getViewUniqueId(verb[1]));
			}
		} else if (verb[0].equalsIgnoreCase("alignrightof")) {
			if (verb.length>=2 && verb[1] != null) {
				layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, javaView.getViewUniqueId(verb[1]));
			}
		}
		// The top string follows the same pattern, mapping topof and bottomof to ABOVE and BELOW,
		// and the align forms to matching edges.
		verb = top.split("\\/");
		if (verb[0].equalsIgnoreCase("top")) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		} else if (verb[0].equalsIgnoreCase("bottom")) {
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		} else if (verb[0].equalsIgnoreCase("center")||verb[0].equalsIgnoreCase("middle")) {
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		} else if (verb[0].equalsIgnoreCase("topof")) {
			if (verb.length>=2 && verb[1] != null) {
				layoutParams.addRule(RelativeLayout.ABOVE, javaView.getViewUniqueId(verb[1]));
			}
		} else if (verb[0].equalsIgnoreCase("bottomof")) {
			if (verb.length>=2 && verb[1] != null) {
				layoutParams.addRule(RelativeLayout.BELOW, javaView.getViewUniqueId(verb[1]));
			}
		} else if (verb[0].equalsIgnoreCase("aligntopof")) {
			if (verb.length>=2 && verb[1] != null) {
				layoutParams.addRule(RelativeLayout.ALIGN_TOP, javaView.getViewUniqueId(verb[1]));
			}
		} else if (verb[0].equalsIgnoreCase("alignbottomof")) {
			if (verb.length>=2 && verb[1] != null) {
				layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, javaView.getViewUniqueId(verb[1]));
			}
		}
		return layoutParams;
	}

}
