package com.jalsatro;

import android.content.DialogInterface;

class BillingErrorListener implements DialogInterface.OnClickListener 
{
	BillingSetupListener billingListener;

	BillingErrorListener( BillingSetupListener billingListener ) 
	{
		this.billingListener = billingListener;
	}

// On quitte l'activite si jamais on ne peut pas acceder a google play.

	@Override
	public void onClick( DialogInterface dialog , int idx ) 
	{
		// Reaches the activity through the setup listener that built this dialog.
		billingListener.abonnements.finish();
	}
}
