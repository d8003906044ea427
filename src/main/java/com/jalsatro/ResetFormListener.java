/*
 * Button handler that refreshes the next numbers, wipes the four form fields, sends focus to the
 * last-name field and redraws the list before cancelling; selectedPlayer is not touched.
 */
package com.jalsatro;

import android.content.DialogInterface;

class ResetFormListener implements DialogInterface.OnClickListener {
    final EntrerJoueurs parent;

    ResetFormListener(EntrerJoueurs activity) {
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
