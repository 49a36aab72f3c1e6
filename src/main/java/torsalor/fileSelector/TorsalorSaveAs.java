/*
 * Shows a save-as dialog to script code: the user browses folders under external storage and types
 * a filename. start builds a SaveAsSelector on the UI thread, waits until it exists, then calls
 * load. load checks the requested path against getRoot and refills the SaveAsAdapter's file list.
 * Pressing OK runs a runnable, which by default runs the onSaveAsSelected entry of the browser's
 * event list, so script can then read getSelection and getFilename. The interface and its dialog
 * share mCurrentPath, mSelector, the extension filter, the icon settings and mItemStyle.
 */
package torsalor.fileSelector;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import torsalor.core.browser.Browser;
import torsalor.core.browser.clazz.JavascriptInterface;
import torsalor.core.style.TorsalorDrawable;
import torsalor.core.style.StyleSheet;
import torsalor.core.utilities.Json;
import torsalor.core.utilities.Utilities;
import torsalor.core.widget.DivDialog;
import torsalor.natives.ViewStyle;

public class TorsalorSaveAs implements JavascriptInterface {
	
	public static final String INTERFACE_NAME = "SaveAs";
	
	@Override
	public String getInterfaceName() {
		// The exposed name carries the application prefix: with prefix "torsalor" it is
		// "torsalorSaveAs".
		return mBrowser.application.resources.prefix + INTERFACE_NAME;
	}

	/**
	 * Child browsers get this same instance, so they share its dialog and current folder.
	 */
	@Override
	public JavascriptInterface getInheritInterface(Browser child) {
		return this;
	}
	
	/**
	 * This gives the child browser a fresh instance with its own state.
	 */
	@Override
	public JavascriptInterface getNewInterface(Browser child) {
		return new TorsalorSaveAs(child);
	}
	
	public static final String[] imageExtensions = new String[] { "jpg", "jpeg", "png", "gif" };
	
	/**
	 * Base dialog style; the style passed to start is appended after it.
	 */
	private final String DIALOG_STYLE = "border-width:0;vertical-spacing:1;horizontal-line:#444444;icon-width:48;icon-height:48;icon-padding:4;label-padding:4;white-space:normal;color:#FFFFFF;text-align:left;font-size:12px;background-color:black;";
	/**
	 * Parsed once into mItemStyle; setItemStyle parses further declarations into the same sheet.
	 */
	private final String ITEM_STYLE = "icon-width:32;icon-height:32;text-align:left;background-color:#000000;color:white;label-width:fillparent;label-height:wrapcontent;label-weight:1;label-padding:4;white-space:normal;font-size:16;font-weight:bold;";
	
	public static final String EVENT_ONSAVEASSELECTED = "onSaveAsSelected";
	
	protected final Context mContext;
	protected final Browser mBrowser;
	
	/**
	 * start clears this before posting and the UI block sets it even after an exception, so the
	 * wait loop always ends; volatile makes the write visible to the waiting thread.
	 */
	private volatile boolean syncTag = false;
		
	private String[] mExtensions = null;
	public String mFileIcon = "";
	public String mFolderIcon = "";
	public HashMap<String, String> mIcons = null;
	public String mCurrentPath = null;
	
	public final StyleSheet mItemStyle;
	public SaveAsSelector mSelector = null;
	
	/**
	 * Overridable hooks: getRoot bounds navigation, getStart is the default folder, isValidPath
	 * adds a filter and isHiddenPath hides the title.
	 */
	protected String getRoot() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	protected String getStart() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	protected boolean isValidPath(final String path) {
		return true;
	}
	
	protected boolean isHiddenPath(final String path) {
		return false;
	}
	
	public TorsalorSaveAs(final Browser browser) {		
		mBrowser = browser;
		mContext = browser.getContext();
		// Registers the event name that the default OK runnable later runs.
		mBrowser.eventList.add(EVENT_ONSAVEASSELECTED);
		mItemStyle = new StyleSheet(mBrowser.getContext()).parseStyle(ITEM_STYLE);
	}
	
	public boolean isValidFile(final String filename) {
		// The adapter calls this to decide which plain files are listed.
		return FileSelectorItem.isWithExtension(mExtensions, filename);
	}
	
	//Selector
	
	public void start() {
		start("");
	}
	
	public void start(final String style) {
		// Reopens at the last folder shown, or at getStart if none has been shown yet.
		start(mCurrentPath, style, "");
	}
	
	public void start(final String path, final String style, final String defaultFilename) {
		start(path, style, defaultFilename, new Runnable() {
			@Override
			public void run() {
				mBrowser.eventList.run(EVENT_ONSAVEASSELECTED);
			}
		});
	}
	
