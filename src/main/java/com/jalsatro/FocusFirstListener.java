/*
 * Puts the cursor in the player number field of EntrerJoueurs, then cancels the dialog, so entry
 * resumes at that field.
 */
package com.jalsatro;

import android.content.DialogInterface;

class FocusFirstListener implements DialogInterface.OnClickListener {
    final EntrerJoueurs parent;

    FocusFirstListener(EntrerJoueurs activity) {
        this.parent = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int code) {
        this.parent.playerNumberField.requestFocus();
        dlg.cancel();
    }
}
