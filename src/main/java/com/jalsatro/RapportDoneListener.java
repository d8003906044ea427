/*
 * Dialog button handler that cancels the dialog first, then finishes the Rapports it was given.
 */
package com.jalsatro;

import android.content.DialogInterface;

class RapportDoneListener implements DialogInterface.OnClickListener 
{
	 Rapports rapports;

	 RapportDoneListener( Rapports rapports )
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
