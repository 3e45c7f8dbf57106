/*
 * Stand-in for the AppBrain ad SDK, which is not rebuilt here: it shows no ad and reaches no
 * network; each call is only logged under the tag "AppBrain", with the screen that asked.
 */
package com.appbrain;

import android.content.Context;
import android.util.Log;

public final class AppBrain {
	private static final String TAG = "AppBrain";
	private static final Ads ADS = new Ads();

	private AppBrain() {
	}

	public static void initApp(Context context) {
		Log.i(TAG, "initApp by " + context.getClass().getSimpleName());
	}

	public static Ads getAds() {
		return ADS;
	}

	public static final class Ads {
		public void showInterstitial(Context context) {
			Log.i(TAG, "showInterstitial by " + context.getClass().getSimpleName());
		}

		public void showOfferWall(Context context) {
			Log.i(TAG, "showOfferWall by " + context.getClass().getSimpleName());
		}
	}
}
