/*
 * Stand-in for the AppLovin ad SDK, which is not rebuilt here: it reaches no network; the call is
 * only logged under the tag "AppLovin".
 */
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public final class AppLovinSdk {
	private AppLovinSdk() {
	}

	public static void initializeSdk(Context context) {
		Log.i("AppLovin", "initializeSdk by " + context.getClass().getSimpleName());
	}
}
