/*
 * Shows the usage tutorial layout, initializes ad SDKs and starts an ad when opened.
 */
package com.evberex.wallpaper.talkingbirds;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.applovin.sdk.AppLovinSdk;
import com.pawub.ffkux101904.AirPlay;

public class TutorialActivity extends Activity {
	AirPlay airPlay;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back closes this screen and returns to the activity that opened it.
			finish();
			return true;
		}

		return false;
	}

	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutorialactivity);
		AppLovinSdk.initializeSdk(getApplicationContext());
		airPlay = new AirPlay(this,
				null, false);
		airPlay.startSmartWallAd();
		
	}
}
