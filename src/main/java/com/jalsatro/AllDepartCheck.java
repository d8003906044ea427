package com.jalsatro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Shows the departures of one partie of a table and reports, for each seated player, which partners
 * repeat across parties 0 up to the one shown.
 */
public class AllDepartCheck extends Activity implements View.OnTouchListener
{
	TextView partieLabel;
	private TextView sequenceText, allPlayersText, statsText, tableText;
	private Button prevButton, nextButton;

	ListView listView;

	private static Handler uiHandler;
	
	TeamDatabase db;
	AlertDialog.Builder adb;

	ArrayAdapter listAdapter;
	private Spinner spTable;
	private SpinnerAdapter adapTable;

	private int recordCount, partyCount, playerCount;
	int currentPartie = 0, firstRepeat = 0, tableNumber = 1;
	List[] playerRepeats, playerSeats;

	int entryCount;

	String suffix, playersPrefKey = "Partie_NBRJoueurs";

	ArrayList entries, repeatReports = new ArrayList();

	ArrayList spareList;

	AccessCodes parameters;

	ArrayList departures, labels = new ArrayList();

	ArrayList playerIds, seatedIds;

	boolean firstRun = true;

	int singleCount, doubleCount, tripleCount, quadCount, slotCount;

	/**
	 * Like a message dialog, but with a fixed title size and a plain message. It cannot be
	 * cancelled, so a button is required.
	 */
	public AlertDialog.Builder createHeaderDialog(int title, String message)
	{
		AlertDialog.Builder adb = new AlertDialog.Builder(this, R.style.myDialogTheme);
		TextView firstFieldTxt = new TextView(this);
		firstFieldTxt.setText(title);
		firstFieldTxt.setTextSize(30);
		firstFieldTxt.setPadding(10, 10, 10, 10);
		firstFieldTxt.setTextColor(Color.BLACK);
		firstFieldTxt.setShadowLayer(5, 1, 3, Color.GREEN);
		firstFieldTxt.setGravity(Gravity.CENTER_HORIZONTAL
				+ Gravity.CENTER_VERTICAL);
		firstFieldTxt.setBackgroundResource(R.drawable.titre_dialog_bak);

		adb.setCustomTitle(firstFieldTxt);

		adb.setMessage(message);
		adb.setCancelable(false);

		return adb;
	}

