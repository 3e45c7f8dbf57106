/*
 * Robolectric tests for LiveWallpaper's GifEngine and LiveWallpaperSettings. engine() creates the
 * service and asks it for an engine; tests then set mWhen by hand and call drawGif or tick to
 * check the scale, the frame drawn and the step taken. Visibility tests advance the main looper to
 * see whether the engine keeps updating mWhen. Settings are opened through the wallpaper's
 * meta-data, and a speed written there must change the step of an engine that already exists.
 * FrameCanvas records the scale and bitmap instead of drawing.
 */
package com.evberex.wallpaper.talkingbirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.preference.ListPreference;
import android.service.wallpaper.WallpaperService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The live wallpaper and its settings, joined as the manifest joins them. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	/** The bundled animation: four solid frames of 250 ms, red, green, blue and yellow. */
	private static final int DURATION = 1000;

	@Test
	public void wallpaperDrawsTheAnimationScaledAndPlaysItWhileVisible() {
		LiveWallpaper.GifEngine engine = engine();
		// Scale is asserted per axis, so width and height are stretched to the 480 by 400 surface
		// independently.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 480, 400);
		FrameCanvas canvas = new FrameCanvas();
		// With 250 ms frames, 0 to 249 ms is red and 250 to 499 ms is green, so 300 ms must draw
		// green.
		engine.mWhen = 300;
		engine.drawGif(canvas);
		assertEquals(10f, canvas.scaleX, 0f);
		assertEquals(5f, canvas.scaleY, 0f);
		assertEquals(Color.GREEN, canvas.frame.getPixel(0, 0));

		// Worked numbers: the step is 1000 / 70 = 14 by integer division, so a tick from 990 gives
		// 1004, and a tick from 1004, past the end, gives -1 + 14 = 13.
		engine.mWhen = DURATION - 10;
		engine.tick();
		assertEquals(DURATION - 10 + DURATION / 70, engine.mWhen);
		engine.tick();
		assertEquals(-1 + DURATION / 70, engine.mWhen);

		// WallpaperService.Engine.isVisible() returns this field, which the framework would
		// normally set, so it is set first to make the engine's own checks agree with the call
		// below.
		ReflectionHelpers.setField(engine, "mReportedVisible", true);
		engine.onVisibilityChanged(true);
		int shown = engine.mWhen;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertNotEquals(shown, engine.mWhen);

		ReflectionHelpers.setField(engine, "mReportedVisible", false);
		engine.onVisibilityChanged(false);
		int hidden = engine.mWhen;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Once hidden, no posted update may run, so mWhen stays exactly where it was.
		assertEquals(hidden, engine.mWhen);
	}

	@Test
	public void speedChosenInTheSettingsChangesTheRunningWallpapersStep() throws Exception {
		LiveWallpaper.GifEngine engine = engine();
		LiveWallpaperSettings settings = openSettings();
		ListPreference speed = (ListPreference) settings.findPreference(LiveWallpaper.PREFERENCE_SPEED);
		assertEquals("70", speed.getValue());
		// setValue persists the choice to shared preferences, and the engine created before it
		// must pick it up: 1000 / 35 gives a step of 28.
		speed.setValue("35");

		engine.mWhen = 0;
		engine.tick();
		assertEquals(DURATION / 35, engine.mWhen);
	}

	@Test
	public void storeLinksOpenTheirSearches() throws Exception {
		LiveWallpaperSettings settings = openSettings();
		String[][] links = {{"gif", "A"}, {"more", "B"}, {"puzzle", "C"}, {"memory", "D"}};
		for (String[] link : links) {
			android.preference.Preference preference = settings.findPreference(link[0]);
			// The listener is called directly, as a click on that preference would call it.
			preference.getOnPreferenceClickListener().onPreferenceClick(preference);
			ScreensTest.assertView(shadowOf(settings).getNextStartedActivity(),
					"market://search?q=pub:ExamplePublisher" + link[1]);
		}
	}

	private static LiveWallpaper.GifEngine engine() {
		// create() runs the service's onCreate before the engine is asked for.
		LiveWallpaper service = Robolectric.buildService(LiveWallpaper.class).create().get();
		return (LiveWallpaper.GifEngine) service.onCreateEngine();
	}

	/** Opens the settings activity that the wallpaper's meta-data names, as the picker does. */
	private static LiveWallpaperSettings openSettings() throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		Intent service = new Intent(WallpaperService.SERVICE_INTERFACE)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		WallpaperInfo info = new WallpaperInfo(RuntimeEnvironment.getApplication(),
				pm.queryIntentServices(service, PackageManager.GET_META_DATA).get(0));
		Intent open = new Intent().setClassName(info.getPackageName(), info.getSettingsActivity());
		return Robolectric.buildActivity(LiveWallpaperSettings.class, open).setup().get();
	}

	/** Records what the engine does to the surface's canvas. */
	static class FrameCanvas extends Canvas {
		float scaleX;
		float scaleY;
		Bitmap frame;

		@Override
		public void scale(float sx, float sy) {
			scaleX = sx;
			scaleY = sy;
		}

		@Override
		public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
			frame = bitmap;
		}
	}
}
