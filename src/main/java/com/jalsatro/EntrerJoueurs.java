package com.jalsatro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

/********
 * Players screen: lists the players by team and teammate, and adds, modifies or deletes them.
 * Every button acts in onTouch on ACTION_DOWN; every dialog button has its own listener class.
 *
 */
public class EntrerJoueurs extends Activity implements View.OnTouchListener {

	// the form: team (no_depart), teammate (no_equipier) and the four text fields
	EditText teamNumberField;
	EditText playerNumberField;
	EditText lastNameField;
	EditText firstNameField;
	EditText phoneField;
	EditText emailField;

	ListView playerList;	// players by team and teammate

	Player selectedPlayer;	// player touched in the list (null for a new entry)
	Player editedPlayer;	// selectedPlayer as the form changes it, saved by RenamePlayerListener

	// para rows of tables 1 and 2; the team size is kept in table 1's row (type), where
	// Creer_Gerer_Departs reads it, so currentGroup is the same object as group1
	AccessCodes group1;
	AccessCodes group2;
	AccessCodes currentGroup;

	int previousTeamSize;	// team size before the spinner's change (0 to 3 = 1 to 4 players)
	int maxPlayerNumber;	// team size chosen on the spinner
	int savedPlayerCount;	// players stored

	boolean teammateWarningShown = false;	// the teammate number warning was shown once
	boolean isDialogPending = false;	// the "no player selected" message is on screen

	TeamDatabase playerDatabase;
	AlertDialog.Builder dialogBuilder;
	MediaPlayer clickPlayer;	// player for the short button click sound

	float textSize = 10f;
	float smallTextSize = 6f;
	int columnWidth;

	/**
	 * Builds the dialog but does not show it; callers add their buttons and then call show().
	 */
	public AlertDialog.Builder buildMessageDialog(int title, String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.myDialogTheme);

		TextView dialogTitle = new TextView(this);
		dialogTitle.setText(title);
		dialogTitle.setTextSize(textSize);
		dialogTitle.setPadding(10, 10, 10, 10);
		dialogTitle.setTextColor(Color.BLACK);
		dialogTitle.setShadowLayer(5f, 1.0f, 3f, Color.GREEN);
		dialogTitle.setGravity(Gravity.CENTER);
		dialogTitle.setBackgroundResource(R.drawable.titre_dialog);
		builder.setCustomTitle(dialogTitle);

		ScrollView dialogContentLayout = new ScrollView(getApplicationContext());
		TextView dialogMessage = new TextView(getApplicationContext());
		dialogMessage.setText(message);
		dialogMessage.setTextColor(Color.WHITE);
		dialogMessage.setTextSize(textSize);
		dialogMessage.setPadding(10, 10, 10, 10);
		dialogContentLayout.addView(dialogMessage);
		builder.setView(dialogContentLayout);

		// only the dialog's buttons close it
		builder.setCancelable(false);

