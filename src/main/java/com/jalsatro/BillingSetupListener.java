/*
 * Receives the billing setup result for AbonnementsMensuels. On failure it shows an error dialog
 * whose OK button finishes the activity through BillingErrorListener. On success it asks mHelper
 * to query the inventory, and mQueryFinishedListener gets the results.
 */
package com.jalsatro;

import android.util.Log;

import com.jalsatro.billing.BillingResult;
import com.jalsatro.billing.OnSetupFinishedListener;

class BillingSetupListener implements OnSetupFinishedListener 
{
	AbonnementsMensuels abonnements;

	BillingSetupListener( AbonnementsMensuels abonnements ) 
	{
		this.abonnements = abonnements;
	}

	@Override
	public void onSetupFinished( BillingResult result ) 
	{
		Log.d( "Tee Off Times"  , "Setup finished" );

		// A successful setup with a null mHelper skips the inventory query and does nothing more.
		if ( !result.isSuccess() ) 
		{
			// Oh noes, there was a problem.
			String errorMessage = "Problem setting up in-app billing : "  + result;
			// The dialog text is the localized error message followed by the BillingResult in
			// string form.
			abonnements.adb = abonnements.createMessageDialog( R.string.achat_erreur_titre , abonnements.getResources().getString( R.string.achat_erreur_msg) + errorMessage );
			abonnements.adb.setNeutralButton( R.string.dialog_ok ,new BillingErrorListener( this ) );
			abonnements.adb.show();
			return;
		}
		else if( abonnements.mHelper != null )  
		{	
			Log.d( "Tee Off Times" , "Setup successful. Query inventory" );
			abonnements.mHelper.queryInventory( abonnements.mQueryFinishedListener );	
		}
	}
}
