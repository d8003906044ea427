package com.jalsatro;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The host's part of a test: MediaPlayer.create finds its raw sounds, the device has an id,
 * external storage has free space (1000 blocks), a media provider lets the media scanner connect,
 * and the battery (80 %, on battery power) answers the sticky battery query.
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
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaProvider());
		return context;
	}

	/** The screen-size row that Ouverture writes before any other screen opens (an 800 x 1280 phone). */
	static void writeScreenRow(TeamDatabase db) {
		GameSettings screen = new GameSettings();
		screen.setScreenWidth(800);
		screen.setScreenHeight(1280);
		screen.setMargin(20);
		screen.setContentHeight(1100);
		screen.setScale(2.0f);
		screen.setTablet(0);
		db.addDimension(screen);
	}

	/** Both rows Ouverture writes at a first start: the screen sizes and this device's free order. */
	static void writeOuvertureRows(TeamDatabase db) {
		writeScreenRow(db);
		AppInfo order = new AppInfo("No order", "pack", "com.rdteamsware.tee.off.times_free", 123456789L, 5, "Devlop", 16, 0, 0, 0);
		order.setVerifiedId(DEVICE_ID);
		db.addOrder(order);
	}

	/** Answers nothing; its presence is all the media scanner needs. */
	static final class MediaProvider extends ContentProvider {
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}
}