	/**
	 * Rebuilds every player's partner lists from scratch on each call. Every seated id must be in
	 * seatedIds, and seatedIds must not outnumber slotCount, or the array indexing below throws.
	 */
	public void showParty(int shownPartie)
	{
		int player_i;
		int player_j;
		String listLabel = "";
		String subTitle = "", subTitle_1 = "", subTitle_2 = "";
		String part = "";
		
		ArrayList saNow = new ArrayList();
		ArrayList pl = new ArrayList();
        int lowestBin = 1000;
        List[] batch;
        // used to find the first party where a repetition occurs.
        int repeatCount = 0;
        int binTouched = 0;

        int stopNow = 0;
		
		partieLabel.setText("Partie = " + (shownPartie + 1));
		// Holds, per player, the distinct partners met so far.
		batch = new List[slotCount];
		for (player_i = 0; player_i < slotCount; player_i++) {
			batch[player_i] = new ArrayList();
		}
		partieLabel.setText("Partie = " + (shownPartie + 1));
		pl.clear();
		repeatReports.clear();
		// Gathers the departures of every partie up to and including shownPartie, so repeats count
		// across that whole prefix.
		for (int partie = 0; partie <= shownPartie; partie++){
			departures.clear();
		    departures = db.getDeparts(partie, playerCount,tableNumber);
		    pl.addAll(departures);
		}
		
		for (player_i = 0; player_i < slotCount; player_i++) {
		playerRepeats[player_i].clear();
		playerSeats[player_i].clear();
		}

		// each player of a departure is paired with all the other players of it
		for (Iterator iterator = pl.iterator(); iterator.hasNext();) {
		 TeamScores element = (TeamScores) iterator.next();
		 
		 saNow.clear();
		 saNow.addAll(element.getTeamNumbers());
		 for(player_j = 0;player_j < saNow.size();player_j++){
		  for(int player_x = 0;player_x < saNow.size();player_x++){
		   if(player_x != player_j && (Integer)saNow.get(player_x)!=-1 && (Integer)saNow.get(player_j)!=-1){
		    playerRepeats[seatedIds.indexOf(saNow.get(player_j))].add(saNow.get(player_x));
		    playerSeats[seatedIds.indexOf(saNow.get(player_j))].add(saNow.get(player_x));
		   }
		  }
		 }
		}
		
		for (player_i = 0; player_i < slotCount; player_i++) {
		    batch[player_i].clear();
		    }

		// The listing uses currentPartie, which every caller passes as shownPartie.
		ArrayList tableDeparts = db.getDeparts(currentPartie,playerCount,tableNumber);
		ArrayList seenIds = new ArrayList();
		seenIds.clear();
		boolean repTest = false;
		subTitle = "";
		
		// repTest turns true when an id is seated twice within this one partie.
		for (int i = 0; i < tableDeparts.size(); i++) {
			subTitle_2 = "";
			part = "Départ = " + (((TeamScores) tableDeparts.get(i)).getRank() + 1)
					+ " -> ";
			for (int j = 0; j < ((TeamScores) tableDeparts.get(i)).getTeamNumbers()
					.size(); j++) {
				if (!((TeamScores) tableDeparts.get(i)).getTeamNumbers()
						.get(j).equals(-1)) {
					subTitle_2 += ((TeamScores) tableDeparts.get(i)).getTeamNumbers()
							.get(j) + " , ";
					if (!seenIds.contains(((TeamScores) tableDeparts
							.get(i)).getTeamNumbers().get(j))) {
						seenIds.add(((TeamScores) tableDeparts.get(i))
								.getTeamNumbers().get(j));
					}else{
						repTest = true;
					}
				}
			}
			subTitle += part + subTitle_2 + "\n";
		}
		sequenceText.setText(subTitle);
		Collections.sort(seenIds);
		allPlayersText.setText("All joueurs sorted : " + seenIds+"\n\nSize = "+seenIds.size()+
				"\n\nCheck de répétitions est "+repTest);
				
		
				// firstRepeat is cleared only when the first partie is shown. Otherwise it keeps
				// the first partie number recorded.
				if(shownPartie == 0)
					firstRepeat = 0;
				// check where the repetition start per player original list
                for (int i = 0; i < seatedIds.size(); i++) {
                    for (int j = 0; j < playerRepeats[i]
                            .size(); j++) {
                        // if player does not exist in the list
                        // then add him/her
                        if (!batch[i].contains(playerRepeats[i]
                                .get(j))) {
                            batch[i].add(playerRepeats[i]
                                    .get(j));

                        }
                        // else found a player that
                        // was defined in the list
                        else {
                            // #### get the downmost
                            // repet that started from a
                            // bin
                            lowestBin = Math.min(
                                    batch[i].size(),
                                    lowestBin);
                        }
                    }
                }

                // find the first party where a repetition starts

                repeatCount = 0;
                binTouched = 0;
                // Each pass scans the same lists, so repeatCount ends as shownPartie when any
                // player has a repeated partner, else 0.
                for (int k = 0; k < shownPartie; k++) {
                    for (int i = 0; i < slotCount; i++) {
                        batch[i].clear();
                    }
                    binTouched = 0;
                    stopNow = 0;
                    for (player_i = 0; player_i < seatedIds
                            .size(); player_i++) {
                        for (int j = 0; j < playerRepeats[player_i]
                                .size(); j++) {
                            // if player does not
                            // exist in the list
                            // then add him/her
                            if (!batch[player_i]
                                    .contains(playerRepeats[player_i]
                                            .get(j))) {
                                batch[player_i]
                                        .add(playerRepeats[player_i]
                                                .get(j));

                            }
                            // else found a player
                            // that was defined in
                            // the list
                            else {
                                if (firstRepeat == 0) {
                                    firstRepeat = shownPartie + 1;
                                }
                                if (binTouched == 0) {
                                    binTouched++;
                                    repeatCount++;
                                    stopNow = 1;
                                    break;
                                }
                            }
                        }
                        if (stopNow == 1) {
                            stopNow = 0;
                            break;
                        }
                    }
                }

				int grandTotal = 0;
				int totalRepat = 0;
				
				
                // A partner already in newS counts as a repeat, reported at its 1-based position.
                // [4,5,4] reports "Répet à 3 num = 4" with a total of 1.
                for (player_i = 0; player_i < seatedIds.size(); player_i++) {
                subTitle = "List joueur "+seatedIds.get(player_i)+" -->> " + playerRepeats[player_i]+"\n";
                listLabel = "";
				subTitle_1 = " >> total repet pour ce joueur -> ";
				
				totalRepat = 0;
				List newS = new ArrayList();
				newS.clear();
				for (int seq_j = 0; seq_j < playerRepeats[player_i].size(); seq_j++) {
					if(!newS.contains(playerRepeats[player_i].get(seq_j))){
						newS.add(playerRepeats[player_i].get(seq_j));
						// The OK line is added only when the last entry is new and no repeat came
						// before it. An empty list gets neither line.
						if(seq_j == (playerRepeats[player_i].size() - 1) && totalRepat == 0){
							listLabel += "\nOK ....pas répet";
							Collections.sort(playerSeats[player_i]);
                            listLabel += "\n"+playerSeats[player_i];


						}
					}else{
						listLabel += "\n#####Répet à "+(newS.size()+1)+" num = "+playerRepeats[player_i].get(seq_j);
						newS.add(playerRepeats[player_i].get(seq_j));
						Collections.sort(playerSeats[player_i]);
						totalRepat++;
					}
				}
				listLabel += "\n"+playerSeats[player_i];
				grandTotal += totalRepat;
				subTitle += subTitle_1+totalRepat+"\n";
				subTitle += listLabel;
				repeatReports.add(subTitle);
			}

			statsText.setText("Premier répet est = " + firstRepeat+" nbr de partie = "+repeatCount+" Grand total de repet = "+grandTotal);
			// refresh the display list.
			listAdapter.notifyDataSetChanged();

			return;
	}
	
