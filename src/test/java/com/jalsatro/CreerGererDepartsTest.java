/*
 * Tests the screen that creates and manages departures, under Robolectric against a TeamDatabase
 * prepared by TestHost. The method run before each test writes the screen row and a free order for
 * this device capped at 16 players; tests then add teams, orders, para rows or departures before
 * open(), since the screen checks them while starting. Each failed check on start is expected to
 * show a dialog found by its message text, whose button the test presses before checking whether
 * the screen finishes. Other tests cover the summary text, the player cap, the mode spinner, the
 * constraints button, the menu and quitting while a generation runs.
 */
package com.jalsatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CreerGererDepartsTest {

	/**
	 * A 20-player paid SKU; the printed-table and creation-limit cases here are set up only on
	 * such an order.
	 */
	private static final String PAID = "com.rdteamsware.tee.off.times_20";

	private TeamDatabase db;

	/** What Ouverture writes before any screen opens: the screen sizes and the free order. */
	@Before
	public void startTheApp() {
		db = new TeamDatabase(TestHost.prepare());
		TestHost.writeScreenRow(db);
		addOrder("com.rdteamsware.tee.off.times_free", 16, TestHost.DEVICE_ID);
	}

	private void addOrder(String sku, int max, String device) {
		// Only the SKU, the player cap and the device given to setVerifiedId vary between calls;
		// the device is what the other-device case changes.
		AppInfo order = new AppInfo("No order", "pack", sku, 123456789L, 5, "Devlop", max, 0, 0, 0);
		order.setVerifiedId(device);
		db.addOrder(order);
	}

	/** One team per size given, numbered from 1; players are numbered on from 1. */
	private List<Player> addTeams(int... sizes) {
		List<Player> players = new ArrayList<>();
		// Teams are numbered from 1 and players continue across teams, so sizes 2 and 3 give
		// players 1 and 2 in team 1 and players 3 to 5 in team 2.
		for (int team = 1; team <= sizes.length; team++) {
			for (int place = 1; place <= sizes[team - 1]; place++) {
				Player player = TeamDatabaseTest.player(players.size() + 1, team, place, "N" + (players.size() + 1));
				db.addJoueur(player);
				players.add(player);
			}
		}
		return players;
	}

	private static int[] singles(int count) {
		// Every team has one player, so the team count equals the player count.
		int[] sizes = new int[count];
		java.util.Arrays.fill(sizes, 1);
		return sizes;
	}

	private static Creer_Gerer_Departs open() {
		Creer_Gerer_Departs departs = Robolectric.buildActivity(Creer_Gerer_Departs.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return departs;
	}

	/** The shown dialog whose message (the text in its ScrollView) is this one. */
	private static AlertDialog dialog(String message) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			View view = shadowOf((AlertDialog) dialog).getView();
			// Only dialogs whose view is a ScrollView are compared, and the first match is
			// returned.
			if (view instanceof ScrollView && message.contentEquals(((TextView) ((ScrollView) view).getChildAt(0)).getText())) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	private static void press(String message, int button) {
		AlertDialog dialog = dialog(message);
		assertNotNull(message, dialog);
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensWithTheTeamsAndConstraintsSummaryAndItsSpinners() {
		// Sizes 2, 3 and 4 plus five single players give 14 players and 8 teams, as the summary
		// expects.
		List<Player> players = addTeams(2, 3, 4, 1, 1, 1, 1, 1);
		// The constraint links player 1 of team 1 and player 3 of team 2 and is counted once.
		db.addConstraint(players.get(0), players.get(2), -1, 1);
		Creer_Gerer_Departs departs = open();

		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		assertEquals("Nombre de joueurs : 14\nJoueurs seuls : 5\nÉquipes de 2 : 1\nÉquipes de 3 : 1\nÉquipes de 4 : 1\n"
				+ "Nombre d'équipes : 8\nNombre de contraintes : 1",
				((TextView) departs.findViewById(R.id.tv_cge_titre)).getText().toString());
		Spinner table = departs.findViewById(R.id.spinner_table);
		assertEquals(2, table.getAdapter().getCount());
		assertEquals("Table 2", table.getAdapter().getItem(1));
		Spinner mode = departs.findViewById(R.id.spinner_mode);
		assertEquals("Automatique", mode.getAdapter().getItem(1));
		// Opening is expected to create table 1's para row.
		assertTrue(db.paraExists(1));
		assertFalse(departs.isFinishing());
	}

	@Test
	public void noPlayersClosesTheScreen() {
		Creer_Gerer_Departs departs = open();
		press("Entrez d'abord la liste des joueurs.", AlertDialog.BUTTON_POSITIVE);
		assertTrue(departs.isFinishing());
	}

	@Test
	public void fewerThanTwelvePlayersCloseTheScreen() {
		// Eleven single players, one fewer than the screen needs.
		addTeams(singles(11));
		Creer_Gerer_Departs departs = open();
		press("Il n'y a pas assez de joueurs pour créer des départs.", AlertDialog.BUTTON_POSITIVE);
		assertTrue(departs.isFinishing());
	}

	@Test
	public void aPrintedTableOnAPaidOrderClosesTheScreen() {
		addOrder(PAID, 20, TestHost.DEVICE_ID);
		addTeams(singles(12));
		AccessCodes table2 = new AccessCodes(2);
		// Table 2's para row gets generateSecondCode(1), the state the screen is expected to
		// report as already printed.
		table2.generateSecondCode(1);
		db.addParameters(table2);
		Creer_Gerer_Departs departs = open();
		press("Les départs ont déjà été imprimés pour la table", AlertDialog.BUTTON_POSITIVE);
		assertTrue(departs.isFinishing());
	}

	@Test
	public void aChangedPlayerListIsReportedAndItsSnapshotDropped() {
		List<Player> players = addTeams(singles(12));
		AccessCodes table1 = new AccessCodes(1);
		table1.setValueE(2);
		db.addParameters(table1);
		db.createDepartTable(2, 1);
		// Table 1's partie 0 pairs teams 1 with 2 and 3 with 4.
		db.addEquipe(0, 0, java.util.Arrays.asList(1, 2), 1);
		db.addEquipe(0, 1, java.util.Arrays.asList(3, 4), 1);
		// Only player 1 goes into the checked copy, against twelve stored players; after OK that
		// copy is expected to be emptied while the screen stays open.
		db.addJoueurChecked(players.get(0));
		Creer_Gerer_Departs departs = open();

		press("La liste des joueurs a changé depuis la création des départs : créez les départs de nouveau.",
				AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, db.getJoueursCountChecked());
		assertFalse(departs.isFinishing());
	}

	@Test
	public void anOrderOfAnotherDeviceClosesTheScreen() {
		// Added after the free order of this device, this order names another device, and the test
		// expects the screen to refuse it.
		addOrder("com.rdteamsware.tee.off.times_free", 16, "another-device");
		addTeams(singles(12));
		Creer_Gerer_Departs departs = open();
		press("Cette commande n'appartient pas à cet appareil.", AlertDialog.BUTTON_POSITIVE);
		assertTrue(departs.isFinishing());
	}

	@Test
	public void playersBeyondTheOrdersCapAreRemoved() {
		// Eighteen single players exceed the free order's cap of 16; the two beyond it are
		// expected to be removed, leaving player 16 in team 16.
		addTeams(singles(18));
		Creer_Gerer_Departs departs = open();
		assertEquals(16, db.getJoueursCount());
		assertEquals(16, ((Player) db.getAllJoueurs().get(15)).getNoDepart());
		assertTrue(((TextView) departs.findViewById(R.id.tv_cge_titre)).getText().toString().startsWith("Nombre de joueurs : 16\n"));
	}

	@Test
	public void aTableAtItsPermitsOnAPaidOrderOffersTheOtherTable() {
		addOrder(PAID, 20, TestHost.DEVICE_ID);
		addTeams(singles(12));
		AccessCodes table1 = new AccessCodes(1);
		// generateFirstCode(5) puts table 1 at its five permitted creations; OK is expected to
		// switch to table 2, create its para row and set currentPrint's value B to 2.
		table1.generateFirstCode(5);
		db.addParameters(table1);
		Creer_Gerer_Departs departs = open();

		press("Créations permises par table : 5. Elles sont toutes faites pour la table 1 : choisissez l'autre table.",
				AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, ((Spinner) departs.findViewById(R.id.spinner_table)).getSelectedItemPosition());
		assertEquals(2, departs.tableNumber);
		assertTrue(db.paraExists(2));
		assertEquals(2, departs.currentPrint.getValueB());
		assertFalse(departs.isFinishing());
	}

	@Test
	public void automaticModeShowsTheDesiredCount() {
		addTeams(singles(12));
		Creer_Gerer_Departs departs = open();
		// The desired-count field is hidden in mode 0 and shown with its label in mode 1,
		// "Automatique".
		View desired = departs.findViewById(R.id.et_cge_nbr_auto);
		assertEquals(View.INVISIBLE, desired.getVisibility());

		Spinner mode = departs.findViewById(R.id.spinner_mode);
		mode.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, departs.mode);
		assertEquals(View.VISIBLE, desired.getVisibility());
		assertEquals(View.VISIBLE, departs.findViewById(R.id.tv_cge_nbr_auto).getVisibility());

		mode.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, departs.mode);
		assertEquals(View.INVISIBLE, desired.getVisibility());
	}

	@Test
	public void theConstraintsButtonOpensTheConstraintsScreen() {
		addTeams(singles(12));
		Creer_Gerer_Departs departs = open();
		departs.findViewById(R.id.b_contraintes).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(departs.isFinishing());
		// The button finishes this screen and starts EntrerContraintes.
		assertEquals(EntrerContraintes.class.getName(), shadowOf(departs).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theMenuOpensHelpAndAboutAndQuits() {
		addTeams(singles(12));
		Creer_Gerer_Departs departs = open();
		departs.onOptionsItemSelected(new RoboMenuItem(R.id.menu1_aide));
		Intent help = shadowOf(departs).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		assertEquals("index_12_us.html", departs.getSharedPreferences("MyPrefsHelp", 0).getString("help_html", null));
		departs.onOptionsItemSelected(new RoboMenuItem(R.id.menu1_about));
		assertEquals("about_us.html", departs.getSharedPreferences("MyPrefsHelp", 0).getString("help_html", null));
		assertFalse(departs.isFinishing());

		departs.onOptionsItemSelected(new RoboMenuItem(R.id.menu1_quit));
		assertTrue(departs.isFinishing());
	}

	@Test
	public void quittingWhileAGenerationRunsAsksFirst() throws InterruptedException {
		addTeams(singles(12));
		Creer_Gerer_Departs departs = open();
		// A sleeping thread placed in runPartie makes the screen see a generation in progress.
		Thread generation = new Thread(() -> {
			try {
				Thread.sleep(60000);
			} catch (InterruptedException stopped) {
				// the test ends it
			}
		});
		departs.runPartie = generation;
		generation.start();
		try {
			departs.onOptionsItemSelected(new RoboMenuItem(R.id.menu1_quit));
			assertFalse(departs.isFinishing());
			// Quit first asks for confirmation, and its negative button keeps the screen open.
			press("La création des départs n'est pas terminée. Voulez-vous quitter ?", AlertDialog.BUTTON_NEGATIVE);
			assertFalse(departs.isFinishing());
		} finally {
			// Interrupting ends the sleep and join waits for the thread, so it cannot outlive the
			// test even when an assertion fails.
			generation.interrupt();
			generation.join();
		}
	}
}
