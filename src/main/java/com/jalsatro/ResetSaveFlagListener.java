/*
 * Cancels the dialog and then sets isDialogPending on EntrerJoueurs back to false, clearing the
 * flag once the dialog is gone.
 */
package com.jalsatro;

import android.content.DialogInterface;

class ResetSaveFlagListener implements DialogInterface.OnClickListener {
    final EntrerJoueurs parent;

    ResetSaveFlagListener(EntrerJoueurs activity) {
        this.parent = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int code) {
        dlg.cancel();
        this.parent.isDialogPending = false;
    }
}
