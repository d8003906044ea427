/*
 * Checks the Rapports screen under Robolectric against tables written straight into the database.
 * Each test has 4 teams of 2 players and a free order for this device, writes one or two departure
 * tables through table(), opens the screen and reads its text views, list and dialogs. The report
 * comes from the first table that is marked complete and whose teams match the players. Tables
 * that are missing, incomplete or mismatched, and orders from another device, show dialogs that
 * okAll answers before the test checks whether the screen closed.
 */
package com.jalsatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RapportsTest {

	private TeamDatabase db;

	@Before
	public void prepare() {
		db = new TeamDatabase(TestHost.prepare());
		TestHost.writeScreenRow(db);
		order(TestHost.DEVICE_ID);
		// Team t gets players 2t-1 and 2t, so team 3 holds players 5 and 6.
		for (int team = 1; team <= 4; team++) {
			db.addJoueur(TeamDatabaseTest.player(2 * team - 1, team, 1, "A" + team));
			db.addJoueur(TeamDatabaseTest.player(2 * team, team, 2, "B" + team));
		}
	}

	/**
	 * Orders are tied to a device id, so a test can store one that is not this device's.
	 */
	private void order(String deviceId) {
		AppInfo free = new AppInfo("No order", "pack", "com.rdteamsware.tee.off.times_free", 123456789L, 5, "Devlop", 16, 0, 0, 0);
		free.setVerifiedId(deviceId);
		db.addOrder(free);
	}

	/** A table of two teams per departure, made as the generation makes it; each int[] is a partie. */
	private void table(int table, int complet, int[]... parties) {
		// The row is added and then read back so the setters work on what the database stored.
		db.addParameters(new AccessCodes(table));
		AccessCodes para = db.getParameters(table);
		para.setValueC(parties.length);
		para.setValueE(2);
		para.setValueN(3);
		para.setValueO(2);
		// complet 1 marks the table complete, as GenerationTest reads valueP after a finished
		// generation; 0 marks it incomplete.
		para.setValueP(complet);
		db.updateParameters(para);
		// The departures table holds 2 teams a departure. Every partie gets departure 0 from t[0]
		// and t[1] and departure 1 from t[2] and t[3].
		db.createDepartTable(2, table);
		for (int partie = 0; partie < parties.length; partie++) {
			int[] t = parties[partie];
			db.addEquipe(partie, 0, Arrays.asList(t[0], t[1]), table);
			db.addEquipe(partie, 1, Arrays.asList(t[2], t[3]), table);
		}
	}

	private Rapports open() {
		Rapports rapports = Robolectric.buildActivity(Rapports.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return rapports;
	}

	private static String text(Rapports rapports, int id) {
		return ((TextView) rapports.findViewById(id)).getText().toString();
	}

	private static String message(Dialog dialog) {
		ScrollView scroller = (ScrollView) shadowOf((AlertDialog) dialog).getView();
		return ((TextView) scroller.getChildAt(0)).getText().toString();
	}

	private static void ok(Dialog dialog) {
		((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Picks a table as the user does: the spinner tells its listener once, after layout. (The
	 * one-argument setSelection would also call the listener at once under Robolectric.)
	 */
	private static void choose(Rapports rapports, int position) {
		((Spinner) rapports.findViewById(R.id.spinner_table)).setSelection(position, false);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers OK on the dialog on top until none is left showing; returns every message shown. */
	private static List<String> okAll() {
		// At most 10 rounds, so a dialog that keeps coming back cannot loop forever. Each round
		// answers the last dialog still showing.
		for (int i = 0; i < 10; i++) {
			Dialog top = null;
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d.isShowing()) {
					top = d;
				}
			}
			if (top == null) {
				break;
			}
			ok(top);
		}
		List<String> seen = new ArrayList<String>();
		// Closed dialogs are still listed, so the result holds every message shown during the
		// test.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			seen.add(message(d));
		}
		return seen;
	}

	@Test
	public void theReportCountsTheRepeatedPairsOfTheFirstCompleteTable() {
		// Teams 1-2 and 3-4 meet in parties 0 and 2: one repeat each.
		table(1, 1, new int[] {1, 2, 3, 4}, new int[] {1, 3, 2, 4}, new int[] {1, 2, 3, 4});
		Rapports rapports = open();

		assertEquals("Rapport : table 1", text(rapports, R.id.tv2_rap_titre));
		assertEquals("Nombre de parties : 3\nMaximum atteint : 2\nMaximum possible : 3\nNombre de départs : 6", text(rapports, R.id.tv3_rap));
		// Only the first lines of the histogram are fixed here; the rest of tv4_rap is left
		// unchecked.
		assertTrue(text(rapports, R.id.tv4_rap).startsWith("0|**2\n1|**2\n2|0\n"));
		assertEquals("Moyenne : 0.5\nPaires répétées : 2", text(rapports, R.id.tv4_rap_foot));
		assertEquals(" 1|*1\n 2|*1\n 3|*1\n 4|*1\n", text(rapports, R.id.tv6_rap));
		ListView list = rapports.findViewById(R.id.listView1_rap);
		assertEquals(4, list.getAdapter().getCount());
		String team1 = (String) list.getAdapter().getItem(0);
		// Team 1 met team 2 in parties 0 and 2 and team 3 in partie 1, and only its row for team 2
		// shows a repeat.
		assertTrue(team1, team1.startsWith("Équipe 1 a joué avec-->> [2, 3]\n"));
		assertTrue(team1, team1.endsWith(" 02 |  *  1\n 03 |  0\nTotal des répétitions -->> 1\n"));
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}

	@Test
	public void repeatsAreCountedForTeamNumbersFrom128() {
		// The two-player teams from the setup are removed, so only the single-player teams 201 to
		// 204 exist.
		db.deleteAllJoueurs();
		for (int team = 201; team <= 204; team++) {
			db.addJoueur(TeamDatabaseTest.player(team, team, 1, "A" + team));
		}
		// The same three parties as the first test, with team numbers above 127, must give the
		// same repeat footer.
		table(1, 1, new int[] {201, 202, 203, 204}, new int[] {201, 203, 202, 204}, new int[] {201, 202, 203, 204});
		Rapports rapports = open();

		assertEquals("Moyenne : 0.5\nPaires répétées : 2", text(rapports, R.id.tv4_rap_foot));
	}

	@Test
	public void aTableThatDoesNotMatchIsPassedForTheNextOne() {
		// Table 1 names team 5, which has no players, so the screen skips it and reports on table
		// 2.
		table(1, 1, new int[] {1, 2, 3, 5});
		table(2, 1, new int[] {1, 3, 2, 4});
		Rapports rapports = open();

		assertEquals("Rapport : table 2", text(rapports, R.id.tv2_rap_titre));
	}

	@Test
	public void theSpinnerSwitchesToTheOtherTable() {
		table(1, 1, new int[] {1, 2, 3, 4}, new int[] {1, 2, 3, 4});
		table(2, 1, new int[] {1, 3, 2, 4}, new int[] {1, 4, 2, 3});
		Rapports rapports = open();
		assertTrue(text(rapports, R.id.tv4_rap).startsWith("0|**2\n1|**2\n"));

		// Spinner position 1 is table 2, and the listener redraws every report view.
		choose(rapports, 1);
		assertEquals("Rapport : table 2", text(rapports, R.id.tv2_rap_titre));
		assertTrue(text(rapports, R.id.tv3_rap).startsWith("Nombre de parties : 2\n"));
		assertTrue(text(rapports, R.id.tv4_rap).startsWith("0|**2\n1|0\n"));
		assertEquals(" 1|0\n 3|0\n 2|0\n 4|0\n", text(rapports, R.id.tv6_rap));
	}

	@Test
	public void switchingToAMissingTableOnlyClosesItsDialog() {
		table(1, 1, new int[] {1, 2, 3, 4});
		Rapports rapports = open();
		// Only table 1 exists, so table 2 is not found. The test checks that OK leaves the screen
		// open.
		choose(rapports, 1);
		assertEquals(Arrays.asList("Aucune table de départs complète n'est disponible."), okAll());
		assertFalse(rapports.isFinishing());
	}

	@Test
	public void switchingToAnIncompleteTableClosesTheScreen() {
		table(1, 1, new int[] {1, 2, 3, 4});
		// Table 2 is marked incomplete, and choosing it closes the whole screen after OK.
		table(2, 0, new int[] {1, 3, 2, 4});
		Rapports rapports = open();
		choose(rapports, 1);
		assertEquals(Arrays.asList("Les départs de la table 2 ne sont pas complets."), okAll());
		assertTrue(rapports.isFinishing());
	}

	@Test
	public void withoutACompleteTableNoReportIsMadeAndOkClosesTheScreen() {
		// The only table is incomplete, so the title keeps its placeholder and OK closes the
		// screen.
		table(1, 0, new int[] {1, 2, 3, 4});
		Rapports rapports = open();
		List<String> seen = okAll();
		assertTrue(seen.toString(), seen.contains("Aucune table de départs complète n'est disponible."));
		assertEquals("Rapport : ...", text(rapports, R.id.tv2_rap_titre));
		assertTrue(rapports.isFinishing());
	}

	@Test
	public void teamsThatDoNotMatchTheTableCloseTheScreen() {
		// Team 5 has no players; team 4 has no departure.
		table(1, 1, new int[] {1, 2, 3, 5});
		Rapports rapports = open();
		List<String> seen = okAll();
		assertTrue(seen.toString(), seen.contains("Les joueurs ne correspondent plus aux départs de la table 1"));
		assertEquals("Rapport : ...", text(rapports, R.id.tv2_rap_titre));
		assertTrue(rapports.isFinishing());
	}

	@Test
	public void anotherDevicesOrderClosesTheScreen() {
		// The setup order is removed so the only stored order belongs to another device.
		db.deleteAllOrders();
		order("other-device");
		table(1, 1, new int[] {1, 2, 3, 4});
		Rapports rapports = open();
		assertEquals(Arrays.asList("Cette commande n'appartient pas à cet appareil."), okAll());
		assertTrue(rapports.isFinishing());
	}

	@Test
	public void theMenuOpensHelpAndAboutAndQuits() {
		table(1, 1, new int[] {1, 2, 3, 4});
		Rapports rapports = open();
		SharedPreferences prefs = rapports.getSharedPreferences("MyPrefsHelp", Context.MODE_PRIVATE);
		// Help and about both start HelpActivity and differ only in the page stored under
		// help_html; neither closes the report.
		assertTrue(rapports.onOptionsItemSelected(new RoboMenuItem(R.id.menu1_aide)));
		assertEquals("index_15_us.html", prefs.getString("help_html", null));
		assertEquals(HelpActivity.class.getName(), shadowOf(rapports).getNextStartedActivity().getComponent().getClassName());
		rapports.onOptionsItemSelected(new RoboMenuItem(R.id.menu1_about));
		assertEquals("about_us.html", prefs.getString("help_html", null));
		assertEquals(HelpActivity.class.getName(), shadowOf(rapports).getNextStartedActivity().getComponent().getClassName());
		assertFalse(rapports.isFinishing());
		rapports.onOptionsItemSelected(new RoboMenuItem(R.id.menu1_quit));
		assertTrue(rapports.isFinishing());
	}
}
