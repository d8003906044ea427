package com.jalsatro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

class ButtonHideListener implements DialogInterface.OnClickListener 
{
	AbonnementsMensuels abonnements;

	ButtonHideListener(AbonnementsMensuels abonnements)
	{
		this.abonnements = abonnements;
	}
	
	// Methode appellee lorsqu'on clique sur un des boutons d'une boite de dialogue
	
	@Override
	public void onClick( DialogInterface dialog , int which ) 
	{	
		AlertDialog alertDialog = (AlertDialog) dialog;
		// which is the clicked button's id, so that same button is hidden. The dialog must be an
		// AlertDialog or the cast fails.
		Button button = alertDialog.getButton( which );
		button.setVisibility( View.INVISIBLE );
	}
}
