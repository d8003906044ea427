/*
 * Dialog button handler that cancels the dialog first, then finishes the AllDepartCheck it was
 * given.
 */
package com.jalsatro;

import android.content.DialogInterface;

class DepartCheckExitListener implements DialogInterface.OnClickListener 
{
	 AllDepartCheck allDepart;

	 DepartCheckExitListener( AllDepartCheck allDepart )
	 {
		this.allDepart = allDepart;
	 }

	@Override
	public void onClick( DialogInterface dialog , int idx )
	{
		dialog.cancel();	
		this.allDepart.finish();
	}

}
