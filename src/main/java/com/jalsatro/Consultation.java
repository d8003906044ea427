/*
 * Shows the departures stored for a table, one partie at a time, with each departure's players
 * listed by team number, last name, first name and phone, and pages through the parties with
 * previous and next buttons. On creation it checks the device against the stored order and sizes
 * the views from the stored screen dimensions. It then loads every player and the access codes of
 * tables 1 and 2, and searches tables 1 and 2 for the first one whose parameters exist, whose
 * valueP is non-zero and whose team numbers match the players' departure numbers. loadTable
 * repeats that check for a single table on demand. Each failure shows a non-cancellable dialog
 * whose listener decides what happens next. currentPartie, partieTotal, playerCount and
 * tableNumber are shared by the loaders and the touch handler.
 */
package com.jalsatro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.Settings;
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
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Handles touches for its own two navigation buttons, which onCreate registers.
 */
public class Consultation extends Activity implements View.OnTouchListener {

	/**
	 * Opened in onCreate; it supplies parameters, departures, players and screen settings.
	 */
	TeamDatabase database;
	private ListView consultList;
	/**
	 * Zero-based index of the shown partie. Labels show it plus one, so index 0 reads as partie 1.
	 * onTouch keeps it between 0 and partieTotal - 1.
	 */
	int currentPartie=0;
	/**
	 * partieTotal comes from getValueC and playerCount from getValueE of the current table's
	 * parameters; playerCount is passed to getDeparts as the column count.
	 */
	int partieTotal, playerCount;
	ArrayList rows = new ArrayList();
	ArrayList partieList = new ArrayList();

	private Button previousButton,nextButton;
	
	private TextView partieLabel;
	/**
	 * Every player from getAllJoueurs, loaded once in onCreate; their departure numbers fill
	 * usedIds.
	 */
	ArrayList records;

	/**
	 * Departures of partie 0 for the table under check. Each getDeparts call replaces the list
	 * instead of refilling it.
	 */
	ArrayList tableGroups;
	
	boolean firstRun=true;
	
	private String androidId;
		
	private int recordCount;
	
	String langSuffix;
	
	private SpinnerAdapter tableAdapter;
	Spinner tableSpinner;

	AppInfo licenceChecker;
	
	AlertDialog.Builder dialogBuilder;

	MediaPlayer clickSound;
	
	/**
	 * tableNumber is one-based, and the spinner position for it is tableNumber - 1.
	 */
	int tableNumber=1,recordTotal,buttonHeight, buttonWidth ;

    String playerCountKey="Partie_NBRJoueurs";
	
	private TextView tableLabel;
	GameSettings screen;
	/**
	 * Pixel sizes computed from the screen dimensions in onCreate.
	 */
	int labelWidth=0, cellSize=0;
	ViewGroup.LayoutParams labelParams;
	
	/**
	 * table1 and table2 mirror the stored codes of tables 1 and 2; currentTable holds the
	 * parameters read last.
	 */
	AccessCodes currentTable, table1 ,table2;
	boolean partieValid;
	
	/**
	 * Distinct departure numbers of all players, with -1 excluded.
	 */
	ArrayList usedIds;
	/**
	 * Distinct team numbers of partie 0's departures, with -1 excluded; tablesMatch sorts this
	 * list in place.
	 */
	ArrayList requiredIds;
	
	/**
	 * The defaults and the tablet sizes are both replaced in onCreate by sizes derived from the
	 * button height.
	 */
	float divisor,titleSize=15,textSize=10,smallTextSize=8,tinySize=5;
	


