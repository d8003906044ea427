/*
 * Drives the departures screen under Robolectric from end to end. Each test seeds a fresh
 * TeamDatabase with the screen row and the free order, adds teams, opens Creer_Gerer_Departs,
 * types its fields, touches b_generer and answers dialogs that it finds by the start of their
 * message. Generation runs on the screen's runPartie thread, so tests join that thread before they
 * read the saved table back through getDeparts and getParameters; idling the main looper delivers
 * what the thread posted. Other tests cover the guards that refuse before any thread starts, and a
 * direct call to assignPlayers with hand-set partner lists and a hand-set order.
 */
package com.jalsatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * The generation of the departures, from the button of the departures screen to the saved table,
 * and its stop when the screen is left.
 */
@RunWith(RobolectricTestRunner.class)
public class GenerationTest {

	/**
	 * SKUs of the free order and the 20-player order. With the free one a creation stops at 6
	 * parties and offers the subscription; with the paid one it stops at 25.
	 */
	private static final String FREE = "com.rdteamsware.tee.off.times_free";
	private static final String PAID = "com.rdteamsware.tee.off.times_20";

	/**
	 * Rebuilt before every test, so no rows carry over between tests.
	 */
	private TeamDatabase db;

	/** What Ouverture writes before any screen opens: the screen sizes and the free order. */
	@Before
	public void startTheApp() {
		// The screens read what is written through this database, so every row a test needs goes
		// in before open() is called.
		db = new TeamDatabase(TestHost.prepare());
		TestHost.writeScreenRow(db);
		// 16 is the player maximum that getMaxPlayers returns for the free order, as StartTest
		// checks.
		AppInfo order = new AppInfo("No order", "pack", FREE, 123456789L, 5, "Devlop", 16, 0, 0, 0);
		// Binding the order to the test device matters because an order verified for another
		// device makes a screen close (see RapportsTest).
		order.setVerifiedId(TestHost.DEVICE_ID);
		db.addOrder(order);
	}

	/** A paid order as a purchase writes it (20 players). */
	private void addPaidOrder() {
		AppInfo order = new AppInfo("GPA.1", "com.jalsatro", PAID, 123456789L, 0, "", 20, 1, 1, 0);
		order.setVerifiedId(TestHost.DEVICE_ID);
		db.addOrder(order);
	}

	/** count teams of size players each, numbered from 1; players are numbered on from 1. */
	private List<Player> addTeams(int count, int size) {
		List<Player> players = new ArrayList<>();
		for (int team = 1; team <= count; team++) {
			for (int place = 1; place <= size; place++) {
				// Player ids run on across teams. With 8 teams of 2, team 3 gets players 5 and 6,
				// so players.get(4) is a member of team 3.
				Player player = TeamDatabaseTest.player(players.size() + 1, team, place, "N" + (players.size() + 1));
				db.addJoueur(player);
				players.add(player);
			}
		}
		return players;
	}

	private static void idle() {
		// Runs the tasks waiting on the main looper, including those posted from the generation
		// thread. Dialogs, toasts and spinner callbacks only appear after this call.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Creer_Gerer_Departs open() {
		return open(Robolectric.buildActivity(Creer_Gerer_Departs.class));
	}

	private static Creer_Gerer_Departs open(ActivityController<Creer_Gerer_Departs> controller) {
		// setup() takes the activity through create, start and resume; the idle that follows lets
		// anything posted during that run first.
		Creer_Gerer_Departs departs = controller.setup().get();
		idle();
		return departs;
	}

	private static void automatic(Creer_Gerer_Departs departs, String desired) {
		((Spinner) departs.findViewById(R.id.spinner_mode)).setSelection(1);
		idle();
		((EditText) departs.findViewById(R.id.et_cge_nbr_auto)).setText(desired);
	}

	/** Types the parties and the teams a departure (the parties field keeps the focus), then presses b_generer. */
	private static void generate(Creer_Gerer_Departs departs, String parties, String teams) {
		EditText field = departs.findViewById(R.id.et_cge_parties);
		field.setText(parties);
		((EditText) departs.findViewById(R.id.et_cge_equipe)).setText(teams);
		field.requestFocus();
		// Focus is also set on the shadow so the screen finds et_parties as the current focus,
		// whichever guard refuses.
		shadowOf(departs).setCurrentFocus(field);
		// The touch carries only an ACTION_DOWN, and the tests rely on that alone starting the
		// button's handling.
		departs.findViewById(R.id.b_generer).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		idle();
	}

