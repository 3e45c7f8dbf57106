/*
 * Full-screen splash screen that starts ads on open and, when the continue button is tapped, shows
 * a video ad and moves on to the main menu.
 */
package com.evberex.wallpaper.talkingbirds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.applovin.sdk.AppLovinSdk;
import com.pawub.ffkux101904.AirPlay;

public class Splashscreen extends Activity {
	AirPlay airPlay;
	private ImageView contin;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and triggers an ad instead of leaving, so the continue button is the
		// way forward.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			airPlay.startSmartWallAd();
			return true;
		}

		return false;
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order is required.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splashscreen);
		airPlay = new AirPlay(this, null, false);
		airPlay.startSmartWallAd();
		AppLovinSdk.initializeSdk(getApplicationContext());
		contin = findViewById(R.id.contin);
		contin.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				contin.setBackgroundResource(R.drawable.contin2);
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {

						contin
								.setBackgroundResource(R.drawable.contin);
					}
				}, 1000);
				airPlay.startVideoAd();
				startActivity(new Intent(Splashscreen.this, MainActivity.class));
				// Finishing removes the splash from the back stack, so back from the main menu
				// does not return here.
				finish();
			}
		});
	}
}
