/*
 * Confirm handler for deleting selectedPlayer: removes its constraints and then its player row,
 * zeroes E on both groups and saves them, recomputes the next numbers, clears the form and redraws
 * the list.
 */
package com.jalsatro;

import android.content.DialogInterface;

class DeletePlayerListener implements DialogInterface.OnClickListener {
    final EntrerJoueurs parent;

    DeletePlayerListener(EntrerJoueurs activity) {
        this.parent = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int code) {
        this.parent.playerDatabase.deleteConstraintsOfJoueur(this.parent.selectedPlayer);
        this.parent.playerDatabase.deleteJoueur(this.parent.selectedPlayer);
        // E is reset to 0 on both groups, whichever group the deleted player belonged to.
        this.parent.group1.setValueE(0);
        this.parent.group2.setValueE(0);
        this.parent.playerDatabase.updateParameters(this.parent.group1);
        this.parent.playerDatabase.updateParameters(this.parent.group2);
        this.parent.fillNextNumbers();
        this.parent.lastNameField.setText("");
        this.parent.firstNameField.setText("");
        this.parent.phoneField.setText("");
        this.parent.emailField.setText("");
        this.parent.lastNameField.requestFocus();
        // Cleared only after both deletes, which read it, so later handlers see no player
        // selected.
        this.parent.selectedPlayer = null;
        this.parent.refreshPlayerList();
    }
}
