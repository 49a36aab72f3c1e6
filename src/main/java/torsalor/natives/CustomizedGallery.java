/*
 * Transforms each child of a Gallery with a Camera while the child is drawn. The child's distance
 * from the gallery's centre, measured in child widths and clamped to [-1, 1], sets both how far it
 * moves along the z axis and how far it turns about the y axis.
 */
package torsalor.natives;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A Gallery that turns its side items away in 3D, the further from the centre the more, as in a
 * cover flow.
 */
public class CustomizedGallery extends Gallery {

	private static final int MAX_ROTATION = 60;
	private static final int MAX_DEPTH = 120;

	private final Camera mCamera = new Camera();

	public CustomizedGallery(final Context context) {
		super(context);
		// Without this call the Gallery never calls getChildStaticTransformation.
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(final View child, final Transformation t) {
		final int center = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
		final int childCenter = child.getLeft() + child.getWidth() / 2;
		// At least 1, so a child not yet laid out, with width 0, does not cause a division by
		// zero.
		final int childWidth = Math.max(child.getWidth(), 1);
		// -1 at one child's width left of the centre, 1 at one child's width right of it.
		final float offset = Math.max(-1f, Math.min(1f, (float) (childCenter - center) / childWidth));
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		// save and restore keep this child's moves off the shared camera, so the next child starts
		// clean.
		mCamera.save();
		mCamera.translate(0, 0, MAX_DEPTH * Math.abs(offset));
		mCamera.rotateY(-MAX_ROTATION * offset);
		final Matrix matrix = t.getMatrix();
		mCamera.getMatrix(matrix);
		mCamera.restore();
		// Moves the pivot to the child's centre, so it turns about its own middle instead of its
		// left edge. A child 200 wide whose centre sits 200 right of the gallery's centre gets
		// offset 1, depth 120 and a turn of -60 degrees.
		matrix.preTranslate(-child.getWidth() / 2f, -child.getHeight() / 2f);
		matrix.postTranslate(child.getWidth() / 2f, child.getHeight() / 2f);
		return true;
	}

}
