/*
 * Dialog button handler that closes the dialog by cancelling it and then finishes Rapports.
 */
package com.jalsatro;

import android.content.DialogInterface;

class RapportCloseListener implements DialogInterface.OnClickListener 
{
	Rapports rapports;

	RapportCloseListener( Rapports rapports )
	{
		this.rapports = rapports;
	}

	@Override
	public void onClick( DialogInterface dialog , int idx )
	{
		dialog.cancel();
		rapports.finish();
	}
}
