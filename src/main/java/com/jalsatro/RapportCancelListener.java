/*
 * Dialog button handler that cancels the clicked dialog and then calls finish() on Rapports.
 */
package com.jalsatro;

import android.content.DialogInterface;

class RapportCancelListener implements DialogInterface.OnClickListener 
{
	Rapports rapports;

	RapportCancelListener( Rapports rapports )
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
