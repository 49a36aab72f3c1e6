/*
 * Puts a horizontal ProgressBar underneath the LabelDiv's text.
 */
package torsalor.core.widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import torsalor.core.utilities.Utilities;

/**
 * A LabelDiv over a 0..100 bar set from progress ("45%"); mode "indetermination" makes the bar
 * indeterminate.
 */
public class ProgressDiv extends LabelDiv {

	public final ProgressBar progressBar;

	public ProgressDiv(final Context context) {
		super(context);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		// Index 0 puts the bar before the TextView, so the text is drawn on top of it.
		addView(progressBar, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
	}

	@Override
	public void setStyle(final String style) {
		super.setStyle(style);
		// The match is exact and case-sensitive; any other mode makes the bar determinate again.
		progressBar.setIndeterminate(styleSheet.mode.equals("indetermination"));
		// "45%" becomes 45. Unparsable text gives 0, and values outside 0..100 are clamped, so
		// "150%" becomes 100.
		final int p = Utilities.getInt(styleSheet.progress.replace("%", ""), 0);
		progressBar.setProgress(Math.max(0, Math.min(100, p)));
	}

}
