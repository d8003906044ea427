/*
 * Resets the entry form like ResetFormListener but also clears selectedPlayer before the list is
 * refreshed, so the screen returns to having no player selected; the dialog is cancelled last.
 */
package com.jalsatro;

import android.content.DialogInterface;

class ResetCurrentListener implements DialogInterface.OnClickListener {
    final EntrerJoueurs parent;

    ResetCurrentListener(EntrerJoueurs activity) {
        this.parent = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int code) {
        this.parent.fillNextNumbers();
        this.parent.lastNameField.setText("");
        this.parent.firstNameField.setText("");
        this.parent.phoneField.setText("");
        this.parent.emailField.setText("");
        this.parent.lastNameField.requestFocus();
        this.parent.selectedPlayer = null;
        this.parent.refreshPlayerList();
        dlg.cancel();
    }
}
