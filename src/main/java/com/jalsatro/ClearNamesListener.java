/*
 * Closes its dialog, then puts both player last name views back to their placeholder strings; the
 * first name views keep whatever they showed.
 */
package com.jalsatro;

import android.content.DialogInterface;

class ClearNamesListener implements DialogInterface.OnClickListener {
	
	final EntrerContraintes activity;
	
	ClearNamesListener(final EntrerContraintes entrerContraintes) {
		activity = entrerContraintes;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.player1NameView.setText(activity.getResources().getString(R.string.contr_nom_joueur1));
		activity.player2NameView.setText(activity.getResources().getString(R.string.contr_nom_joueur2));
	}

}