	private static String message(Dialog dialog) {
		// Every dialog searched here is expected to wrap its message in a ScrollView holding a
		// TextView; a dialog built another way fails these casts.
		View view = shadowOf((AlertDialog) dialog).getView();
		return ((TextView) ((ScrollView) view).getChildAt(0)).getText().toString();
	}

	/** The last shown dialog whose message starts with this text. */
	private static AlertDialog dialog(String start) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// The scan runs from the newest dialog back, so when a message shows twice, the latest
		// copy wins. The null return lets tests assert that a dialog never appeared.
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (message(shown.get(i)).startsWith(start)) {
				return (AlertDialog) shown.get(i);
			}
		}
		return null;
	}

	private static void press(String start, int button) {
		AlertDialog dialog = dialog(start);
		// The message start doubles as the failure text, which names the dialog that was missing.
		assertNotNull(start, dialog);
		dialog.getButton(button).performClick();
		idle();
	}

	private static void awaitEnd(Creer_Gerer_Departs departs) throws InterruptedException {
		// Waits at most 20 s for the thread to end. The assertion turns a search that never
		// finishes into a failure instead of a hang, and the idle then delivers its end posts.
		departs.runPartie.join(20000);
		assertFalse(departs.runPartie.isAlive());
		idle();
	}

	/** The team numbers of each departure of one partie of table 1. */
	private List<List<Integer>> partie(int partie, int teams) {
		List<List<Integer>> departures = new ArrayList<>();
		// Table 1 is read with the departure size passed in; each row is a TeamScores whose team
		// numbers are copied into a new list.
		for (Object depart : db.getDeparts(partie, teams, 1)) {
			departures.add(new ArrayList<>(((TeamScores) depart).getTeamNumbers()));
		}
		return departures;
	}

	@Test
	public void normalModeSeatsEveryTeamOncePerPartieAndSavesTheTableComplete() throws InterruptedException {
		// 8 teams of 2 players with 2 teams a departure gives 4 departures a partie.
		List<Player> players = addTeams(8, 2);
		// players.get(0) is in team 1 and players.get(2) in team 2, and players.get(4) is in team
		// 3 and players.get(8) in team 5. That is why the loop below checks the team pairs 1-2 and
		// 3-5.
		db.addConstraint(players.get(0), players.get(2), -1, 1);
		db.addConstraint(players.get(4), players.get(8), -1, 1);
		Creer_Gerer_Departs departs = open();
		generate(departs, "5", "2");
		press("Paramètres :\nParties = 5\nÉquipes par départ = 2\nMode = Normal", AlertDialog.BUTTON_POSITIVE);
		awaitEnd(departs);

		// Parties are numbered from 0, so the 5 parties asked for are 0 to 4 and partie 5 must be
		// empty.
		for (int p = 0; p < 5; p++) {
			List<List<Integer>> departures = partie(p, 2);
			assertEquals(4, departures.size());
			List<Integer> seated = new ArrayList<>();
			for (List<Integer> departure : departures) {
				seated.addAll(departure);
				assertFalse(departure.containsAll(Arrays.asList(1, 2)));
				assertFalse(departure.containsAll(Arrays.asList(3, 5)));
			}
			Collections.sort(seated);
			// Every team is seated exactly once in each partie: the 4 departures together hold
			// teams 1 to 8 with no repeats.
			assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8), seated);
		}
		assertTrue(partie(5, 2).isEmpty());
		AccessCodes table = db.getParameters(1);
		// After a finished generation, valueP and the first code's check digit are both 1. The
		// interrupted tests expect 0 for both.
		assertEquals(1, table.getValueP());
		assertEquals(1, table.getFirstCodeCheckDigit());
		// The expected count falls back to all 5 parties when repeatFreeParties is 0.
		assertEquals(departs.repeatFreeParties == 0 ? 5 : departs.repeatFreeParties, table.getValueO());
		assertEquals("Nombre de créations pour cette table : 1", ShadowToast.getTextOfLatestToast());
		assertTrue(departs.trumpet_sound.isPlaying());
		AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
		// Either result message may appear, depending on whether the parties could all avoid
		// repeats.
		assertTrue(message(result).startsWith("Parties sans répétition") || message(result).startsWith("Toutes les parties"));
		result.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertTrue(departs.isFinishing());

		// Each of these screens has to accept the saved table: it opens without adding a dialog
		// and stays open.
		for (Class<? extends Activity> screen : Arrays.asList(Consultation.class, Rapports.class, Fabriquer_print.class, AllDepartCheck.class)) {
			int shown = ShadowDialog.getShownDialogs().size();
			Activity next = Robolectric.buildActivity(screen).setup().get();
			idle();
			assertEquals(screen.getSimpleName(), shown, ShadowDialog.getShownDialogs().size());
			assertFalse(next.isFinishing());
		}
	}

	@Test
	public void automaticModeLowersAnUnreachableDesiredCountAndShowsTheCountReached() throws InterruptedException {
		// 12 single players, 3 a departure: 5 parties without a repeat would be a nearly Kirkman
		// triple system of order 12, which does not exist, though 5 is the maximum the screen allows.
		addTeams(12, 1);
		Creer_Gerer_Departs departs = open();
		automatic(departs, "5");
		// The search lowers the desired count after 2000 failed attempts; 2 keeps the test short.
		departs.maxAttempts = 2;
		generate(departs, "6", "3");
		press("Paramètres :\nParties = 6\nÉquipes par départ = 3\nMode = Automatique\nParties sans répétition désirées = 5",
				AlertDialog.BUTTON_POSITIVE);
		// The device is on battery: the warning's OK carries on.
		press("Le mode automatique peut durer longtemps", AlertDialog.BUTTON_POSITIVE);
		awaitEnd(departs);

		// tv2_msg shows the running count of attempts in automatic mode.
		assertTrue(((TextView) departs.findViewById(R.id.tv2_msg)).getText().toString().startsWith("Essais : "));
		// The screen writes the lowered desired count back into et_cge_nbr_auto, so the field
		// holds the final target.
		int desired = Integer.parseInt(((EditText) departs.findViewById(R.id.et_cge_nbr_auto)).getText().toString());
		assertTrue(desired < 5);
		AccessCodes table = db.getParameters(1);
		assertEquals(1, table.getValueP());
		// The saved count of repeat-free parties is at least the final target, and the result
		// dialog quotes it together with totalAttempts.
		assertTrue(table.getValueO() >= desired);
		assertTrue(departs.totalAttempts >= 3);
		assertNotNull(dialog("Parties sans répétition : " + table.getValueO() + " .\nLes parties suivantes répètent des partenaires.\n"
				+ "Nombre d'essais : " + departs.totalAttempts));
	}

	@Test
	public void leavingTheScreenDuringASearchStopsItAndLeavesTheTableIncomplete() throws InterruptedException {
		addTeams(12, 1);
		ActivityController<Creer_Gerer_Departs> controller = Robolectric.buildActivity(Creer_Gerer_Departs.class);
		Creer_Gerer_Departs departs = open(controller);
		automatic(departs, "5");
		generate(departs, "6", "3");
		// Only the start of the confirmation is matched here; the full parameter text is checked
		// in the previous test.
		press("Paramètres :", AlertDialog.BUTTON_POSITIVE);
		press("Le mode automatique peut durer longtemps", AlertDialog.BUTTON_POSITIVE);
		// 5 parties without a repeat cannot be found: the search restarts for long.
		for (int wait = 0; wait < 200 && departs.totalAttempts == 0; wait++) {
			Thread.sleep(50);
		}
		assertTrue(departs.runPartie.isAlive());

		// Stopping the activity has to end the search thread. The join gives it 5 s, and nothing
		// from the search is saved.
		controller.pause().stop();
		idle();
		departs.runPartie.join(5000);
		assertFalse(departs.runPartie.isAlive());
		assertNotNull(dialog("La création des départs a été interrompue."));
		assertTrue(departs.isFinishing());
		assertEquals(0, db.getParameters(1).getValueP());
		assertEquals(0, db.getParameters(1).getFirstCodeCheckDigit());
		// No creation-count toast shows, because no table was saved.
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void quittingWhileTheFinishedSearchWaitsSavesNoResult() throws InterruptedException {
		addTeams(12, 1);
		Creer_Gerer_Departs departs = open();
		// 12 teams with 4 a departure gives 3 departures a partie; 3 parties finish almost at
		// once.
		generate(departs, "3", "4");
		press("Paramètres :", AlertDialog.BUTTON_POSITIVE);
		// All parties are made; the thread waits 2 s before it posts the end.
		for (int wait = 0; wait < 200 && departs.progress < 100; wait++) {
			Thread.sleep(10);
		}
		assertEquals(100, departs.progress);

		// Back during that wait asks for confirmation, and accepting it has to drop the result
		// that is already made.
		departs.onBackPressed();
		press("La création des départs n'est pas terminée. Voulez-vous quitter ?", AlertDialog.BUTTON_POSITIVE);
		departs.runPartie.join(5000);
		assertFalse(departs.runPartie.isAlive());
		idle();
		assertTrue(departs.isFinishing());
		assertEquals(0, db.getParameters(1).getValueP());
		assertEquals(0, db.getParameters(1).getFirstCodeCheckDigit());
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNull(dialog("Toutes les parties"));
		assertNull(dialog("Parties sans répétition"));
	}

	@Test
	public void theFieldGuardsRefuseInTheirOrderAndGenerateNothing() {
		addTeams(12, 1);
		Creer_Gerer_Departs departs = open();
		generate(departs, "", "3");
		// The guards are tried one field at a time, in the screen's order: parties, then teams a
		// departure, then the departure size, then the automatic target, then free space.
		press("Entrez un nombre de parties plus grand que 1.", AlertDialog.BUTTON_POSITIVE);
		assertTrue(departs.et_parties.isFocused());
		generate(departs, "1", "3");
		// A partie count of 1 is refused with the same message as an empty field, so that message
		// has now been shown twice.
		assertEquals(2, count("Entrez un nombre de parties plus grand que 1."));
		generate(departs, "5", "");
		press("Entrez un nombre d'équipes par départ de 2 à 4.", AlertDialog.BUTTON_POSITIVE);
		generate(departs, "5", "1");
		// 1 team a departure is refused with the same message as an empty field.
		assertEquals(2, count("Entrez un nombre d'équipes par départ de 2 à 4."));
		generate(departs, "5", "5");
		// 5 is beyond the range of 2 to 4, but its refusal has a message of its own.
		press("Un départ compte au plus 4 équipes.", AlertDialog.BUTTON_POSITIVE);
		automatic(departs, "6");
		generate(departs, "5", "3");
		// A desired count of 6 is outside 1 to 5, and the refusal also empties et_auto.
		press("Entrez un nombre de parties sans répétition de 1 à 5\n", AlertDialog.BUTTON_POSITIVE);
		assertEquals("", departs.et_auto.getText().toString());
		// With et_auto now empty, the same refusal comes back.
		generate(departs, "5", "3");
		assertEquals(2, count("Entrez un nombre de parties sans répétition de 1 à 5\n"));
		departs.et_auto.setText("2");
		// Registers the storage as 1 block in all, 1 free and 1 available, so the free-space guard
		// refuses next.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1, 1, 1);
		generate(departs, "5", "3");
		press("Espace libre nécessaire : 6750 octets.", AlertDialog.BUTTON_POSITIVE);

		// None of these refusals reached the confirmation or started a thread, and getDepartCount
		// returns -1 because no departures table was made.
		assertNull(dialog("Paramètres :"));
		assertNull(departs.runPartie);
		assertEquals(-1, db.getDepartCount(1));
		assertFalse(departs.isFinishing());
	}

	private static int count(String start) {
		// Counts every shown dialog with this start, including dialogs already closed.
		int count = 0;
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			count += message(shown).startsWith(start) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void fewerThanThreeDeparturesCloseTheScreen() {
		// 6 teams with 3 a departure gives only 2 departures, which is below the minimum of 3.
		addTeams(6, 2);
		Creer_Gerer_Departs departs = open();
		generate(departs, "5", "3");
		press("Il faut au moins 3 départs par partie.", AlertDialog.BUTTON_POSITIVE);
		assertTrue(departs.isFinishing());
		assertEquals(-1, db.getDepartCount(1));
	}

	@Test
	public void fewerThanTenPlayersAreRefusedBehindTheOpeningWarning() {
		addTeams(9, 1);
		Creer_Gerer_Departs departs = open();
		generate(departs, "5", "3");
		// The warning shows once when the screen opens and again on generation, so it is counted
		// twice before OK closes the screen.
		assertEquals(2, count("Il n'y a pas assez de joueurs pour créer des départs."));
		press("Il n'y a pas assez de joueurs pour créer des départs.", AlertDialog.BUTTON_POSITIVE);
		assertTrue(departs.isFinishing());
		assertEquals(-1, db.getDepartCount(1));
	}

	@Test
	public void aPrintedTableOnAPaidOrderRefusesGeneration() {
		addPaidOrder();
		addTeams(12, 1);
		// A table 2 with a second code is what the screen reports as already printed, and that
		// blocks generation on a paid order.
		AccessCodes table2 = new AccessCodes(2);
		table2.generateSecondCode(1);
		db.addParameters(table2);
		Creer_Gerer_Departs departs = open();
		generate(departs, "5", "3");
		press("Les départs ont déjà été imprimés pour la table 2", AlertDialog.BUTTON_POSITIVE);
		assertTrue(departs.isFinishing());
		assertEquals(-1, db.getDepartCount(1));
	}

	@Test
	public void aFreeOrderOffersTheSubscriptionOverSixPartiesAndCountsNoPermits() {
		addTeams(12, 1);
		AccessCodes table1 = new AccessCodes(1);
		// A first code on table 1 changes nothing for a free order, which shows no permits-left
		// line.
		table1.generateFirstCode(7);
		db.addParameters(table1);
		Creer_Gerer_Departs departs = open();
		generate(departs, "6", "3");
		// Cancelling the confirmation of 6 parties leaves the screen open for the next try.
		press("Paramètres :\nParties = 6", AlertDialog.BUTTON_NEGATIVE);
		assertNull(dialog("Créations restantes"));

		generate(departs, "7", "3");
		press("La version gratuite permet au plus 6 parties. Voulez-vous vous abonner ?", AlertDialog.BUTTON_POSITIVE);
		assertTrue(departs.isFinishing());
		// Accepting the subscription offer closes this screen and starts AbonnementsMensuels, and
		// no generation thread was created.
		assertEquals(AbonnementsMensuels.class.getName(), shadowOf(departs).getNextStartedActivity().getComponent().getClassName());
		assertNull(departs.runPartie);
	}

	@Test
	public void aPaidOrderAllowsTwentyFivePartiesAndShowsThePermitsLeftOfFive() {
		addPaidOrder();
		addTeams(12, 1);
		AccessCodes table1 = new AccessCodes(1);
		// Table 1 already has a first code, so the paid order's confirmation starts with the
		// permits left for that table.
		table1.generateFirstCode(4);
		db.addParameters(table1);
		Creer_Gerer_Departs departs = open();
		generate(departs, "26", "4");
		// 26 parties are over the paid maximum of 25, and focus goes back to the parties field.
		press("Vous pouvez créer au plus 25 parties à la fois.", AlertDialog.BUTTON_POSITIVE);
		assertTrue(departs.et_parties.isFocused());

		generate(departs, "25", "4");
		// Cancelling the confirmation starts no thread and keeps the screen open.
		press("Créations restantes : 0/5 pour la table 1\n\nParamètres :\nParties = 25", AlertDialog.BUTTON_NEGATIVE);
		assertNull(departs.runPartie);
		assertFalse(departs.isFinishing());
	}

	/**
	 * The search of one partie: with the teams in their index order, a departure takes the next
	 * team that none of its members met in the last partie nor has as a constraint opponent.
	 */
	@Test
	public void aPartieAvoidsLastPartnersAndConstraintOpponents() {
		List<Player> players = addTeams(12, 1);
		db.addConstraint(players.get(0), players.get(6), -1, 1);
		Creer_Gerer_Departs departs = open();
		generate(departs, "5", "3");
		// Cancelling the confirmation leaves the screen's structures set up without a search
		// having run on them.
		press("Paramètres :", AlertDialog.BUTTON_NEGATIVE);
		// Constraint teams come first in playerIds: index 0 is team 1, index 1 team 7.
		int opponent = departs.playerIds.indexOf(7);
		assertEquals(1, opponent);
		// Each row is one departure of the previous partie, given as player indexes. The loop
		// records each member's partners, so index 0 gets 2 and 3.
		int[][] last = { { 0, 2, 3 }, { 1, 4, 5 }, { 6, 7, 8 }, { 9, 10, 11 } };
		for (int[] departure : last) {
			for (int member : departure) {
				for (int partner : departure) {
					if (partner != member) {
						departs.sameGroupLists[member].add(partner);
					}
				}
			}
		}
		// The identity order makes the search take teams in plain index order.
		departs.shuffleOrder = new ArrayList();
		for (int i = 0; i < 12; i++) {
			departs.shuffleOrder.add(i);
		}

		// Fills departureSlots for partie 1 from sameGroupLists and the constraint.
		departs.assignPlayers(1);
		for (int d = 0; d < 4; d++) {
			List<Integer> departure = departs.departureSlots[d];
			assertEquals(3, departure.size());
			assertFalse(departure.contains(0) && departure.contains(opponent));
			for (int[] before : last) {
				int met = 0;
				for (int member : before) {
					met += departure.contains(member) ? 1 : 0;
				}
				// A departure may hold at most one member of each previous departure; two would
				// repeat a partnership.
				assertTrue(departure + " repeats " + Arrays.toString(before), met <= 1);
			}
		}
	}
}
