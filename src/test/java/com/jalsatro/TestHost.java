package com.jalsatro;

import android.content.Context;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The host's part of a test: MediaPlayer.create finds its raw sounds, and the device has an id.
 */
final class TestHost {

	static final String DEVICE_ID = "test-device-1";

	private TestHost() {
	}

	static Context prepare() {
		Context context = RuntimeEnvironment.getApplication();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
		return context;
	}
}
