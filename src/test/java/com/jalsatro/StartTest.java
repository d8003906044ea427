/*
 * Checks the app's start under Robolectric: the launcher intent names Ouverture, the first start
 * stores the screen size and a free order, and the splash hands on to Main_Activity either by
 * itself or when b_demarrer is tapped. Main_Activity's tests open each home button's screen, show
 * the ownership dialog after ten taps and use both menus. home() reaches Main_Activity by tapping
 * b_demarrer and building the activity from the intent that tap started.
 */
package com.jalsatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The start, from the launcher that the manifest names, as the README's start command runs it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private Context context;

	@Before
	public void prepareTheHost() {
		context = TestHost.prepare();
	}

	private ActivityController<Ouverture> launch() {
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launcher has to be Ouverture; every other test here starts from it.
		assertEquals(Ouverture.class.getName(), launcher.getComponent().getClassName());
		return Robolectric.buildActivity(Ouverture.class, launcher).setup();
	}

	/** Lets the splash thread run its 4.4 s while the main looper takes what it posts. */
	private static void waitForTheSplash(Activity splash) throws InterruptedException {
		// Waits up to 60 × 100 ms = 6 s, which covers the 4.4 s splash with some margin.
		for (int waited = 0; waited < 60 && !splash.isFinishing(); waited++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void tap(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	private Main_Activity home() {
		Ouverture splash = launch().get();
		tap(splash.findViewById(R.id.b_demarrer));
		Intent next = shadowOf(splash).getNextStartedActivity();
		// The home screen is built from the splash's own intent, as the app would start it.
		return Robolectric.buildActivity(Main_Activity.class, next).setup().get();
	}

	@Test
	public void theFirstStartSavesTheScreenAndTheFreeOrderThenHandsOnByItself() throws InterruptedException {
		Ouverture splash = launch().get();
		TeamDatabase db = new TeamDatabase(context);
		// A first start writes a screen size and a scale above zero, and a single free order bound
		// to this device.
		assertTrue(db.getLastDimension().getScreenWidth() > 0);
		assertTrue(db.getLastDimension().getScale() > 0);
		assertEquals(1, db.getOrdersCount());
		AppInfo order = db.getLastOrder();
		assertEquals("com.rdteamsware.tee.off.times_free", order.getSku());
		assertEquals(16, order.getMaxPlayers());
		assertTrue(order.isRegisteredDevice(TestHost.DEVICE_ID));
		assertEquals(context.getString(R.string.departs_16), ShadowToast.getTextOfLatestToast());

		waitForTheSplash(splash);
		assertTrue(splash.isFinishing());
		assertEquals(Main_Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aSecondStartKeepsTheStoredOrder() {
		AppInfo paid = new AppInfo("GPA.1", "com.jalsatro", "com.rdteamsware.tee.off.times_20", 1L, 0, "", 20, 1, 1, 0);
		paid.setVerifiedId(TestHost.DEVICE_ID);
		// An order stored before the start must survive it: the count stays 1 and the toast
		// reports the paid maximum of 20.
		new TeamDatabase(context).addOrder(paid);
		Ouverture splash = launch().get();
		tap(splash.findViewById(R.id.b_demarrer));
		TeamDatabase db = new TeamDatabase(context);
		assertEquals(1, db.getOrdersCount());
		assertEquals(20, db.getLastOrder().getMaxPlayers());
		assertEquals(context.getString(R.string.departs_20), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTapOnDemarrerHandsOnAtOnceAndTheSplashThreadOpensNothingMore() throws InterruptedException {
		ActivityController<Ouverture> controller = launch();
		Ouverture splash = controller.get();
		tap(splash.findViewById(R.id.b_demarrer));
		assertTrue(splash.isFinishing());
		assertEquals(Main_Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// The screen is stopped, and then the test sleeps past the 4.4 s splash so its thread
		// would have run by now.
		controller.pause().stop();
		Thread.sleep(4600);
		shadowOf(Looper.getMainLooper()).idle();
		// The first started intent was already taken above, so null shows the thread started
		// nothing more.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void eachHomeButtonOpensItsScreenWithItsClickSound() {
		Main_Activity home = home();
		WebView animation = home.findViewById(R.id.webView1);
		assertEquals("file:///android_asset/animation_us.html", shadowOf(animation).getLastLoadedUrl());
		// Buttons and screens pair by index; each tap must start its screen and leave clickSound
		// in the STARTED state.
		int[] buttons = {R.id.b_generer, R.id.b_creer, R.id.b_consulter, R.id.b_demarrer, R.id.b_fichier, R.id.b_payer, R.id.bouton_check};
		Class<?>[] screens = {EntrerJoueurs.class, Creer_Gerer_Departs.class, Consultation.class, Rapports.class,
				Fabriquer_print.class, AbonnementsMensuels.class, AllDepartCheck.class};
		for (int i = 0; i < buttons.length; i++) {
			tap(home.findViewById(buttons[i]));
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
			ShadowMediaPlayer sound = shadowOf(home.clickSound);
			assertEquals(ShadowMediaPlayer.State.STARTED, sound.getState());
		}
	}

	@Test
	public void tenTapsOnCheckCieWithinSixSecondsShowTheOwnershipDialogWhoseButtonClosesIt() {
		Main_Activity home = home();
		View checkCie = home.findViewById(R.id.check_cie);
		// Nine taps show nothing, and the tenth opens the dialog; all taps run at once, well
		// inside the six seconds.
		for (int i = 0; i < 9; i++) {
			tap(checkCie);
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		tap(checkCie);
		AlertDialog ownership = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ownership.isShowing());
		ownership.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ownership.isShowing());
	}

	@Test
	public void theMenusOpenHelpAndAboutAndQuit() {
		Ouverture splash = launch().get();
		splash.onOptionsItemSelected(new RoboMenuItem(R.id.menu1_aide));
		assertEquals(HelpActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertEquals("index_10_us.html", context.getSharedPreferences("MyPrefsHelp", 0).getString("help_html", null));
		// The splash's menu does not handle the about item and returns false.
		assertFalse(splash.onOptionsItemSelected(new RoboMenuItem(R.id.menu1_about)));
		splash.onOptionsItemSelected(new RoboMenuItem(R.id.menu1_quit));
		assertTrue(splash.isFinishing());

		Main_Activity home = home();
		home.onOptionsItemSelected(new RoboMenuItem(R.id.menu1_about));
		assertEquals(HelpActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals("about_us.html", context.getSharedPreferences("MyPrefsHelp", 0).getString("help_html", null));
		home.onOptionsItemSelected(new RoboMenuItem(R.id.menu1_aide));
		// The help item on the home screen stores index_10_us.html, the same page as on the
		// splash.
		assertEquals("index_10_us.html", context.getSharedPreferences("MyPrefsHelp", 0).getString("help_html", null));
		home.onOptionsItemSelected(new RoboMenuItem(R.id.menu1_quit));
		assertTrue(home.isFinishing());
	}
}
