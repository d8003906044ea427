/*
 * Handles a tap in the EntrerJoueurs player list: the tapped Player becomes selectedPlayer, all
 * six form fields are filled from it, and focus moves to the last name field.
 */
package com.jalsatro;

import android.view.View;
import android.widget.AdapterView;

class PlayerSelectListener implements AdapterView.OnItemClickListener {

	final EntrerJoueurs activity;
	
	PlayerSelectListener(final EntrerJoueurs entrerJoueurs) {
		activity = entrerJoueurs;
	}
	
	@Override
	public void onItemClick(AdapterView root, View view, int position, long id) {
		activity.selectedPlayer = (Player)root.getItemAtPosition(position);
		// The two numbers go through String.valueOf so the int values can fill text fields.
		activity.teamNumberField.setText(String.valueOf(activity.selectedPlayer.getNoDepart()));
		activity.playerNumberField.setText(String.valueOf(activity.selectedPlayer.getNoEquipier()));
		activity.lastNameField.setText(activity.selectedPlayer.getNom());
		activity.firstNameField.setText(activity.selectedPlayer.getPrenom());
		activity.phoneField.setText(activity.selectedPlayer.getTelephone());
		activity.emailField.setText(activity.selectedPlayer.getEmail());
		activity.lastNameField.requestFocus();
	}

}
