/*
 * Moves and scales an ImageView's picture through its image matrix. Each gesture saves a copy of
 * the current matrix in mSavedMatrix and rebuilds mMatrix from it on every move, so translation
 * and scale are measured from the start of the gesture instead of adding up per event. mMode
 * switches between dragging with one finger and zooming once a second finger lands far enough
 * away.
 */
package torsalor.dialog;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Pinch zoom and drag of an ImageView's picture. A drag that moves past the distance threshold
 * is reported once per gesture with its main direction: 0 up, 1 down, 2 left, 3 right.
 */
public class ImageMultiTouchListener implements View.OnTouchListener {

	public interface OnImageDragedOverThresholdListener {
		void dragedOverThreshold(int direction);
	}

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	private final ImageView mImageView;
	private final int mDistanceThreshold;
	private final OnImageDragedOverThresholdListener mListener;

	private final Matrix mMatrix = new Matrix();
	private final Matrix mSavedMatrix = new Matrix();
	private int mMode = NONE;
	/**
	 * Set when the threshold is crossed, so the listener fires at most once per gesture; cleared
	 * on ACTION_DOWN.
	 */
	private boolean mReported = false;
	private float mStartX, mStartY, mStartDistance, mMidX, mMidY;

	public ImageMultiTouchListener(final ImageView imageView, final int distanceThreshold, final OnImageDragedOverThresholdListener listener) {
		mImageView = imageView;
		mDistanceThreshold = distanceThreshold;
		mListener = listener;
	}

	private static float distance(final MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// The picture starts from where its scale type put it.
				mMatrix.set(mImageView.getImageMatrix());
				mImageView.setScaleType(ImageView.ScaleType.MATRIX);
				mSavedMatrix.set(mMatrix);
				mStartX = event.getX();
				mStartY = event.getY();
				mMode = DRAG;
				mReported = false;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				mStartDistance = distance(event);
				// If the fingers are 10 px apart or less, the gesture stays in drag mode, since a
				// tiny base distance would make the later scale ratios jump.
				if (mStartDistance > 10f) {
					mSavedMatrix.set(mMatrix);
					mMidX = (event.getX(0) + event.getX(1)) / 2;
					mMidY = (event.getY(0) + event.getY(1)) / 2;
					mMode = ZOOM;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mMode == DRAG) {
					final float dx = event.getX() - mStartX;
					final float dy = event.getY() - mStartY;
					mMatrix.set(mSavedMatrix);
					mMatrix.postTranslate(dx, dy);
					// The larger axis is tested against the threshold. With dx 30, dy -80 and a
					// threshold of 50, the test passes and reports 0 (up), because |dy| >= |dx|
					// and dy < 0. Ties go to the vertical direction.
					if (!mReported && Math.max(Math.abs(dx), Math.abs(dy)) > mDistanceThreshold) {
						mReported = true;
						if (mListener != null) mListener.dragedOverThreshold((Math.abs(dy) >= Math.abs(dx)) ? ((dy < 0) ? 0 : 1) : ((dx < 0) ? 2 : 3));
					}
				} else if (mMode == ZOOM && event.getPointerCount() >= 2) {
					// The scale is the current finger distance over the start distance, applied
					// about the start midpoint; fingers moving from 100 px to 150 px apart give
					// 1.5.
					final float scale = distance(event) / mStartDistance;
					mMatrix.set(mSavedMatrix);
					mMatrix.postScale(scale, scale, mMidX, mMidY);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				// Lifting the second finger also ends a zoom, and the remaining finger does not
				// drag until a new ACTION_DOWN.
				mMode = NONE;
				break;
		}
		// The matrix is applied on every event. Returning true claims the gesture, so the later
		// events keep arriving.
		mImageView.setImageMatrix(mMatrix);
		return true;
	}

}
