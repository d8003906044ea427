/*
 * Button handler that recomputes the next numbers, empties the four form fields, focuses the
 * last-name field and redraws the player list, cancelling the dialog only at the end;
 * selectedPlayer is left as it is.
 */
package com.jalsatro;

import android.content.DialogInterface;

class ResetAndCloseListener implements DialogInterface.OnClickListener {
    final EntrerJoueurs parent;

    ResetAndCloseListener(EntrerJoueurs activity) {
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
        this.parent.refreshPlayerList();
        dlg.cancel();
    }
}
