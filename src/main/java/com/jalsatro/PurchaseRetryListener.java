/*
 * Dialog button handler that cancels the dialog and retries the purchase with the SKU currently
 * held in AbonnementsMensuels.SkuIn.
 */
package com.jalsatro;

import android.content.DialogInterface;

class PurchaseRetryListener implements DialogInterface.OnClickListener 
{
	AbonnementsMensuels abonnements;

	PurchaseRetryListener( AbonnementsMensuels abonnements ) 
	{
		this.abonnements = abonnements;
	}
	 
	@Override
	public void onClick( DialogInterface dialog , int idx ) 
	{
		dialog.cancel();
		abonnements.launchPurchase( this.abonnements.SkuIn );
	}
}