		return builder;
	}

	/**
	 * Puts the next free slot in the number fields: the last team (highest no_depart) while its
	 * last teammate is below the team size, else teammate 1 of the next team.
	 */
	void fillNextNumbers() {
		Player lastPlayer = playerDatabase.getLastJoueur();
		int team = 1;
		int teammate = 1;
		if (lastPlayer != null && lastPlayer.getNoEquipier() < currentGroup.getValueG() + 1) {
			team = lastPlayer.getNoDepart();
			teammate = lastPlayer.getNoEquipier() + 1;
		} else if (lastPlayer != null) {
			team = lastPlayer.getNoDepart() + 1;
		}
		teamNumberField.setText(String.valueOf(team));
		playerNumberField.setText(String.valueOf(teammate));
	}

	/**
	 * Numero for a new player: one above the highest stored, so a deleted player's numero is not
	 * given again.
	 */
	int nextAvailableNumber() {
		ArrayList numeros = playerDatabase.getAllNumeros();
		if (numeros.isEmpty()) return 1;
		return (Integer) numeros.get(numeros.size() - 1) + 1;
	}

	/**
	 * Reloads the players into the list through a new adapter and keeps the count current.
	 */
	void refreshPlayerList() {
		ArrayList players = playerDatabase.getAllJoueurs();
		savedPlayerCount = players.size();
		playerList.setAdapter(new EquipierRowAdapter(this, players, smallTextSize, columnWidth));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.entrer_joueurs);

		playerDatabase = new TeamDatabase(this);
		GameSettings screenMetrics = playerDatabase.getLastDimension();

		// sizes as in the sibling screens: a cell is a ninth of half the usable height
		int cellSize = (int)(((screenMetrics.getContentHeight()*(1.0/2.0)) - (screenMetrics.getMargin() *(5-1))) / 9.0);
		int buttonHeight = (int)(cellSize * 1.5);
		textSize = (buttonHeight/2.5f)/screenMetrics.getScale();
		smallTextSize = textSize * 0.6f;
		// a row is about 18 columns: 3 numbers, last name 5, phone 4, first name and email
		columnWidth = (int)((screenMetrics.getScreenWidth() - (screenMetrics.getMargin() * 2)) / 18.0);

		// the para rows are created when missing, then read back so they carry their _id
		if (!playerDatabase.paraExists(1)) playerDatabase.addParameters(new AccessCodes(1));
		if (!playerDatabase.paraExists(2)) playerDatabase.addParameters(new AccessCodes(2));
		group1 = playerDatabase.getParameters(1);
		group2 = playerDatabase.getParameters(2);
		currentGroup = group1;
		maxPlayerNumber = currentGroup.getValueG();
		previousTeamSize = maxPlayerNumber;

		teamNumberField = findViewById(R.id.et_no_equipe);
		playerNumberField = findViewById(R.id.et_no_equipier);
		lastNameField = findViewById(R.id.et_nom);
		firstNameField = findViewById(R.id.et_prenom);
		phoneField = findViewById(R.id.et_telephone);
		emailField = findViewById(R.id.et_email);
		EditText[] fields = {teamNumberField, playerNumberField, lastNameField, firstNameField, phoneField, emailField};
		for (EditText field : fields) field.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

		int[] buttonIds = {R.id.b_ajouter, R.id.b_modifier, R.id.b_supprimer, R.id.b_effacer, R.id.b_terminer};
		for (int buttonId : buttonIds) {
			Button button = findViewById(buttonId);
			button.setHeight(buttonHeight);
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallTextSize);
			button.setOnTouchListener(this);
		}

		// the spinner starts on the stored size, so its first automatic call saves the same value
		Spinner teamSizeSpinner = findViewById(R.id.spinner_nbr_joueurs);
		teamSizeSpinner.setAdapter(new SpinnerAdapter2(this, R.layout.custom_spinner, getResources().getStringArray(R.array.nbr_joueurs_equipe), smallTextSize));
		teamSizeSpinner.setSelection(maxPlayerNumber);
		teamSizeSpinner.setOnItemSelectedListener(new ModeSpinnerListener(this));

		playerList = findViewById(R.id.lv_joueurs);
		playerList.setOnItemClickListener(new PlayerSelectListener(this));

		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		fillNextNumbers();
		refreshPlayerList();
	}

	@Override
	public void onBackPressed() {
		dialogBuilder = buildMessageDialog(R.string.joueurs_quitter_titre, getResources().getString(R.string.joueurs_quitter_msg));
		dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_yes), new ExitListener(this));
		dialogBuilder.setNegativeButton(getResources().getString(R.string.dialog_no), new CancelDialogListener(this));
		dialogBuilder.show();
	}

	@Override
	public void onStop() {
		// Only the reference is dropped; each press creates its own player.
		clickPlayer = null;
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// French uses the base page names; other languages add "_us"
		String languageSuffix = Locale.getDefault().getLanguage().equalsIgnoreCase("fr") ? "" : "_us";
		switch (item.getItemId()) {
		case R.id.menu1_aide:
		case R.id.menu1_about:
			// this screen has no page of its own: its help is the home help page
			SharedPreferences.Editor editor = getSharedPreferences("MyPrefsHelp", MODE_PRIVATE).edit();
			editor.putString("help_html", (item.getItemId() == R.id.menu1_aide ? "index_10" : "about") + languageSuffix + ".html");
			editor.commit();
			startActivity(new Intent(this, HelpActivity.class));
			return true;
		case R.id.menu1_quit:
			dialogBuilder = buildMessageDialog(R.string.joueurs_quitter_titre, getResources().getString(R.string.joueurs_quitter_msg));
			dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_yes), new QuitListener(this));
			dialogBuilder.setNegativeButton(getResources().getString(R.string.dialog_no), new DismissOnlyListener(this));
			dialogBuilder.show();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Acts only on ACTION_DOWN and always returns false, so the buttons keep their press handling.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			// a new click player for each press, freed by the button's own completion listener
			clickPlayer = MediaPlayer.create(this, R.raw.bouton_bruit);
			clickPlayer.setLooping(false);
			clickPlayer.seekTo(0);
			clickPlayer.start();
			switch (view.getId()) {
			case R.id.b_ajouter:
				clickPlayer.setOnCompletionListener(new ClipReleaseListener(this));
				break;
			case R.id.b_modifier:
				clickPlayer.setOnCompletionListener(new SoundReleaseListener(this));
				break;
			case R.id.b_supprimer:
				clickPlayer.setOnCompletionListener(new TrackReleaseListener(this));
				break;
			case R.id.b_effacer:
				clickPlayer.setOnCompletionListener(new PlayerReleaseListener(this));
				break;
			default:
				clickPlayer.setOnCompletionListener(new PlayerReleaseListenerF(this));
				break;
			}

			if (view.getId() == R.id.b_effacer) {

				dialogBuilder = buildMessageDialog(R.string.joueurs_effacer_titre, getResources().getString(R.string.joueurs_effacer_msg));
				dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_yes), new ResetCurrentListener(this));
				dialogBuilder.setNegativeButton(getResources().getString(R.string.dialog_no), new CancelOnlyListener(this));
				dialogBuilder.show();

			} else if (view.getId() == R.id.b_terminer) {

				// "no" leaves for the home screen, "yes" for the departures
				dialogBuilder = buildMessageDialog(R.string.joueurs_terminer_titre, getResources().getString(R.string.joueurs_terminer_msg));
				dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_yes), new StartIntentListener(this, new Intent(this, Creer_Gerer_Departs.class)));
				dialogBuilder.setNegativeButton(getResources().getString(R.string.dialog_no), new FinishActivityListener(this));
				dialogBuilder.show();

			} else if (view.getId() != R.id.b_ajouter && selectedPlayer == null) {

				// modify and delete need a player touched in the list
				if (!isDialogPending) {
					isDialogPending = true;
					dialogBuilder = buildMessageDialog(R.string.joueurs_aucun_titre, getResources().getString(R.string.joueurs_aucun_msg));
					dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new ResetSaveFlagListener(this));
					dialogBuilder.show();
				}

			} else if (view.getId() == R.id.b_supprimer) {

				dialogBuilder = buildMessageDialog(R.string.joueurs_supprimer_titre,
						getResources().getString(R.string.joueurs_supprimer_msg) + "\n" + selectedPlayer.getPrenom() + " " + selectedPlayer.getNom());
				dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_yes), new DeletePlayerListener(this));
				dialogBuilder.setNegativeButton(getResources().getString(R.string.dialog_no), new DismissDialogListener3(this));
				dialogBuilder.show();

			} else {

				// add or modify: the form is checked first
				String teamText = teamNumberField.getText().toString().trim();
				Integer team = null;
				Integer teammate = null;
				try {
					team = Integer.valueOf(teamText);
				} catch (NumberFormatException e) {}
				try {
					teammate = Integer.valueOf(playerNumberField.getText().toString().trim());
				} catch (NumberFormatException e) {}
				Player entry = new Player();
				entry.setNom(lastNameField.getText().toString().trim());
				entry.setPrenom(firstNameField.getText().toString().trim());
				entry.setTelephone(phoneField.getText().toString().trim());
				entry.setEmail(emailField.getText().toString().trim());

				if (teamText.length() == 0) {

					dialogBuilder = buildMessageDialog(R.string.joueurs_no_equipe_titre, getResources().getString(R.string.joueurs_no_equipe_vide_msg));
					dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new FocusNameListener(this));
					dialogBuilder.show();

				} else if (team == null) {

					dialogBuilder = buildMessageDialog(R.string.joueurs_no_equipe_titre, getResources().getString(R.string.joueurs_no_equipe_invalide_msg));
					dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new FocusNameListener2(this));
					dialogBuilder.show();

				} else if (teammate == null) {

					dialogBuilder = buildMessageDialog(R.string.joueurs_no_equipier_titre, getResources().getString(R.string.joueurs_no_equipier_msg));
					dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new FocusFirstListener(this));
					dialogBuilder.show();

				} else if (entry.getNom().length() == 0) {

					lastNameField.requestFocus();
					dialogBuilder = buildMessageDialog(R.string.joueurs_nom_vide_titre, getResources().getString(R.string.joueurs_nom_vide_msg));
					dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new DismissJoueursListener(this));
					dialogBuilder.show();

				} else if (teammate > currentGroup.getValueG() + 1 && !teammateWarningShown) {

					// a warning only, shown once: ReturnFocusListener raises teammateWarningShown
					dialogBuilder = buildMessageDialog(R.string.joueurs_no_equipier_titre, getResources().getString(R.string.joueurs_equipier_depasse_msg));
					dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new ReturnFocusListener(this));
					dialogBuilder.show();

				} else if (view.getId() == R.id.b_ajouter) {

					// AddPlayerListener sets the team from its text, checks the slot and stores
					entry.setNoEquipier(teammate);
					if (playerDatabase.getNbrJoueurDansEquipe(team) > currentGroup.getValueG()) {
						dialogBuilder = buildMessageDialog(R.string.joueurs_equipe_complete_titre, getResources().getString(R.string.joueurs_equipe_complete_msg));
						dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new ResetAndDismissListener(this));
					} else if (playerDatabase.joueurExists(entry)) {
						dialogBuilder = buildMessageDialog(R.string.joueurs_ajout_titre, getResources().getString(R.string.joueurs_existe_msg));
						dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_yes), new AddPlayerListener(this, entry, teamText));
						dialogBuilder.setNegativeButton(getResources().getString(R.string.dialog_no), new ClearFieldsListener(this));
					} else {
						dialogBuilder = buildMessageDialog(R.string.joueurs_ajout_titre, getResources().getString(R.string.joueurs_ajout_msg));
						dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_yes), new AddPlayerListener(this, entry, teamText));
						dialogBuilder.setNegativeButton(getResources().getString(R.string.dialog_no), new DismissJoueursListenerB(this));
					}
					dialogBuilder.show();

				} else {

					// the selected player as the form changes it, under the same _id and numero
					entry.setId(selectedPlayer.getId());
					entry.setNumero(selectedPlayer.getNumero());
					entry.setNoDepart(team);
					entry.setNoEquipier(teammate);
					editedPlayer = entry;
					boolean teamChanged = team != selectedPlayer.getNoDepart();

					if ((teamChanged || teammate != selectedPlayer.getNoEquipier()) && playerDatabase.equipierExists(editedPlayer)) {
						dialogBuilder = buildMessageDialog(R.string.dialog_meme_equipe_equipier_titre, getResources().getString(R.string.dialog_meme_equipe_equipier_msg));
						dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new ResetFormListener(this));
					} else if (teamChanged && playerDatabase.getNbrJoueurDansEquipe(team) > currentGroup.getValueG()) {
						dialogBuilder = buildMessageDialog(R.string.joueurs_equipe_complete_titre, getResources().getString(R.string.joueurs_equipe_complete_msg));
						dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new ResetFormAndCloseListener(this));
					} else if (playerDatabase.isDuplicateJoueur(editedPlayer, selectedPlayer)) {
						dialogBuilder = buildMessageDialog(R.string.joueurs_modifier_titre, getResources().getString(R.string.joueurs_doublon_msg));
						dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_yes), new RemoveSelectedPlayerListener(this));
						dialogBuilder.setNegativeButton(getResources().getString(R.string.dialog_no), new ResetAndCloseListener(this));
					} else {
						// a player who changes team is asked about its constraints; that question
						// is shown first, so it comes up after the save question above it
						if (teamChanged && playerDatabase.getConstraintsCountForJoueur(selectedPlayer) > 0) {
							dialogBuilder = buildMessageDialog(R.string.joueurs_contraintes_titre, getResources().getString(R.string.joueurs_contraintes_msg));
							dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_yes), new SwapPlayersListener(this));
							dialogBuilder.setNegativeButton(getResources().getString(R.string.dialog_no), new ClearFormListener(this));
							dialogBuilder.show();
						}
						dialogBuilder = buildMessageDialog(R.string.joueurs_modifier_titre, getResources().getString(R.string.joueurs_modifier_msg));
						dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_yes), new RenamePlayerListener(this, editedPlayer.getPrenom()));
						dialogBuilder.setNegativeButton(getResources().getString(R.string.dialog_no), new DismissJoueursListenerC(this));
					}
					dialogBuilder.show();
				}
			}
		}

		return false;
	}
}
