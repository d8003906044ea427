/*
 * Builds a report, for one table of play, of how often each team has shared a departure with each
 * other team, from the departures stored in TeamDatabase. onCreate sizes the text and views from
 * the stored screen settings and counts teams by group size to size the per-team partner lists. It
 * then scans tables from 1 for one whose parameters, departures and team numbers pass every check,
 * and selects that table in the spinner. refreshReport reads that table's departures, fills
 * teamPartners by each team's position in teamIds, and writes summary text to the views and one
 * section per team into reportLines, which reportAdapter displays. loadTable refills playerIds and
 * teamIds and checks them with teamsMatch, and each failed check is reported in a dialog from
 * createDialog.
 */
package com.jalsatro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Rapports extends Activity
{
	/**
	 * True while the table at tableIndex has passed every check in onCreate's scan; any failed
	 * check sets it false and moves the scan to the next table.
	 */
	boolean tableValid;	
	
	ArrayList<TeamScores> rowBuffer = new ArrayList<TeamScores>();	
	TeamDatabase database;
	/**
	 * Each database read is assigned here after the previous list is cleared, so rows that must
	 * outlive the next read are copied out, as refreshReport does with addAll.
	 */
	ArrayList<TeamScores> currentRows;	
	GameSettings settings;
	AppInfo deviceRegistry;
	/**
	 * Parameters of the table at tableIndex: getValueC gives partieTotal and getValueE gives
	 * teamsPerDepart, while getValueO, getValueN and getValueP feed the report text.
	 */
	AccessCodes currentTable;
	/**
	 * Hold the stored parameters of tables 1 and 2; updatePrintState refreshes both.
	 */
	AccessCodes printTable1;
	AccessCodes printTable2;	
	ArrayList<Player> entries;		
	/**
	 * Distinct start numbers of all players other than -1, in the order the players were read.
	 */
	ArrayList<Integer> playerIds;
	/**
	 * Distinct team numbers other than -1 found in departure 0 of the current table, in first-seen
	 * order; a team's index here is its index into teamPartners and teamPartnersSorted.
	 */
	ArrayList<Integer> teamIds;	
	
	/**
	 * One report section per team, shared with reportAdapter; refreshReport clears and refills it
	 * and then notifies the adapter.
	 */
	ArrayList<String> reportLines = new ArrayList<String>();	
	
	/**
	 * For each team, the number of every team it has shared a departure with, once per meeting, in
	 * departure order; teamPartnersSorted receives the same numbers and is sorted during the
	 * report.
	 */
	List<Integer>[] teamPartners;	
	List<Integer>[] teamPartnersSorted;	
	
	/**
	 * Divides gridWidth to give textSize; onCreate leaves it at 2.5.
	 */
	float columnDivisor;
	int partieTotal;
	int teamsPerDepart;
	/**
	 * One-based number of the table shown; the spinner position is this value minus one.
	 */
	int tableIndex = 1;		
	/**
	 * Zero means no repeated partner has been recorded since the last reset.
	 */
	int repeatRound = 0;	
	int tableWidth = 0;	
	int columnWidth;
	int gridWidth;
	/**
	 * Height of one grid cell: half the content height less four margins, split into nine rows.
	 */
	int gridCellSize = 0;	
	
	/**
	 * Number of players read in onCreate; totalEntries holds the same value.
	 */
	private int entryTotal;
	int totalEntries;	
	int singleCount;
	int pairCount;
	int tripleCount;
	int quadCount;
	/**
	 * Sum of the four group-size counts; it sets the length of the partner arrays and of the
	 * per-team arrays built in refreshReport.
	 */
	int teamCount;
	
	/**
	 * Defaults, raised for tablets; onCreate then replaces all but titleTextSize with sizes
	 * derived from gridWidth.
	 */
	float titleTextSize = 15;
	float textSize = 10;
	float smallTextSize = 8;	
	float tinyTextSize = 5;
	
	Spinner tableSpinner;	
	ListView reportList;	
	
	/**
	 * Empty for a French locale and "_us" otherwise; appended to the help page names chosen in the
	 * options menu.
	 */
	String languageSuffix;	
	private String deviceId;	
	
	private TextView tableView;	
	private TextView infoView;	
	private TextView footerView;	
	private TextView distributionView;	
	private TextView distributionTitleView;
	TextView titleView;
	private TextView sectionView;	
	private TextView sectionTitleView;
	private TextView thirdTitleView;	
	
	ViewGroup.LayoutParams tableParams;
	private ViewGroup.LayoutParams scrollParams;
	
	private ScrollView reportScroll;
	AlertDialog.Builder dialogBuilder;	
	
	private SpinnerAdapter tableAdapter;
	
	private Handler refreshHandler;

	
	/**
	 * Returns a builder with a centred custom title taken from the string resource dialogTitle and
	 * the message in a scrolling white TextView. It is not cancelable, so back presses and outside
	 * touches do not close it; callers add the button and call show.
	 */
	public AlertDialog.Builder createDialog(int dialogTitle, String dialogMessage)
	{	
		AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.myDialogTheme); 
		TextView text = new TextView(this);	
		text.setText(dialogTitle);		
	    // The title text is 1.5 times textSize, truncated to an int; with textSize 10 it is 15.
	    text.setTextSize((int) (textSize*1.5));
		text.setPadding(10, 10, 10, 10);			
		text.setTextColor(Color.BLACK);
		text.setShadowLayer(5, 1, 3, Color.GREEN);
		text.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);	
		text.setBackgroundResource(R.drawable.titre_dialog);       
		builder.setCustomTitle(text);
		ScrollView scroller = new ScrollView(getApplicationContext());		
		TextView label = new TextView(getApplicationContext());
		label.setText(dialogMessage);				
		label.setTextColor(Color.WHITE);
		label.setTextSize(textSize);
		label.setPadding(10, 10, 10, 10);
		scroller.addView(label);	
		builder.setView(scroller);
		builder.setCancelable(false);		
		return builder;	
	}	
	
	/**
	 * Rebuilds every report view for the selected table from parties 0 to partieCount-1.
	 * teamPartners and teamPartnersSorted must already hold teamCount lists, and every team number other
	 * than -1 must be in teamIds, because a team's list is found by its position there.
	 */
	public void refreshReport(int partieCount)
	{
		ArrayList<TeamScores> ranks = new ArrayList<TeamScores>();
		ArrayList<Integer> tableDepartures = new ArrayList<Integer>();	
		ArrayList<TeamScores> allDepartures = new ArrayList<TeamScores>();				
		// Scratch lists, one per team, reused by several passes below; each pass clears them
		// before use.
		List<Integer>[] checkList = new List[teamCount];		
		
		// checkTotals[r] counts partner entries met r extra times for r from 0 to 8; index 9 takes
		// every count of 9 or more.
		int[] checkTotals = new int[10];
		// Per team, the sum of extra meetings over all of that team's partners.
		int[] repeatTotal = new int[teamCount];

		for (int i=0; i<10; i++)
		{
			checkTotals[i] = 0;
		}
		
		for (int i=0; i<teamCount; i++)
		{
			checkList[i] = new ArrayList<Integer>();
		}
		
		allDepartures.clear();
        reportLines.clear();

		// Collects the departures of every partie from 0 to partieCount-1 of the current table;
		// with partieCount 0 the loop is skipped and no rows are added.
		for (int i=0; i<partieCount; i++)
		{
			currentRows.clear();
			currentRows = database.getDeparts(i, teamsPerDepart, tableIndex);
        	allDepartures.addAll(currentRows);
		}

		for (int j=0; j<teamCount; j++)
		{
			teamPartners[j].clear();
			teamPartnersSorted[j].clear();
		}
		
		// Within one departure, each team records every other team in the same group as a partner.
		// A value of -1 marks an empty slot and is never recorded. Example: team numbers [4, 9, -1] add
		// 9 to team 4's lists and 4 to team 9's lists.
		for (TeamScores depart: allDepartures)
		{
		    // Reused for each departure, so it is cleared before that departure's team numbers are
		    // copied in.
		    tableDepartures.clear();
		    tableDepartures.addAll(depart.getTeamNumbers());
			for (int k=0; k<tableDepartures.size(); k++)
			{
				for (int m=0; m<tableDepartures.size(); m++)
				{
					if (m != k)
					{
						if (tableDepartures.get(m) != -1 && tableDepartures.get(k) != -1)
						{
							// Both lists get the same entries, so they differ only in order once
							// the sorted copy is sorted.
							teamPartners[teamIds.indexOf(tableDepartures.get(k))].add(tableDepartures.get(m));
							teamPartnersSorted[teamIds.indexOf(tableDepartures.get(k))].add(tableDepartures.get(m));						
						}
					}
				}
			}
		}
		
		for (int j=0; j<teamCount; j++)
		{
			checkList[j].clear();
		}

		// Only the last departure is listed here. hasRepeat turns true when a team id appears twice
		// in it.
		ranks = database.getDeparts(partieCount-1, teamsPerDepart, tableIndex);
		boolean hasRepeat = false;
		// Distinct team numbers seen in the last departure, collected for display.
		List totalList = new ArrayList<Integer>();	
		totalList.clear();	
		String rankView="";
		
		for (int j=0; j<ranks.size(); j++)
		{
			// Ranks are shown one-based, so rank 0 prints as 1.
			rankView = rankView + "D\u00e9part = " + (ranks.get(j).getRank()+1) + " -> ";
			for (int m=0; m<ranks.get(j).getTeamNumbers().size(); m++)
			{
				if (!ranks.get(j).getTeamNumbers().get(m).equals(-1))
				{
					rankView = rankView + ranks.get(j).getTeamNumbers().get(m) + " , ";
					if (!totalList.contains(ranks.get(j).getTeamNumbers().get(m)))
					{
						totalList.add(ranks.get(j).getTeamNumbers().get(m));
					}
					else
					{
						hasRepeat = true;
					}
				}
			}
			rankView = rankView + "\n";
		}
		
		Collections.sort(totalList); 
		
		infoView.setText(rankView + "All joueurs sorted : " + totalList + "\n\nSize = "+ totalList.size() +"\n\nCheck de r\u00e9p\u00e9titions est " + hasRepeat);		
		
		// min ends as the smallest number of distinct partners any team had gathered when it met a
		// known partner again, or stays 1000 if no team repeated.
		int min = 1000;
		if (partieCount == 0)
		{
			// A zero count resets repeatRound so that a later refresh can set it again.
			repeatRound = 0;
		}
		int checker = 0;
		int repeats = 0;
		
		for (int i=0; i<teamIds.size(); i++)
		{
			for (int j=0; j<teamPartners[i].size(); j++)
			{			
					if (!checkList[i].contains(teamPartners[i].get(j)))
					{
						checkList[i].add(teamPartners[i].get(j));
					}
					else
					{
						min = Math.min(checkList[i].size(), min);
					}
			}
		}
		
		for (int k=0; k<partieCount; k++)
		{
			for (int l=0; l<teamCount; l++)
			{
				checkList[l].clear();
			}
			
			// checker stops each pass at the first team with a repeated partner: the inner break
			// leaves that team's partners and the next break leaves the team loop.
			checker = 0;
			for (int i=0; i<teamIds.size(); i++)
			{
				for (int j=0; j<teamPartners[i].size(); j++)
				{
					if (!checkList[i].contains(teamPartners[i].get(j)))
					{
						checkList[i].add(teamPartners[i].get(j));
					}
					else
					{
						// repeatRound keeps the first value set after a reset, which is
						// partieCount + 1 from the refresh that first found a repeated partner.
						if (repeatRound == 0)
						{
							repeatRound = partieCount + 1;
						}
						if (checker == 0)
						{
							checker = checker + 1;
							repeats = repeats + 1;
							break;
						}
					}
				}
				
				if (checker != 0)
				{
					break;
				}

			}
		}

		String rapportSection="";
		int combinedTotal=0;	
		
		// For each team, collect its distinct partners in ascending order, list each with its
		// number of extra meetings, and add the section to reportLines.
		for (int i=0; i<teamCount; i++)
		{
			repeats = 0;
			checkList[i].clear();

			// Sorting groups equal numbers together and leaves the distinct list in checkList in
			// ascending order.
			Collections.sort(teamPartnersSorted[i]); 			
			
			for (int j=0; j<teamPartnersSorted[i].size(); j++)
			{
					if (!checkList[i].contains(teamPartnersSorted[i].get(j)))
					{
						checkList[i].add(teamPartnersSorted[i].get(j));
					}
			}
			
			
			rapportSection = getResources().getString(R.string.rap_equipe) + " " + teamIds.get(i) + " " + getResources().getString(R.string.rap_jouer_avec) + "-->> " + checkList[i] + "\n" + getResources().getString(R.string.rap_total_equipes) + " " +  checkList[i].size() + "\n\n" + getResources().getString(R.string.rap_distribution) +"\n";

			Integer partnerId = 0;

			for (int k=0; k<checkList[i].size(); k++)
			{
				partnerId = checkList[i].get(k); 
				
				// Pads numbers below 10 to two digits, so partner 7 prints as " 07 | ".
				if (partnerId < 10)
				{
					rapportSection = rapportSection + " " + "0" + checkList[i].get(k) + " | ";	
				}
				else
				{
					rapportSection = rapportSection + " " + checkList[i].get(k) + " | ";					
				}
				
				// Starting at -1 makes the count the number of meetings beyond the first; a
				// partner listed 3 times gives 2 and appends " * " twice.
				repeats = -1;
				for (int l=0; l<teamPartnersSorted[i].size(); l++)
				{

					if (teamPartnersSorted[i].get(l).equals(checkList[i].get(k)))
					{
						repeats = repeats + 1;
						if (repeats > 0)
						{
							rapportSection = rapportSection + " * ";
						}
					}
				}
				// Each count of 0 to 8 is tallied in its own slot and any count of 9 or more in
				// the last; combinedTotal sums the counts over every team.
				switch (repeats)
				{
				case 0:
					checkTotals[repeats] = checkTotals[repeats] + 1;
					break;
				case 1:
					checkTotals[repeats] = checkTotals[repeats] + 1;
					combinedTotal = combinedTotal + repeats;
					break;
				case 2:
					checkTotals[repeats] = checkTotals[repeats] + 1;
					combinedTotal = combinedTotal + repeats;	
					break;
				case 3:
					checkTotals[repeats] = checkTotals[repeats] + 1;
					combinedTotal = combinedTotal + repeats;
					break;	
				case 4:
					checkTotals[repeats] = checkTotals[repeats] + 1;
					combinedTotal = combinedTotal + repeats;
					break;
					
				case 5:
					checkTotals[repeats] = checkTotals[repeats] + 1;
					combinedTotal = combinedTotal + repeats;
					break;
				case 6:
					checkTotals[repeats] = checkTotals[repeats] + 1;
					combinedTotal = combinedTotal + repeats;
					break;
				case 7:
					checkTotals[repeats] = checkTotals[repeats] + 1;
					combinedTotal = combinedTotal + repeats;
					break;
				case 8:
					checkTotals[repeats] = checkTotals[repeats] + 1;
					combinedTotal = combinedTotal + repeats;
					break;
				
				default:
					checkTotals[9] = checkTotals[9] + 1;
					combinedTotal = combinedTotal + repeats;	
					break;
				}
				rapportSection = rapportSection + " " + repeats +"\n" ;
				// Example: a team that met partner 5 three times and partner 8 twice gets 2 + 1 =
				// 3.
				repeatTotal[i] = repeatTotal[i] + repeats;

			}

			rapportSection = rapportSection + getResources().getString(R.string.rap_total_repet) +" -->> " + repeatTotal[i]+"\n";
			reportLines.add(rapportSection);
		}
				
 			// One line per team: the team number, padded with a space below 10, a star per extra
 			// meeting, then the total; team 3 with a total of 3 gives " 3|***3".
 			String distribution = "";			
			
			for (int j=0; j<teamCount; j++)
			{
				if (teamIds.get(j) < 10)
				{
					distribution = distribution + " " + teamIds.get(j) + "|";
				}
				else
				{
					distribution = distribution + teamIds.get(j) + "|";					
				}
				for (int k=0; k<repeatTotal[j]; k++)
				{
					distribution = distribution + "*";
				}
				distribution = distribution + repeatTotal[j] +"\n";
			}
	
			int grandTotal=0;
			int m = 0;
			int rowPairs = 0;
			int p = 0;
			float grandAverage = 0;
				
			String checkSheet="";
			// Row 0 shows getValueO() of the current table; rows 1 to 9 show pairs, since every
			// departure records a meeting from both teams' sides and each tally is halved.
			// Example: checkTotals[1] of 6 prints "1|***3", and getValueO() of 4 prints "0|****4".
			for (int j=0; j<10; j++)
			{
				if (j == 0)
				{
				 checkSheet = checkSheet + 0 + "|";	
				 for (int k=0; k<currentTable.getValueO(); k++)
				 {
					checkSheet = checkSheet+ "*";	 
				 }
				 checkSheet = checkSheet + currentTable.getValueO() +"\n";
				 m = currentTable.getValueO();
				}
				else
				{
				 // Integer division drops the odd unit of an odd tally.
				 rowPairs = checkTotals[j]/2;
				 grandTotal = grandTotal + rowPairs;
				 checkSheet = checkSheet + j + "|";	
				 for (int k=0; k<rowPairs; k++)
				 {
					checkSheet = checkSheet+ "*";	 
				 }
				 
				 // m counts the pairs of all rows starting from the row 0 value, p weights each
				 // pair by its repeat count, and grandTotal counts only the pairs that met more
				 // than once.
				 m = m + rowPairs;
				 
				 p = p + j*rowPairs; 
				 
				 // The last row gets no trailing newline.
				 if (j < 9)
				 {
					 checkSheet = checkSheet + rowPairs+"\n";
				 }
				 else
				 {
					 checkSheet = checkSheet + rowPairs;
				 }
				}

			}	

			// When getValueP() is 1 the info lines show the table's values and the number of
			// departures read; otherwise only getValueN() is shown and the rest print as question
			// marks.
			if (currentTable.getValueP() == 1)
			{
				String infoMessage = "";			
				infoMessage = infoMessage + getResources().getString(R.string.rap_info_1) + " " + currentTable.getValueC() + "\n";
				infoMessage = infoMessage + getResources().getString(R.string.rap_info_2) + " " + currentTable.getValueO() + "\n";
				infoMessage = infoMessage + getResources().getString(R.string.rap_info_3) + " " + currentTable.getValueN() + "\n";
				infoMessage = infoMessage + getResources().getString(R.string.rap_info_4) + " " + allDepartures.size();
				
				titleView.setText(getResources().getString(R.string.rapport_gen_titre) + " : " + getResources().getString(R.string.rapport_gen_titre_2) + " " + tableIndex);
				infoView.setText(infoMessage);
				sectionTitleView.setText(getResources().getString(R.string.rap_gen_titre));	
				sectionView.setText(checkSheet);
				
				// Mean extra meetings per pair, p divided by m in float; m of 10 and p of 4 give
				// 0.4, and with both 0 the result is NaN rather than an exception.
				grandAverage = (float) p/m;
				footerView.setText(getResources().getString(R.string.rap_x_bar) +" " + grandAverage + "\n" + getResources().getString(R.string.rap_grand_total) + " " + grandTotal);
				distributionTitleView.setText(getResources().getString(R.string.rap_distribution_2));
				distributionView.setText(distribution);				
			}
			else
			{
				String infoMessage = "";			
				infoMessage = infoMessage + getResources().getString(R.string.rap_info_1) + " " + "???????"+ "\n";
				infoMessage = infoMessage + getResources().getString(R.string.rap_info_2) + " " +  "???????"+ "\n";
				infoMessage = infoMessage + getResources().getString(R.string.rap_info_3) + " " +  currentTable.getValueN() + "\n";
				infoMessage = infoMessage + getResources().getString(R.string.rap_info_4) + " " +  "???????";
				
				titleView.setText(getResources().getString(R.string.rapport_gen_titre) + " : " + getResources().getString(R.string.rapport_gen_titre_2) + " " + tableIndex);
				infoView.setText(infoMessage);
				sectionTitleView.setText(getResources().getString(R.string.rap_gen_titre));	
				sectionView.setText(checkSheet);
				
				grandAverage = (float) p/m;
				footerView.setText(getResources().getString(R.string.rap_x_bar) +" " + grandAverage + "\n" + getResources().getString(R.string.rap_grand_total) + " " + grandTotal);
				distributionTitleView.setText(getResources().getString(R.string.rap_distribution_2));
				distributionView.setText(distribution);				
			}
			// The sections in reportLines have changed, so the list is told to redraw.
			reportAdapter.notifyDataSetChanged();
	}		

	/**
	 * Returns true only when both lists have the same size and, at every index i, teamIds[i] is in
	 * playerIds and playerIds[i] is in teamIds. Two empty lists give true.
	 */
	public boolean teamsMatch()
	{	
		boolean status = false;
		
		if (playerIds.size() == teamIds.size())
		{
			status = true;
			
	        for (int i=0; i<playerIds.size(); i++)
	        {
	        	// As loadTable and onCreate fill both lists without duplicates, passing here means
	        	// the two lists hold the same numbers in any order.
	        	if (playerIds.contains(teamIds.get(i)) && teamIds.contains(playerIds.get(i)))
	        	{
	        		status = true;
	        	}
	        	else
	        	{
	        		status = false;
	        		break;
	        	}
	        }
	        
		}

        return status;
	}
	
	/**
	 * Counts teams of one to four players by walking every player, asking the database how many
	 * players share the current entry's start number, and jumping past that many entries. Example:
	 * five players in teams of sizes 2, 2 and 1 give pairCount 2 and singleCount 1.
	 */
	public void countGroupSizes()
	{
		
		quadCount = 0;
		tripleCount = 0;
		pairCount = 0;
		singleCount = 0;
		
        int j = 0;
        
		ArrayList<Player> allEntries = database.getAllJoueurs();

        // each team occupies as many consecutive entries as it has players
        while (j < allEntries.size())
        {
	        // A size other than 1 to 4 matches no case and leaves j where it is, so every team
	        // must report one of these sizes.
	        switch (database.getNbrJoueurDansEquipe(allEntries.get(j).getNoDepart()))
	        {
	            case 1:
	                j++;
	                singleCount++;
	                break;
	
	            case 2:
	                j=j+2;
	                pairCount++;

	                break;
	
	            case 3:
	                j=j+3;
	                tripleCount++;
	                break;
	
	            case 4:
	                j=j+4;
	                quadCount++;

	                break;
	        }
        }	
	}	
	
	/**
	 * Reloads table tableId: reads its parameters into currentTable, partieTotal and
	 * teamsPerDepart, fills playerIds from entries and teamIds from departure 0, and returns true
	 * only when both are non-empty and teamsMatch passes. Missing parameters return false with no
	 * dialog; each other failure shows a dialog.
	 */
	public boolean loadTable(int tableId)
	{
		boolean status = false;

		// Cleared first so that ids from a previously loaded table never mix into this check.
		playerIds.clear();
		teamIds.clear();

		if (database.paraExists(tableId))
		{
			currentTable =  database.getParameters(tableId);
	
	        partieTotal = currentTable.getValueC();
	        teamsPerDepart = currentTable.getValueE();	
	        currentRows.clear();
	        currentRows = database.getDeparts(0, teamsPerDepart, tableId);
	        
			if (currentRows.size() != 0)
			{		        

				for (int j=0; j<entries.size(); j++)
				{
					if (!playerIds.contains(entries.get(j).getNoDepart()) && entries.get(j).getNoDepart() != -1)
					{
						playerIds.add(entries.get(j).getNoDepart());
					}
				}
				
				for (int j=0; j<currentRows.size(); j++)
				{
					for (int k=0; k<currentRows.get(j).getTeamNumbers().size(); k++)
					{
						if (!teamIds.contains(currentRows.get(j).getTeamNumbers().get(k)) && !currentRows.get(j).getTeamNumbers().get(k).equals(-1))
						{
							teamIds.add(currentRows.get(j).getTeamNumbers().get(k));
						}
					}
				}
					
				if (playerIds.size() != 0 && teamIds.size() != 0)
				{
					status = teamsMatch();
					
					if (!status)
					{
						if (currentRows.size() != 0)
						{
					        dialogBuilder = createDialog(R.string.dialog_consult_titre, getResources().getString(R.string.dialog_consult_msg)+" " + tableIndex);       
						    dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new RapportsQuitListener(this));
							dialogBuilder.show();
						}
					}
					else
					{
						status = true;
					}
				}
				else
				{
		        	// Departure 0 has rows, but no player or no team number was left once -1 was
		        	// filtered out.
		        	dialogBuilder = createDialog(R.string.dialog_consult_titre2, getResources().getString(R.string.dialog_consult_msg2)+" " + tableId);       
		    		dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new RapportsExitListener(this));
		    		dialogBuilder.show();
		        	status = false;	
				}
			}
			else
			{
	        	// The table has parameters but no rows in departure 0.
	        	dialogBuilder = createDialog(R.string.dialog_consult_titre2, getResources().getString(R.string.dialog_consult_msg2)+" " + tableId);       
	    		dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new RapportDoneListener(this));
	    		dialogBuilder.show();
	        	status = false;					
			}
		}		
		return status;			
	}
	
	/**
	 * For tables 1 and 2, copies the three codes and values N, O and P from the stored parameters
	 * into printTable1 and printTable2. When a table has no parameters, its codes are regenerated
	 * from 0 and its values zeroed, and the resulting state is then written to the log. Both
	 * objects must exist before the call, so onCreate creates them just before it.
	 */
	public void updatePrintState()
	{
		for (int i=1; i<=2; i++)
		{
			if (database.paraExists(i))
			{
				AccessCodes thatTable = database.getParameters(i);
				if (i == 1)
				{			
					printTable1.setSecondCode(thatTable.getSecondCode());
					printTable1.setThirdCode(thatTable.getThirdCode());	
					printTable1.setValueN(thatTable.getValueN());	
					printTable1.setValueO(thatTable.getValueO());	
					printTable1.setValueP(thatTable.getValueP());								
					printTable1.setFirstCode(thatTable.getFirstCode());						
				}
				
				if (i == 2)
				{
					printTable2.setSecondCode(thatTable.getSecondCode());
					printTable2.setThirdCode(thatTable.getThirdCode());	
					printTable2.setValueN(thatTable.getValueN());	
					printTable2.setValueO(thatTable.getValueO());	
					printTable2.setValueP(thatTable.getValueP());	
					printTable2.setFirstCode(thatTable.getFirstCode());					
				}				
			}		
			else
			{
				if (i == 1)
				{
					printTable1.generateSecondCode(0);
					printTable1.generateThirdCode(0);	
					printTable1.setValueN(0);	
					printTable1.setValueO(0);	
					printTable1.setValueP(0);											
					printTable1.generateFirstCode(0);							
				}
				if (i == 2)
				{
					printTable2.generateSecondCode(0);
					printTable2.generateThirdCode(0);	
					printTable2.setValueN(0);	
					printTable2.setValueO(0);	
					printTable2.setValueP(0);									
					printTable2.generateFirstCode(0);						
				}			
			}		
		}
		
		Log.i("Print", "etat print table 1 = "+printTable1.getSecondCode());
		Log.i("Print", "etat print table 1 decrypt = "+printTable1.getSecondCodeCheckDigit());	
		Log.i("Print", "nbr fois gen table 1 = "+printTable1.getFirstCode());
		Log.i("Print", "nbr fois gen table 1 decrypt = "+printTable1.getFirstCodeCheckDigit());
			
		Log.i("Print", "etat print table 2 = "+printTable2.getSecondCode());
		Log.i("Print", "etat print table 2 decrypt = "+printTable2.getSecondCodeCheckDigit());
		Log.i("Print", "nbr fois gen table 2 = "+printTable2.getFirstCode());
		Log.i("Print", "nbr fois gen table 2 decrypt = "+printTable2.getFirstCodeCheckDigit());
	}
	
	RapportsListAdapter reportAdapter;
	
    /**
     * Sets sizes, data and views, then picks the first table that passes every check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rapports);           
        
		// The device's ANDROID_ID is checked against the registry read from the database, and an
		// unregistered device gets a dialog.
		deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID); 
		
		Locale defaultLocale = Locale.getDefault();
	    String language = defaultLocale.getLanguage();

	    if (language.equalsIgnoreCase("fr")) 
	    {
	    	languageSuffix = "";
	    } 
	    else 
	    {
	    	languageSuffix = "_us";
	    }
	    	
	    database = new TeamDatabase(this);

	    database.database.enableWriteAheadLogging();
	    
	    settings = database.getLastDimension();	 
	    deviceRegistry = database.getLastOrder();
	    
	    if (!deviceRegistry.isRegisteredDevice(deviceId))
	    {
	     	dialogBuilder = createDialog(R.string.dlg_bad_id_titre, getResources().getString(R.string.dlg_bad_id_msg));       
			dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new RapportsCancelFinishListener(this));
			dialogBuilder.show();	    
	    }
	       
		// Tablet sizes are set here, but textSize and the two smaller sizes are recomputed below
		// from gridWidth; only titleTextSize keeps the tablet value.
		if (settings.getTablet() == 1)
		{
			titleTextSize = 30;
			textSize = 25;
			smallTextSize = 20;	
			tinyTextSize = 15;			
		}	  
		
		// Example: screenWidth 1080 and margin 10 give a table width of 432 + 10 = 442 and a column
		// width of (1080 - 20) / 3.5 = 302.
		tableWidth = (int) (settings.getScreenWidth()/2.5f) + settings.getMargin();
		columnWidth = (int) ((settings.getScreenWidth() - settings.getMargin()*2)/3.5);
		
		gridWidth = (int) (((textSize+10)*settings.getScale()+10.0f));
		
	    // Example: contentHeight 1920 and margin 10 give (960 - 40) / 9 = 102 per cell, which makes
	    // gridWidth 153.
	    gridCellSize = (int) (((0.50*settings.getContentHeight())-(settings.getMargin()*4))/9.0f);
	    gridWidth = (int) (gridCellSize*1.5f);
	    
	    if (gridWidth < 100)
	    {
	    	columnDivisor = 2;
	    }
	    else
	    {
	    	columnDivisor = 3;
	    }	 
	    
	    columnDivisor = 2 + ((3-2)/2.0f);
	    
	    // Example: gridWidth 153, a divisor of 2.5 and scale 1.0 give textSize 61.2, smallTextSize
	    // 48.96 and tinyTextSize 36.72.
	    textSize = (gridWidth/columnDivisor/settings.getScale());
		smallTextSize = textSize*0.80f;	
		tinyTextSize = textSize*0.60f;	 	    
		
		entries = new ArrayList<Player>();
		entries.clear();
		currentRows = new ArrayList<TeamScores>();
		currentRows.clear();
		playerIds = new ArrayList<Integer>();	
		teamIds = new ArrayList<Integer>();		
		playerIds.clear();
		teamIds.clear();
		// Players are read once here; playerIds is rebuilt from them on each check.
		entries = database.getAllJoueurs();	
		entryTotal = entries.size();
		totalEntries = entryTotal;
		
		tableView = (TextView) findViewById(R.id.tv_cge_table);
		tableView.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
		tableParams = tableView.getLayoutParams();
		tableParams.width = tableWidth;		
		tableView.setLayoutParams(tableParams);	
	    
		titleView = (TextView)findViewById(R.id.tv2_rap_titre);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);	
		titleView.setText(getResources().getString(R.string.rapport_gen_titre)+" : "+"...");
		titleView.invalidate();
		
		infoView = (TextView)findViewById(R.id.tv3_rap);
		infoView.setTextSize(TypedValue.COMPLEX_UNIT_SP,smallTextSize);		
	    
		sectionTitleView = (TextView)findViewById(R.id.tv4_rap_titre);
		sectionTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,smallTextSize);
		
		sectionView = (TextView)findViewById(R.id.tv4_rap);
		sectionView.setTextSize(TypedValue.COMPLEX_UNIT_SP,tinyTextSize);	
		
		footerView = (TextView)findViewById(R.id.tv4_rap_foot);
		footerView.setTextSize(TypedValue.COMPLEX_UNIT_SP,smallTextSize);	
		
		distributionTitleView = (TextView)findViewById(R.id.tv6_rap_titre);
		distributionTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,smallTextSize);	
		
		distributionView = (TextView)findViewById(R.id.tv6_rap);
		distributionView.setTextSize(TypedValue.COMPLEX_UNIT_SP,tinyTextSize);		
		
		thirdTitleView = (TextView)findViewById(R.id.tv5_rap_titre);
		thirdTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);		
		
		reportScroll = (ScrollView) findViewById(R.id.rap_general);		
		scrollParams = reportScroll.getLayoutParams();		
		// The scroll area takes 30% of getContentHeight() in height.
		scrollParams.height = (int)(0.30*(float)settings.getContentHeight());		
		reportScroll.setLayoutParams(scrollParams);		
		reportList = (ListView) findViewById(R.id.listView1_rap);
		reportAdapter = new RapportsListAdapter(this, reportLines, smallTextSize);
		reportList.setAdapter(reportAdapter);

		// The group counts must be known before the partner arrays are sized, since refreshReport
		// indexes them by team position up to teamCount.
		countGroupSizes();		
		teamCount = singleCount + pairCount + tripleCount + quadCount;
		teamPartners = new List[teamCount];
		teamPartnersSorted = new List[teamCount];		
		for (int i=0; i<teamCount; i++)
		{
			teamPartners[i] = new ArrayList<Integer>();
			teamPartnersSorted[i] = new ArrayList<Integer>();
		}

		tableSpinner = (Spinner) this.findViewById(R.id.spinner_table);
		tableAdapter = new SpinnerAdapter2(this, R.layout.custom_spinner, getResources().getStringArray(R.array.no_table), textSize);		
		tableSpinner.setAdapter(tableAdapter);
		// Created before updatePrintState, which writes into them.
		printTable1 = new AccessCodes(1);
		printTable2 = new AccessCodes(2);
		updatePrintState();
		
		tableSpinner.setOnItemSelectedListener(new RapportsItemSelectedListener(this));		
		refreshHandler = new RapportHandler(this);

		tableIndex = 1;

		// Tries table 1 and then table 2. A table passes when its parameters exist with
		// getValueP() not 0, it has departures, player and team ids are found, and teamsMatch
		// holds. Example: table 1 fails and table 2 passes, leaving tableIndex 2 and spinner
		// position 1; if both fail, tableIndex ends at 3 and tableValid is false.
		outerloop:
		while (true)
		{
			tableValid = true;
			// Cleared on each pass, as the spinner's load does, so table 1's ids do not mix into
			// table 2's check.
			playerIds.clear();
			teamIds.clear();
			if (database.paraExists(tableIndex))
			{
				currentTable = database.getParameters(tableIndex);
						
		        // The table is marked invalid, but partieTotal and teamsPerDepart are still read
		        // from it.
		        if (currentTable.getValueP() == 0)
		        {
		        	tableValid = false;	
		        	dialogBuilder = createDialog(R.string.dialog_consult_noncomplet_titre, getResources().getString(R.string.dialog_consult_noncomplet_msg_1)+" "+tableIndex+" "+getResources().getString(R.string.dialog_consult_noncomplet_msg_2));       
		    		dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new RapportDismissListener(this));
		    		dialogBuilder.show();  	 		        	
		        }			
		        
		        partieTotal = currentTable.getValueC();
		        teamsPerDepart = currentTable.getValueE();
			}			
			else
			{
				tableValid = false;
				if (tableIndex == 3)
				{
					break outerloop;
				}
			}
			
			if (tableValid)
			{
		        currentRows.clear();
		        currentRows = database.getDeparts(0, teamsPerDepart, tableIndex);
		        
				// Emptiness is judged by the table's departure count, not by the rows of departure
				// 0.
				if (database.getDepartCount(tableIndex) != 0)
				{		        

					for (int j=0; j<entries.size(); j++)
					{
						if (!playerIds.contains(entries.get(j).getNoDepart()) && entries.get(j).getNoDepart() != -1)
						{
							playerIds.add(entries.get(j).getNoDepart());
						}
					}
					
					for (int j=0; j<currentRows.size(); j++)
					{
						for (int k=0; k<currentRows.get(j).getTeamNumbers().size(); k++)
						{
							if (!teamIds.contains(currentRows.get(j).getTeamNumbers().get(k)) && !currentRows.get(j).getTeamNumbers().get(k).equals(-1))
							{
								teamIds.add(currentRows.get(j).getTeamNumbers().get(k));
							}
						}
					}
					
					if (playerIds.size() == 0 || teamIds.size() == 0)
					{
						tableValid = false;
		        		dialogBuilder = createDialog(R.string.dialog_consult_titre2, getResources().getString(R.string.dialog_consult_msg2)+" " + tableIndex);       
		        		dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new RapportBackListener(this));
		        		dialogBuilder.show();	        		
					}
				}
				else
				{
					tableValid = false;
		        	dialogBuilder = createDialog(R.string.dialog_consult_titre2, getResources().getString(R.string.dialog_consult_msg2)+" " + tableIndex);       
		    		dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new RapportExitListener(this));
		    		dialogBuilder.show();
				}
			}
			
			if (tableValid)
			{
				if (tableValid)
				{
					tableValid = teamsMatch();
				}
				
				if (!tableValid)
				{	
					// The mismatch dialog is shown only when departure 0 had rows.
					if (currentRows.size() != 0)
					{
				        dialogBuilder = createDialog(R.string.dialog_consult_titre, getResources().getString(R.string.dialog_consult_msg)+" " + tableIndex);       
					    dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new RapportCancelListener(this));
						dialogBuilder.show();
					}
				}
			}
			
			if (!tableValid)
			{
				// A failed table moves the scan to the next one; reaching 3 ends the scan with no
				// table found.
				tableIndex++;
				if (tableIndex == 3)
				{
					tableValid = false;
					break outerloop;
				}
			}
			
			if (tableValid)
			{
				tableSpinner.setSelection(tableIndex-1);
			}
			
			if (tableValid)
			{
				break outerloop;
			}

		}
	
		// No table passed, so a stop dialog is shown.
		if (!tableValid)
		{
			dialogBuilder = createDialog(R.string.fabrique_arret_titre, getResources().getString(R.string.fabrique_arret_msg));       
		    dialogBuilder.setPositiveButton(getResources().getString(R.string.dialog_ok), new RapportCloseListener(this));
			dialogBuilder.show();
		}
        
		// With tableIndex 1 or 2 the spinner selects position 0 or 1; after a failed scan
		// tableIndex is 3 and the spinner is left as it was.
		if (tableIndex < 3)
		{
			tableSpinner.setSelection(tableIndex-1);
		}		 
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
    	boolean status = true;
    	      
        // Help and about write a page file name under "help_html" in the "MyPrefsHelp"
        // preferences, then start HelpActivity. commit writes synchronously, so the value is
        // stored before the activity is launched. Example: an English locale gives
        // "index_15_us.html" for help and "about_us.html" for about.
        switch (item.getItemId()) 
        {
            case R.id.menu1_quit:
                // Only this activity is finished.
                finish();
                break;
                
            case R.id.menu1_aide:
            	
    			SharedPreferences htmlPrefs = getSharedPreferences("MyPrefsHelp", MODE_PRIVATE);
    			SharedPreferences.Editor htmlEdit = htmlPrefs.edit();
    			
    			htmlEdit.putString("help_html", "index_15"+languageSuffix+".html");
    			htmlEdit.commit();
    			
            	Intent helpIntent = new Intent(this, com.jalsatro.HelpActivity.class);
            	startActivity(helpIntent);
                break;       
                
            case R.id.menu1_about:
            	
    			SharedPreferences aboutPrefs = getSharedPreferences("MyPrefsHelp", MODE_PRIVATE);
    			SharedPreferences.Editor aboutEdit = aboutPrefs.edit();
    			
    			aboutEdit.putString("help_html", "about"+languageSuffix+".html");
    			aboutEdit.commit();
    			
            	Intent aboutIntent = new Intent(this, com.jalsatro.HelpActivity.class);
            	startActivity(aboutIntent);
                break;              

            default:
                // Items not handled here return false.
                status = false;
        }
        return status;
    }
}
