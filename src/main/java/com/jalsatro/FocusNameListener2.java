/*
 * Moves focus to the team number field on EntrerJoueurs before cancelling the dialog, returning
 * the user to that field.
 */
package com.jalsatro;

import android.content.DialogInterface;

class FocusNameListener2 implements DialogInterface.OnClickListener {
    final EntrerJoueurs parent;

    FocusNameListener2(EntrerJoueurs activity) {
        this.parent = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int code) {
        this.parent.teamNumberField.requestFocus();
        dlg.cancel();
    }
}
