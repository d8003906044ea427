/*
 * Robolectric tests of Fabriquer_print, the screen that exports a table's departures to a text
 * file. The setup writes the screen row and four players, two each in teams 1 and 2; each test
 * adds an order tied to a device id and one or more tables, each a para row plus departures by
 * partie, before opening the activity. Dialogs are found by their custom title. The export runs on
 * the static worker thread, so export joins that thread and then idles the main looper for the
 * posted updates. Checks read the file in Downloads, the message view and the para row's print
 * marks.
 */
package com.jalsatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FabriquerPrintTest {

	/**
	 * Sku strings of the two order kinds; order() chooses its other arguments by which one it
	 * gets.
	 */
	private static final String FREE = "com.rdteamsware.tee.off.times_free";
	private static final String PAID = "com.rdteamsware.tee.off.times_20";
	/** Two parties of two departures, one team each. */
	private static final int[][][] GOOD = {{{1}, {2}}, {{2}, {1}}};
	/** The first partie names team 3, who has no players. */
	private static final int[][][] MISMATCHED = {{{1}, {3}}, {{2}, {1}}};

	private TeamDatabase db;
	private Fabriquer_print screen;

	@Before
	public void makePlayers() {
		db = new TeamDatabase(TestHost.prepare());
		TestHost.writeScreenRow(db);
		player(1, 1, 1, "Ana", "Roy");
		player(2, 1, 2, "Luc", "Bo");
		player(3, 2, 1, "Ève", "Côté");
		player(4, 2, 2, "Max", "Lam");
	}

	private void player(int numero, int team, int mate, String prenom, String nom) {
		Player p = new Player();
		p.setNumero(numero);
		p.setNoDepart(team);
		p.setNoEquipier(mate);
		p.setPrenom(prenom);
		p.setNom(nom);
		// Numero 1 gives "555-0101"; no phone appears in the export lines checked below.
		p.setTelephone("555-010" + numero);
		p.setEmail(prenom.toLowerCase() + "@club.ca");
		db.addJoueur(p);
	}

	private void order(String sku, String deviceId) {
		boolean free = FREE.equals(sku);
		// Any sku other than FREE gets the second choice of each of the three conditional
		// arguments.
		AppInfo order = new AppInfo("No order", "pack", sku, 123456789L, 5, "Devlop", free ? 16 : 20, free ? 0 : 1, free ? 0 : 1, 0);
		// The device id stored with the order; TestHost.DEVICE_ID matches the test device, while
		// another id brings the bad-id dialog.
		order.setVerifiedId(deviceId);
		db.addOrder(order);
	}

	/** A table as the generation leaves it: its para row, then its departures by partie. */
	private void table(int t, int complet, boolean printed, int[][][] parties) {
		// The row is stored blank, then read back so the values below are set on the stored row
		// and saved with updateParameters.
		db.addParameters(new AccessCodes(t));
		AccessCodes para = db.getParameters(t);
		// valueC holds the number of parties and valueE the teams per departure, taken from the
		// first departure; GOOD gives 2 and 1.
		para.setValueC(parties.length);
		para.setValueE(parties[0][0].length);
		// valueP is the complete flag: 1 for complete, 0 for incomplete.
		para.setValueP(complet);
		para.generateSecondCode(printed ? 1 : 0);
		db.updateParameters(para);
		// The departure table is made for this team count before any departure is added.
		db.createDepartTable(parties[0][0].length, t);
		for (int partie = 0; partie < parties.length; partie++) {
			for (int depart = 0; depart < parties[partie].length; depart++) {
				// Parties count from 0 and departures from 1; GOOD's first call adds partie 0,
				// departure 1, teams [1].
				db.addEquipe(partie, depart + 1, Arrays.asList(Arrays.stream(parties[partie][depart]).boxed().toArray()), t);
			}
		}
	}

	private void open() {
		screen = Robolectric.buildActivity(Fabriquer_print.class).setup().get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first dialog shown with this title, or null. */
	private AlertDialog dialog(int titleId) {
		// Takes the first match, casting every shown dialog to an AlertDialog with a custom title.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			TextView title = (TextView) shadowOf((AlertDialog) shown).getCustomTitleView();
			if (title.getText().toString().equals(screen.getString(titleId))) {
				return (AlertDialog) shown;
			}
		}
		return null;
	}

	private static String message(AlertDialog dialog) {
		return ((TextView) ((ScrollView) shadowOf(dialog).getView()).getChildAt(0)).getText().toString();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	private void pressGenerate() {
		// A touch-down at point (1, 1) stamped with the current uptime.
		screen.findViewById(R.id.b_fabrique_gen).dispatchTouchEvent(
				MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		idle();
	}

	/** Starts the export with the dialog's button, then waits for the worker and its posts. */
	private void export(AlertDialog dialog) throws InterruptedException {
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		// The join waits until the worker thread has ended, and only afterwards does idle run what
		// it posted to the main looper; idling first could miss those posts.
		Fabriquer_print.worker.join();
		idle();
	}

	private String printMessage() {
		return screen.getString(R.string.fabrique_msg1) + screen.getString(R.string.fabrique_msg2);
	}

	@Test
	public void openingSkipsAMismatchedTableForTheNextCompleteOneAndShowsTheSpaceNeeded() {
		order(PAID, TestHost.DEVICE_ID);
		table(1, 1, false, MISMATCHED);
		table(2, 1, false, GOOD);
		open();
		// Table 1 names a team without players, so the screen reports it and moves to table 2,
		// shown at spinner position 1.
		assertEquals(screen.getString(R.string.dialog_consult_msg) + " 1", message(dialog(R.string.dialog_consult_titre)));
		assertEquals(2, screen.currentTable);
		assertEquals(1, screen.spin_t.getSelectedItemPosition());
		assertNull(dialog(R.string.fabrique_arret_titre));
		// 2 parties * (4 players * 100 + 4 / 1 team per departure * 30 + 30)
		assertEquals(screen.getString(R.string.memory_needed) + " 1100", ShadowToast.getTextOfLatestToast());
		// The default free space is enough, so the memory dialog stays unshown.
		assertNull(dialog(R.string.mem_titre));
	}

	@Test
	public void tooLittleFreeSpaceShowsItsDialogAndOkCloses() {
		order(PAID, TestHost.DEVICE_ID);
		table(1, 1, false, GOOD);
		// Registers the storage with 1000 blocks, none free or available, so the 1100 needed
		// cannot fit.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 0, 0);
		open();
		AlertDialog memory = dialog(R.string.mem_titre);
		assertTrue(message(memory).contains(" 1100 "));
		click(memory, AlertDialog.BUTTON_POSITIVE);
		// OK on the memory dialog finishes the screen.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void exportWritesEachPartiesDeparturesWithTheCheckedColumnsAndMarksTheTablePrinted() throws Exception {
		order(PAID, TestHost.DEVICE_ID);
		table(1, 1, false, GOOD);
		open();
		// With these three boxes checked, the expected lines carry first name, last name and email
		// but no phone.
		screen.findViewById(R.id.CheckBox01).performClick();
		screen.findViewById(R.id.CheckBox02).performClick();
		screen.findViewById(R.id.checkBox4).performClick();
		pressGenerate();
		AlertDialog confirm = dialog(R.string.dlg_print_titre);
		// The confirmation names table 1 between its two message parts.
		assertEquals(screen.getString(R.string.dlg_print_msg_1) + " 1\n\n" + screen.getString(R.string.dlg_print_msg_2), message(confirm));
		export(confirm);

		List<String> expected = Arrays.asList(
				"*************** Partie 1 ***************",
				"", "--- Partie 1 : Départ 1 ---", "",
				"Équipe 1  : Équipier 1  : Ana  Roy  : ana@club.ca",
				"Équipe 1  : Équipier 2  : Luc  Bo   : luc@club.ca",
				"", "--- Partie 1 : Départ 2 ---", "",
				"Équipe 2  : Équipier 1  : Ève  Côté  : ève@club.ca",
				"Équipe 2  : Équipier 2  : Max  Lam   : max@club.ca",
				"",
				"*************** Partie 2 ***************",
				"", "--- Partie 2 : Départ 1 ---", "",
				"Équipe 2  : Équipier 1  : Ève  Côté  : ève@club.ca",
				"Équipe 2  : Équipier 2  : Max  Lam   : max@club.ca",
				"", "--- Partie 2 : Départ 2 ---", "",
				"Équipe 1  : Équipier 1  : Ana  Roy  : ana@club.ca",
				"Équipe 1  : Équipier 2  : Luc  Bo   : luc@club.ca",
				"");
		// FileWriter writes in the default charset, so the expected text goes through it too.
		Charset charset = Charset.defaultCharset();
		// Lines are joined with CRLF; the last expected entry is empty, so the file must end with
		// a line break.
		String written = String.join("\r\n", expected);
		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "golf_export.txt");
		// Both sides go through the default charset and split with limit -1, which keeps trailing
		// empty strings so the final break is checked.
		assertEquals(Arrays.asList(new String(written.getBytes(charset), charset).split("\r\n", -1)),
				Arrays.asList(new String(Files.readAllBytes(file.toPath()), charset).split("\r\n", -1)));

		// The end message replaces the form: the message view is shown and the export layout
		// hidden.
		assertEquals(printMessage(), screen.messageView.getText().toString());
		assertEquals(View.VISIBLE, screen.messageView.getVisibility());
		assertEquals(View.INVISIBLE, screen.layoutFabrique.getVisibility());
		AccessCodes para = db.getParameters(1);
		// Once printed, the second code's check digit is 1 and the third code holds '1' at index
		// 9.
		assertEquals(1, para.getSecondCodeCheckDigit());
		assertEquals('1', para.getThirdCode().charAt(9));
		// a second press in the same visit knows the table is printed now
		pressGenerate();
		assertEquals(screen.getString(R.string.dlg_print_existe_msg_1) + " 1", message(dialog(R.string.dlg_print_existe_titre)));
	}

	@Test
	public void anExportThatCannotWriteItsFileSaysSoAndLeavesTheTableUnprinted() throws Exception {
		order(PAID, TestHost.DEVICE_ID);
		table(1, 1, false, GOOD);
		// a folder that is not empty stands where the file goes
		File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		// mkdirs makes golf_export.txt a folder holding a subfolder, so the file cannot be written
		// there.
		assertTrue(new File(downloads, "golf_export.txt/kept").mkdirs());
		open();
		pressGenerate();
		export(dialog(R.string.dlg_print_titre));

		assertEquals(screen.getString(R.string.fabrique_msg_echec), screen.messageView.getText().toString());
		assertEquals(View.VISIBLE, screen.messageView.getVisibility());
		assertEquals(View.INVISIBLE, screen.layoutFabrique.getVisibility());
		// The check digit stays 0, so a failed write does not mark the table printed.
		assertEquals(0, db.getParameters(1).getSecondCodeCheckDigit());
	}

	@Test
	public void aPaidOrderExportsAPrintedTableAgainAfterTheAlreadyPrintedDialog() throws Exception {
		order(PAID, TestHost.DEVICE_ID);
		// Marked printed from the start, so generate skips the confirmation and shows the
		// already-printed dialog.
		table(1, 1, true, GOOD);
		open();
		pressGenerate();
		assertNull(dialog(R.string.dlg_print_titre));
		AlertDialog printed = dialog(R.string.dlg_print_existe_titre);
		assertEquals(screen.getString(R.string.dlg_print_existe_msg_1) + " 1", message(printed));
		// That dialog's positive button still runs the export for a paid order.
		export(printed);
		assertEquals(printMessage(), screen.messageView.getText().toString());
	}

	@Test
	public void aFreeOrderIsToldTheFreeVersionNoticeAndNoCloses() {
		order(FREE, TestHost.DEVICE_ID);
		table(1, 1, true, GOOD);
		open();
		pressGenerate();
		AlertDialog confirm = dialog(R.string.dlg_print_titre);
		// With a free order the confirmation opens with the not-for-free notice, and No closes the
		// screen.
		assertTrue(message(confirm).startsWith(screen.getString(R.string.dlg_not_for_free_version)));
		click(confirm, AlertDialog.BUTTON_NEGATIVE);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void choosingAnIncompleteTableInTheSpinnerLoadsItAndItsDialogOkCloses() {
		order(PAID, TestHost.DEVICE_ID);
		table(1, 1, false, GOOD);
		// Incomplete table: one partie with one departure holding teams 2 and 1, so two teams per
		// departure.
		table(2, 0, false, new int[][][] {{{2, 1}}});
		open();
		// Choosing position 1 loads table 2's counts at once.
		screen.spin_t.setSelection(1);
		idle();
		assertEquals(2, screen.currentTable);
		assertEquals(1, screen.partyCount);
		assertEquals(2, screen.teamsPerDepart);
		AlertDialog incomplete = dialog(R.string.dialog_consult_noncomplet_titre);
		// The incomplete dialog names table 2.
		assertTrue(message(incomplete).contains(" 2 "));
		click(incomplete, AlertDialog.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void withNoCompleteTableTheStopDialogOkCloses() {
		order(PAID, TestHost.DEVICE_ID);
		// The only table is incomplete, so the stop dialog shows on open.
		table(1, 0, false, GOOD);
		open();
		click(dialog(R.string.fabrique_arret_titre), AlertDialog.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void anOrderOfAnotherDeviceShowsTheBadIdDialogAndOkCloses() {
		order(PAID, "another-device");
		table(1, 1, false, GOOD);
		open();
		AlertDialog badId = dialog(R.string.dlg_bad_id_titre);
		// The bad-id dialog keeps the screen open until its OK.
		assertFalse(screen.isFinishing());
		click(badId, AlertDialog.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void menuOpensHelpPage14AndAboutThenQuits() {
		order(PAID, TestHost.DEVICE_ID);
		table(1, 1, false, GOOD);
		open();
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu1_aide));
		// Each menu page writes its own file name under help_html in MyPrefsHelp before
		// HelpActivity starts.
		assertEquals("index_14_us.html", screen.getSharedPreferences("MyPrefsHelp", Context.MODE_PRIVATE).getString("help_html", null));
		Intent help = shadowOf(screen).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu1_about));
		assertEquals("about_us.html", screen.getSharedPreferences("MyPrefsHelp", Context.MODE_PRIVATE).getString("help_html", null));
		assertEquals(HelpActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// Quit finishes the screen.
		screen.onOptionsItemSelected(new RoboMenuItem(R.id.menu1_quit));
		assertTrue(screen.isFinishing());
	}
}
