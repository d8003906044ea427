/*
 * Dialog button handler that cancels the dialog and nothing else, leaving the AllDepartCheck
 * screen open.
 */
package com.jalsatro;

import android.content.DialogInterface;

class DepartCheckDismissListener implements DialogInterface.OnClickListener 
{
	AllDepartCheck allDepart;

	DepartCheckDismissListener( AllDepartCheck allDepart )
	{
		this.allDepart = allDepart;
	}

	@Override
	public void onClick( DialogInterface dialog , int idx )
	{
		dialog.cancel();
	}
}
