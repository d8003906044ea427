/*
 * Dialog button handler that closes the dialog and may replay the lightning-and-thunder effect of
 * EntrerContraintes.
 */
package com.jalsatro;

import android.content.DialogInterface;

class ConfirmNamesSoundListenerB implements DialogInterface.OnClickListener {

	final EntrerContraintes activity;
	
	ConfirmNamesSoundListenerB(final EntrerContraintes entrerContraintes) {
		activity = entrerContraintes;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		// The effect is skipped while the thunder sound is playing, and also when both last name
		// views still show placeholders; one real name is enough to trigger it.
		if (!activity.thunderPlayer.isPlaying() && !(activity.player1NameView.getText().toString().equals(activity.getResources().getString(R.string.contr_nom_joueur1)) && activity.player2NameView.getText().toString().equals(activity.getResources().getString(R.string.contr_nom_joueur2)))) {
			activity.lightningAnimation.selectDrawable(0);
			activity.thunderPlayer.seekTo(0);
			activity.lightningAnimation.start();
			activity.thunderPlayer.start();
		}
	}

}
