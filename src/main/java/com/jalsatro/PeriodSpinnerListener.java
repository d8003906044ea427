/*
 * Reacts to the period spinner. Position 0 selects period 1 and position 1 selects period 2. It
 * loads or creates that period's AccessCodes and refreshes both print states. It may then show one
 * dialog whose button either finishes the screen or moves the spinner to the other period. Moving
 * the spinner leads back into onItemSelected for that position. After the switch, six scheduling
 * values are copied from currentPrint into the screen, whatever the position. The dialog listeners
 * reach the screen through this object's departures field.
 */
package com.jalsatro;

import android.view.View;
import android.widget.AdapterView;

class PeriodSpinnerListener implements AdapterView.OnItemSelectedListener { 
	
	/**
	 * Screen whose tableNumber, currentPrint, db, print states and dialog builder this listener
	 * reads and sets.
	 */
	final Creer_Gerer_Departs departures;
	
	PeriodSpinnerListener(Creer_Gerer_Departs departures) { 
		this.departures=departures;
	} 
	
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		switch(position) {
		case 0:
			// Position 0 stands for period 1; the checks and messages below use tableNumber, so it
			// is set first.
			departures.tableNumber=1;
			// Gets or creates the AccessCodes for this period. After addParameters it is read back, so
			// currentPrint is the instance the scheduler holds.
			if (departures.db.paraExists(departures.tableNumber)) {
				departures.currentPrint=departures.db.getParameters(departures.tableNumber);
			} else {
				departures.currentPrint=new AccessCodes(departures.tableNumber);
				departures.db.addParameters(departures.currentPrint);
				departures.currentPrint=departures.db.getParameters(departures.tableNumber);
			}
			// Called before the checks below, which read printStateOne and printStateTwo.
			departures.refreshPrintStates();
			// Checks run in this order and show at most one dialog. First an existing print in
			// either period, then both periods at maxGenerations, then this period alone. The free SKU
			// skips all three.
			if ((departures.printStateOne.getSecondCodeCheckDigit()==1 || departures.printStateTwo.getSecondCodeCheckDigit()==1) && (!departures.licence.getSku().equals("com.rdteamsware.tee.off.times_free"))) {
				String msgDialog="";
				msgDialog+=departures.getResources().getString(R.string.dlg_print_existe_msg_1);
				// Names period 1 whenever printStateOne has the flag, even if period 2 has it too,
				// and names period 2 only otherwise.
				if (departures.printStateOne.getSecondCodeCheckDigit()==1) {
					msgDialog+=" 1";
				} else {
					msgDialog+=" 2";
				}
				departures.alertDB0=departures.buildDialog(R.string.dlg_print_existe_titre, msgDialog);
				departures.alertDB0.setPositiveButton(departures.getResources().getString(R.string.dlg_maxgenpermis_bouton_final),new ExitAfterPrintDialogListener(this));
				departures.alertDB0.show();
			} else if (departures.printStateOne.getFirstCodeCheckDigit()>=departures.maxGenerations && departures.printStateTwo.getFirstCodeCheckDigit()>=departures.maxGenerations && !departures.licence.getSku().equals("com.rdteamsware.tee.off.times_free")){
				String msgDialog="";
				msgDialog+=departures.getResources().getString(R.string.dlg_maxgenpermis_msg_1)+" "+departures.maxGenerations+". "+departures.getResources().getString(R.string.dlg_maxgenpermis_msg_2_2)+" ";
				// With tableNumber 1 this reads "1 et 2".
				msgDialog+=departures.tableNumber+" et "+(departures.tableNumber+1)+" "+departures.getResources().getString(R.string.dlg_maxgenpermis_msg_3_3);
				departures.alertDB0=departures.buildDialog(R.string.dlg_maxgenpermis_titre, msgDialog);
				departures.alertDB0.setPositiveButton(departures.getResources().getString(R.string.dlg_maxgenpermis_bouton_final),new ExitAfterMaxPermitDialogListener(this));
				departures.alertDB0.show();
			} else if (departures.printStateOne.getFirstCodeCheckDigit()>=departures.maxGenerations && !departures.licence.getSku().equals("com.rdteamsware.tee.off.times_free")) {
				String msgDialog="";
				msgDialog+=departures.getResources().getString(R.string.dlg_maxgenpermis_msg_1)+" "+departures.maxGenerations+". "+departures.getResources().getString(R.string.dlg_maxgenpermis_msg_2)+" ";
				msgDialog+=departures.tableNumber+" "+departures.getResources().getString(R.string.dlg_maxgenpermis_msg_3);
				departures.alertDB0=departures.buildDialog(R.string.dlg_maxgenpermis_titre, msgDialog);
				departures.alertDB0.setPositiveButton(departures.getResources().getString(R.string.dlg_maxgenpermis_bouton),new SelectSecondPeriodListener(this));
				departures.alertDB0.show();
			}
			break;
		case 1:
			// Position 1 stands for period 2; the steps mirror case 0.
			departures.tableNumber=2;
			if (departures.db.paraExists(departures.tableNumber)) {
				departures.currentPrint=departures.db.getParameters(departures.tableNumber);
			} else {
				departures.currentPrint=new AccessCodes(departures.tableNumber);
				departures.db.addParameters(departures.currentPrint);
				departures.currentPrint=departures.db.getParameters(departures.tableNumber);
			}
			departures.refreshPrintStates();
			if ((departures.printStateOne.getSecondCodeCheckDigit()==1 || departures.printStateTwo.getSecondCodeCheckDigit()==1) && (!departures.licence.getSku().equals("com.rdteamsware.tee.off.times_free"))) {
				String msgDialog="";
				msgDialog+=departures.getResources().getString(R.string.dlg_print_existe_msg_1);
				if (departures.printStateOne.getSecondCodeCheckDigit()==1) {
					msgDialog+=" 1";
				} else {
					msgDialog+=" 2";
				}
				departures.alertDB0=departures.buildDialog(R.string.dlg_print_existe_titre, msgDialog);
				// Same check as in case 0, but the button goes to the period-2 exit listener.
				departures.alertDB0.setPositiveButton(departures.getResources().getString(R.string.dlg_maxgenpermis_bouton_final),new ExitAfterExistDialogListener(this));
				departures.alertDB0.show();
			} else if (departures.printStateOne.getFirstCodeCheckDigit()>=departures.maxGenerations && departures.printStateTwo.getFirstCodeCheckDigit()>=departures.maxGenerations && !departures.licence.getSku().equals("com.rdteamsware.tee.off.times_free")) {
				String msgDialog="";
				msgDialog+=departures.getResources().getString(R.string.dlg_maxgenpermis_msg_1)+" "+departures.maxGenerations+". "+departures.getResources().getString(R.string.dlg_maxgenpermis_msg_2_2)+" ";
				// With tableNumber 2 this reads "2 et 1", the reverse order of case 0.
				msgDialog+=departures.tableNumber+" et "+(departures.tableNumber-1)+" "+departures.getResources().getString(R.string.dlg_maxgenpermis_msg_3_3);
				departures.alertDB0=departures.buildDialog(R.string.dlg_maxgenpermis_titre, msgDialog);
				departures.alertDB0.setPositiveButton(departures.getResources().getString(R.string.dlg_maxgenpermis_bouton_final),new ExitAfterMaxPairDialogListener(this));
				departures.alertDB0.show();
			} else if(departures.printStateTwo.getFirstCodeCheckDigit()>=departures.maxGenerations && !departures.licence.getSku().equals("com.rdteamsware.tee.off.times_free")){
				String msgDialog="";
				msgDialog+=departures.getResources().getString(R.string.dlg_maxgenpermis_msg_1)+" "+departures.maxGenerations+". "+departures.getResources().getString(R.string.dlg_maxgenpermis_msg_2)+" ";
				msgDialog+=departures.tableNumber+" "+departures.getResources().getString(R.string.dlg_maxgenpermis_msg_3);
				departures.alertDB0=departures.buildDialog(R.string.dlg_maxgenpermis_titre, msgDialog);
				departures.alertDB0.setPositiveButton(departures.getResources().getString(R.string.dlg_maxgenpermis_bouton),new SelectFirstPeriodListener(this));
				departures.alertDB0.show();
			}
			break;
		// Any other position keeps the previous period and currentPrint.
		default:
			break;
		}
		
		// Copied after every selection, including the default case, so these fields always match
		// currentPrint.
		departures.groupSize=departures.currentPrint.getValueG();
		departures.extraLimit=departures.currentPrint.getValueH();
		departures.minTeams=departures.currentPrint.getValueI();
		departures.maxTeams=departures.currentPrint.getValueJ();
		departures.storedParties=departures.currentPrint.getValueC();
		departures.storedTeamsPerDepart=departures.currentPrint.getValueE();
	}

	/**
	 * No selection changes nothing; the copied fields keep their last values.
	 */
	public void onNothingSelected(AdapterView arg0) {}

}
