/*
 * Tests the consultation screen, which lists one table's departures partie by partie with each
 * departure's players, against a TeamDatabase set up by TestHost. The method run before each test
 * stores the startup rows and five players in four teams, team 1 holding two; addTable then writes
 * a table as the generation leaves it, with a flag marking it complete or not, and must run before
 * open(). Tests read the partie label and the Participant rows of the list, step with the previous
 * and next buttons and change table with the spinner. Several dialogs can be shown at once, so
 * they are found by their custom title, and dialog() returns the last shown, the one on top.
 */
package com.jalsatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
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
public class ConsultationTest {

	private TeamDatabase db;

	/** Table 1: two parties of two departures, two teams each. */
	private static final Integer[][][] TWO_PARTIES = {{{1, 2}, {3, 4}}, {{1, 3}, {2, 4}}};
	/** Table 2: one partie, one departure of the four teams. */
	private static final Integer[][][] ONE_DEPARTURE = {{{4, 1, 2, 3}}};

	/** What Ouverture has written (screen dimension, free order of this device), then the players. */
	@Before
	public void startApp() {
		db = new TeamDatabase(TestHost.prepare());
		TestHost.writeOuvertureRows(db);
		// Team 1 is Ann and Bob at places 1 and 2; teams 2 to 4 have one player each, so a
		// departure of teams 1 and 2 gives three lines.
		addPlayer(1, 1, 1, "Roy", "Ann");
		addPlayer(2, 1, 2, "Roy", "Bob");
		addPlayer(3, 2, 1, "Lee", "Cat");
		addPlayer(4, 3, 1, "Kim", "Dan");
		addPlayer(5, 4, 1, "Fox", "Eve");
	}

	private void addPlayer(int numero, int team, int place, String nom, String prenom) {
		Player p = new Player();
		p.setNumero(numero);
		p.setNoDepart(team);
		p.setNoEquipier(place);
		p.setNom(nom);
		p.setPrenom(prenom);
		// Each phone ends in the player number, so " 555-0001" in the expected rows marks player
		// 1.
		p.setTelephone("555-000" + numero);
		db.addJoueur(p);
	}

