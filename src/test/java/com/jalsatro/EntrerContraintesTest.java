/*
 * Robolectric tests of the EntrerContraintes screen, which pairs players chosen from two lists
 * into constraints stored in TeamDatabase. Each test seeds the database directly, opens the
 * activity, clicks list rows and sends a touch-down to buttons, idling the main looper after each
 * step so posted work runs. Results are read back from the database, from the latest toast and
 * from the message of the latest dialog. refusal covers the refused cases and asserts that the
 * constraint count did not move.
 */
package com.jalsatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EntrerContraintesTest {

	/**
	 * The same storage the activity opens, so rows written here are what the screen lists, and
	 * what it writes is read back here.
	 */
	private TeamDatabase db;
	/**
	 * Rebuilt with the numero, team and teammate of stored rows rather than read back; tests hand
	 * them to addConstraint to seed existing constraints.
	 */
	private Player blais;
	private Player cote;
	private Player dube;

	/**
	 * What Ouverture writes, then eight players: team 1 is Alarie Ann and Alarie Bob, the others
	 * play alone. Numeros start at 11, so they differ from the rows' _id. Eight players allow one
	 * constraint each.
	 */
	@Before
	public void startTheApp() {
		db = new TeamDatabase(TestHost.prepare());
		TestHost.writeOuvertureRows(db);
		Player ann = TeamDatabaseTest.player(11, 1, 1, "Alarie");
		// Both team 1 members share the last name, so distinct first names are what let pick tell
		// their rows apart.
		ann.setPrenom("Ann");
		db.addJoueur(ann);
		Player bob = TeamDatabaseTest.player(12, 1, 2, "Alarie");
		bob.setPrenom("Bob");
		db.addJoueur(bob);
		String[] names = { "Blais", "Côté", "Dubé", "Élie", "Fortin", "Gagné" };
		for (int i = 0; i < names.length; i++) {
			// Trace: i = 0 stores numero 13 in team 2, and i = 5 stores numero 18 in team 7, so
			// each of the six is alone in its team.
			db.addJoueur(TeamDatabaseTest.player(13 + i, 2 + i, 1, names[i]));
		}
		blais = TeamDatabaseTest.player(13, 2, 1, "Blais");
		cote = TeamDatabaseTest.player(14, 3, 1, "Côté");
		dube = TeamDatabaseTest.player(15, 4, 1, "Dubé");
	}

	private static EntrerContraintes open() {
		// setup() takes the activity through create, start and resume; the idle then runs whatever
		// it posted while filling its lists.
		EntrerContraintes screen = Robolectric.buildActivity(EntrerContraintes.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	/** Taps the row of this player (last name, then first name) in one of the two name lists. */
	private static void pick(EntrerContraintes screen, int list, String nom, String prenom) {
		ListView names = screen.findViewById(list);
		// Matches on both names because two rows share a last name; the first match is clicked
		// with its position also given as its id.
		for (int i = 0; i < names.getCount(); i++) {
			Player player = (Player) names.getItemAtPosition(i);
			if (player.getNom().equals(nom) && player.getPrenom().equals(prenom)) {
				names.performItemClick(null, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// Fails the test, naming the last name, when no row matches, instead of clicking nothing.
		throw new AssertionError(nom);
	}

	private static void touch(EntrerContraintes screen, int id) {
		// Buttons are driven by a bare ACTION_DOWN event stamped at time zero, not by
		// performClick, so this reaches listeners that act on the touch itself.
		screen.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(EntrerContraintes screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The message of the last dialog shown (the text in its ScrollView). */
	private static String lastDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		// Reads the first child of the ScrollView set as the dialog's view; this expects the
		// latest dialog to be an AlertDialog built that way.
		return ((TextView) ((ScrollView) shadowOf((AlertDialog) dialog).getView()).getChildAt(0)).getText().toString();
	}

	/** Picks the two players, presses Add and returns the refusal's message. */
	private String refusal(String nom1, String prenom1, String nom2, String prenom2) {
		EntrerContraintes screen = open();
		// The count is taken before any pick, so the final check proves the refusal stored
		// nothing.
		int before = db.getConstraintsCount();
		// A null last name skips list 1, which leaves that side unchosen for the missing-player
		// case.
		if (nom1 != null) {
			pick(screen, R.id.lv_joueur1, nom1, prenom1);
		}
		pick(screen, R.id.lv_joueur2, nom2, prenom2);
		touch(screen, R.id.b_ajout_contraintes);
		assertEquals(before, db.getConstraintsCount());
		return lastDialog();
	}

	@Test
	public void addsAConstraintBetweenPlayersOfTwoTeams() {
		EntrerContraintes screen = open();
		pick(screen, R.id.lv_joueur1, "Blais", "P13");
		assertEquals("Blais", text(screen, R.id.tv_joueur1_nom));
		assertEquals("P13", text(screen, R.id.tv_joueur1_prenom));
		pick(screen, R.id.lv_joueur2, "Côté", "P14");
		touch(screen, R.id.b_ajout_contraintes);

		// The stored row keeps numero then team for each side: 13 and 2 for the first pick, 14 and
		// 3 for the second.
		assertEquals(1, db.getConstraintsCount());
		ScoreHolder row = (ScoreHolder) db.getAllConstraints().get(0);
		assertEquals(13, row.getSecond());
		assertEquals(2, row.getThird());
		assertEquals(14, row.getFourth());
		assertEquals(3, row.getFifth());
		assertEquals("Contrainte ajoutée. Total : 1", ShadowToast.getTextOfLatestToast());
		// After a successful add the labels show their prompt texts again, so the form is reset
		// for the next pair.
		assertEquals("Nom du joueur 1", text(screen, R.id.tv_joueur1_nom));
		assertEquals("Prénom du joueur 2", text(screen, R.id.tv_joueur2_prenom));
	}

	@Test
	public void refusesWithoutTwoPlayers() {
		assertEquals("Choisissez un joueur dans chaque liste.", refusal(null, null, "Côté", "P14"));
	}

	@Test
	public void refusesAPairAlreadyThereInEitherOrder() {
		// Stored first-then-second, while the refusal below picks the same two the other way
		// round.
		db.addConstraint(blais, cote, -1, 1);
		assertEquals("Ces deux joueurs ont déjà une contrainte.", refusal("Côté", "P14", "Blais", "P13"));
	}

	@Test
	public void refusesTheSamePlayerTwice() {
		assertEquals("Choisissez deux joueurs différents.", refusal("Blais", "P13", "Blais", "P13"));
	}

	@Test
	public void refusesTwoPlayersOfOneTeam() {
		assertEquals("Ces deux joueurs sont dans la même équipe.", refusal("Alarie", "Ann", "Alarie", "Bob"));
	}

	@Test
	public void refusesAPlayerWhoReachedTheLimit() {
		db.addConstraint(blais, cote, -1, 1);
		// Each player may hold one constraint here, so the first pick, already in one, is refused
		// even against a free player.
		assertEquals("P13 Blais a déjà le maximum de 1 contraintes.", refusal("Blais", "P13", "Dubé", "P15"));
	}

	@Test
	public void showsTheConstraintsAndRemovesOne() {
		db.addConstraint(blais, cote, -1, 1);
		// A fresh Player matching the stored row with numero 16 in team 5.
		db.addConstraint(dube, TeamDatabaseTest.player(16, 5, 1, "Élie"), -1, 1);
		EntrerContraintes screen = open();
		touch(screen, R.id.b_contrainte_enleverune);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_eff_une).getVisibility());
		assertEquals("Contraintes : 2", text(screen, R.id.tv_contr_nbr_contr));
		ListView list = screen.findViewById(R.id.lv_contraintes);
		// Builds row 0 through the adapter; it holds the first constraint added, the pair with
		// numeros 13 and 14.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Blais", ((TextView) row.findViewById(R.id.tv_contr_all_nomj1)).getText().toString());
		assertEquals("P14", ((TextView) row.findViewById(R.id.tv_contr_all_prenomj2)).getText().toString());

		// Clicking the row removes that constraint at once, leaving only the pair whose first
		// numero is 15.
		list.performItemClick(row, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, db.getConstraintsCount());
		assertEquals(15, ((ScoreHolder) db.getAllConstraints().get(0)).getSecond());
		assertEquals("Contrainte enlevée. Restantes : 1", ShadowToast.getTextOfLatestToast());
		// After a removal the count label uses the singular wording with the new count.
		assertEquals("Contrainte : 1", text(screen, R.id.tv_contr_nbr_contr));

		touch(screen, R.id.b_contrainte_quitter_enleveune);
		// Quitting hides the removal panel with INVISIBLE, which keeps its space in the layout.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.layout_eff_une).getVisibility());
	}

	@Test
	public void clearsAllConstraints() {
		db.addConstraint(blais, cote, -1, 1);
		db.addConstraint(dube, TeamDatabaseTest.player(16, 5, 1, "Élie"), -1, 1);
		EntrerContraintes screen = open();
		// No confirmation is answered here; the count drops to zero on the touch alone.
		touch(screen, R.id.b_contrainte_eff_toute);
		assertEquals(0, db.getConstraintsCount());
		assertEquals("Toutes les contraintes sont enlevées.", ShadowToast.getTextOfLatestToast());
		assertEquals("Contrainte : 0", text(screen, R.id.tv_contr_nbr_contr));
	}

	@Test
	public void finishAndBackReturnToANewDeparturesScreen() {
		EntrerContraintes screen = open();
		touch(screen, R.id.b_contrainte_terminer);
		assertTrue(screen.isFinishing());
		assertEquals(Creer_Gerer_Departs.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		// A second instance checks the back path, since the first one is already finishing.
		EntrerContraintes again = open();
		again.onBackPressed();
		assertTrue(again.isFinishing());
		assertEquals(Creer_Gerer_Departs.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}
}
