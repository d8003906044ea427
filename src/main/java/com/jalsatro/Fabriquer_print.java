/*
 * Checks that a chosen table's parties and departures match the stored players, then writes every
 * departure of that table to a text file in the public Downloads folder. onCreate checks the
 * device against the stored order, sizes the views, and searches tables 1 and 2 for the first one
 * whose partie-0 seats hold exactly the players' team numbers. checkTableData, the table search in
 * onCreate and playersMatchSeats share seenPlayerIds and seatedIds, and the parameters they load
 * set partyCount and teamsPerDepart. A press on the generate button shows a confirmation dialog.
 * exportDepartures opens fw, has writePartieSection fill it one partie at a time, and posts the
 * follow-up work to uiHandler.
 */
package com.jalsatro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Acts as both the screen and the touch listener of its own generate button, which onCreate
 * registers through setOnTouchListener(this).
 */
public class Fabriquer_print extends Activity implements View.OnTouchListener {

	// PUBLIC FOR THE INNER CLASSES **************
	static Handler uiHandler;
	static Thread worker;
	float divisor;
	/**
	 * Copy of smallText taken once onCreate has derived the final text sizes.
	 */
	float backupTextSize;
	GameSettings screen;
	AppInfo license;
	/**
	 * table holds the parameters of the table last checked; tableOne and tableTwo hold rows 1 and
	 * 2, loaded or created by ensureTablesExist and read by onTouch.
	 */
	AccessCodes table, tableOne, tableTwo;
	MediaScannerConnection scanner;
	/**
	 * Both come from the parameters loaded last: partyCount is how many sections exportDepartures
	 * writes, and teamsPerDepart is passed to every getDeparts call.
	 */
	int partyCount, teamsPerDepart;
	private int playerCount;
	private TextView tableLabel;
	Spinner spin_t;
	private SpinnerAdapter adaptateurT;
	private TextView headerLabel1, headerLabel2, headerLabel3, headerLabel4, headerLabel5, headerLabel6;
	private TextView titleLabel;
	TextView messageView;
	TeamDatabase db;
	TextView boxTitle, boxMessage;
	private ViewGroup.LayoutParams image_params;
	private CheckBox teamBox, partnerBox, firstNameBox, lastNameBox, phoneBox, emailBox;
	Button gen_button;
	private String androidId;
	/**
	 * players holds every player from getAllJoueurs and firstDeparts holds the partie-0
	 * departures; seenPlayerIds and seatedIds hold team numbers without duplicates or -1, for
	 * playersMatchSeats to compare.
	 */
	ArrayList players, firstDeparts, seenPlayerIds, seatedIds;
	public ImageView spinningBall;
	public AnimationDrawable myBallRoll;
	public String printMessage;
	int totalCount;

	//**************DEBUT DES DECLARATIONS POUR LE FICHIER  *******************
	public File outputFile;
	/**
	 * Opened by exportDepartures and closed after the last partie; writePartieSection writes
	 * through it and so must only run while it is open.
	 */
	public FileWriter fw;

	public RelativeLayout layoutFabrique;
	String suffixLang;
	AlertDialog.Builder dialogBuilder;
	MediaPlayer clickSound;

	// pour la cgt de la geometrie
	int tableWidth;
	int buttonHeight;
	ViewGroup.LayoutParams tableParams;

	int startIndex = 0;
	/**
	 * Table number 1 or 2, one more than the spinner position; it selects the table that
	 * writePartieSection exports and appears in the dialogs.
	 */
	int currentTable = 1;
	ArrayList empty_list = new ArrayList<>();
	boolean tableReady = true;
	boolean firstTime = true;
	/**
	 * Default text sizes in sp; onCreate raises them in enlarged-type mode and then recomputes
	 * three of them from the cell height.
	 */
	float largeText = 15, mediumText = 10, smallText = 8, tinyText = 5;
	int cgeWidth = 0;
	int cellSize = 0;

	//**************************LES METHODES HORMIS ONCREATE****************POUR LES BESOINS DU FICHIER TXT******************

