/*
 * Dialog button handler that only dismisses the dialog, leaving the Rapports screen open.
 */
package com.jalsatro;

import android.content.DialogInterface;

class RapportDismissListener implements DialogInterface.OnClickListener 
{
	Rapports rapports;

	RapportDismissListener( Rapports rapports )
	{
		this.rapports = rapports;
	}

	@Override
	public void onClick( DialogInterface dialog , int idx )
	{
		dialog.dismiss();
	}

}