	/**
	 * Builds one list row per departure. Each row stacks its players' team number, last name, first name and
	 * phone one per line, in four parallel strings.
	 */
	private void populateTable(int currentPartie,int colCount) {
		PlayerListAdapter adapter;
		ArrayList items = new ArrayList();
		items.clear();
		// Reads the table from the tableNumber field, not from a parameter, so tableNumber must
		// already name the table being shown.
		ArrayList departs = database.getDeparts(currentPartie, colCount, tableNumber);
	
		rows.clear();

		for (int i = 0; i < departs.size(); i++) {

			Participant row = new Participant();

			String numbers = "";
			String lastNames="";
			String firstNames="";
			String phones="";


			// The row's departure number is the team's rank.
			row.setDepartureNumber(((TeamScores) departs.get(i)).getRank());
			for (int j = 0; j < ((TeamScores) departs.get(i)).getPlayers().size(); j++) {
				if (!(((Player) ((TeamScores) departs.get(i)).getPlayers()
						.get(j)).equals(-1))) {
						
						// Every player except the last ends with a newline, so the four strings
						// have equal line counts and no trailing blank line. With players 4 and 7,
						// numbers becomes No.4, a newline, then No.7.
						if (j<((TeamScores) departs.get(i)).getPlayers().size()-1){
							numbers += ("No." + ((Player) ((TeamScores) departs
								.get(i)).getPlayers().get(j)).getNoDepart() + "\n");
								
							lastNames+=((Player) ((TeamScores) departs
								.get(i)).getPlayers().get(j)).getNom() + "\n";
								
							firstNames+=((Player) ((TeamScores) departs
								.get(i)).getPlayers().get(j)).getPrenom() + "\n";
								
							// Each phone line starts with a space.
							phones+=" "+((Player) ((TeamScores) departs
								.get(i)).getPlayers().get(j)).getTelephone() +"\n";
								
						
						}
						else {
							numbers += ("No." + ((Player) ((TeamScores) departs
									.get(i)).getPlayers().get(j)).getNoDepart());
							
						lastNames+=((Player) ((TeamScores) departs
							.get(i)).getPlayers().get(j)).getNom();
							
						firstNames+=((Player) ((TeamScores) departs
							.get(i)).getPlayers().get(j)).getPrenom();	
							
						phones+=" "+((Player) ((TeamScores) departs
								.get(i)).getPlayers().get(j)).getTelephone();
						}
						
						
				}
			}


			row.setTeamNumbers(numbers);
			row.setLastName(lastNames);
			row.setFirstName(firstNames);
			row.setPhone(phones);
			items.add(row);
			

		}
		// A new adapter on each call replaces whatever the list showed before.
		adapter = new PlayerListAdapter(this, items,smallTextSize);

		consultList.setAdapter(adapter);

	}
	
		/**
		 * Returns an unfinished builder; each caller adds its positive button and calls show.
		 * titre is a string resource id, not text.
		 */
		public AlertDialog.Builder buildDialog (int titre,String message){
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this,R.style.myDialogTheme);
			TextView title = new TextView(this);
			title.setText(titre);
			// The size is truncated to an int; with textSize 30.2 the title gets 45.
			title.setTextSize((int)(textSize*1.5));
			title.setPadding(10, 10, 10, 10);
			title.setTextColor(Color.BLACK);
			title.setShadowLayer(5, 1, 3, Color.GREEN);
			title.setGravity(Gravity.CENTER);
			title.setBackgroundResource(R.drawable.titre_dialog);
			dialogBuilder.setCustomTitle(title);
			
	ScrollView sv=new ScrollView(getApplicationContext());
	TextView msg = new TextView(getApplicationContext());
	msg.setText(message);
	msg.setTextColor(Color.WHITE);
	msg.setTextSize(textSize);
	msg.setPadding(10, 10, 10, 10);
	
	sv.addView(msg);
	
	dialogBuilder.setView(sv);
	// Back presses and taps outside cannot dismiss the dialog, so only its button's listener ends
	// it.
	dialogBuilder.setCancelable(false);
			
