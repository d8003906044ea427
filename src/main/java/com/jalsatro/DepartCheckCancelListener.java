/*
 * Dialog button handler that cancels the dialog, then calls finish() on the AllDepartCheck it
 * holds.
 */
package com.jalsatro;

import android.content.DialogInterface;

class DepartCheckCancelListener implements DialogInterface.OnClickListener 
{
	AllDepartCheck allDepart;

	DepartCheckCancelListener( AllDepartCheck allDepart )
	{
		this.allDepart = allDepart;
	}

	@Override
	public void onClick( DialogInterface dialog , int idx )
	{
		dialog.cancel();
		allDepart.finish();
	}
}
