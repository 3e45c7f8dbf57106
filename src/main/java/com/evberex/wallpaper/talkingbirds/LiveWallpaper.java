/*
 * Renders a looping animation, decoded from a raw resource, as a live wallpaper, with playback
 * speed taken from a shared preference. The service registers itself as a preference listener when
 * an engine is created and keeps the parsed speed in a field that every engine reads on each
 * frame. Each engine is a self-scheduling loop: drawFrame() advances the playback time, draws the
 * frame scaled to the surface, and reposts itself on the shared handler every 10 ms while the
 * wallpaper is visible. Hiding or destroying the engine removes the pending frame, which stops the
 * loop.
 */
package com.evberex.wallpaper.talkingbirds;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;

public class LiveWallpaper extends WallpaperService
		implements
			SharedPreferences.OnSharedPreferenceChangeListener {
	static final String TAG = "GIF";
	static final Handler myHandler = new Handler();
	public static final String PREFERENCES = "";
	public static final String PREFERENCE_SPEED = "preference_speed";
	private SharedPreferences prefs;
	private int speed = 70;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public Engine onCreateEngine() {
		prefs = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
		prefs.registerOnSharedPreferenceChangeListener(this);
		// The preference is stored as a string, so it is parsed here, with "70" as the fallback
		// when the key is absent.
		speed = Integer.parseInt(prefs.getString(PREFERENCE_SPEED, "70"));

		try {
			return new GifEngine();
		} catch (IOException e) {
			Log.w(TAG, "Error creating", e);
			stopSelf();
		}

		return null;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Engines read speed on every tick, so a new value takes effect from the next frame
		// without rebuilding the engine.
		speed = Integer.parseInt(prefs.getString(PREFERENCE_SPEED, "70"));
	}

	class GifEngine extends Engine {

		 private final Movie myGif;
		 private final int myGifDuration;
		/**
		 * Playback position in milliseconds; starts at -1 so the first tick lands one step short
		 * of a whole step.
		 */
		int mWhen;
		 private final Runnable myGifRun;
		 long mStart;
		 float mScaleY;
		 float mScaleX;

		GifEngine() throws IOException {
			InputStream is = getResources().openRawResource(R.raw.iloveyoubirds);
			if (is == null)
				throw new IOException("Unable to open");

			try {
				myGif = Movie.decodeStream(is);
				myGifDuration = myGif.duration();
			} finally {
				is.close();
			}

			mWhen = -1;

			myGifRun = new Runnable() {
				public void run() {
					drawFrame();
				}
			};
		}

		@Override
		public void onDestroy() {
			super.onDestroy();

			myHandler.removeCallbacks(myGifRun);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);

			if (visible)
				drawFrame();
			else
				myHandler.removeCallbacks(myGifRun);
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder sh, int format, int w, int h) {
			super.onSurfaceChanged(sh, format, w, h);

			// Stretches the animation to fill the surface independently on each axis, for example
			// a 1080x1920 surface with a 360x640 animation gives 3 and 3.
			mScaleX = w / (myGif.width() * 1f);
			mScaleY = h / (myGif.height() * 1f);

			drawFrame();
		}

		@Override
		public void onOffsetsChanged(float xOffs, float yOffs, float xStep,
				float yStep, int xPixels, int yPixels) {
			super.onOffsetsChanged(xOffs, yOffs, xStep, yStep, xPixels, yPixels);

			drawFrame();

		}

		void drawFrame() {
			tick();

			SurfaceHolder sh = getSurfaceHolder();
			Canvas c = null;
			try {
				c = sh.lockCanvas();
				if (c != null)
					drawGif(c);
			} finally {
				if (c != null)
					sh.unlockCanvasAndPost(c);
			}

			// Several callbacks call drawFrame(), so any pending frame is removed first to keep at most
			// one queued per engine.
			myHandler.removeCallbacks(myGifRun);
			if (isVisible())
				myHandler.postDelayed(myGifRun, 10);
		}

		// Advance the playback position, wrapping around at the end of the animation
		void tick() {
			// Once the position reaches the end, it restarts at -1, so the animation loops.
			if (mWhen >= myGifDuration)
				mWhen = -1;

			// The step is integer division, for example a 2100 ms animation at speed 70 advances
			// 30 ms per frame: -1, 29, 59, up to 2099, then 2129 wraps back to -1.
			mWhen += myGifDuration / speed;
		}

		void drawGif(Canvas c) {
			// Save and restore keep the scale from piling up on a canvas that is reused between
			// frames.
			c.save();
			c.scale(mScaleX, mScaleY);
			myGif.setTime(mWhen);
			myGif.draw(c, 0, 0);
			c.restore();
		}
	}
}
