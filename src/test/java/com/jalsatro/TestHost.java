package com.jalsatro;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of a test: MediaPlayer.create finds its raw sounds, the device has an id, and
 * its battery (80 %, on battery power) answers the sticky battery query.
 */
final class TestHost {

	static final String DEVICE_ID = "test-device-1";

	private TestHost() {
	}

	static Context prepare() {
		Context context = RuntimeEnvironment.getApplication();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
				.putExtra(BatteryManager.EXTRA_PLUGGED, 0));
		return context;
	}
}