			return dialogBuilder;
		}
		
		/**
		 * Treats the id lists as matching only when both have the same size. For each index, the
		 * check fails when the required id at that index is absent from usedIds or the used id at
		 * that index is absent from requiredIds. Two empty lists count as a match.
		 */
		public boolean tablesMatch(){
			
			// Sorting reorders the requiredIds field itself. The membership checks below do not
			// depend on that order.
			Collections.sort(requiredIds);
			
		// Both lists hold distinct values by construction, so equal size plus mutual containment
		// means equal sets. For example, used 3,1,2 against required 1,2,3 matches, while used 1,2
		// against required 1,2,3 fails on size.
		if (usedIds.size()==requiredIds.size()){
			for (int i=0;i<usedIds.size();i++){
				if (!usedIds.contains(requiredIds.get(i)) || !requiredIds.contains(usedIds.get(i)))
				return false;
			}
			return true;
		}
		
			
			return false;
		}

	/**
	 * Rechecks one table and, if it passes, shows the current partie of it. currentPartie is not
	 * reset here, so the index from the previous table is reused.
	 */
	public boolean loadTable(int tblNbr) {
		
		// Cleared first so numbers left from a previously checked table cannot enter the
		// comparison.
		usedIds.clear();
		requiredIds.clear();
		
		boolean validResult=true;
		
		// When no parameters are stored, the method returns false without showing any dialog.
		if (database.paraExists(tblNbr)) {
			currentTable = database.getParameters(tblNbr);
			partieTotal = currentTable.getValueC();
			playerCount = currentTable.getValueE();
			
		} else {
			validResult=false;
		}

if(validResult){
	
	
			tableGroups.clear();
			// The departures of the first partie (index 0) define the set of team numbers the
			// table requires.
			tableGroups = database.getDeparts(0, playerCount, tblNbr);
			if (tableGroups.size()!=0){
			
			
			
			
			// Collects each distinct team number of the players, skipping entries that equal
			// -1.
			for(int i=0;i<records.size();i++){
	
				if (!(usedIds.contains(((Player)records.get(i)).getNoDepart())) && ((Player)records.get(i)).getNoDepart() != -1){
					usedIds.add(((Player)records.get(i)).getNoDepart());}
				}
			
			
			for(int i=0;i<tableGroups.size();i++){
				for(int j=0;j<((TeamScores)tableGroups.get(i)).getTeamNumbers().size();j++){
					if (!(requiredIds.contains(((TeamScores)tableGroups.get(i)).getTeamNumbers().get(j))) && !(((TeamScores)tableGroups.get(i)).getTeamNumbers().get(j).equals(-1))){  	
						requiredIds.add(((TeamScores)tableGroups.get(i)).getTeamNumbers().get(j));
					}
				}
					
			}
			
			// An empty set means there are no numbered players or no numbered departures. The
			// dialog uses ConsultationLeaveListener.
			if (usedIds.size()==0 || requiredIds.size()==0){
				
				String noTable=getResources().getString(R.string.dialog_consult_msg2)+" "+tblNbr;
				dialogBuilder=buildDialog(R.string.dialog_consult_titre2, noTable);
				dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok),new ConsultationLeaveListener(this));
				dialogBuilder.show();
				validResult=false;
			
				
				
			}
			
			}else{
				
				// Partie 0 has no departures: the same message is shown, but with
				// ConsultationExitListener.
				String noTable=getResources().getString(R.string.dialog_consult_msg2)+" "+tblNbr;
				dialogBuilder=buildDialog(R.string.dialog_consult_titre2, noTable);
				dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok),new ConsultationExitListener(this));
				dialogBuilder.show();
				validResult=false;
				
			}
}

if (validResult){

		
		// On a mismatch, the integrity dialog opens and validResult turns false, so the incomplete
		// dialog below opens as well and two dialogs appear.
		if (!(validResult) || !tablesMatch()) {
			
			if (tableGroups.size()!=0){
			
				
				String integrity=getResources().getString(R.string.dialog_consult_msg)+" "+tableNumber;
				dialogBuilder = buildDialog(R.string.dialog_consult_titre, integrity);
				dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok),new ConsultationExitListener2(this));
				dialogBuilder.show();
				
			}
			
			
		
			
			validResult=false;
		}
		else{
			// The passing path updates the label first and then fills the list for the current
			// partie.
			partieLabel.setText(getResources().getString(R.string.str_partie)
		+ " " + String.valueOf(currentPartie + 1));	
		populateTable(currentPartie, playerCount);
		}

		if (!validResult){
	
	
			String incomplet=getResources().getString(R.string.dialog_consult_msg_3)+" "+tableNumber;
			dialogBuilder = buildDialog(R.string.dialog_consult_titre_3, incomplet);
			dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok),new ConsultationCancelListener(this));
			dialogBuilder.show();

		}

	} 

