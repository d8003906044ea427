/*
 * Dialog button handler that finishes AbonnementsMensuels directly, without cancelling the dialog
 * first.
 */
package com.jalsatro;

import android.content.DialogInterface;

class SubscriptionFinishListener implements DialogInterface.OnClickListener 
{
	AbonnementsMensuels abonnements;

	SubscriptionFinishListener(AbonnementsMensuels abonnements)
	{
		this.abonnements = abonnements;
	}
	
	@Override
	public void onClick( DialogInterface dialog , int idx ) 
	{
		abonnements.finish();
	}
}
