/*
 * Plays a media path on a SurfaceView and ties the MediaPlayer's life to the surface.
 * surfaceCreated builds and prepares a new player and surfaceDestroyed releases it, so each time
 * the surface comes back playback starts over with a fresh player. Preparation is asynchronous:
 * the prepared callback starts playback only when autoPlay was given, and the size callback
 * records the video's dimensions and asks for a layout so onMeasure can fit the aspect. path and
 * isLooping are read at surface creation, so changes to them take effect the next time the surface
 * is created.
 */
package torsalor.multimedia;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import torsalor.core.browser.Browser;

/**
 * Plays path with a MediaPlayer once its surface exists, looping when isLooping is set; with
 * isKeepScale the view keeps the video's aspect inside the room it is given.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback {

	public String path;
	public boolean isLooping;
	public boolean isKeepScale = false;

	private final Browser mBrowser;
	private final String mId;
	private final boolean mAutoPlay;
	private MediaPlayer mMediaPlayer;
	private int mVideoWidth = 0;
	private int mVideoHeight = 0;

	public VideoView(final Browser browser, final String id, final String path, final boolean autoPlay, final boolean isLooping) {
		super(browser.getContext());
		mBrowser = browser;
		mId = id;
		this.path = path;
		mAutoPlay = autoPlay;
		this.isLooping = isLooping;
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(final SurfaceHolder holder) {
		// A null or blank path makes no player, so surfaceDestroyed then has nothing to release.
		if (path == null || path.trim().equals("")) return;
		try {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setDisplay(holder);
			mMediaPlayer.setLooping(isLooping);
			mMediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
				@Override
				public void onVideoSizeChanged(final MediaPlayer mp, final int width, final int height) {
					mVideoWidth = width;
					mVideoHeight = height;
					requestLayout();
				}
			});
			mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(final MediaPlayer mp) {
					if (mAutoPlay) mp.start();
				}
			});
			mMediaPlayer.setDataSource(path);
			mMediaPlayer.prepareAsync();
		} catch (final Exception e) {
			// Any setup failure is reported to the browser, tagged with this view's id. A player
			// made before the failure stays in mMediaPlayer and is released with the surface.
			mBrowser.exception("VideoView/" + mId, e);
		}
	}

	@Override
	public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {}

	@Override
	public void surfaceDestroyed(final SurfaceHolder holder) {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Without keep-scale, or before the first size report, the measure from super stands.
		if (!isKeepScale || mVideoWidth <= 0 || mVideoHeight <= 0) return;
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		// Compares the aspect ratios by cross-multiplying. A measured 400x300 with a 1920x1080
		// video gives 432000 against 576000, so the else branch keeps width 400 and sets height to
		// 400*1080/1920 = 225.
		if (width * mVideoHeight > height * mVideoWidth) {
			width = height * mVideoWidth / mVideoHeight;
		} else {
			height = width * mVideoHeight / mVideoWidth;
		}
		setMeasuredDimension(width, height);
	}

}
