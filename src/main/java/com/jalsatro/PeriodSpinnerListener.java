package com.jalsatro;

import android.view.View;
import android.widget.AdapterView;

/**
 * Maps position 0 to period 1 and position 1 to period 2. It then runs the print and permit checks
 * for that choice.
 */
class PeriodSpinnerListener implements AdapterView.OnItemSelectedListener { 
	
	final Creer_Gerer_Departs departures;
	
	PeriodSpinnerListener(Creer_Gerer_Departs departures) { 
		this.departures=departures;
	} 
	
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		switch(position) {
		case 0:
			departures.selectedPeriod=1;
			// Gets or creates the AccessCodes for this period. After addPeriod it is read back, so
			// accessCodes is the instance the scheduler holds.
			if (departures.scheduler.hasPeriod(departures.selectedPeriod)) {
				departures.accessCodes=departures.scheduler.getPeriod(departures.selectedPeriod);
			} else {
				departures.accessCodes=new AccessCodes(departures.selectedPeriod);
				departures.scheduler.addPeriod(departures.accessCodes);
				departures.accessCodes=departures.scheduler.getPeriod(departures.selectedPeriod);
			}
			departures.updateInfo();
			// Checks run in this order and show at most one dialog. First an existing print in
			// either period, then both periods at maxPermits, then this period alone. The free SKU
			// skips all three.
			if ((departures.firstAccess.getSecondCodeCheckDigit()==1 || departures.secondAccess.getSecondCodeCheckDigit()==1) && (!departures.appInfo.getSku().equals("com.rdteamsware.tee.off.times_free"))) {
				String msgDialog="";
				msgDialog+=departures.getResources().getString(R.string.dlg_print_existe_msg_1);
				// If both periods are flagged, the message names period 1.
				if (departures.firstAccess.getSecondCodeCheckDigit()==1) {
					msgDialog+=" 1";
				} else {
					msgDialog+=" 2";
				}
				departures.alertDialog=departures.createDialog(R.string.dlg_print_existe_titre, msgDialog);
				departures.alertDialog.setPositiveButton(departures.getResources().getString(R.string.dlg_maxgenpermis_bouton_final),new ExitAfterPrintDialogListener(this));
				departures.alertDialog.show();
			} else if (departures.firstAccess.getFirstCodeCheckDigit()>=departures.maxPermits && departures.secondAccess.getFirstCodeCheckDigit()>=departures.maxPermits && !departures.appInfo.getSku().equals("com.rdteamsware.tee.off.times_free")){
				String msgDialog="";
				msgDialog+=departures.getResources().getString(R.string.dlg_maxgenpermis_msg_1)+" "+departures.maxPermits+". "+departures.getResources().getString(R.string.dlg_maxgenpermis_msg_2_2)+" ";
				// In case 0 this reads "1 et 2".
				msgDialog+=departures.selectedPeriod+" et "+(departures.selectedPeriod+1)+" "+departures.getResources().getString(R.string.dlg_maxgenpermis_msg_3_3);
				departures.alertDialog=departures.createDialog(R.string.dlg_maxgenpermis_titre, msgDialog);
				departures.alertDialog.setPositiveButton(departures.getResources().getString(R.string.dlg_maxgenpermis_bouton_final),new ExitAfterMaxPermitDialogListener(this));
				departures.alertDialog.show();
			} else if (departures.firstAccess.getFirstCodeCheckDigit()>=departures.maxPermits && !departures.appInfo.getSku().equals("com.rdteamsware.tee.off.times_free")) {
				String msgDialog="";
				msgDialog+=departures.getResources().getString(R.string.dlg_maxgenpermis_msg_1)+" "+departures.maxPermits+". "+departures.getResources().getString(R.string.dlg_maxgenpermis_msg_2)+" ";
				msgDialog+=departures.selectedPeriod+" "+departures.getResources().getString(R.string.dlg_maxgenpermis_msg_3);
				departures.alertDialog=departures.createDialog(R.string.dlg_maxgenpermis_titre, msgDialog);
				// Offers period 2. Selecting it reruns this listener, which checks only period 2
				// on its own. It cannot bounce back unless both periods are at the limit, and the
				// branch above already catches that.
				departures.alertDialog.setPositiveButton(departures.getResources().getString(R.string.dlg_maxgenpermis_bouton),new SelectSecondPeriodListener(this));
				departures.alertDialog.show();
			}
			break;
		case 1:
			departures.selectedPeriod=2;
			if (departures.scheduler.hasPeriod(departures.selectedPeriod)) {
				departures.accessCodes=departures.scheduler.getPeriod(departures.selectedPeriod);
			} else {
				departures.accessCodes=new AccessCodes(departures.selectedPeriod);
				departures.scheduler.addPeriod(departures.accessCodes);
				departures.accessCodes=departures.scheduler.getPeriod(departures.selectedPeriod);
			}
			departures.updateInfo();
			if ((departures.firstAccess.getSecondCodeCheckDigit()==1 || departures.secondAccess.getSecondCodeCheckDigit()==1) && (!departures.appInfo.getSku().equals("com.rdteamsware.tee.off.times_free"))) {
				String msgDialog="";
				msgDialog+=departures.getResources().getString(R.string.dlg_print_existe_msg_1);
				if (departures.firstAccess.getSecondCodeCheckDigit()==1) {
					msgDialog+=" 1";
				} else {
					msgDialog+=" 2";
				}
				departures.alertDialog=departures.createDialog(R.string.dlg_print_existe_titre, msgDialog);
				departures.alertDialog.setPositiveButton(departures.getResources().getString(R.string.dlg_maxgenpermis_bouton_final),new ExitAfterExistDialogListener(this));
				departures.alertDialog.show();
			} else if (departures.firstAccess.getFirstCodeCheckDigit()>=departures.maxPermits && departures.secondAccess.getFirstCodeCheckDigit()>=departures.maxPermits && !departures.appInfo.getSku().equals("com.rdteamsware.tee.off.times_free")) {
				String msgDialog="";
				msgDialog+=departures.getResources().getString(R.string.dlg_maxgenpermis_msg_1)+" "+departures.maxPermits+". "+departures.getResources().getString(R.string.dlg_maxgenpermis_msg_2_2)+" ";
				// In case 1 this reads "2 et 1".
				msgDialog+=departures.selectedPeriod+" et "+(departures.selectedPeriod-1)+" "+departures.getResources().getString(R.string.dlg_maxgenpermis_msg_3_3);
				departures.alertDialog=departures.createDialog(R.string.dlg_maxgenpermis_titre, msgDialog);
				departures.alertDialog.setPositiveButton(departures.getResources().getString(R.string.dlg_maxgenpermis_bouton_final),new ExitAfterMaxPairDialogListener(this));
				departures.alertDialog.show();
			} else if(departures.secondAccess.getFirstCodeCheckDigit()>=departures.maxPermits && !departures.appInfo.getSku().equals("com.rdteamsware.tee.off.times_free")){
				String msgDialog="";
				msgDialog+=departures.getResources().getString(R.string.dlg_maxgenpermis_msg_1)+" "+departures.maxPermits+". "+departures.getResources().getString(R.string.dlg_maxgenpermis_msg_2)+" ";
				msgDialog+=departures.selectedPeriod+" "+departures.getResources().getString(R.string.dlg_maxgenpermis_msg_3);
				departures.alertDialog=departures.createDialog(R.string.dlg_maxgenpermis_titre, msgDialog);
				// Offers period 1. Selecting it reruns this listener with position 0.
				departures.alertDialog.setPositiveButton(departures.getResources().getString(R.string.dlg_maxgenpermis_bouton),new SelectFirstPeriodListener(this));
				departures.alertDialog.show();
			}
			break;
		// Any other position keeps the previous period and accessCodes.
		default:
			break;
		}
		
		// Copied after every selection, including the default case, so these fields always match
		// accessCodes.
		departures.valueG=departures.accessCodes.getValueG();
		departures.valueH=departures.accessCodes.getValueH();
		departures.valueI=departures.accessCodes.getValueI();
		departures.valueJ=departures.accessCodes.getValueJ();
		departures.valueC=departures.accessCodes.getValueC();
		departures.valueE=departures.accessCodes.getValueE();
	}

	public void onNothingSelected(AdapterView arg0) {}

}