	// Écrit dans le fichier tous les départs d'une partie
	private void writePartieSection(int noPartie, int nbHoles) {
		// The departures are read for currentTable, so the export follows whichever table is
		// current when it runs, not a value passed in.
		ArrayList departs = db.getDeparts(noPartie, teamsPerDepart, currentTable);

		try {
			// The first partie's banner starts the file; each later one is preceded by a blank
			// line. Parties are shown 1-based, so noPartie 0 prints as 1.
			if (noPartie == 0) {
				fw.write("*************** " + getResources().getString(R.string.fabrique_partie)
						+ " " + (noPartie + 1) + " ***************\r\n");
			} else {
				fw.write("\r\n");
				fw.write("*************** " + getResources().getString(R.string.fabrique_partie)
						+ " " + (noPartie + 1) + " ***************\r\n");
			}
		} catch (IOException e) {
			// A failed write becomes an unchecked exception and ends the export at that point.
			throw new RuntimeException(e);
		}

		for (int noDepart = 0; noDepart < departs.size(); noDepart++) {
			try {
				fw.write("\r\n");
				fw.write("--- " + getResources().getString(R.string.fabrique_partie) + " " + (noPartie + 1)
						+ " : " + getResources().getString(R.string.fabrique_depart) + " "
						+ (noDepart + 1) + " ---\r\n");
				fw.write("\r\n");
			} catch (IOException e) {
				throw new RuntimeException(e);
			}

			TeamScores depart = (TeamScores) departs.get(noDepart);
			new Participant().setDepartureNumber(depart.getRank());

			// largeur maximale de chaque colonne
			int maxTeammate = 0;
			int maxTeam = 0;
			int maxLastName = 0;
			int maxFirstName = 0;
			for (int noJoueur = 0; noJoueur < depart.getPlayers().size(); noJoueur++) {
				Player joueur = (Player) depart.getPlayers().get(noJoueur);
				if (!joueur.equals(-1)) {
					String team = "" + joueur.getNoDepart();
					String teammate = "" + joueur.getNoEquipier();
					String firstName = "" + joueur.getPrenom();
					String lastName = "" + joueur.getNom();
					maxTeam = Math.max(maxTeam, team.length());
					maxTeammate = Math.max(maxTeammate, teammate.length());
					maxFirstName = Math.max(maxFirstName, firstName.length());
					maxLastName = Math.max(maxLastName, lastName.length());
				}
			}

			// Accumulates every line of this departure so that it is written in a single call
			// after the loop.
			String text = "";
			for (int noJoueur = 0; noJoueur < depart.getPlayers().size(); noJoueur++) {
				Player joueur = (Player) depart.getPlayers().get(noJoueur);
				if (!joueur.equals(-1)) {
					String team = "" + joueur.getNoDepart();
					String teammate = "" + joueur.getNoEquipier();
					String firstName = joueur.getPrenom();
					String lastName = joueur.getNom();

					// aligne les colonnes avec des espaces
					for (int length = team.length(); length <= maxTeam; length++) {
						team = team + " ";
					}
					for (int length = teammate.length(); length <= maxTeammate; length++) {
						teammate = teammate + " ";
					}
					for (int length = firstName.length(); length <= maxFirstName; length++) {
						firstName = firstName + " ";
					}
					for (int length = lastName.length(); length <= maxLastName; length++) {
						lastName = lastName + " ";
					}

					// A line is the optional team and teammate prefixes, then the first and last
					// names, then the optional phone and email, each separated by " : ". With only
					// phoneBox checked, a line reads "Anne Roy   : 555".
					if (teamBox.isChecked()) {
						text = text + getResources().getString(R.string.no_equipe) + " " + team + " : ";
					}
					if (partnerBox.isChecked()) {
						text = text + getResources().getString(R.string.no_equipier) + " " + teammate + " : ";
					}
					String line = text + firstName + " " + lastName;
					if (phoneBox.isChecked()) {
						line = line + " : " + joueur.getTelephone();
					}
					if (emailBox.isChecked()) {
						line = line + " : " + joueur.getEmail();
					}
					text = line + "\r\n";
				}
			}

			try {
				fw.write(text);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Builds a dialog with a green-shadowed centred title and a scrolling white message. It cannot
	 * be cancelled, so it closes only through a button that the caller adds before calling show().
	 * The title is 1.5 times mediumText truncated to an int, so 31.8 gives 47.
	 */
	public AlertDialog.Builder createMessageDialog(int idTitre, String message)
	{
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.myDialogTheme);

		TextView titre = new TextView(this);
		titre.setText(idTitre);
		titre.setTextSize((int)(mediumText*1.5));
		titre.setPadding(10, 10, 10, 10);
		titre.setTextColor(Color.BLACK);
		titre.setShadowLayer(5, 1, 3, Color.GREEN);
		titre.setGravity(Gravity.CENTER);
		titre.setBackgroundResource(R.drawable.titre_dialog);
		dialogBuilder.setCustomTitle(titre);

		ScrollView sv = new ScrollView(getApplicationContext());
		TextView tv = new TextView(getApplicationContext());

		tv.setText(message);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(mediumText);
		tv.setPadding(10, 10, 10, 10);

		sv.addView(tv);

		// Set the dialog look
		dialogBuilder.setView(sv);

		dialogBuilder.setCancelable(false);
		return dialogBuilder;
	}

	public void exportDepartures() {

		// The export always targets golf_export.txt in the public Downloads folder. An existing
		// file is deleted and recreated, so each run replaces the previous output; failures to
		// create the file are only printed.
		File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

		String lieuDestination = root.getPath();

		outputFile = new File(lieuDestination + File.separator + "golf_export.txt");

		if (!outputFile.exists()) {
			try {
				outputFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			outputFile.delete();
			try {
				outputFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		try {
			// Append mode does not mix outputs here, because the file has just been recreated
			// empty.
			fw = new FileWriter(outputFile, true);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		// partyCount comes from getValueC() of the table parameters, and each value gives one
		// section.
		for (int noPartie = 0; noPartie < partyCount; noPartie++) {
			writePartieSection(noPartie, teamsPerDepart);
		}  // fin for de chaque partie

		try {
			fw.close();
			// The file is closed before the media scanner is connected, so the scanner sees the
			// finished content.
			scanner = new MediaScannerConnection(this, new PrintMediaScanListener(this));

			scanner.connect();
			Log.i("Test", "Uri.parse =" + Uri.parse("file://" + outputFile));
			Log.i("Test", "Uri.fromfile =" + Uri.fromFile(root));
			Log.i("Test", "Uri.fromfile myfile =" + Uri.fromFile(outputFile));
			Log.i("Test", "myfile.getabsolute path =" + outputFile.getAbsolutePath());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		// Three tasks go to uiHandler in this order. printMessage is assembled from two strings
		// before the last post, so it is set before PrintRunnable is queued.
		uiHandler.post(new ShowExportDoneTask(this));

		uiHandler.post(new ShowExportLogTask(this));

		printMessage = getResources().getString(R.string.fabrique_msg1);
		printMessage += getResources().getString(R.string.fabrique_msg2);

		uiHandler.post(new PrintRunnable(this));
	}

	/**
	 * Reloads the chosen table and checks it the same way onCreate does: team numbers come from
	 * every player, and seated team numbers from the departures of partie 0 only. Each failure shows its
	 * own dialog, and the final failure dialog below is then shown as well.
	 */
	public boolean checkTableData(int tableToConsult) {
		// Both sets are emptied first so that values from an earlier table cannot mix into this
		// check.
		Log.i("", "entre ds verification ++++++++++++++++++++");
		seenPlayerIds.clear();
		seatedIds.clear();

		boolean tableGood;
		// Without a parameters row the table fails at once, and only the final dialog below is
		// shown.
		if (db.paraExists(tableToConsult)) {
			table = db.getParameters(tableToConsult);

			partyCount = table.getValueC();
			teamsPerDepart = table.getValueE();
			tableGood = true;
		}
		else
			tableGood = false;

		if (tableGood) {
			firstDeparts.clear();
			// Only partie 0 departures feed the seat check.
			firstDeparts = db.getDeparts(0, teamsPerDepart, tableToConsult);
			if (firstDeparts.size() != 0) {

				// Collects each distinct team number held by the players. Numbers 1, 1, 2 and -1
				// give [1, 2].
				for (int noJoueur = 0; noJoueur < players.size(); noJoueur++) {
					if (!seenPlayerIds.contains(((Player) players.get(noJoueur)).getNoDepart())
							&& ((Player) players.get(noJoueur)).getNoDepart() != -1)
						seenPlayerIds.add(((Player) players.get(noJoueur)).getNoDepart());
				}

				// Collects each distinct team number seated in the partie-0 departures, again
				// leaving out -1.
				for (int departIndex = 0; departIndex < firstDeparts.size(); departIndex++) {
					for (int seat = 0; seat < ((TeamScores) firstDeparts.get(departIndex)).getTeamNumbers().size(); seat++) {
						if (!seatedIds.contains(((TeamScores) firstDeparts.get(departIndex)).getTeamNumbers().get(seat))
								&& !((TeamScores) firstDeparts.get(departIndex)).getTeamNumbers().get(seat).equals(-1))
							seatedIds.add(((TeamScores) firstDeparts.get(departIndex)).getTeamNumbers().get(seat));
					}
				}// fin for les départs

				// Departures exist, but there are no team numbers or no seated team numbers other than
				// -1.
				if (seenPlayerIds.size() == 0 || seatedIds.size() == 0) {
					dialogBuilder = createMessageDialog(R.string.dialog_consult_titre2,
							getResources().getString(R.string.dialog_consult_msg2) + " " + tableToConsult);
					// Each failure attaches its own listener, so each case can leave the screen
					// differently when OK is pressed.
					dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new ExitPrintDialogListener(Fabriquer_print.this));
					dialogBuilder.show();
					tableGood = false;
				}
			}//  fin if le nombre de départs est diff 0
			else {
				dialogBuilder = createMessageDialog(R.string.dialog_consult_titre2,
						getResources().getString(R.string.dialog_consult_msg2) + " " + tableToConsult);
				dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new FinishPrintDialogListener(Fabriquer_print.this));
				dialogBuilder.show();
				tableGood = false;
			}
		}

		if (tableGood) {
			if (tableGood && playersMatchSeats()) {
				return (true);
			}

			// When the departures list is empty, its dialog has already been shown above, so the
			// mismatch dialog is skipped.
			if (firstDeparts.size() != 0) {
				dialogBuilder = createMessageDialog(R.string.dialog_consult_titre,
						getResources().getString(R.string.dialog_consult_msg) + " " + currentTable);

				dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new FinishPrintListener(Fabriquer_print.this));
				dialogBuilder.show();
			}
			tableGood = false;
		}

		if (!tableGood) {
			dialogBuilder = createMessageDialog(R.string.dialog_consult_titre_3,
					getResources().getString(R.string.dialog_consult_msg_3) + " " + currentTable);

			dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new DismissPrintListener(Fabriquer_print.this));
			dialogBuilder.show();
		}

		return (tableGood);
	} // fin méthode checkTableData

	public void markTablePrinted() {

		// Hides the progress layout and shows the export message in its place.
		layoutFabrique.setVisibility(View.INVISIBLE);
		messageView.setText(printMessage);
		messageView.setVisibility(View.VISIBLE);

		// Codes 2 and 3 of the current table are regenerated from 1 and saved to the database.
		table.generateSecondCode(1);
		table.generateThirdCode(1);
		db.updateParameters(table);
		// onTouch reads tableOne and tableTwo, so they are reloaded with the mark.
		ensureTablesExist();
	}

	// ************************* METHODE QUI VÉRIFIE SI MÊME NOMBRE COCHES & JOUEURS ***********************************************************

	public boolean playersMatchSeats() {

		// Both lists are free of duplicates, so equal sizes plus mutual containment means that
		// they hold the same team numbers in any order. [1, 2] and [2, 1] match; [1, 2] and [1, 3]
		// fail at index 1, because 3 is not among the players. Two empty lists also match.
		if (seenPlayerIds.size() == seatedIds.size()) {
			for (int i = 0; i < seenPlayerIds.size(); i++) {
				if (!seenPlayerIds.contains(seatedIds.get(i)) || !seatedIds.contains(seenPlayerIds.get(i)))
					return (false);
			}
			return (true);
		}
		return (false);
	}

	public void ensureTablesExist() {

		// Loads parameter rows 1 and 2 into tableOne and tableTwo. A missing row is created with
		// every value set to 0 and codes generated from 0, then added to the database, so both
		// fields are non-null afterwards.
		for (int i = 1; i <= 2; i++) {

			if (db.paraExists(i)) {

				db.getParameters(i);
				if (i == 1)
					tableOne = db.getParameters(i);
				if (i == 2)
					tableTwo = db.getParameters(i);
			}
			else {  // dans le else, créer aussi les instances

				if (i == 1) { // TABLE 1

					tableOne = new AccessCodes(1);

					tableOne.generateSecondCode(0);
					tableOne.generateThirdCode(0);
					tableOne.setValueN(0);
					tableOne.setValueO(0);
					tableOne.setValueP(0);
					tableOne.generateFirstCode(0);
					tableOne.setValueH(0);
					tableOne.setValueI(0);
					tableOne.setValueJ(0);
					db.addParameters(tableOne);
				}
				if (i == 2) {  // TABLE 2

					tableTwo = new AccessCodes(2);

					tableTwo.generateSecondCode(0);
					tableTwo.generateThirdCode(0);
					tableTwo.setValueN(0);
					tableTwo.setValueO(0);
					tableTwo.setValueP(0);
					tableTwo.generateFirstCode(0);
					tableTwo.setValueH(0);
					tableTwo.setValueI(0);
					tableTwo.setValueJ(0);
					db.addParameters(tableTwo);
				}
			}    // fin boucle else
		}  //FIN BOUCLE POUR LES DEUX TABLES
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.fabrique_fichier);

		// The device id is checked against the last stored order below.
		androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// CHARGEMENT DES SONS
		clickSound = MediaPlayer.create(Fabriquer_print.this, R.raw.bouton_bruit);
		clickSound.setLooping(false);

		// French devices use the base help pages and ball image; any other language uses the "_us"
		// variants.
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("fr"))
			suffixLang = "";
		else
			suffixLang = "_us";

		db = new TeamDatabase(this);

		license = db.getLastOrder();
		screen = db.getLastDimension();

		// show() does not block, so onCreate keeps building the screen while this dialog is open.
		if (!license.isRegisteredDevice(androidId)) {
			dialogBuilder = createMessageDialog(R.string.dlg_bad_id_titre, getResources().getString(R.string.dlg_bad_id_msg));
			dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new ExitPrintListener(Fabriquer_print.this));
			dialogBuilder.show();
		}

		// Enlarged-type mode raises all four sizes; the geometry below then overrides three of
		// them.
		if (screen.getTablet() == 1) { // mode typo agrandie

			largeText = 30;
			mediumText = 25;
			smallText = 20;
			tinyText = 15;
		}

		// la geometrie
		cgeWidth = (int) (screen.getScreenWidth()/2.5f) + screen.getMargin();
		tableWidth = (int) ((screen.getScreenWidth() - 2*screen.getMargin())/5.2);
		buttonHeight = (int) (((mediumText+10) * screen.getScale() + 10));
		cellSize = (int) ((0.5*screen.getContentHeight() - 4*screen.getMargin())/9);
		buttonHeight = (int) (1.5*cellSize);

		if (buttonHeight < 100)
			divisor = 2f;
		else
			divisor = 3f;
		divisor = 2.5f;
		// The text sizes follow from the cell height and replace the enlarged-type values set
		// above for mediumText, smallText and tinyText; only largeText keeps them. With
		// getContentHeight() 2000, getMargin() 10 and getScale() 2, cellSize is (1000 - 40) / 9 = 106 and
		// buttonHeight is 159, giving mediumText 31.8, smallText 25.44 and tinyText 19.08.
		mediumText = buttonHeight/divisor/screen.getScale();
		smallText = mediumText * 0.8f;
		tinyText = mediumText * 0.6f;

		backupTextSize = smallText;

		players = new ArrayList();
		players.clear();

		firstDeparts = new ArrayList();
		firstDeparts.clear();

		// Replaces the list created above with every player stored in the database.
		players = db.getAllJoueurs();

		playerCount = players.size();
		totalCount = playerCount;

		seenPlayerIds = new ArrayList();
		seatedIds = new ArrayList();
		seenPlayerIds.clear();
		seatedIds.clear();

		// ****************POUR LES SPINNER*********************************************************
		spin_t = (Spinner) findViewById(R.id.spinner_table);
		// The spinner entries come from the no_table array, and position 0 stands for table 1.
		adaptateurT = new SpinnerAdapter2(Fabriquer_print.this,
				R.layout.custom_spinner, getResources().getStringArray(R.array.no_table), mediumText);

		spin_t.setAdapter(adaptateurT);

		spin_t.setOnItemSelectedListener(new ModeSelectedListener(Fabriquer_print.this));

		currentTable = 1;   // partir de la table 1

		// cherche la première table complète et cohérente
		int keepLooping = 1;
		// Tries table 1 and then table 2. A table that passes stops the loop with tableReady true;
		// each failure moves to the next table, and reaching 3 stops with tableReady false.
		while (keepLooping != 0) {
			tableReady = true;
			// Cleared on each pass, as checkTableData does, so table 1's values do not mix into
			// table 2's check.
			seenPlayerIds.clear();
			seatedIds.clear();
			if (db.paraExists(currentTable)) {
				table = db.getParameters(currentTable);
				// A getValueP() of 0 marks the table as incomplete: the dialog is shown and the
				// search moves on, though partyCount and teamsPerDepart are still loaded from it.
				if (table.getValueP() == 0) {
					tableReady = false;

					dialogBuilder = createMessageDialog(R.string.dialog_consult_noncomplet_titre,
							getResources().getString(R.string.dialog_consult_noncomplet_msg_1) + " " +
							currentTable + " " + getResources().getString(R.string.dialog_consult_noncomplet_msg_2));

					dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new FabriquerPrintDismissListener(Fabriquer_print.this));
					dialogBuilder.show();
				}
				partyCount = table.getValueC();
				teamsPerDepart = table.getValueE();
			}
			else {
				tableReady = false;
				if (currentTable == 3)
					break;
			}

			Log.i("", "le good est = " + tableReady + " pour la table = " + currentTable);

			if (tableReady) {
				firstDeparts.clear();
				firstDeparts = db.getDeparts(0, teamsPerDepart, currentTable);

				if (firstDeparts.size() != 0) {

					for (int noJoueur = 0; noJoueur < players.size(); noJoueur++) {
						if (!seenPlayerIds.contains(((Player) players.get(noJoueur)).getNoDepart())
								&& ((Player) players.get(noJoueur)).getNoDepart() != -1)
							seenPlayerIds.add(((Player) players.get(noJoueur)).getNoDepart());
					}

					for (int departIndex = 0; departIndex < firstDeparts.size(); departIndex++) {
						for (int seat = 0; seat < ((TeamScores) firstDeparts.get(departIndex)).getTeamNumbers().size(); seat++) {
							if (!seatedIds.contains(((TeamScores) firstDeparts.get(departIndex)).getTeamNumbers().get(seat))
									&& !((TeamScores) firstDeparts.get(departIndex)).getTeamNumbers().get(seat).equals(-1))
								seatedIds.add(((TeamScores) firstDeparts.get(departIndex)).getTeamNumbers().get(seat));
						}
					}// fin for les départs

					if (seenPlayerIds.size() == 0 || seatedIds.size() == 0) {

						tableReady = false;
						dialogBuilder = createMessageDialog(R.string.dialog_consult_titre2,
								getResources().getString(R.string.dialog_consult_msg2) + " " + currentTable);
						dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new FabriquerPrintLeaveListener(Fabriquer_print.this));
						dialogBuilder.show();
					}
				}// fin if le nombre de départs est diff 0
				else {

					tableReady = false;
					dialogBuilder = createMessageDialog(R.string.dialog_consult_titre2,
							getResources().getString(R.string.dialog_consult_msg2) + " " + currentTable);
					dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new FabriquerPrintExitListener(Fabriquer_print.this));
					dialogBuilder.show();
				}
			} // fin if tableReady

			if (tableReady) {
				if (tableReady && playersMatchSeats()) {
					// Selects the spinner entry of the table that passed, position 0 for table 1.
					spin_t.setSelection(currentTable - 1);
					keepLooping = 0;
				}
				else {
					tableReady = false;
					if (firstDeparts.size() != 0) {
						dialogBuilder = createMessageDialog(R.string.dialog_consult_titre,
								getResources().getString(R.string.dialog_consult_msg) + " " + currentTable);
						dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new FabriquerPrintQuitListener(Fabriquer_print.this));
						dialogBuilder.show();
					}
				}
			}

			// Failing tables advance currentTable; at 3 neither table passed and the search ends.
			if (!tableReady) {
				currentTable++;
				if (currentTable == 3) {
					tableReady = false;
					keepLooping = 0;
				}
			}

			if (tableReady) {
				Log.i("", " ====== noTable avant selec = " + currentTable);
				spin_t.setSelection(currentTable - 1);
			}
		}

		// Neither table passed, so the stop dialog is shown after all the per-table dialogs.
		if (!tableReady) {
			dialogBuilder = createMessageDialog(R.string.fabrique_arret_titre,
					getResources().getString(R.string.fabrique_arret_msg));

			dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new FabriquerPrintEndListener(Fabriquer_print.this));
			dialogBuilder.show();
		}

		titleLabel = (TextView) findViewById(R.id.tv1_fab_titre);
		titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallText);

		headerLabel1 = (TextView) findViewById(R.id.tv01_fabrique);
		headerLabel1.setTextSize(TypedValue.COMPLEX_UNIT_SP, mediumText);
		headerLabel2 = (TextView) findViewById(R.id.tv02_fabrique);
		headerLabel2.setTextSize(TypedValue.COMPLEX_UNIT_SP, mediumText);
		headerLabel3 = (TextView) findViewById(R.id.tv2_fabrique);
		headerLabel3.setTextSize(TypedValue.COMPLEX_UNIT_SP, mediumText);
		headerLabel4 = (TextView) findViewById(R.id.tv3_fabrique);
		headerLabel4.setTextSize(TypedValue.COMPLEX_UNIT_SP, mediumText);
		headerLabel5 = (TextView) findViewById(R.id.tv4_fabrique);
		headerLabel5.setTextSize(TypedValue.COMPLEX_UNIT_SP, mediumText);
		headerLabel6 = (TextView) findViewById(R.id.tv5_fabrique);
		headerLabel6.setTextSize(TypedValue.COMPLEX_UNIT_SP, mediumText);
		messageView = (TextView) findViewById(R.id.tv_fabrique_msg);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallText);
		messageView.setMovementMethod(new ScrollingMovementMethod());

		tableLabel = (TextView) findViewById(R.id.tv_cge_table);
		tableLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, mediumText);
		// The table label takes the cgeWidth computed above.
		tableParams = tableLabel.getLayoutParams();
		tableParams.width = cgeWidth;
		tableLabel.setLayoutParams(tableParams);

		teamBox = (CheckBox) findViewById(R.id.CheckBox01);
		partnerBox = (CheckBox) findViewById(R.id.CheckBox02);
		firstNameBox = (CheckBox) findViewById(R.id.checkBox1);
		lastNameBox = (CheckBox) findViewById(R.id.checkBox2);
		phoneBox = (CheckBox) findViewById(R.id.checkBox3);
		emailBox = (CheckBox) findViewById(R.id.checkBox4);

		gen_button = (Button) findViewById(R.id.b_fabrique_gen);
		// Métriques
		gen_button.setHeight(buttonHeight);
		gen_button.setTextSize(TypedValue.COMPLEX_UNIT_SP, mediumText);
		// Only ACTION_DOWN on this button is acted on in onTouch.
		gen_button.setOnTouchListener(this);

		layoutFabrique = (RelativeLayout) findViewById(R.id.layout_fabrique);
		// The progress layout stays hidden until the generate button is pressed.
		layoutFabrique.setVisibility(View.INVISIBLE);

		spinningBall = (ImageView) findViewById(R.id.image_fab_tourne);

		// The ball image follows the same language choice as the help pages.
		if (suffixLang.equals(""))
			spinningBall.setBackgroundResource(R.drawable.boule_golf);
		else
			spinningBall.setBackgroundResource(R.drawable.boule_golf_us);

		image_params = spinningBall.getLayoutParams();
		// The ball is 20% of getScreenWidth(), capped at 200 px; 800 gives 160.
		image_params.height = (int) Math.min(200, screen.getScreenWidth()*0.2f);
		image_params.width = (int) Math.min(200, screen.getScreenWidth()*0.2f);
		spinningBall.setLayoutParams(image_params);

		// The ball's background drawable is kept as an AnimationDrawable in myBallRoll.
		myBallRoll = (AnimationDrawable) spinningBall.getBackground();

		boxTitle = (TextView) findViewById(R.id.tv_box_titre);
		boxTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, mediumText);

		boxMessage = (TextView) findViewById(R.id.tv_box_msg2);
		boxMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, mediumText);
		image_params = boxMessage.getLayoutParams();
		image_params.height = (int) Math.min(200, screen.getScreenWidth()*0.2f);
		boxMessage.setLayoutParams(image_params);

		//********************* HANDLERS***********************************************
		uiHandler = new FabriquerPrintHandler(Fabriquer_print.this);

		new StorageUtils();
		long memoryNeeded;
		// This is a size estimate in bytes, and it uses integer division. With partyCount 3,
		// totalCount 40 and teamsPerDepart 18 it is 3 * (4000 + 2 * 30 + 30) = 12270. A teamsPerDepart of 0
		// gives 0 instead of dividing by zero.
		if (teamsPerDepart != 0)
			memoryNeeded = partyCount * (totalCount * 100 + totalCount / teamsPerDepart * 30 + 30);
		else
			memoryNeeded = 0;

		// When free external storage is below the estimate, a dialog warns and shows the needed
		// bytes.
		if (StorageUtils.getFreeExternalBytes() < memoryNeeded) {

			dialogBuilder = createMessageDialog(R.string.mem_titre,
					getResources().getString(R.string.mem_msg1) + " " + memoryNeeded +
					" " + getResources().getString(R.string.mem_msg2));

			dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new FabriquerPrintStopListener(Fabriquer_print.this));
			dialogBuilder.show();
		}

		// The estimate is shown in a short toast in every case, even when it is 0.
		Toast.makeText(getApplicationContext(),
				getResources().getString(R.string.memory_needed) + " " + memoryNeeded,
				Toast.LENGTH_SHORT).show();

		// Runs last so that tableOne and tableTwo are set before onTouch reads their codes.
		ensureTablesExist();

	} // FIN DE ON CREATE

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Returns false only for menu ids not handled here.
		boolean actionWorked = true;

		// Take action depending on which menu item was selected
		switch (item.getItemId()) {
		case R.id.menu1_aide:
			// The page name is stored under "help_html" and committed synchronously before
			// HelpActivity starts. An English locale stores "index_14_us.html".
			SharedPreferences prefs_help = getSharedPreferences(
					"MyPrefsHelp", MODE_PRIVATE);
			SharedPreferences.Editor helpEditor = prefs_help.edit();

			helpEditor.putString("help_html", "index_14" + suffixLang + ".html");

			helpEditor.commit();
			// Load the help activity with the correct page to display
			Intent helpIntent = new Intent(Fabriquer_print.this, HelpActivity.class);
			this.startActivity(helpIntent);
			break;

		case R.id.menu1_about:
			SharedPreferences prefs_about = getSharedPreferences(
					"MyPrefsHelp", MODE_PRIVATE);
			SharedPreferences.Editor aboutEditor = prefs_about.edit();

			aboutEditor.putString("help_html", "about" + suffixLang + ".html");

			aboutEditor.commit();
			// Load the help activity with the correct page to display
			Intent aboutIntent = new Intent(Fabriquer_print.this, HelpActivity.class);
			this.startActivity(aboutIntent);
			break;

		// Quitting finishes this activity only.
		case R.id.menu1_quit:
			// Close the activity
			finish();
			break;

		default:
			actionWorked = false;
		}

		return actionWorked;
	}

	@Override
	public void onStop() {

		// The click player is released and set to null so that onTouch can create a fresh one
		// after the screen returns.
		if (clickSound != null) {
			clickSound.release();
			clickSound = null;
		}

		super.onStop();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Only the press itself is handled. Returning false leaves the event unconsumed, so the
		// button still gets its normal touch handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			switch (v.getId()) {

			case R.id.b_fabrique_gen:

				// A new player is created on each press, and the completion listener is attached
				// after playback starts. The previous one is freed first.
				if (clickSound != null) clickSound.release();
				clickSound = MediaPlayer.create(Fabriquer_print.this, R.raw.bouton_bruit);
				clickSound.setLooping(false);
				clickSound.seekTo(0);
				clickSound.start();
				clickSound.setOnCompletionListener(new PrintSoundEndListener(Fabriquer_print.this));

				layoutFabrique.setVisibility(View.VISIBLE);

				// aucune table déjà imprimée, ou version gratuite
				if (tableOne.getSecondCodeCheckDigit() != 1 && tableTwo.getSecondCodeCheckDigit() != 1
						|| license.getSku().equals("com.rdteamsware.tee.off.times_free")) {

					String freeNotice = license.getSku().equals("com.rdteamsware.tee.off.times_free")
							? "" + getResources().getString(R.string.dlg_not_for_free_version) : "";

					dialogBuilder = createMessageDialog(R.string.dlg_print_titre,
							freeNotice +
							getResources().getString(R.string.dlg_print_msg_1) + " " + currentTable +
							"\n\n" + getResources().getString(R.string.dlg_print_msg_2));

					dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_sub_max_bouton_oui), new GenerateFileListener(Fabriquer_print.this));
					dialogBuilder.setNegativeButton(getResources().getString(R.string.dialog_sub_max_bouton_non), new PrintQuitListener(Fabriquer_print.this));
					dialogBuilder.show();
					break;
				}

				// When both tables are marked, table 2 wins because it is checked last, and the
				// spinner and currentTable follow it.
				if (tableOne.getSecondCodeCheckDigit() == 1) {
					spin_t.setSelection(0, true);
					currentTable = 1;
				}
				if (tableTwo.getSecondCodeCheckDigit() == 1) {
					spin_t.setSelection(1, true);
					currentTable = 2;
				}

				// la table a déjà été imprimée
				dialogBuilder = createMessageDialog(R.string.dlg_print_existe_titre,
						getResources().getString(R.string.dlg_print_existe_msg_1) + " " + currentTable);

				dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new ExportFileListener(Fabriquer_print.this));
				dialogBuilder.show();
				break;

			default:
				break;
			} // fin du switch
		}

		return false;
	}
}
