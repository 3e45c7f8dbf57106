/*
 * Main menu screen whose image buttons open the tutorial, the store page, the system
 * live-wallpaper chooser, a publisher search, or ad screens. Each button swaps its background to a
 * pressed image and posts a delayed runnable that restores the normal image. Ad SDKs are
 * initialized in onCreate. Leaving, by the back key or the exit button, goes through
 * keyDownCustom(), which shows an interstitial and then finishes.
 */
package com.evberex.wallpaper.talkingbirds;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.appbrain.AppBrain;
import com.applovin.sdk.AppLovinSdk;
import com.pawub.ffkux101904.AirPlay;

public class MainActivity extends Activity {
	AirPlay airPlay;
	private ImageView rate;
	private ImageView exit;
	private ImageView run;
	private ImageView howtouse;
	private ImageView donate;
	private ImageView more;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true, so only keyDownCustom() decides how the activity
		// closes; other keys return false and are left unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			keyDownCustom();
			return true;
		}

		return false;
	}

	/**
	 * The interstitial is requested before finish(), so it is shown over whatever screen follows.
	 */
	void keyDownCustom() {
		AppBrain.getAds().showInterstitial(this);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainactivity);

		rate = findViewById(R.id.mainrate);
		exit = findViewById(R.id.mainexit);
		run = findViewById(R.id.mainrun);
		howtouse = findViewById(R.id.maintutorial);
		donate = findViewById(R.id.donate);
		more = findViewById(R.id.mainmore);
		// The ad SDKs are set up here, before any click handler can call them.
		AppBrain.initApp(this);
		airPlay = new AirPlay(this, null, false);
		airPlay.startSmartWallAd();
		AppLovinSdk.initializeSdk(getApplicationContext());
		howtouse.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {

				// Pressed-image feedback: the alternate drawable is shown, and a fresh Handler on
				// the main thread swaps it back after 1000 ms.
				howtouse.setBackgroundResource(R.drawable.tutorial2);
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						howtouse
								.setBackgroundResource(R.drawable.tutorial);
					}
				}, 1000);
				Intent intent = new Intent(MainActivity.this,
						TutorialActivity.class);
				startActivity(intent);
				airPlay.startSmartWallAd();
			}
		});

		rate.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				rate.setBackgroundResource(R.drawable.rate2);
				String url = "market://details?id=com.evberex.wallpaper.talkingbirds";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						rate.setBackgroundResource(R.drawable.rate);
					}
				}, 1000);
			}
		});
		run.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				run.setBackgroundResource(R.drawable.run2);
				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						run.setBackgroundResource(R.drawable.run);
					}
				}, 1000);
				Toast toast = Toast
						.makeText(MainActivity.this, "Select Talking Birds Live Wallpaper!", Toast.LENGTH_SHORT);
				toast.show();
				Intent intent = new Intent();
				// The system live-wallpaper chooser is opened by its action string; the toast
				// tells the user which entry to pick.
				intent.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
				startActivity(intent);
			}
		});
		more.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				more.setBackgroundResource(R.drawable.more2);
				String url = "market://search?q=pub:ExamplePublisherD";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);

				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						more.setBackgroundResource(R.drawable.more);
					}
				}, 1000);
			}
		});

		exit.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				exit.setBackgroundResource(R.drawable.exit2);

				// Exit shares the back key's path, so both show the same interstitial before
				// closing.
				keyDownCustom();

				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						exit.setBackgroundResource(R.drawable.exit);
					}
				}, 1000);
			}
		});

		donate.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				donate.setBackgroundResource(R.drawable.appbrain2);

				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						donate.setBackgroundResource(R.drawable.appbrain);
					}
				}, 1500);

				// This button opens an ad offer wall, and its pressed image is held for 1500 ms
				// instead of 1000.
				AppBrain.getAds().showOfferWall(MainActivity.this);
			}
		});
	}

}
