/*
 * Button handler for the duplicate-teammate message that AddPlayerListener shows; it only closes
 * that dialog.
 */
package com.jalsatro;

import android.content.DialogInterface;

class DismissAddPlayerListener implements DialogInterface.OnClickListener {

	final AddPlayerListener parent;
	
	DismissAddPlayerListener(final AddPlayerListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
