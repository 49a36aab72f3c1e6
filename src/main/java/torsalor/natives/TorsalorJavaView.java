/*
 * Bridges the page to native views. create and setStyle queue their work on the UI thread, where
 * ViewStyle builds or restyles the view and its ViewTag is kept in mViews under the page's id. The
 * unique view id counter grows only when a view is actually built. Top-level views are added to
 * the Browser itself. Child views go into their container in a way that suits its kind: an adapter
 * for an AdapterView, an empty frame for a ViewSwitcher, and plain addView otherwise. Each
 * instance registers the native events with its browser's event list.
 */
package torsalor.natives;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.HashMap;

import torsalor.core.browser.Browser;
import torsalor.core.browser.clazz.JavascriptInterface;

/**
 * Lets the page build native views ("torsalorJavaView" with prefix "torsalor"): each view has the
 * page's id, a unique view id (1, 2, ...) and a type name of ViewStyle.create, and is restyled by
 * its id. Views without a parent go over the page, others into their container.
 */
public class TorsalorJavaView implements JavascriptInterface {

	public static final String INTERFACE_NAME = "JavaView";

	/** Every event that the native views fire into the page. */
	public static final String[] EVENTS = new String[] { "onJavaViewScroll", "onJavaSpinnerChanged", "onJavaSlidingDrawerChanged",
		"onJavaItemClicked", "onJavaItemLongClicked", "onJavaItemSelected", "onJavaEditTextChanged", "onJavaSeekBarChanged",
		"onJavaRatingBarChanged", "onJavaDatePickerChanged", "onJavaTimePickerChanged", "onJavaZoomControlPressed",
		"onJavaSurfaceChanged", "onJavaChronometerChanged", "onImageDragedOverThreshold", "onJavaViewTouched", "onJavaPageViewChanged" };

	protected final Browser mBrowser;
	private final HashMap<String, ViewTag> mViews = new HashMap<String, ViewTag>();
	private int mLastUniqueId = 0;

	public TorsalorJavaView(final Browser browser) {
		mBrowser = browser;
		// Registering lets these names through the event list, which drops events that were never
		// added.
		for (final String event : EVENTS) mBrowser.eventList.add(event);
	}

	@Override
	public String getInterfaceName() {
		return mBrowser.application.resources.prefix + INTERFACE_NAME;
	}

	@Override
	public JavascriptInterface getInheritInterface(final Browser child) {
		// A child browser shares this instance, so it sees the same views, ids and counter.
		return this;
	}

	@Override
	public JavascriptInterface getNewInterface(final Browser child) {
		// A fresh instance starts with an empty map and numbers its views from 1 again.
		return new TorsalorJavaView(child);
	}

	/**
	 * Creates a view on the UI thread. A blank parentId puts it over the page; otherwise the
	 * parent must be a container made earlier.
	 */
	public void create(final String id, final String type, final String parentId, final String style) {
		((Activity) mBrowser.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final boolean topLevel = (parentId == null || parentId.trim().equals(""));
				final ViewTag parent = topLevel ? null : mViews.get(parentId);
				// An unknown parent id, or one naming a view that takes no children, is reported
				// and nothing is built.
				if (!topLevel && (parent == null || !parent.canHaveChild)) {
					mBrowser.exception("JavaView/" + id, "No container " + parentId + ".");
					return;
				}
				// The id passed is last+1, but the counter moves only after a view comes back. A
				// failed type therefore uses no number: title and rating get 1 and 2 even with an
				// unknown type created between them.
				final ViewTag viewTag = ViewStyle.create(mBrowser, id, mLastUniqueId + 1, type, style, TorsalorJavaView.this);
				if (viewTag == null) return;
				mLastUniqueId++;
				// A repeated page id replaces the earlier entry, so later lookups reach only the
				// newest view.
				mViews.put(id, viewTag);
				if (topLevel) {
					mBrowser.addView(viewTag.view);
				} else {
					addChild(parent.view, viewTag.view);
				}
			}
		});
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void addChild(final View container, final View child) {
		if (container instanceof AdapterView) {
			final AdapterView adapterView = (AdapterView) container;
			// The adapter is made with the first child and reused after that, so items keep the
			// order in which they were added.
			ViewAdapter adapter = (ViewAdapter) adapterView.getAdapter();
			if (adapter == null) {
				adapter = new ViewAdapter();
				adapterView.setAdapter(adapter);
			}
			adapter.views.add(child);
			adapter.notifyDataSetChanged();
		} else if (container instanceof ViewSwitcher) {
			final ViewSwitcher switcher = (ViewSwitcher) container;
			// Uses the first empty FrameLayout child. Once every frame holds a view, further
			// children are refused.
			for (int i = 0; i < switcher.getChildCount(); i++) {
				final View frame = switcher.getChildAt(i);
				if (frame instanceof FrameLayout && ((FrameLayout) frame).getChildCount() == 0) {
					((FrameLayout) frame).addView(child);
					return;
				}
			}
			mBrowser.exception("JavaView", "The switcher is full.");
		} else {
			((ViewGroup) container).addView(child);
		}
	}

	public void setStyle(final String id, final String style) {
		((Activity) mBrowser.getContext()).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final ViewTag viewTag = mViews.get(id);
				if (viewTag == null) {
					mBrowser.exception("JavaView/" + id, "No such view.");
				} else {
					ViewStyle.setStyle(mBrowser, viewTag, style, TorsalorJavaView.this);
				}
			}
		});
	}

	/** The unique view id of the page's id, or 0 when there is no such view. */
	public int getViewUniqueId(final String id) {
		final ViewTag viewTag = mViews.get(id);
		return (viewTag == null) ? 0 : viewTag.uniqueId;
	}

	/** Hands an AdapterView the views made as its children, one item each. */
	private static class ViewAdapter extends BaseAdapter {

		/**
		 * Holds the created views themselves, in creation order. getView returns them as they are
		 * and ignores convertView.
		 */
		final ArrayList<View> views = new ArrayList<View>();

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object getItem(final int position) {
			return views.get(position);
		}

		@Override
		public long getItemId(final int position) {
			// The position doubles as the id, since views are only ever appended.
			return position;
		}

		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {
			final View view = views.get(position);
			// A Gallery casts its items' params as they are; ViewStyle may have set plain ones.
			if (parent instanceof Gallery && !(view.getLayoutParams() instanceof Gallery.LayoutParams)) view.setLayoutParams(new Gallery.LayoutParams(view.getLayoutParams()));
			return view;
		}

	}

}