	/**
	 * Compares counts only, not which ids are present.
	 */
	public boolean allPlayersPresent()
	{
		if(playerIds.size() == seatedIds.size()){
			return true;
		}else{
			return false;
		}


	}
	
	/**
	 * Assumes members of a team are consecutive in getAllJoueurs order. A team of size n counts
	 * once and the next n-1 players are skipped. Sizes [2,2,1] give one double and one single.
	 * Sizes outside 1 to 4 are neither counted nor skipped.
	 */
	public void countCategories() {
		ArrayList teams, allplayers;

		int teamSize;

		teams = new ArrayList();
		teams.clear();
		quadCount = 0;
		tripleCount = 0;
		doubleCount = 0;
		singleCount = 0;
		allplayers = db.getAllJoueurs();

		for (int i = 0; i < allplayers.size(); i++) {

			teamSize = db
					.getNbrJoueurDansEquipe(((Player) allplayers.get(i)).getNoDepart());
			// count the teams of each size, skipping their other players
			switch (teamSize) {
			case 1:
				singleCount++;
				break;
			case 2:
				doubleCount++;
				i++;
				break;
			case 3:
				tripleCount++;
				i += 2;
				break;
			case 4:
				quadCount++;
				i += 3;
				break;
			}
		}

	}
	
	/**
	 * Loads the counts for a table. Without parameters, the previous counts stay and are used for
	 * the departures query.
	 */
	public boolean loadTableInfo(int table){
		boolean isOk = false;
		boolean paraOk = true;
		if (db.paraExists(table)) {
			parameters = db.getParameters(table);
			partyCount = parameters.getValueC();
			playerCount = parameters.getValueE();
		}else{
			paraOk = false;
		}
		departures.clear();
		departures = db.getDeparts(0, playerCount,table);
		if (paraOk == true && allPlayersPresent() == true) {
			String typePartie = getResources().getString(R.string.str_partie);
			partieLabel.setText(typePartie+" "+String.valueOf(currentPartie + 1));
			isOk = paraOk;
			
			} else {
			if(departures.size() != 0){
				adb = createHeaderDialog(R.string.dialog_consult_titre, getResources()
						.getString(R.string.dialog_consult_msg)+" "+tableNumber);
				adb.setPositiveButton(getResources().getString(R.string.dialog_ok),
						new DepartCheckDismissListener(this));
				adb.show();
			}
		}
		// Shown on any failure, so an incomplete party with departures gets both dialogs.
		if(!isOk){
			adb = createHeaderDialog(R.string.dialog_consult_titre_3, getResources()
					.getString(R.string.dialog_consult_msg_3)+" "+tableNumber);
			adb.setPositiveButton(getResources().getString(R.string.dialog_ok),
					new DepartCheckCloseListener(this));
			adb.show();
		}
		return isOk;
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_check_layout);

		String lang = Locale.getDefault().getLanguage();
		if (lang.equalsIgnoreCase("fr"))
			suffix = "";
		else
			suffix = "_us";

		db = new TeamDatabase(this);
		entries = new ArrayList();
		entries.clear();
		spareList = new ArrayList();
		spareList.clear();
		entries = db.getAllJoueurs();
		recordCount = entries.size();
		entryCount = recordCount;

		playerIds = new ArrayList();
		seatedIds = new ArrayList();
		playerIds.clear();
	    seatedIds.clear();
	    departures = new ArrayList();
		departures.clear();

		// load the parameters of the party
		if (db.paraExists(tableNumber)) {
			parameters = db.getParameters(tableNumber);
			partyCount = parameters.getValueC();
			playerCount = parameters.getValueE();

		} else {
			Log.i("para info", " *************  pas de para info de dispo ************");

		}
		
		// Put the generated list into the list view
		listView = (ListView) findViewById(R.id.listView1);
		listAdapter = new ArrayAdapter(this,
				android.R.layout.simple_list_item_1, repeatReports);
		listView.setAdapter(listAdapter);
		
