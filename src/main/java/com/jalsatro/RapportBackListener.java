/*
 * Dialog button handler that cancels the dialog, then finishes the Rapports screen it holds.
 */
package com.jalsatro;

import android.content.DialogInterface;

class RapportBackListener implements DialogInterface.OnClickListener 
{
	Rapports rapports;

	RapportBackListener( Rapports rapports )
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
