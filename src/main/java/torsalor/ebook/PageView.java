/*
 * A ViewAnimator whose children are pages, turned by horizontal flings that are detected from
 * every touch. Each added page gets its own copy of the page background. Each turn is reported to
 * the Browser's page through eventList, which drops it unless onJavaPageViewChanged was added.
 */
package torsalor.ebook;

import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import torsalor.core.browser.Browser;

/**
 * Pages shown one at a time: its children are the pages. A horizontal fling turns to the next
 * page (leftwards) or the previous one (rightwards) and fires onJavaPageViewChanged(id, index).
 * background lies behind the pages and pageBackground on each of them.
 */
public class PageView extends ViewAnimator {

	private final Drawable mPageBackground;
	private final GestureDetector mGestureDetector;

	public PageView(final Browser browser, final String id, final String style, final View first, final View second, final Drawable background, final Drawable pageBackground) {
		super(browser.getContext());
		mPageBackground = pageBackground;
		if (background != null) setBackgroundDrawable(background);
		mGestureDetector = new GestureDetector(browser.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(final MotionEvent e) {
				// Claiming the down event lets the detector follow the gesture; otherwise onFling
				// would never be called.
				return true;
			}

			@Override
			public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
				// Flings that are mostly vertical, or exact ties, are ignored.
				if (Math.abs(velocityX) <= Math.abs(velocityY)) return false;
				// A negative velocityX (finger moving left) goes to the next page, so a fling from
				// index 2 shows index 3.
				final int index = getDisplayedChild() + ((velocityX < 0) ? 1 : -1);
				// There is no wrap-around: flinging past the first or last page does nothing and
				// fires no event.
				if (index < 0 || index >= getChildCount()) return false;
				setDisplayedChild(index);
				browser.eventList.run("onJavaPageViewChanged", new String[] { id, String.valueOf(index) });
				return true;
			}
		});
		// These go through the addView override, so they also get the page background; more pages
		// can be added later the same way.
		if (first != null) addView(first);
		if (second != null) addView(second);
	}

	@Override
	public void addView(final View child, final int index, final ViewGroup.LayoutParams params) {
		if (mPageBackground != null) {
			final Drawable.ConstantState state = mPageBackground.getConstantState();
			// Each page gets its own drawable from the constant state; the single shared object is
			// used only when there is no constant state.
			child.setBackgroundDrawable((state == null) ? mPageBackground : state.newDrawable());
		}
		super.addView(child, index, params);
	}

	@Override
	public boolean dispatchTouchEvent(final MotionEvent event) {
		// The pages' own views still get the touch; the fling is watched over all of them.
		mGestureDetector.onTouchEvent(event);
		// The children's result is ignored and true is returned, so the gesture keeps arriving
		// even when no page handles it.
		super.dispatchTouchEvent(event);
		return true;
	}

}
