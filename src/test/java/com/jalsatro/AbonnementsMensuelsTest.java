/*
 * Drives the monthly-pack purchase screen under Robolectric against a real TeamDatabase prepared
 * by TestHost, checking the pack spinner, the terms shown at checkout, a refused purchase, what a
 * held purchase does to the stored order and tables, and the menu. Each test starts from the
 * dimension row and free order written before it, and the method run after it releases any
 * purchase held through BillingHelper so it cannot reach the next test. Screens are opened through
 * open(), which idles the main looper so posted work has run before the assertions. Dialog buttons
 * are pressed through click(), which acts only on the latest dialog, so the order of presses
 * matters.
 */
package com.jalsatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalsatro.billing.BillingHelper;
import com.jalsatro.billing.Purchase;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AbonnementsMensuelsTest {

	/**
	 * Prefix of every pack SKU: the player count is appended, so the 40-player pack is this prefix
	 * plus "40", while the free order ends in "free".
	 */
	private static final String SKU = "com.rdteamsware.tee.off.times_";

	private TeamDatabase db;

	/** The dimension row and the free order row, as Ouverture writes them. */
	@Before
	public void writeOuvertureRows() {
		db = new TeamDatabase(TestHost.prepare());
		TestHost.writeOuvertureRows(db);
	}

	@After
	public void ownNothing() {
		// holdForTest is called statically, so what holdPack held is not tied to one screen;
		// passing null releases it before the next test opens its own screen.
		BillingHelper.holdForTest(null);
	}

	private static AbonnementsMensuels open() {
		AbonnementsMensuels screen = Robolectric.buildActivity(AbonnementsMensuels.class).setup().get();
		// Idling runs the tasks the screen posted while starting, such as the dialog a held pack
		// brings up, before the test looks for them.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	private static void click(int button) {
		// Acts on the most recent dialog only, so each click must come after the dialog it targets
		// has been shown.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(AlertDialog dialog) {
		// The dialogs checked here hold their message in a TextView that is the first child of a
		// ScrollView; any other layout makes these casts throw ClassCastException.
		return ((TextView) ((ScrollView) shadowOf(dialog).getView()).getChildAt(0)).getText().toString();
	}

	private static void holdPack(int players) {
		// The SKU is the prefix plus the count, which the screen is expected to turn into the
		// player cap, as theConsumedPackSetsThePlayerCapFromTheSkuNumber checks.
		BillingHelper.holdForTest(new Purchase("GPA.1", "com.jalsatro", SKU + players, 42L, 0, "", "token"));
	}

	@Test
	public void opensOwningNothingAndTheSpinnerChoosesThePack() {
		AbonnementsMensuels screen = open();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNotNull(screen.adb);
		Spinner packs = screen.findViewById(R.id.spinner_table);
		// Nine packs, with 20 at index 0 and 100 at index 8; index 2 gives the 40-player SKU and
		// index 3 the 50-player one, consistent with steps of ten (20 + 10 × 3 = 50).
		assertEquals(9, packs.getAdapter().getCount());
		assertEquals("20 joueurs", packs.getAdapter().getItem(0));
		assertEquals("100 joueurs", packs.getAdapter().getItem(8));
		assertEquals(SKU + "20", screen.SkuIn);
		packs.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(SKU + "50", screen.SkuIn);
	}

	@Test
	public void checkoutShowsTheTermsAndTheRefusedPurchaseKeepsTheFreeOrder() {
		AbonnementsMensuels screen = open();
		Spinner packs = screen.findViewById(R.id.spinner_table);
		packs.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		// A single ACTION_DOWN is enough for the checkout button to open the terms dialog, which
		// loads the terms page in a WebView.
		screen.findViewById(R.id.bouton_caisse).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		WebView terms = (WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals("file:///android_asset/conditions_us.html", shadowOf(terms).getLastLoadedUrl());

		// Accepting the terms starts a purchase; with nothing held it fails, and the test expects
		// an error naming the 40-player SKU while the stored order stays the free one and the
		// screen stays open.
		click(DialogInterface.BUTTON_POSITIVE);
		String error = text(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(error, error.startsWith("Error puchasing: ") && error.contains(SKU + "40"));
		assertEquals(SKU + "free", db.getLastOrder().getSku());
		assertFalse(screen.isFinishing());

		screen.findViewById(R.id.bouton_caisse).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// A second checkout followed by the negative button on the terms closes the screen.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aHeldPackReplacesTheOrderResetsTheTablesAndNoDropsThePlayers() {
		// Players, a constraint, table 1's para row and a departure are written so the test can
		// see which of them a held pack wipes.
		Player a = TeamDatabaseTest.player(1, 1, 1, "A"), b = TeamDatabaseTest.player(2, 2, 1, "B");
		db.addJoueur(a);
		db.addJoueur(b);
		db.addConstraint(a, b, 1, 2);
		db.addParameters(new AccessCodes(1));
		db.createDepartTable(2, 1);
		db.addEquipe(1, 1, Arrays.asList(1, 2), 1);
		// Held before opening, so the screen finds the 40-player purchase while it starts.
		holdPack(40);

		AbonnementsMensuels screen = open();
		AppInfo order = db.getLastOrder();
		// One order row remains, so the held pack replaces the free order rather than adding a
		// second one; table 1's para row and its departures are gone as well.
		assertEquals(1, db.getOrdersCount());
		assertEquals(SKU + "40", order.getSku());
		assertTrue(order.isRegisteredDevice(TestHost.DEVICE_ID));
		assertFalse(db.paraExists(1));
		assertEquals(0, db.getDepartCount(1));

		// The negative button of the first dialog drops the players and constraints; the
		// confirmation then names the 40-player pack, and its neutral button closes the screen.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(0, db.getJoueursCount());
		assertEquals(0, db.getConstraintsCount());
		assertEquals("Votre forfait de 40 joueurs est activé.", text(ShadowAlertDialog.getLatestAlertDialog()));
		click(DialogInterface.BUTTON_NEUTRAL);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theConsumedPackSetsThePlayerCapFromTheSkuNumber() {
		// Every pass opens a new screen over the same database, and the last order must carry the
		// cap read from the newest SKU, for example the "70" SKU giving a cap of 70 players.
		for (int players : new int[] {20, 70, 100}) {
			holdPack(players);
			open();
			assertEquals(players, db.getLastOrder().getMaxPlayers());
		}
	}

	@Test
	public void menuOpensHelpAndAboutAndQuits() {
		AbonnementsMensuels screen = open();
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu1_aide));
		Intent help = shadowOf(screen).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		// The help page is chosen by writing help_html into MyPrefsHelp before HelpActivity
		// starts; this screen uses index_10_us.html and About uses about_us.html.
		assertEquals("index_10_us.html", screen.getSharedPreferences("MyPrefsHelp", 0).getString("help_html", null));

		screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu1_about));
		assertNotNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("about_us.html", screen.getSharedPreferences("MyPrefsHelp", 0).getString("help_html", null));

		screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu1_quit));
		assertTrue(screen.isFinishing());
	}
}
