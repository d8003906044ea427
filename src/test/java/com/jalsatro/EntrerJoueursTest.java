/*
 * Robolectric tests of EntrerJoueurs, the player entry form. The setup writes the opening rows;
 * tests then add players and para rows straight into TeamDatabase, open the activity and drive it
 * through its public fields, list clicks, spinner selections and touch-down presses. Most actions
 * open an AlertDialog that must be answered with its positive button before anything is stored.
 * The checks read the database, the list adapter and the suggested team/teammate slot.
 */
package com.jalsatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EntrerJoueursTest {

	private TeamDatabase db;

	@Before
	public void writeWhatOuvertureWrites() {
		db = new TeamDatabase(TestHost.prepare());
		TestHost.writeOuvertureRows(db);
	}

	/**
	 * Stores a player whose first name is "P" plus its numero, so 5 gives "P5", and returns it so
	 * tests can link constraints to it.
	 */
	private Player player(int numero, int team, int teammate, String nom) {
		Player player = new Player();
		player.setNumero(numero);
		player.setNoDepart(team);
		player.setNoEquipier(teammate);
		player.setNom(nom);
		player.setPrenom("P" + numero);
		db.addJoueur(player);
		return player;
	}

	/** A para row as Creer_Gerer_Departs stores it: team size (type) and teams per departure. */
	private void para(int table, int teamSize, int teamsPerDeparture) {
		// The row is created for the given table and written as is; the spinner tests read table
		// 1's valueG back.
		AccessCodes row = new AccessCodes(table);
		row.setValueG(teamSize);
		row.setValueE(teamsPerDeparture);
		db.addParameters(row);
	}

	private static EntrerJoueurs open() {
		EntrerJoueurs screen = Robolectric.buildActivity(EntrerJoueurs.class).setup().get();
		// Runs work the activity posted while loading the players and the slot fields.
		shadowOf(Looper.getMainLooper()).idle();
		return screen;
	}

	private static void press(EntrerJoueurs screen, int buttonId) {
		// A bare ACTION_DOWN, so listeners that react to the touch itself fire; the idle then lets
		// any resulting dialog show.
		screen.findViewById(buttonId).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String title(AlertDialog dialog) {
		// Dialogs here carry their title in a custom TextView, so titles are compared through it.
		return ((TextView) shadowOf(dialog).getCustomTitleView()).getText().toString();
	}

	private static void answer(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void select(EntrerJoueurs screen, int position) {
		ListView list = screen.findViewById(R.id.lv_joueurs);
		// The row view comes from the adapter; no idle follows, so the next assertion sees only
		// what the click did synchronously.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static String slot(EntrerJoueurs screen) {
		// Team then teammate, e.g. "1/2" for the second member of team 1.
		return screen.teamNumberField.getText() + "/" + screen.playerNumberField.getText();
	}

	@Test
	public void opensWithPlayersByTeamAndTeammateAndOffersTheNextSlot() {
		player(1, 2, 1, "Bravo");
		player(2, 1, 1, "Alpha");
		EntrerJoueurs screen = open();
		ListView list = screen.findViewById(R.id.lv_joueurs);
		// Added out of order, team 2 first, yet row 0 is the team 1 player, so the list is ordered
		// by team.
		assertEquals(2, list.getAdapter().getCount());
		TextView firstName = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_nom_item);
		assertEquals("Alpha", firstName.getText().toString());
		// one player a team by default: the next slot is a new team
		assertEquals("3/1", slot(screen));
	}

	@Test
	public void teamSizeStartsOnTheStoredOneAndIsSavedWhenChanged() {
		para(1, 1, 4);
		player(1, 1, 1, "Alpha");
		EntrerJoueurs screen = open();
		Spinner sizes = screen.findViewById(R.id.spinner_nbr_joueurs);
		// The stored valueG of 1 selects spinner position 1; with it, the lone team 1 member
		// leaves the slot 1/2 open.
		assertEquals(1, sizes.getSelectedItemPosition());
		assertEquals(1, db.getParameters(1).getValueG());
		assertEquals("1/2", slot(screen));

		// Position 0 is written back as valueG 0 at once, and the slot moves on to a new team,
		// 2/1.
		sizes.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, db.getParameters(1).getValueG());
		assertEquals("2/1", slot(screen));
	}

	@Test
	public void addStoresThePlayerUnderTheNextNumeroAndTheSlotFillsTheTeamThenMovesOn() {
		para(1, 1, 4);
		player(5, 1, 1, "Alpha");
		EntrerJoueurs screen = open();
		// Numero 5 already exists; the added player must get 6, one above it.
		assertEquals("1/2", slot(screen));
		screen.lastNameField.setText("Bravo");
		screen.firstNameField.setText("Berthe");
		screen.phoneField.setText("555-0101");
		screen.emailField.setText("b@example.com");

		press(screen, R.id.b_ajouter);
		// Add asks for confirmation first, and only the positive answer stores the player.
		answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

		ArrayList players = db.getAllJoueurs();
		assertEquals(2, players.size());
		Player added = (Player) players.get(1);
		assertEquals(6, added.getNumero());
		assertEquals(1, added.getNoDepart());
		assertEquals(2, added.getNoEquipier());
		assertEquals("Berthe", added.getPrenom());
		assertEquals("b@example.com", added.getEmail());
		assertEquals(2, ((ListView) screen.findViewById(R.id.lv_joueurs)).getAdapter().getCount());
		// Team 1 now has two members, so the slot moves to team 2.
		assertEquals("2/1", slot(screen));
		assertEquals("", screen.lastNameField.getText().toString());
	}

	@Test
	public void addToATakenSlotShowsItsDialogAndStoresNothing() {
		para(1, 1, 4);
		player(1, 1, 1, "Alpha");
		EntrerJoueurs screen = open();
		// Points the form at 1/1, which Alpha already holds.
		screen.playerNumberField.setText("1");
		screen.teamNumberField.setText("1");
		screen.lastNameField.setText("Bravo");

		press(screen, R.id.b_ajouter);
		answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

		// A second dialog follows the confirmation, titled for a team and teammate already taken.
		AlertDialog taken = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.dialog_meme_equipe_equipier_titre), title(taken));
		assertEquals(1, db.getJoueursCount());
		answer(taken, DialogInterface.BUTTON_POSITIVE);
		assertFalse(taken.isShowing());
	}

	@Test
	public void addRefusesAnEmptyNameOrANonNumericTeamAndFocusesTheField() {
		EntrerJoueurs screen = open();
		// With every field empty, the last name is the refusal shown.
		press(screen, R.id.b_ajouter);
		AlertDialog noName = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.joueurs_nom_vide_titre), title(noName));
		answer(noName, DialogInterface.BUTTON_POSITIVE);
		assertTrue(screen.lastNameField.isFocused());

		screen.lastNameField.setText("Alpha");
		// A non-numeric team is refused even though a last name is now present.
		screen.teamNumberField.setText("x");
		press(screen, R.id.b_ajouter);
		AlertDialog badTeam = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.joueurs_no_equipe_titre), title(badTeam));
		answer(badTeam, DialogInterface.BUTTON_POSITIVE);
		// Each refusal hands focus back to the field at fault once OK is pressed.
		assertTrue(screen.teamNumberField.isFocused());
		assertEquals(0, db.getJoueursCount());
	}

	@Test
	public void aSelectedPlayerIsShownModifiedAndItsConstraintsFollowItsTeam() {
		Player alpha = player(1, 1, 1, "Alpha");
		Player bravo = player(2, 2, 1, "Bravo");
		// The constraint records Alpha's team, which must change when Alpha moves.
		db.addConstraint(alpha, bravo, -1, 1);
		EntrerJoueurs screen = open();
		select(screen, 0);
		// Selecting fills the slot with the player's own team and teammate, not the next free one.
		assertEquals("1/1", slot(screen));
		assertEquals("Alpha", screen.lastNameField.getText().toString());

		screen.teamNumberField.setText("3");
		screen.firstNameField.setText("Anne");
		press(screen, R.id.b_modifier);
		answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// Modification can raise further dialogs after the confirmation; every one still showing
		// is answered yes.
		for (Dialog left : ShadowDialog.getShownDialogs()) {
			if (left.isShowing()) answer((AlertDialog) left, DialogInterface.BUTTON_POSITIVE);
		}

		// The modified Alpha is read at index 1 of the stored players.
		Player moved = (Player) db.getAllJoueurs().get(1);
		assertEquals("Alpha", moved.getNom());
		assertEquals(3, moved.getNoDepart());
		assertEquals("Anne", moved.getPrenom());
		// The constraint's third field, the first player's team, now holds 3.
		assertEquals(3, ((ScoreHolder) db.getAllConstraints().get(0)).getThird());
	}

	@Test
	public void deleteRemovesThePlayerItsConstraintsAndResetsTheDepartures() {
		// Both tables start with 4 teams per departure, so the reset to zero is visible.
		para(1, 0, 4);
		para(2, 0, 4);
		Player alpha = player(1, 1, 1, "Alpha");
		Player bravo = player(2, 2, 1, "Bravo");
		db.addConstraint(alpha, bravo, -1, 1);
		EntrerJoueurs screen = open();
		((Spinner) screen.findViewById(R.id.spinner_nbr_joueurs)).setSelection(2);
		// Position 2 is stored as valueG 2 before the delete runs.
		shadowOf(Looper.getMainLooper()).idle();
		select(screen, 0);

		press(screen, R.id.b_supprimer);
		answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);

		assertEquals(1, db.getJoueursCount());
		// The constraint involving the deleted player goes with it.
		assertEquals(0, db.getConstraintsCount());
		assertEquals(0, db.getParameters(1).getValueE());
		assertEquals(0, db.getParameters(2).getValueE());
		// the team size chosen before is not overwritten by the delete's save of table 1
		assertEquals(2, db.getParameters(1).getValueG());
		// The selection is dropped and the list holds only the remaining player.
		assertNull(screen.selectedPlayer);
		assertEquals(1, ((ListView) screen.findViewById(R.id.lv_joueurs)).getAdapter().getCount());
	}

	@Test
	public void aPlayerRenamedAsAnotherOneCanBeDeletedAndLeavesTheList() {
		player(1, 1, 1, "Alpha");
		player(2, 2, 1, "Bravo");
		EntrerJoueurs screen = open();
		// Row 1 is Bravo; renaming it Alpha P1 copies player 1's names.
		select(screen, 1);
		screen.lastNameField.setText("Alpha");
		screen.firstNameField.setText("P1");
		press(screen, R.id.b_modifier);
		AlertDialog duplicate = ShadowAlertDialog.getLatestAlertDialog();
		// The duplicate gets its own dialog, and its positive answer removes the renamed player.
		assertEquals(screen.getString(R.string.joueurs_modifier_titre), title(duplicate));
		answer(duplicate, DialogInterface.BUTTON_POSITIVE);

		assertEquals(1, db.getJoueursCount());
		assertEquals(1, ((ListView) screen.findViewById(R.id.lv_joueurs)).getAdapter().getCount());
	}

	@Test
	public void deleteWithNothingSelectedShowsItsDialogOnce() {
		player(1, 1, 1, "Alpha");
		EntrerJoueurs screen = open();
		press(screen, R.id.b_supprimer);
		// The second press comes while the first dialog is still open and adds no dialog.
		press(screen, R.id.b_supprimer);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		AlertDialog none = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.joueurs_aucun_titre), title(none));
		answer(none, DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, db.getJoueursCount());
		// Answering the dialog clears the pending flag, and the player is kept.
		assertFalse(screen.isDialogPending);
	}

	@Test
	public void clearEmptiesTheFormAndGoOnOpensTheDepartures() {
		player(1, 1, 1, "Alpha");
		EntrerJoueurs screen = open();
		select(screen, 0);
		press(screen, R.id.b_effacer);
		// Clearing asks first; after yes the selection and fields are emptied and the slot returns
		// to the next free one, 2/1.
		answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertNull(screen.selectedPlayer);
		assertEquals("", screen.lastNameField.getText().toString());
		assertEquals("2/1", slot(screen));

		press(screen, R.id.b_terminer);
		// Going on also needs a yes, then the screen finishes and starts the departures screen.
		answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.jalsatro.Creer_Gerer_Departs", next.getComponent().getClassName());
	}

	@Test
	public void helpShowsTheHomePageAndBackQuitsAfterConfirmation() {
		EntrerJoueurs screen = open();
		// Help writes the page name into the MyPrefsHelp preferences under help_html and starts
		// HelpActivity.
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu1_aide));
		Intent help = shadowOf(screen).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		assertEquals("index_10_us.html", screen.getSharedPreferences("MyPrefsHelp", 0).getString("help_html", null));

		screen.onBackPressed();
		// Back only asks; the screen stays open until the positive answer.
		assertFalse(screen.isFinishing());
		answer(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
	}
}
