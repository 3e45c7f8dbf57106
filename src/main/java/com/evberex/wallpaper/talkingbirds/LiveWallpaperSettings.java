/*
 * Shows the wallpaper's settings screen and wires four preference entries to open app-store
 * publisher searches. It registers itself as a preference listener on creation and unregisters on
 * destroy.
 */
package com.evberex.wallpaper.talkingbirds;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class LiveWallpaperSettings extends PreferenceActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener {
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		// Uses the same preferences name that the wallpaper service reads, so a speed chosen here
		// reaches the service's change listener.
		getPreferenceManager().setSharedPreferencesName(LiveWallpaper.PREFERENCES);
		addPreferencesFromResource(R.xml.livewallpaper_settings);
		
		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
		// Each of the four link entries builds an ACTION_VIEW intent for a store search URI;
		// returning true marks the click as handled. findPreference returns null if the XML lacks
		// a key, so these keys must match the settings resource.
		final Preference gif = findPreference("gif");
		gif.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				String url = "market://search?q=pub:ExamplePublisherA";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
				return true;
			}
		});
		
		final Preference more = findPreference("more");
		more.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				String url = "market://search?q=pub:ExamplePublisherB";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
				return true;
			}
		});
		final Preference puzzle = findPreference("puzzle");
		puzzle.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				String url = "market://search?q=pub:ExamplePublisherC";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
				return true;
			}
		});
		final Preference memory = findPreference("memory");
		memory.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				String url = "market://search?q=pub:ExamplePublisherD";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
				return true;
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy() so that the listener registered in onCreate does
		// not outlive the activity.
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);

		super.onDestroy();
	}

	/**
	 * The listener method is left empty, and nothing else is done on a change.
	 */
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

	}
}