return validResult;
		
	}
	
	
	/**
	 * For tables 1 and 2, copies the stored codes and values into table1 and table2. A table
	 * without stored parameters instead gets codes generated from 0 and zero values. table1 and
	 * table2 must exist before the call; onCreate creates them first.
	 */
	public void refreshPrintStates() {



	for (int i = 1; i <= 2; i++) {

		if (database.paraExists(i)) {
			
			AccessCodes checkTable = database.getParameters(i);

			if (i == 1) {

				table1.setSecondCode(checkTable.getSecondCode());
				table1.setThirdCode(checkTable.getThirdCode());
				
				table1.setValueN(checkTable.getValueN());
				table1.setValueO(checkTable.getValueO());
				
				table1.setValueP(checkTable.getValueP());
				table1.setFirstCode(checkTable.getFirstCode());
			}

			if (i == 2) {
				table2.setSecondCode(checkTable.getSecondCode());
				table2.setThirdCode(checkTable.getThirdCode());
				
				table2.setValueN(checkTable.getValueN());
				table2.setValueO(checkTable.getValueO());
				
				table2.setValueP(checkTable.getValueP());
				table2.setFirstCode(checkTable.getFirstCode());
			}

		} else {

			if (i == 1) {
				table1.generateSecondCode(0);
				table1.generateThirdCode(0);
				table1.setValueN(0);
				table1.setValueO(0);
				table1.setValueP(0);
				table1.generateFirstCode(0);
			}
			if (i == 2) {
				table2.generateSecondCode(0);
				table2.generateThirdCode(0);
				table2.setValueN(0);
				table2.setValueO(0);
				table2.setValueP(0);
				table2.generateFirstCode(0);		
						
			}

		}
	}

		// Logs the resulting codes and their check digits under the tag Print.
		Log.i("Print", "etat print table 1 = " + table1.getSecondCode());
		Log.i("Print", "etat print table 1 decrypt = " + table1.getSecondCodeCheckDigit());
		Log.i("Print", "nbr fois gen table 1 = " + table1.getFirstCode());
		Log.i("Print", "nbr fois gen table 1 decrypt = " + table1.getFirstCodeCheckDigit());
		
		Log.i("Print", "etat print table 2 = " + table2.getSecondCode());
		Log.i("Print", "etat print table 2 decrypt = " + table2.getSecondCodeCheckDigit());
		Log.i("Print", "nbr fois gen table 2 = " + table2.getFirstCode());
		Log.i("Print", "nbr fois gen table 2 decrypt = " + table2.getFirstCodeCheckDigit());

}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consult_layout);
		
		// Device identifier that is compared with the stored order below.
		androidId = Settings.Secure.getString(
				getContentResolver(), Settings.Secure.ANDROID_ID);
			
		// The volume keys then adjust the music stream, the stream the click sound plays on.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
				
		clickSound = MediaPlayer.create(this,R.raw.bouton_bruit);
 		    		clickSound.setLooping(false);
		

		Locale current_locale = Locale.getDefault();
				
		// Any non-French language gets the _us help pages. English selects index_13_us.html and
		// French selects index_13.html.
		if (!current_locale.getLanguage().equalsIgnoreCase("fr")) {

			langSuffix="_us";
		
		}
		else {
	
			langSuffix="";
	
		}


		database = new TeamDatabase(this);
		screen = database.getLastDimension();
		
		licenceChecker = database.getLastOrder();
		
		// Showing the dialog does not stop onCreate: the rest of the setup runs, and only the
		// dialog's listener acts.
		if (!(licenceChecker.isRegisteredDevice(androidId))) {

			
			dialogBuilder=buildDialog(R.string.dlg_bad_id_titre, getResources().getString(R.string.dlg_bad_id_msg));
			dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok),new ConsultationCloseListener(this));
			dialogBuilder.show();
		}
		

		if(screen.getTablet()==1){
			titleSize=30;
			textSize=25;
			smallTextSize=20;
			tinySize=15;
			
		}
		
		// Calage des paramètres en fonction des données obtenues
		
		labelWidth=(int)(screen.getScreenWidth()/2.5f)+ screen.getMargin();
		// Worked example with margin 10, getContentHeight 1900 and getScreenWidth 1000: cellSize is (950 - 40)
		// / 9 = 101, buttonHeight 151, buttonWidth (1000 - 20) / 3.5 = 280, labelWidth 410.
		cellSize=(int)(((screen.getContentHeight()*0.5)-(screen.getMargin()*4))/9);
		buttonHeight=(int)(cellSize*1.5);
		buttonWidth=(int)((screen.getScreenWidth()-(screen.getMargin()*2))/3.5);
		
		if (buttonHeight<100)
		divisor=2;
		else 
		divisor=3;
		
		divisor=2.5f;
		
		// With buttonHeight 151 and scale 2, textSize is 151 / 2.5 / 2 = 30.2, smallTextSize 24.16
		// and tinySize 18.12. These values replace the tablet sizes chosen above.
		textSize=(buttonHeight/divisor)/screen.getScale();
		smallTextSize=textSize*0.8f;
		tinySize=textSize*0.6f;

		
		// Paramètrage des boutons avec les valeurs précédemment calculées
		
		previousButton = (Button) findViewById(R.id.b_consult_precedent);
		previousButton.setHeight(buttonHeight);
		previousButton.setWidth(buttonWidth);
		previousButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
		
		nextButton = (Button) findViewById(R.id.b_consult_suivant);
		nextButton.setHeight(buttonHeight);
		nextButton.setWidth(buttonWidth);
		nextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);

		// onTouch returns false, so the buttons' normal press handling still runs after it.
		previousButton.setOnTouchListener(this);
		nextButton.setOnTouchListener(this);
		
		
		// Initialisation de la liste et des structures servant à la gestion 
		
		consultList = (ListView) findViewById(R.id.lv_consult);

		records = new ArrayList();
		records.clear();

		tableGroups = new ArrayList();
		tableGroups.clear();
		
		usedIds= new ArrayList();
		requiredIds=new ArrayList();
		usedIds.clear();
		requiredIds.clear();


		
		// Loaded once here; every later table check reuses this list.
		records = database.getAllJoueurs();
		recordCount = records.size();
		recordTotal = recordCount;

		// Paramètres des libellés avec les valeurs précédemment calculées

		partieLabel = (TextView) findViewById(R.id.tv_consult_parties);
		partieLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,(int) (textSize*1.5));

		tableLabel = (TextView) findViewById(R.id.tv_cge_table);
		tableLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
		labelParams=tableLabel.getLayoutParams();
		labelParams.width=labelWidth;
        tableLabel.setLayoutParams(labelParams);
		
		// Created before refreshPrintStates, which writes into both.
		table1 = new AccessCodes(1);
		table2 = new AccessCodes(2);
		refreshPrintStates();

		// Liste déroulante de choix du tableau
		
		tableSpinner=(Spinner) findViewById(R.id.spinner_table);
		
		String[] spinnerchoice=getResources().getStringArray(R.array.no_table);
		
		tableAdapter=new SpinnerAdapter2(this,R.layout.custom_spinner,spinnerchoice,textSize);
		
		tableSpinner.setAdapter(tableAdapter);	
		tableSpinner.setOnItemSelectedListener(new ConsultationSpinnerListener(this));
		
		// The search starts at table 1.
		tableNumber=1;
		
	// Recherche du premier tableau disponible
		
		boolean tableFound=false;
		
		// Tries table 1 and then table 2. After a failed attempt tableNumber is incremented, and
		// the search ends once it reaches 3. A failure at one table may show a dialog and still
		// move on to the next.
		while(!(tableFound)){
			
			partieValid=true;
			
		if (database.paraExists(tableNumber)) {
			
			
			currentTable = database.getParameters(tableNumber);
			
			// A zero valueP marks the table as incomplete: its dialog is shown and the table is
			// skipped, although partieTotal and playerCount are still read.
			if (currentTable.getValueP()==0){
				
				partieValid=false;
				dialogBuilder = buildDialog(R.string.dialog_consult_noncomplet_titre,getResources()
						.getString(R.string.dialog_consult_noncomplet_msg_1)+ " "+
						tableNumber+ " "+
						getResources().getString(R.string.dialog_consult_noncomplet_msg_2));
				dialogBuilder
						.setPositiveButton(getResources().getString(R.string.dialog_ok),
								new ConsultationDismissListener(this));
				dialogBuilder.show();
			}
			
			partieTotal = currentTable.getValueC();
			playerCount = currentTable.getValueE();
		} else {
			partieValid=false;
		
			
			if (tableNumber==3){
			tableFound=true;
			break;
			}
		}
		
		if(partieValid){
		
		
		usedIds.clear();
		requiredIds.clear();
		tableGroups.clear();
		// The same id collection as in loadTable, done inline for tableNumber.
		tableGroups = database.getDeparts(0, playerCount, tableNumber);
		
		if (tableGroups.size()!=0){
			
			for(int i=0;i<records.size();i++){
				
				if (!(usedIds.contains(((Player)records.get(i)).getNoDepart())) && ((Player)records.get(i)).getNoDepart() != -1){
					usedIds.add(((Player)records.get(i)).getNoDepart());}
				}
			
			
			for(int i=0;i<tableGroups.size();i++){
				for(int j=0;j<((TeamScores)tableGroups.get(i)).getTeamNumbers().size();j++){
					if (!(requiredIds.contains(((TeamScores)tableGroups.get(i)).getTeamNumbers().get(j))) && !(((TeamScores)tableGroups.get(i)).getTeamNumbers().get(j).equals(-1))){  	
						requiredIds.add(((TeamScores)tableGroups.get(i)).getTeamNumbers().get(j));
					}
					
			                   }
					
			}
			
			if (usedIds.size()==0 || requiredIds.size()==0){
				partieValid=false;
				String noTable=getResources().getString(R.string.dialog_consult_msg2)+" "+tableNumber;
				dialogBuilder=buildDialog(R.string.dialog_consult_titre2, noTable);
				dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok),new ConsultationLeaveListener(this));
				dialogBuilder.show();
			}
			
		}
		else{
			partieValid=false;
			String noTable=getResources().getString(R.string.dialog_consult_msg2)+" "+tableNumber;
			dialogBuilder=buildDialog(R.string.dialog_consult_titre2, noTable);
			dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok),new ConsultationExitListener(this));
			dialogBuilder.show();
			
		}
		}
	// Si on trouve un résultat
		
		if(partieValid){
			
			
			
		
		// On a match, the list shows currentPartie, which is 0 at startup, and the spinner selects
		// this table. On a mismatch, the integrity dialog opens with ConsultationQuitListener.
		if (!(partieValid) || !tablesMatch()) {
		
		partieValid=false;

		if (tableGroups.size()!=0){
			
			String integrity=getResources().getString(R.string.dialog_consult_msg)+" "+tableNumber;
			dialogBuilder = buildDialog(R.string.dialog_consult_titre, integrity);
			dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok),new ConsultationQuitListener(this));
			dialogBuilder.show();
			
		}
		
		}
		else{
			partieLabel.setText(getResources().getString(R.string.str_partie)
		+ " " + String.valueOf(currentPartie + 1));	
		populateTable(currentPartie, playerCount);

			tableSpinner.setSelection(tableNumber-1);
			tableFound=true;
		}

	} 

