/*
 * Dialog button handler that only cancels the clicked dialog; the stored AllDepartCheck is not
 * used.
 */
package com.jalsatro;

import android.content.DialogInterface;

class DepartCheckCloseListener implements DialogInterface.OnClickListener 
{
	AllDepartCheck allDepart;

	DepartCheckCloseListener( AllDepartCheck allDepart )
	{
		this.allDepart = allDepart;
	}

	@Override
	public void onClick( DialogInterface dialog , int idx )
	{
		dialog.cancel();
	}
}