		// seatedIds comes only from partie 0 of the table. playerCount is 0 if no parameters exist.
		departures = db.getDeparts(0, playerCount,tableNumber);
				
		for (int i = 0; i < entries.size(); i++) {
		// these are the players that are present.
		
		if (!playerIds.contains(((Player) entries.get(i)).getNoDepart())
		            && ((Player) entries.get(i)).getNoDepart() != -1) {
		 // keep the player id.
		 playerIds.add(((Player) entries.get(i)).getNoDepart());
		}
		} 
		

		for(int i = 0;i<departures.size();i++){
			for(int j = 0;j<((TeamScores) departures.get(i)).getTeamNumbers().size();j++){
				if(!seatedIds.contains(((TeamScores) departures.get(i)).getTeamNumbers().get(j))&&
						!((TeamScores) departures.get(i)).getTeamNumbers().get(j).equals(-1)){
					seatedIds.add(((TeamScores) departures.get(i)).getTeamNumbers().get(j));
				}
			}
		}
		
		// Dialogs do not block, so onCreate carries on and still shows the first partie.
		if(playerIds.size() == 0 || seatedIds.size() == 0){
		    adb = createHeaderDialog(R.string.dialog_consult_titre2, getResources()
		    .getString(R.string.dialog_consult_msg2));
		    adb.setPositiveButton(getResources().getString(R.string.dialog_ok),
		     new DepartCheckExitListener(this));
		    adb.show();
		}		
		
		if (allPlayersPresent() == false) {
			adb = createHeaderDialog(R.string.dialog_consult_titre, getResources()
					.getString(R.string.dialog_consult_msg));
			adb.setPositiveButton(getResources().getString(R.string.dialog_ok),
					new DepartCheckCancelListener(this));
			adb.show();
		}
		partieLabel = (TextView) findViewById(R.id.tv1_check);
		sequenceText = (TextView) findViewById(R.id.tv2_check);
		allPlayersText = (TextView) findViewById(R.id.tv3_check);
		statsText = (TextView) findViewById(R.id.tv4_check);
		tableText = (TextView) findViewById(R.id.tv_cge_table);
		tableText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

		prevButton = (Button) findViewById(R.id.button1_check);
		prevButton.setOnTouchListener(this);

		nextButton = (Button) findViewById(R.id.button2_check);
		nextButton.setOnTouchListener(this);
		uiHandler = new DepartCheckMessageHandler(AllDepartCheck.this);

		// Must run before the arrays are sized.
		countCategories();
		// slotCount is the number of teams counted above, or of the seated teams when a team was
		// removed after the departures were made. It sizes the per-team arrays, so it covers
		// every distinct seated id.
		slotCount = Math.max(singleCount + doubleCount + tripleCount + quadCount, seatedIds.size());
		playerRepeats = new List[slotCount];
		playerSeats = new List[slotCount];
		for (int i = 0; i < slotCount; i++) {
			playerRepeats[i] = new ArrayList();
			playerSeats[i] = new ArrayList();
		}
		spTable = (Spinner)findViewById(R.id.spinner_table);
		adapTable = new SpinnerAdapter2(this, R.layout.custom_spinner, 
				getResources().getStringArray(R.array.no_table),20f);
		spTable.setAdapter(adapTable);
		spTable.setOnItemSelectedListener(new DepartModeSelectedListener(this));
		showParty(currentPartie);
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		MenuInflater mi = getMenuInflater();
		mi.inflate(R.menu.menu_main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@SuppressWarnings("deprecation")
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean result = true;
		SharedPreferences prefs;
		SharedPreferences.Editor editor;
		Intent intent;

		switch (item.getItemId())
		{
		case R.id.menu1_aide:
			prefs = getSharedPreferences("MyPrefsHelp", MODE_PRIVATE);
			editor = prefs.edit();
			editor.putString("help_html", "index_14" + suffix + ".html");
			editor.commit();
			intent = new Intent(this,HelpActivity.class);
		    startActivity(intent);
		    break;
		case R.id.menu1_about:
			break;
		case R.id.menu1_quit:
			finish();
			break;
			default:
				result = false;		
		}
		return result;
	}

	public boolean onTouch(View s, MotionEvent event)
	{

		if (event.getAction() == MotionEvent.ACTION_DOWN)
			switch (s.getId())
			{
			// Stays at 0 on the first partie and redraws anyway.
			case R.id.button1_check:
				if (currentPartie > 0)
				{
					currentPartie--;
				}
				showParty(currentPartie);
				break;
			case R.id.button2_check:
				// Stops at the last partie, partyCount - 1. With partyCount 0 it never advances.
				if (currentPartie < partyCount - 1)
				{
					currentPartie++;
					
				}
				showParty(currentPartie);
				break;
			}

		return false;

	}

}
