/*
 * Dialog button that closes the dialog, blanks the four player form fields on EntrerJoueurs,
 * returns the cursor to the last-name field and redraws the player list, without recomputing the
 * next numbers.
 */
package com.jalsatro;

import android.content.DialogInterface;

class ClearFieldsListener implements DialogInterface.OnClickListener {
    final EntrerJoueurs parent;

    ClearFieldsListener(EntrerJoueurs activity) {
        this.parent = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int code) {
        dlg.cancel();
        this.parent.lastNameField.setText("");
        this.parent.firstNameField.setText("");
        this.parent.phoneField.setText("");
        this.parent.emailField.setText("");
        this.parent.lastNameField.requestFocus();
        this.parent.refreshPlayerList();
    }
}
