/*
 * Stand-in for the ad SDK behind AirPlay, which is not rebuilt here: it shows no ad and reaches no
 * network; each ad asked for is only logged under the tag "AirPlay", with the screen that asked.
 */
package com.pawub.ffkux101904;

import android.app.Activity;
import android.util.Log;

public class AirPlay {
	private static final String TAG = "AirPlay";
	private final Activity activity;

	/** The app passes null as the listener; the test mode flag is only logged. */
	public AirPlay(Activity activity, Object listener, boolean testMode) {
		this.activity = activity;
		Log.i(TAG, "created by " + activity.getClass().getSimpleName() + ", test mode " + testMode);
	}

	public void startSmartWallAd() {
		Log.i(TAG, "startSmartWallAd by " + activity.getClass().getSimpleName());
	}

	public void startVideoAd() {
		Log.i(TAG, "startVideoAd by " + activity.getClass().getSimpleName());
	}
}
