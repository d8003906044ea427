/*
 * Confirm handler that passes selectedPlayer and editedPlayer to updateConstraintTeams only when
 * their NoDepart values differ, then closes the dialog; equal values change nothing in the
 * database.
 */
package com.jalsatro;

import android.content.DialogInterface;

class SwapPlayersListener implements DialogInterface.OnClickListener {
    final EntrerJoueurs parent;

    SwapPlayersListener(EntrerJoueurs activity) {
        this.parent = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int code) {
        if (this.parent.selectedPlayer.getNoDepart() != this.parent.editedPlayer.getNoDepart()) {
            this.parent.playerDatabase.updateConstraintTeams(this.parent.selectedPlayer, this.parent.editedPlayer);
        }
        dlg.cancel();
    }
}