	public void start(final String path, final String style, final String defaultFilename, final Runnable selectedRunnable) {
		// Closes any earlier dialog first, so at most one selector is referenced.
		dismiss();
		syncTag = false;
		((Activity) mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// mSelector is assigned before load so that load's null check passes and it
					// fills this dialog.
					mSelector = new SaveAsSelector(mBrowser, style, defaultFilename, selectedRunnable);
					mSelector.start();
					load(path);
				} catch (final Exception e) {
					mBrowser.exception(getInterfaceName(), e);
				}
				syncTag = true;
			}
		});
		// Block until the dialog has been created on the UI thread.
		while (!syncTag) {
			try {
				Thread.sleep(100);
			} catch (final Exception e) {}
		}
	}

	public void dismiss() {
		if (mSelector != null) {
			mSelector.dismiss();
			mSelector = null;
		}
	}

	public void setStyle(final String style) {
		if (mSelector != null) mSelector.setStyle(style);
	}
	
	public String getStyle(final String name) {
		if (mSelector != null) return mSelector.getStyle(name);
		return "";
	}

	public boolean isStarted() {
		// isShowing is checked too, because OK, Cancel and Back close the dialog without clearing
		// mSelector.
		if (mSelector != null && mSelector.isShowing()) return true;
		return false;
	}
	
	//Load
	
	public void load(final String spath) {
		final String path = (spath != null && !spath.trim().equals("")) ? spath : "file://" + getStart();
		final String root;
		final String realPath;
		try {
			// The root check compares real paths, with "." and ".." segments and links resolved.
			// Neither those nor a sibling folder whose name starts with the root's can get out.
			root = new File(getRoot()).getCanonicalPath();
			realPath = new File(Uri.parse(path).getSchemeSpecificPart()).getCanonicalPath();
		} catch (final IOException e) {
			mBrowser.exception(getInterfaceName(), e);
			return;
		}
		// Each failure goes to mBrowser.exception and leaves the current folder and list
		// untouched. isValidPath receives the original URL here.
		if (!path.startsWith("file://") || !(realPath.equals(root) || realPath.startsWith(root + File.separator)) || !isValidPath(path)) {
			mBrowser.exception(getInterfaceName(), "Invalid path.");
			return;
		}
		// Without a dialog, load only validates.
		if (mSelector != null) {
			((Activity) mContext).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					final File file = new File(realPath);
					// A missing, non-folder or unreadable target is ignored silently, so the old
					// listing stays.
					if (file == null || !file.isDirectory() || !file.canRead()) return;
					final String aPath = file.getAbsolutePath();
					mCurrentPath = "file://" + aPath;
					// The list is refilled before notifyDataSetChanged so the ListView redraws the
					// new rows.
					mSelector.adapter.load("file://" + aPath);
					mSelector.adapter.notifyDataSetChanged();
					mSelector.setTitle();
					// The ".." row appears only below the root and only if the hook accepts the
					// parent.
					if (!aPath.equals(root) && isValidPath(file.getParent())) {
						mSelector.parentLayout.setVisibility(View.VISIBLE);
					} else {
						mSelector.parentLayout.setVisibility(View.GONE);
					}
					if (isHiddenPath(aPath)) {
						mSelector.title.setVisibility(View.GONE);
					} else {
						mSelector.title.setVisibility(View.VISIBLE);
					}
				}
			});
		}
	}
	
	//Get
	
	public String getSelection() {
		// This is the folder URL only; the typed name comes from getFilename.
		return mCurrentPath;
	}
	
	public String getFilename() {
		return mSelector.filename.getText().toString();
	}
	
	public void setExtensions(final String extensions) {
		// For example, " JPG,Png " becomes ["jpg","png"], and a blank string becomes null.
		mExtensions = (extensions == null || extensions.trim().equals("")) ? null : extensions.trim().toLowerCase().split(",");
	}
	
	public String getExtensions() {
		return Json.toJson(mExtensions);
	}
	
	/**
	 * The file and folder icons must be set before start, because the adapter resolves them once
	 * in its constructor. mIcons is read on each row draw, so later changes show on rows drawn
	 * afterwards.
	 */
	public void setFileIcons(final String fileIcon, final String folderIcon, final String extensionIcons) {
		mFileIcon = fileIcon;
		mFolderIcon = folderIcon;
		mIcons = Utilities.string2map(extensionIcons);
	}
	
	public String getFileIcons() {
		// The result has the form {"folder":"a.png","file":"b.png","extension":…}.
		String rtn = "\"folder\":\"" + mFolderIcon + "\"";
		rtn += ",\"file\":\"" + mFileIcon + "\"";
		rtn += ",\"extension\":" + Json.toJson(mIcons);
		return "{" + rtn + "}";
	}
	
	public void setItemStyle(final String style) {
		// Changes reach rows drawn afterwards. The ".." label keeps the style it had when the
		// dialog was built.
		mItemStyle.parseStyle(style);
	}
	
	//UI
	
	public class SaveAsSelector extends DivDialog {

		public final ListView listView = new ListView(mContext);
		public final SaveAsAdapter adapter;
		public final EditText filename;
		
		public SaveAsSelector(final Browser parentBrowser, final String style, final String defaultFilename, final Runnable selectedRunnable) {
			super(parentBrowser, "FileListSelector", DIALOG_STYLE + style);
			listView.setBackgroundColor(Color.BLACK);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long rowid) {
					// Tapping a folder navigates through load, so the root check applies. Tapping
					// a file copies its name into the field.
					final File file = adapter.fileList.get(position);
					if (file == null) return;
					if (file.isDirectory()) {
						load("file://" + file.getAbsolutePath());
					} else {
						if (filename != null) filename.setText(file.getName());
					}
				}
			});
			listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f));
			final Drawable divider = TorsalorDrawable.getDrawable(parentBrowser, this.styleSheet.horizontal_line);
			if (divider != null) {
				listView.setDivider(divider);
				// The divider comes from horizontal-line and its height from vertical-spacing.
				listView.setDividerHeight(this.styleSheet.getVerticalSpacing());
			}
			// The adapter is created before the ".." row because that row borrows its folderIcon.
			adapter = new SaveAsAdapter(mBrowser, TorsalorSaveAs.this);
			listView.setAdapter(adapter);
			title = new TextView(mContext);
			ViewStyle.setTextViewStyle(parentBrowser, title, this.styleSheet);
			title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			final LinearLayout layout = new LinearLayout(mContext);
			layout.setOrientation(LinearLayout.VERTICAL);
			layout.setBackgroundColor(Color.TRANSPARENT);
			layout.addView(title);
			parentLayout = new LinearLayout(mContext);
			parentLayout.setBackgroundColor(Color.BLACK);
			parentLayout.setOrientation(LinearLayout.HORIZONTAL);
			parentLayout.setGravity(Gravity.CENTER_VERTICAL);
			final ImageView parentIcon = new ImageView(mContext);
			ViewStyle.setImageViewStyle(mBrowser, parentIcon, this.styleSheet);
			parentIcon.setLayoutParams(this.styleSheet.getIconLayoutParams());
			parentIcon.setImageDrawable(adapter.folderIcon);
			parentLayout.addView(parentIcon);
			final TextView parentName = new TextView(mContext);
			ViewStyle.setTextViewStyle(mBrowser, parentName, mItemStyle);
			parentName.setLayoutParams(mItemStyle.getLabelLayoutParams());
			parentName.setText("..");
			parentLayout.addView(parentName);
			parentLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// The parent is derived from mCurrentPath. load then re-checks it against the
					// root.
					final File file = new File(Uri.parse(mCurrentPath).getSchemeSpecificPart());
					final String parentPath = "file://" + file.getParentFile().getAbsolutePath();
					load(parentPath);
				}
			});
			parentLayout.setVisibility(View.GONE);
			layout.addView(parentLayout);
			layout.addView(listView);
			filename = new EditText(mContext);
			filename.setTextSize(16);
			filename.setText((defaultFilename == null) ? "" : defaultFilename);
			filename.setSingleLine(true);
			final FrameLayout filenameContainer = new FrameLayout(mContext);
			filenameContainer.setPadding(5, 0, 5, 0);
			filenameContainer.addView(filename, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			layout.addView(filenameContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
			final Button buttonConfirm = new Button(mContext);
			buttonConfirm.setText(mContext.getResources().getString(android.R.string.ok));
			buttonConfirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// The runnable runs while the dialog is still up. The unqualified dismiss
					// below resolves to the dialog's own inherited dismiss, not
					// TorsalorSaveAs.dismiss, so mSelector keeps pointing at this dialog.
					if (selectedRunnable != null) selectedRunnable.run();
					dismiss();
				}
			});
			buttonConfirm.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f));
			final Button buttonCancel = new Button(mContext);
			buttonCancel.setText(mContext.getResources().getString(android.R.string.cancel));
			buttonCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					dismiss();
				}
			});
			buttonCancel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f));
			final LinearLayout buttonLayout = new LinearLayout(mContext);
			buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
			buttonLayout.setBackgroundColor(Color.TRANSPARENT);
			// The 40 is scaled by screen density; at density 2.0 the bar is 80 px tall.
			final int buttonHeight = (int) (40 * (mBrowser.application.screenDensity));
			buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, buttonHeight));
			// Cancel is added first, so it sits on the left.
			buttonLayout.addView(buttonCancel);
			buttonLayout.addView(buttonConfirm);
			layout.addView(buttonLayout);
			addChild(layout);
		}
		
		@Override
		protected void onStop() {
			super.onStop();
			// The window is gone by now, so the icons' bitmaps can be freed.
			adapter.destroy();
		}
		
		/**
		 * Redraws the current list and title without rereading the folder.
		 */
		public void reload() {
			((Activity) mBrowser.getContext()).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adapter.notifyDataSetChanged();
					setTitle();
				}
			});
		}
		
		//Path

		public LinearLayout parentLayout;
		private TextView title;

		public void setTitle() {
			title.setText(mCurrentPath);
		}

		@Override
		public boolean onKeyDown(final int keyCode, final KeyEvent event) {
			// Back first closes an open options menu. Otherwise it dismisses only when
			// window-cancelable is "true", and it still returns false. Search is swallowed.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (mBrowser.menu.isOptionsMenuOpen) {
					((Activity) mContext).closeOptionsMenu();
					return true;
				} else {
					if (this.styleSheet.window_cancelable.equalsIgnoreCase("true")) dismiss();
				}
			}else if (keyCode == KeyEvent.KEYCODE_MENU) {
				((Activity) mContext).openOptionsMenu();
			} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
				return true;
			}
			return false;
		}
	}

	//Adapter
	
	public static class SaveAsAdapter extends BaseAdapter {

		public final Browser mBrowser;
		private final TorsalorSaveAs mSaveAs;

		public final Drawable folderIcon;
		private final Drawable fileIcon;

		public final ArrayList<File> fileList = new ArrayList<File>();

		public SaveAsAdapter(final Browser browser, final TorsalorSaveAs saveAs) {
			mBrowser = browser;
			mSaveAs = saveAs;
			folderIcon = TorsalorDrawable.getDrawable(mBrowser, mSaveAs.mFolderIcon, null);
			fileIcon = TorsalorDrawable.getDrawable(mBrowser, mSaveAs.mFileIcon, null);
		}

		public void load(final String url) {
			// Clearing first means that every early return leaves an empty list, including for
			// asset URLs.
			fileList.clear();
			if (url.startsWith("file:///android_asset/")) return;
			final File file = new File(Uri.parse(url).getSchemeSpecificPart());
			if (!file.exists()) return;
			if (!file.isDirectory()) return;
			if (!file.canRead()) return;
			final String path = file.getAbsolutePath();
			final String[] list = file.list();
			// Names are ordered by a Chinese-locale collator. Two passes then put all folders
			// first and after them the files that pass the extension filter, each group in that
			// order.
			Arrays.sort(list, Collator.getInstance(Locale.CHINA));
			for (int i = 0; i < list.length; i++) {
				final File child = new File(path + "/" + list[i]);
				if (child.isDirectory()) fileList.add(child);
			}
			for (int i = 0; i < list.length; i++) {
				final File child = new File(path + "/" + list[i]);
				if (child.isFile() && mSaveAs.isValidFile(list[i])) fileList.add(child);
			}
		}

		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				// New rows take the dialog's style sheet through mSaveAs.mSelector.
				v = new FileSelectorItem(mBrowser, mSaveAs.mSelector.styleSheet);
			}
			final File file = fileList.get(position);

			// Folders always get folderIcon. Files get an icon by extension from mIcons, or
			// fileIcon otherwise.
			final Drawable iconDrawable = file.isDirectory() ? folderIcon : FileSelectorItem.getFileIcon(mBrowser, mSaveAs.mIcons, fileIcon, "file://" + file.getAbsolutePath());
			((FileSelectorItem) v).set(iconDrawable, file.getName(), mSaveAs.mItemStyle, false);
			return v;
		}

		@Override
		public int getCount() {
			return fileList.size();
		}

		@Override
		public Object getItem(final int position) {
			// This returns the position itself, not the File; the click handler reads fileList
			// directly.
			return position;
		}

		@Override
		public long getItemId(final int position) {
			return position;
		}
		
		/**
		 * Frees only bitmap-backed icons. After this call the adapter must not draw again, which
		 * is why onStop calls it once the window is gone.
		 */
		public void destroy() {
			if (folderIcon != null && folderIcon instanceof BitmapDrawable) {
				final Bitmap bitmap = ((BitmapDrawable) folderIcon).getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
			}
			if (fileIcon != null && fileIcon instanceof BitmapDrawable) {
				final Bitmap bitmap = ((BitmapDrawable) fileIcon).getBitmap();
				if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
			}
		}
		
	}
	
}
