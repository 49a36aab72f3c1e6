/*
 * Turns a view's touch events into page events and forwards each event to an optional multi-touch
 * listener, whose answer decides whether the touch is consumed. Coordinates are view-local, from
 * getX and getY.
 */
package torsalor.natives;

import android.view.MotionEvent;
import android.view.View;

import torsalor.core.browser.Browser;
import torsalor.dialog.ImageMultiTouchListener;

/**
 * Reports a view's touches as onJavaViewTouched(id, "down"|"move"|"up", x, y); moves only when
 * touchMove is set. Each event is then handed to the multi-touch listener, when there is one.
 */
public class ViewOnTouchListener implements View.OnTouchListener {

	private final Browser mBrowser;
	private final String mId;
	private final boolean mTouchMove;
	private final ImageMultiTouchListener mMultiTouchListener;

	public ViewOnTouchListener(final Browser browser, final String id, final boolean touchMove, final ImageMultiTouchListener multiTouchListener) {
		mBrowser = browser;
		mId = id;
		mTouchMove = touchMove;
		mMultiTouchListener = multiTouchListener;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		String action = null;
		// Other actions, such as cancel or extra pointers, send nothing. Moves send nothing unless
		// mTouchMove is set.
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				action = "down";
				break;
			case MotionEvent.ACTION_MOVE:
				if (mTouchMove) action = "move";
				break;
			case MotionEvent.ACTION_UP:
				action = "up";
				break;
		}
		// Every value goes to the page as a string, with x and y as float text.
		if (action != null) mBrowser.eventList.run("onJavaViewTouched", new String[] { mId, action, String.valueOf(event.getX()), String.valueOf(event.getY()) });
		// False lets the clickable view handle the touch, so it keeps getting the gesture.
		return (mMultiTouchListener != null) && mMultiTouchListener.onTouch(v, event);
	}

}
