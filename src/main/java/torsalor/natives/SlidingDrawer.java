/*
 * A LinearLayout whose addView takes the first child added as the handle and the second as the
 * content. mOpened is the only state: open and close set it, show or hide the content and notify
 * the listeners, and the handle's touch listener chooses between them. Children after the second
 * get no special treatment.
 */
package torsalor.natives;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A drawer built in code: the first child is the handle and the second the content, which shows
 * only while the drawer is open. A tap on the handle opens or closes it; a drag on the handle
 * reports its start and end, then opens the drawer when it ends toward the content's side (up, or
 * left when horizontal) and closes it when it ends the other way.
 */
public class SlidingDrawer extends LinearLayout {

	public interface OnDrawerOpenListener {
		void onDrawerOpened();
	}

	public interface OnDrawerCloseListener {
		void onDrawerClosed();
	}

	public interface OnDrawerScrollListener {
		void onScrollStarted();
		void onScrollEnded();
	}

	private OnDrawerOpenListener mOpenListener;
	private OnDrawerCloseListener mCloseListener;
	private OnDrawerScrollListener mScrollListener;
	/**
	 * addView reads this, so content added after open() starts out visible.
	 */
	private boolean mOpened = false;

	public SlidingDrawer(final Context context, final boolean vertical) {
		super(context);
		setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		// Closed, the handle rests at the bottom, or at the right of a horizontal drawer.
		setGravity(vertical ? Gravity.BOTTOM : Gravity.RIGHT);
	}

	public void setOnDrawerOpenListener(final OnDrawerOpenListener listener) {
		mOpenListener = listener;
	}

	public void setOnDrawerCloseListener(final OnDrawerCloseListener listener) {
		mCloseListener = listener;
	}

	public void setOnDrawerScrollListener(final OnDrawerScrollListener listener) {
		mScrollListener = listener;
	}

	/**
	 * Notifies the open listener even when the drawer is already open; only the touch listener
	 * looks at mOpened before calling.
	 */
	public void open() {
		mOpened = true;
		if (getChildCount() > 1) getChildAt(1).setVisibility(View.VISIBLE);
		if (mOpenListener != null) mOpenListener.onDrawerOpened();
	}

	public void close() {
		mOpened = false;
		if (getChildCount() > 1) getChildAt(1).setVisibility(View.GONE);
		if (mCloseListener != null) mCloseListener.onDrawerClosed();
	}

	@Override
	public void addView(final View child, final int index, final ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		// The count is taken after adding, so the handle is the first child added and the content
		// the second, by order of adding rather than by index.
		if (getChildCount() == 1) {
			child.setOnTouchListener(new HandleTouchListener());
		} else if (getChildCount() == 2) {
			child.setVisibility(mOpened ? View.VISIBLE : View.GONE);
		}
	}

	private class HandleTouchListener implements View.OnTouchListener {

		/**
		 * Movement within this distance still counts as a tap.
		 */
		private final int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		private float mDownX, mDownY;
		private boolean mDragging;

		@Override
		public boolean onTouch(final View v, final MotionEvent event) {
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					// Raw screen coordinates, so the distance is not affected by where the handle
					// itself sits.
					mDownX = event.getRawX();
					mDownY = event.getRawY();
					mDragging = false;
					break;
				case MotionEvent.ACTION_MOVE:
					// Scroll start is reported once, the first time the finger gets further than
					// the slop from where it went down.
					if (!mDragging && Math.hypot(event.getRawX() - mDownX, event.getRawY() - mDownY) > mTouchSlop) {
						mDragging = true;
						if (mScrollListener != null) mScrollListener.onScrollStarted();
					}
					break;
				case MotionEvent.ACTION_UP:
					if (mDragging) {
						if (mScrollListener != null) mScrollListener.onScrollEnded();
						// Positive when the finger ended nearer the content. Vertically, down at y
						// 500 and up at y 420 gives 80, which opens a closed drawer. The same drag
						// on a drawer that is already open changes nothing.
						final float towardContent = (getOrientation() == LinearLayout.VERTICAL) ? mDownY - event.getRawY() : mDownX - event.getRawX();
						if (towardContent > 0 && !mOpened) open();
						else if (towardContent < 0 && mOpened) close();
					} else if (mOpened) {
						close();
					} else {
						open();
					}
					break;
			}
			// Consuming every event keeps the handle's own touch handling from running.
			return true;
		}

	}

}
