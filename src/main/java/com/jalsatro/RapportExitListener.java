/*
 * Dialog button handler that cancels the dialog and then calls finish() on the stored Rapports.
 */
package com.jalsatro;

import android.content.DialogInterface;

class RapportExitListener implements DialogInterface.OnClickListener 
{
	 Rapports rapports;

	 RapportExitListener( Rapports rapports )
	 {
		this.rapports = rapports;
	 }

	@Override
	public void onClick( DialogInterface dialog , int idx )
	{
		dialog.cancel();
		this.rapports.finish();
	}
}
