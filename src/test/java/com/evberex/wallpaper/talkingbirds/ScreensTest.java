/*
 * Robolectric tests that walk the app's screens from the launcher entry through Splashscreen,
 * MainActivity and TutorialActivity by clicking views and sending back-key events. Each test then
 * checks the intent started next, whether the screen is finishing, toast text and the resource id
 * behind a view's background. The ad classes log every request under a tag, so the asked helper
 * searches ShadowLog for an exact message to prove an ad was requested. Buttons that change their
 * background for a while are checked by advancing the main looper's clock with idleFor and reading
 * the background before and after.
 */
package com.evberex.wallpaper.talkingbirds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The app's screens, from the launcher on. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** The README's start: opens the activity the launcher resolves, as the launcher does. */
	@Test
	public void launcherStartsTheSplash() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The intent is limited to the app's own package, so resolution uses only this app's
		// manifest, and the class name is loaded by reflection; the test follows whatever activity
		// the manifest marks as the launcher.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
		// setup() drives the activity through its lifecycle until it is resumed and visible, as a
		// real launch would.
		Activity splash = Robolectric.buildActivity(
				Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();

		assertEquals(Splashscreen.class, splash.getClass());
		assertTrue(splash.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		// FLAG_FULLSCREEN is one bit among the window flags, so it is masked out rather than
		// compared with the whole value.
		assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(R.drawable.contin, background(splash.findViewById(R.id.contin)));
		System.out.println("Splash is up: " + splash.getClass().getName());
	}

	@Test
	public void continueOpensTheMainScreenAndBackStaysOnTheSplash() {
		Splashscreen splash = Robolectric.setupActivity(Splashscreen.class);
		View contin = splash.findViewById(R.id.contin);
		contin.performClick();
		// getNextStartedActivity takes the oldest started intent off the shadow's queue, so each
		// call sees a different intent.
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertTrue(asked("AirPlay", "startVideoAd by Splashscreen"));
		assertEquals(R.drawable.contin2, background(contin));
		// The pressed image is expected to revert within one second; idleFor moves the main
		// looper's clock forward and runs what was posted for that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(R.drawable.contin, background(contin));

		Splashscreen other = Robolectric.setupActivity(Splashscreen.class);
		// The log is shared by every activity in the test; clearing it after setup means only
		// calls made by the back press can match below.
		ShadowLog.clear();
		assertTrue(other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// The back key is consumed (true) but the splash stays open, so back never leaves the app
		// from here.
		assertFalse(other.isFinishing());
		assertTrue(asked("AirPlay", "startSmartWallAd by Splashscreen"));
	}

	@Test
	public void setWallpaperOpensTheLiveWallpaperChooser() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.mainrun).performClick();
		assertEquals("Select Talking Birds Live Wallpaper!", ShadowToast.getTextOfLatestToast());
		assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER", shadowOf(main).getNextStartedActivity().getAction());
	}

	@Test
	public void howToUseOpensTheTutorialAndBackClosesIt() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.maintutorial).performClick();
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(TutorialActivity.class.getName(), started.getComponent().getClassName());

		// The tutorial is built from the very intent MainActivity started, so any extras it
		// carries reach the activity.
		TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, started).setup().get();
		// android.R.id.content holds the layout given to setContentView, and its first child is
		// that layout's root.
		View page = tutorial.<android.view.ViewGroup>findViewById(android.R.id.content).getChildAt(0);
		assertEquals(R.drawable.tutorial_bg, background(page));
		assertTrue(tutorial.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(tutorial.isFinishing());
	}

	@Test
	public void rateAndMoreOpenTheStore() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.mainrate).performClick();
		assertView(shadowOf(main).getNextStartedActivity(), "market://details?id=com.evberex.wallpaper.talkingbirds");
		main.findViewById(R.id.mainmore).performClick();
		// The rate intent was already taken off the queue by the call above, so this one is the
		// "more" intent.
		assertView(shadowOf(main).getNextStartedActivity(), "market://search?q=pub:ExamplePublisherD");
	}

	@Test
	public void offerWallIsAskedAndItsButtonRecoversAfterOneAndAHalfSeconds() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		View donate = main.findViewById(R.id.donate);
		donate.performClick();
		assertTrue(asked("AppBrain", "showOfferWall by MainActivity"));
		// Worked timing: at 1000 ms the button still shows appbrain2 and by 1500 ms it shows
		// appbrain again, so its revert is due after 1000 ms and no later than 1500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals(R.drawable.appbrain2, background(donate));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(R.drawable.appbrain, background(donate));
	}

	@Test
	public void exitAndBackShowTheInterstitialThenFinish() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.mainexit).performClick();
		assertTrue(asked("AppBrain", "showInterstitial by MainActivity"));
		assertTrue(main.isFinishing());

		MainActivity other = Robolectric.setupActivity(MainActivity.class);
		// Clearing here keeps log lines from the first activity and from this one's setup out of
		// the check after back.
		ShadowLog.clear();
		assertTrue(other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(asked("AppBrain", "showInterstitial by MainActivity"));
		assertTrue(other.isFinishing());
	}

	/**
	 * Package-private so WallpaperTest can check its store links the same way.
	 */
	static void assertView(Intent intent, String uri) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse(uri), intent.getData());
	}

	private static int background(View view) {
		// Reads the resource id the shadowed drawable was created from, so the check compares
		// drawables by resource rather than by pixels.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	private static boolean asked(String tag, String call) {
		// Messages must match in full, screen name included, so a call made by a different
		// activity does not count.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.equals(call))
				return true;
		return false;
	}
}