// A failed table moves the search on; reaching 3 ends it with partieValid false.
if (!tableFound){
	partieValid=false;	
	tableNumber++;

	if (tableNumber==3){
		tableFound=true;
		
		
	}
}
		
		
if(partieValid)
tableSpinner.setSelection(tableNumber-1);

		
}

// When neither table passes, a final dialog with ConsultationCloseListener opens on top of any
// earlier dialogs.
if(!(partieValid)){
	dialogBuilder=buildDialog(R.string.fabrique_arret_titre, getResources().getString(R.string.fabrique_arret_msg));
	dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok),new ConsultationCloseListener(this));	
	dialogBuilder.show();
}
		
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_main, menu);
		return super.onCreateOptionsMenu(menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		SharedPreferences prefs;
		SharedPreferences.Editor editor;

		boolean result = false;


		switch (item.getItemId()) {
		case R.id.menu1_aide:

			// commit writes the page name synchronously, so it is stored before HelpActivity
			// starts.
			prefs = getSharedPreferences("MyPrefsHelp", MODE_PRIVATE);
			editor = prefs.edit();
			editor.putString("help_html", "index_13"+langSuffix+".html");
			editor.commit();

			Intent intent = new Intent(this, HelpActivity.class);
			startActivity(intent);

			result = true;
			break;

		case R.id.menu1_about:

			prefs = getSharedPreferences("MyPrefsHelp", MODE_PRIVATE);
			editor = prefs.edit();
			editor.putString("help_html","about"+langSuffix+".html");
			editor.commit();

			Intent intent2 = new Intent(this, HelpActivity.class);
			startActivity(intent2);
			result=true;
			break;
			
		case R.id.menu1_quit:
			// Closes this screen only; the result still reports the item as handled.
			this.finish();
			result = true;
			break;
		}


		// Items not matched by the switch return false.
		return result;

	}
	
	@Override
	public void onStop(){
		 // Nulling the player lets a later onTouch skip releasing one that is already released.
		 if (clickSound != null) clickSound.release();
		 clickSound=null;
		 super.onStop();	 
	 }

	
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Only the press does anything; moves and lifts fall through to return false.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			// The previous player is freed before the press makes its own.
			if (clickSound != null) clickSound.release();
			switch (v.getId()) {

			case R.id.b_consult_precedent:


				// Each press creates a new player and starts it from the beginning.
				clickSound = MediaPlayer.create(this,
						R.raw.bouton_bruit);
	 		    		clickSound.setLooping(false);
	 		    		clickSound.seekTo(0);
		    	    	clickSound.start();
		    	    	clickSound.setOnCompletionListener(new ConsultationPlayerStopListener(this));

				// Decrements, then clamps. At partie 0 a press leaves currentPartie at 0 and does
				// not repopulate the list, which already shows partie 0.
				currentPartie--;
		
				if (currentPartie >= 0) {
     
					populateTable(currentPartie, playerCount);

					partieLabel.setText(getResources().getString(
							R.string.str_partie) + " "
							+ String.valueOf(currentPartie + 1));
							
				} else {
					currentPartie = 0;
					partieLabel.setText(getResources().getString(
							R.string.str_partie) + " "
							+ String.valueOf(currentPartie + 1));

				}
				break;

			case R.id.b_consult_suivant:

				clickSound = MediaPlayer.create(this,
						R.raw.bouton_bruit);
	 		    		clickSound.setLooping(false);
	 		    		clickSound.seekTo(0);
		    	    	clickSound.start();
		    	    	clickSound.setOnCompletionListener(new ConsultationPlayerReleaseListener(this));

				// With partieTotal 5 and currentPartie 4, the increment gives 5, which is above 4.
				// It is set back to 4, the list is left as it is, and the label stays partie 5.
				currentPartie++;
		
				if (currentPartie <= (partieTotal - 1)) {
	
					populateTable(currentPartie, playerCount);

					partieLabel.setText(getResources().getString(
							R.string.str_partie) + " "
							+ String.valueOf(currentPartie + 1));
							
				} else {
					currentPartie =(partieTotal - 1);
					partieLabel.setText(getResources().getString(
							R.string.str_partie) + " "
							+ String.valueOf(currentPartie + 1));

				}
			break;
			
			}
		}
		
		// Returning false leaves the event unconsumed for the button.
		return false;
	}

}
