package com.jalsatro;

import android.content.DialogInterface;

/**
 * Adds the player under the given team number unless they already exist in that team.
 */
class AddPlayerListener implements DialogInterface.OnClickListener {

	final EntrerJoueurs activity;
	private final Player player;
	private final String teamNumberText;
	
	AddPlayerListener(final EntrerJoueurs entrerJoueurs, final Player newPlayer, String teamNumberText) {
		activity = entrerJoueurs;
		this.player = newPlayer;
		this.teamNumberText = teamNumberText;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The team number is set before the check, so the check runs against the chosen team.
		player.setNoDepart(Integer.parseInt(teamNumberText));
		if (activity.playerDatabase.equipierExists(player)) {
			dialog.cancel();
			activity.dialogBuilder = activity.buildMessageDialog(R.string.dialog_meme_equipe_equipier_titre, activity.getResources().getString(R.string.dialog_meme_equipe_equipier_msg));
			// A rejected player gets no number and nothing is stored.
			activity.dialogBuilder.setPositiveButton(activity.getResources().getString(R.string.dialog_ok), new DismissAddPlayerListener(AddPlayerListener.this));
			activity.dialogBuilder.show();
		}
		else {
			// A number is assigned only once the duplicate check has passed.
			player.setNumero(activity.nextAvailableNumber());
			activity.playerDatabase.addJoueur(player);
			// The number fields are refilled after the add, so they reflect the player just
			// stored.
			activity.fillNextNumbers();
			activity.lastNameField.setText("");
			activity.firstNameField.setText("");
			activity.phoneField.setText("");
			activity.emailField.setText("");
			activity.lastNameField.requestFocus();
			activity.refreshPlayerList();
		}
	}

}
