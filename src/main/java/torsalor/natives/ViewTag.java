/*
 * Bundles what TorsalorJavaView keeps for each created native view: fixed identity fields, the
 * view itself, whether it accepts children, and a style plus two fields that change later.
 */
package torsalor.natives;

import android.content.Context;
import android.view.View;

import torsalor.core.style.StyleSheet;

/**
 * Set as the tag of each native view: the page's id for it, its unique view id, its type name and
 * the style that its restyles build up.
 */
public class ViewTag {

	public final String id;
	public final int uniqueId;
	public final String type;
	public final View view;
	/**
	 * TorsalorJavaView.create checks this before adding a child to the view.
	 */
	public final boolean canHaveChild;
	public final StyleSheet style;
	/** True while a ViewOnTouchListener reports the view's touches. */
	public boolean touchEvent = false;
	/** Run when the view's surface is created. */
	public Runnable resumeRunnable = null;

	public ViewTag(final Context context, final String id, final int uniqueId, final String type, final View view, final boolean canHaveChild) {
		this.id = id;
		this.uniqueId = uniqueId;
		this.type = type;
		this.view = view;
		this.canHaveChild = canHaveChild;
		// Each tag starts with its own empty StyleSheet, so no two views share style state.
		this.style = new StyleSheet(context);
	}

}
