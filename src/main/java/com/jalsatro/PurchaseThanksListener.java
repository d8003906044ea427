/*
 * Closes the first dialog, then opens a thank-you message on the ConsumptionListener's screen
 * whose neutral button is handled by ExitDialogListener.
 */
package com.jalsatro;

import android.content.DialogInterface;

class PurchaseThanksListener implements DialogInterface.OnClickListener {
	
	final ConsumptionListener parent;
	
	PurchaseThanksListener(final ConsumptionListener consumptionListener) {
		parent = consumptionListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		// The message is the first string, a space, the max player count from appInfo, a space and
		// the second string, e.g. "… 50 …" when getMaxPlayers returns 50.
		String thanksMessage = "";
		thanksMessage += parent.consumptionScreen.getResources().getString(R.string.achat_merci_msg_1);
		thanksMessage += " " + parent.consumptionScreen.appInfo.getMaxPlayers();
		thanksMessage += " " + parent.consumptionScreen.getResources().getString(R.string.achat_merci_msg_2);
		parent.consumptionScreen.adb = parent.consumptionScreen.createMessageDialog(R.string.achat_merci_titre, thanksMessage);
		parent.consumptionScreen.adb.setNeutralButton(parent.consumptionScreen.getResources().getString(R.string.dialog_ok), new ExitDialogListener(PurchaseThanksListener.this));
		parent.consumptionScreen.adb.show();
	}

}
