/*
 * Checks the departure-verification screen, which shows one table's departures partie by partie
 * and reports partners that meet again, under Robolectric with a TeamDatabase from TestHost. The
 * method run before each test writes the startup rows and five players forming four teams;
 * addDepartures writes a table's para row and departures as a generation would, and must be called
 * before open() for the screen to see them. Tests step with the previous and next buttons through
 * ACTION_DOWN touches and read the text views and the list. The dialog cases find a shown dialog
 * by its message and press OK, which the tests expect to close the screen.
 */
package com.jalsatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AllDepartCheckTest {

	/** Table 1: three parties of two departures of two teams; partie 3 repeats partie 1. */
	private static final int[][][] TABLE_1 = { { { 1, 2 }, { 3, 4 } }, { { 1, 3 }, { 2, 4 } }, { { 1, 2 }, { 3, 4 } } };

	private TeamDatabase db;

	/** What Ouverture writes before any screen opens, then four teams (team 1 a double). */
	@Before
	public void startTheApp() {
		db = new TeamDatabase(TestHost.prepare());
		TestHost.writeOuvertureRows(db);
		db.addJoueur(TeamDatabaseTest.player(1, 1, 1, "A"));
		// Players 1 and 2 share team 1 at places 1 and 2, so five players make four teams,
		// matching the team numbers 1 to 4 used in TABLE_1.
		db.addJoueur(TeamDatabaseTest.player(2, 1, 2, "B"));
		for (int team = 2; team <= 4; team++) {
			// From team 2 on, the player number is one above the team number: player 3 is team 2
			// and player 5 is team 4.
			db.addJoueur(TeamDatabaseTest.player(team + 1, team, 1, "T" + team));
		}
	}

	/** Writes a table's para row and departures as the generation does. */
	private void addDepartures(int table, int[][][] parties) {
		// The first departure of the first partie sets the teams per departure for the whole
		// table, so every departure passed in must have that width; an empty array throws here.
		int teamsPerDeparture = parties[0][0].length;
		db.addParameters(new AccessCodes(table));
		AccessCodes para = db.getParameters(table);
		// The para row is read back after addParameters so updateParameters writes the stored row;
		// value C takes the partie count, E the teams per departure, and P is set to 1, the value
		// ConsultationTest uses for a complete table.
		para.setValueC(parties.length);
		para.setValueE(teamsPerDeparture);
		para.setValueP(1);
		db.updateParameters(para);
		db.createDepartTable(teamsPerDeparture, table);
		// Parties and departures are stored from index 0; the screen shows them from 1, so index 0
		// appears as "Partie = 1".
		for (int partie = 0; partie < parties.length; partie++) {
			for (int depart = 0; depart < parties[partie].length; depart++) {
				List<Integer> teams = new ArrayList<>();
				for (int team : parties[partie][depart]) {
					teams.add(team);
				}
				db.addEquipe(partie, depart, teams, table);
			}
		}
	}

	private static AllDepartCheck open() {
		// setup() runs the screen from creation to resume, and idling lets what it posted run
		// before the test reads it.
		AllDepartCheck check = Robolectric.buildActivity(AllDepartCheck.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return check;
	}

	private static String text(AllDepartCheck check, int id) {
		return ((TextView) check.findViewById(id)).getText().toString();
	}

	private static void touch(AllDepartCheck check, int id) {
		// The buttons react to ACTION_DOWN, so one down event counts as one press.
		check.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses OK on the shown dialog with this message. */
	private static void pressOk(String message) {
		// The loop keeps the last match, so if the same message was shown twice the most recent
		// dialog is pressed; no match fails the assertion below.
		AlertDialog found = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (message.contentEquals(shadowOf((AlertDialog) dialog).getMessage())) {
				found = (AlertDialog) dialog;
			}
		}
		assertNotNull(message, found);
		found.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensOnTheFirstPartieOfTable1WithItsDeparturesAndPartners() {
		addDepartures(1, TABLE_1);
		AllDepartCheck check = open();

		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		assertEquals("Partie = 1", text(check, R.id.tv1_check));
		// Each departure line lists its teams, each followed by " , ".
		assertEquals("Départ = 1 -> 1 , 2 , \nDépart = 2 -> 3 , 4 , \n", text(check, R.id.tv2_check));
		assertEquals("All joueurs sorted : [1, 2, 3, 4]\n\nSize = 4\n\nCheck de répétitions est false",
				text(check, R.id.tv3_check));
		assertEquals("Premier répet est = 0 nbr de partie = 0 Grand total de repet = 0", text(check, R.id.tv4_check));
		ListView list = check.findViewById(R.id.listView1);
		// One list row per team; row 2 is team 3, whose only partner in partie 1 is team 4.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("List joueur 3 -->> [4]\n >> total repet pour ce joueur -> 0\n\nOK ....pas répet\n[4]\n[4]",
				list.getAdapter().getItem(2));
	}

	@Test
	public void nextAndPreviousStepThroughThePartiesAndFindTheRepeat() {
		addDepartures(1, TABLE_1);
		AllDepartCheck check = open();

		// Three presses from partie 1 stop at partie 3, so next does not wrap; the totals match
		// each of the four teams meeting one partner again, as team 1's row shows with a total of
		// 1, giving 4.
		for (int i = 0; i < 3; i++) {
			touch(check, R.id.button2_check);
		}
		assertEquals("Partie = 3", text(check, R.id.tv1_check));
		assertEquals("Premier répet est = 3 nbr de partie = 2 Grand total de repet = 4", text(check, R.id.tv4_check));
		ListView list = check.findViewById(R.id.listView1);
		// Team 1's partners over the three parties are 2, 3 and 2; the sorted copy 2, 2, 3 puts
		// the repeated partner side by side.
		assertEquals("List joueur 1 -->> [2, 3, 2]\n >> total repet pour ce joueur -> 1\n\n#####Répet à 3 num = 2\n[2, 2, 3]",
				list.getAdapter().getItem(0));

		// Three presses back stop at partie 1, where no repeat has been seen yet.
		for (int i = 0; i < 3; i++) {
			touch(check, R.id.button1_check);
		}
		assertEquals("Partie = 1", text(check, R.id.tv1_check));
		assertEquals("Premier répet est = 0 nbr de partie = 0 Grand total de repet = 0", text(check, R.id.tv4_check));
	}

	@Test
	public void theSpinnerSwitchesToTable2AndItsPartieCount() {
		addDepartures(1, TABLE_1);
		addDepartures(2, new int[][][] { { { 1, 4 }, { 2, 3 } } });
		AllDepartCheck check = open();

		((Spinner) check.findViewById(R.id.spinner_table)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		// Position 1 of the spinner loads table 2, whose single partie pairs teams 1 with 4 and 2
		// with 3.
		assertEquals("Départ = 1 -> 1 , 4 , \nDépart = 2 -> 2 , 3 , \n", text(check, R.id.tv2_check));
		// With one partie, next stays on "Partie = 1" and no dialog appears.
		touch(check, R.id.button2_check);
		assertEquals("Partie = 1", text(check, R.id.tv1_check));
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
	}

	@Test
	public void playersNotMatchingTheDeparturesCloseTheScreenAfterTheDialog() {
		addDepartures(1, TABLE_1);
		// Player 6 forms team 5, which no departure of table 1 contains, so the player list no
		// longer matches and dialog_consult_msg is expected.
		db.addJoueur(TeamDatabaseTest.player(6, 5, 1, "Late"));
		AllDepartCheck check = open();

		pressOk(check.getString(R.string.dialog_consult_msg));
		assertTrue(check.isFinishing());
	}

	@Test
	public void aTeamRemovedAfterTheDeparturesWereMadeIsReportedWithoutACrash() {
		addDepartures(1, TABLE_1);
		// Removing the fifth player returned by getAllJoueurs leaves departures that name a team
		// no player now has; the test expects the mismatch dialog and no crash.
		db.deleteJoueur((Player) db.getAllJoueurs().get(4));
		AllDepartCheck check = open();

		pressOk(check.getString(R.string.dialog_consult_msg));
		assertTrue(check.isFinishing());
	}

	@Test
	public void withNoDeparturesYetTheDialogClosesTheScreenWithoutACrash() {
		// No table has a para row or departures, so the other message, dialog_consult_msg2, is
		// expected.
		AllDepartCheck check = open();

		pressOk(check.getString(R.string.dialog_consult_msg2));
		assertTrue(check.isFinishing());
	}

	@Test
	public void menuOpensHelpPage14AndQuits() {
		addDepartures(1, TABLE_1);
		AllDepartCheck check = open();

		// clickMenuItem returns true only when the screen handled the item.
		assertTrue(shadowOf(check).clickMenuItem(R.id.menu1_aide));
		Intent help = shadowOf(check).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		// This screen's help page is index_14_us.html.
		assertEquals("index_14_us.html", check.getSharedPreferences("MyPrefsHelp", Context.MODE_PRIVATE).getString("help_html", null));
		shadowOf(check).clickMenuItem(R.id.menu1_quit);
		assertTrue(check.isFinishing());
	}
}