	/** A table as the generation leaves it: para row, cedule table, one addEquipe per departure. */
	private void addTable(int table, int complet, Integer[][][] parties) {
		db.addParameters(new AccessCodes(table));
		AccessCodes para = db.getParameters(table);
		para.setValueC(parties.length);
		// The teams per departure come from the first departure, so ONE_DEPARTURE gives a cedule
		// table four teams wide.
		para.setValueE(parties[0][0].length);
		// complet goes to value P: the tests pass 1 for a finished table and 0 for one the screen
		// must refuse.
		para.setValueP(complet);
		db.updateParameters(para);
		db.createDepartTable(parties[0][0].length, table);
		for (int partie = 0; partie < parties.length; partie++) {
			for (int depart = 0; depart < parties[partie].length; depart++) {
				// Arrays.asList over an Integer[] gives a list of its elements, which is why the
				// constants are Integer rather than int arrays; an int[] would become a
				// one-element list.
				db.addEquipe(partie, depart, Arrays.asList(parties[partie][depart]), table);
			}
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Consultation open() {
		Consultation consultation = Robolectric.buildActivity(Consultation.class).setup().get();
		idle();
		return consultation;
	}

	private static void press(Consultation c, int buttonId) {
		c.findViewById(buttonId).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		idle();
	}

	private static void selectTable(Consultation c, int position) {
		((Spinner) c.findViewById(R.id.spinner_table)).setSelection(position, true);
		idle();
	}

	private static String partieLabel(Consultation c) {
		return ((TextView) c.findViewById(R.id.tv_consult_parties)).getText().toString();
	}

	private static Participant row(Consultation c, int i) {
		// Each item is a Participant whose fields join one line per player with newlines.
		return (Participant) ((ListView) c.findViewById(R.id.lv_consult)).getAdapter().getItem(i);
	}

	/** The shown dialogs with this title (buildDialog's custom title), in the order shown. */
	private static List<AlertDialog> dialogs(Consultation c, int titleId) {
		List<AlertDialog> found = new ArrayList<>();
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Every shown dialog must carry a TextView as its custom title; a dialog without one
			// makes this cast or getText fail.
			TextView title = (TextView) shadowOf((AlertDialog) d).getCustomTitleView();
			if (title.getText().toString().equals(c.getString(titleId))) {
				found.add((AlertDialog) d);
			}
		}
		return found;
	}

	/** The last shown dialog with this title: the one on top. */
	private static AlertDialog dialog(Consultation c, int titleId) {
		List<AlertDialog> found = dialogs(c, titleId);
		// Null when no dialog has the title; when the same title was shown twice, the newer dialog
		// is returned.
		return found.isEmpty() ? null : found.get(found.size() - 1);
	}

	private static String message(AlertDialog d) {
		// The message is the TextView that is the first child of the dialog's ScrollView.
		return ((TextView) ((ScrollView) shadowOf(d).getView()).getChildAt(0)).getText().toString();
	}

	private static void ok(AlertDialog d) {
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void opensOnTheFirstCompleteTableWithOneRowPerDepartureOfPartieOne() {
		addTable(1, 1, TWO_PARTIES);
		Consultation c = open();

		assertEquals(0, ((Spinner) c.findViewById(R.id.spinner_table)).getSelectedItemPosition());
		assertEquals(c.getString(R.string.str_partie) + " 1", partieLabel(c));
		ListView list = c.findViewById(R.id.lv_consult);
		assertEquals(2, list.getAdapter().getCount());
		Participant first = row(c, 0);
		// Departure 1 holds teams 1 and 2, so its three lines are Ann and Bob of team 1, then Cat
		// of team 2, each tagged with its team number.
		assertEquals("No.1\nNo.1\nNo.2", first.teamNumbers);
		assertEquals("Roy\nRoy\nLee", first.lastName);
		assertEquals("Ann\nBob\nCat", first.firstName);
		assertEquals(" 555-0001\n 555-0002\n 555-0003", first.phone);
		// The departure header exists only in the row view, so the view for position 1 is built to
		// check that index 1 reads as departure 2.
		TextView header = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_no_equipe_consult);
		assertEquals(c.getString(R.string.str_depart) + " 2 : ", header.getText().toString());
		assertEquals("Kim\nFox", row(c, 1).lastName);
	}

	@Test
	public void nextAndPreviousStopAtTheFirstAndLastPartie() {
		addTable(1, 1, TWO_PARTIES);
		Consultation c = open();
		String partie = c.getString(R.string.str_partie);

		// Previous on partie 1 and next on the last partie leave the label as it was: the buttons
		// stop at the ends.
		press(c, R.id.b_consult_precedent);
		assertEquals(partie + " 1", partieLabel(c));
		press(c, R.id.b_consult_suivant);
		assertEquals(partie + " 2", partieLabel(c));
		// In partie 2 the first departure holds teams 1 and 3, so Kim is the last line.
		assertEquals("Roy\nRoy\nKim", row(c, 0).lastName);
		press(c, R.id.b_consult_suivant);
		assertEquals(partie + " 2", partieLabel(c));
		press(c, R.id.b_consult_precedent);
		assertEquals(partie + " 1", partieLabel(c));
		assertEquals("Roy\nRoy\nLee", row(c, 0).lastName);
	}

	@Test
	public void theSpinnerSwitchesToTheOtherTableFromItsFirstPartie() {
		addTable(1, 1, TWO_PARTIES);
		addTable(2, 1, ONE_DEPARTURE);
		Consultation c = open();
		// The test first moves to partie 2 so the check below shows that changing table starts
		// again at partie 1.
		press(c, R.id.b_consult_suivant);

		selectTable(c, 1);
		assertEquals(c.getString(R.string.str_partie) + " 1", partieLabel(c));
		assertEquals(1, ((ListView) c.findViewById(R.id.lv_consult)).getAdapter().getCount());
		// Table 2's single departure keeps the stored team order 4, 1, 2, 3, so Fox comes first
		// and team 1's two players follow.
		assertEquals("Fox\nRoy\nRoy\nLee\nKim", row(c, 0).lastName);
		press(c, R.id.b_consult_suivant);
		assertEquals(c.getString(R.string.str_partie) + " 1", partieLabel(c));
		assertFalse(c.isFinishing());
	}

	@Test
	public void anIncompleteTableIsReportedAndItsOkGoesToTheOtherTable() {
		// Table 1 has value P 0, so the dialog at start must name table 1, which the " 1 " check
		// on its message relies on.
		addTable(1, 0, TWO_PARTIES);
		addTable(2, 1, ONE_DEPARTURE);
		Consultation c = open();

		AlertDialog atStart = dialog(c, R.string.dialog_consult_noncomplet_titre);
		assertNotNull(atStart);
		assertTrue(message(atStart).contains(" 1 "));
		// OK moves the spinner to position 1 and lists table 2.
		ok(atStart);
		assertEquals(1, ((Spinner) c.findViewById(R.id.spinner_table)).getSelectedItemPosition());
		assertEquals("Fox\nRoy\nRoy\nLee\nKim", row(c, 0).lastName);

		// Choosing table 1 again shows a new incomplete-table dialog rather than reusing the
		// first, and its OK returns to table 2.
		selectTable(c, 0);
		AlertDialog fromSpinner = dialog(c, R.string.dialog_consult_noncomplet_titre);
		assertTrue(fromSpinner != atStart);
		ok(fromSpinner);
		assertEquals(1, ((Spinner) c.findViewById(R.id.spinner_table)).getSelectedItemPosition());
		assertEquals("Fox\nRoy\nRoy\nLee\nKim", row(c, 0).lastName);
		assertFalse(c.isFinishing());
	}

	@Test
	public void playersThatNoLongerMatchTheDeparturesAreReportedAndOkCloses() {
		// Team 4 was replaced by a team 5 after table 1 was made; table 2 was made afterwards.
		addTable(1, 1, new Integer[][][] {{{1, 2}, {3, 5}}});
		addTable(2, 1, ONE_DEPARTURE);
		Consultation c = open();

		AlertDialog integrity = dialog(c, R.string.dialog_consult_titre);
		// The message is dialog_consult_msg followed by the number of the table found.
		assertEquals(c.getString(R.string.dialog_consult_msg) + " 1", message(integrity));
		// The search goes on to table 2 with table 1's team numbers cleared, and lists it.
		assertEquals("Fox\nRoy\nRoy\nLee\nKim", row(c, 0).lastName);
		ok(integrity);
		assertTrue(c.isFinishing());
	}

	@Test
	public void asManyTeamsAsThePlayersButNotTheSameOnesAreReported() {
		// Team 1 was replaced by a team 5 after the table was made.
		addTable(1, 1, new Integer[][][] {{{2, 3}, {4, 5}}});
		// Both sides have four teams, but team 5 has no players and team 1 is missing, so the
		// dialog shows that the check compares team numbers, not only their count.
		Consultation c = open();

		assertEquals(c.getString(R.string.dialog_consult_msg) + " 1", message(dialog(c, R.string.dialog_consult_titre)));
	}

	@Test
	public void withNoCompleteTableTheStopDialogsTryTable2ThenCloseTheScreen() {
		// With no table at all, two stop dialogs are expected at opening: one from the search and
		// one from the spinner choosing table 1, the latter on top.
		Consultation c = open();

		// On top, the spinner's dialog for table 1: OK moves to table 2, whose dialog only closes.
		List<AlertDialog> stops = dialogs(c, R.string.fabrique_arret_titre);
		assertEquals(2, stops.size());
		// OK on the spinner's dialog selects table 2, which has no departures either and adds a
		// third stop dialog; its OK leaves the screen open.
		ok(stops.get(1));
		assertEquals(1, ((Spinner) c.findViewById(R.id.spinner_table)).getSelectedItemPosition());
		List<AlertDialog> table2 = dialogs(c, R.string.fabrique_arret_titre);
		assertEquals(3, table2.size());
		ok(table2.get(2));
		assertFalse(c.isFinishing());
		// Last, the search's own dialog closes the screen.
		ok(stops.get(0));
		assertTrue(c.isFinishing());
	}

	@Test
	public void anOrderOfAnotherDeviceShowsTheLicenceDialogThatClosesTheScreen() {
		addTable(1, 1, TWO_PARTIES);
		// The free order was stored for TestHost.DEVICE_ID; changing ANDROID_ID afterwards makes
		// it an order of another device, so the licence dialog is expected, cannot be cancelled,
		// and its OK closes the screen.
		Settings.Secure.putString(TestHost.prepare().getContentResolver(), Settings.Secure.ANDROID_ID, "another-device");
		Consultation c = open();

		AlertDialog licence = dialog(c, R.string.dlg_bad_id_titre);
		assertFalse(shadowOf(licence).isCancelable());
		ok(licence);
		assertTrue(c.isFinishing());
	}

	@Test
	public void theMenuOpensHelpPage13AndAboutAndQuits() {
		addTable(1, 1, TWO_PARTIES);
		Consultation c = open();

		c.onOptionsItemSelected(new RoboMenuItem(R.id.menu1_aide));
		Intent help = shadowOf(c).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		// help_html names the page HelpActivity loads: index_13_us.html for this screen and
		// about_us.html for About, neither closing the screen.
		assertEquals("index_13_us.html", c.getSharedPreferences("MyPrefsHelp", Context.MODE_PRIVATE).getString("help_html", null));
		c.onOptionsItemSelected(new RoboMenuItem(R.id.menu1_about));
		assertEquals(HelpActivity.class.getName(), shadowOf(c).getNextStartedActivity().getComponent().getClassName());
		assertEquals("about_us.html", c.getSharedPreferences("MyPrefsHelp", Context.MODE_PRIVATE).getString("help_html", null));
		assertFalse(c.isFinishing());
		c.onOptionsItemSelected(new RoboMenuItem(R.id.menu1_quit));
		assertTrue(c.isFinishing());
	}
}
