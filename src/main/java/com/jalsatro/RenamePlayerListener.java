/*
 * Confirm handler that applies the first name captured at construction to editedPlayer, saves that
 * player in the database and redraws the list before closing the dialog.
 */
package com.jalsatro;

import android.content.DialogInterface;
import android.util.Log;

class RenamePlayerListener implements DialogInterface.OnClickListener {
    /**
     * Fixed when the dialog is built, so later edits to the form do not change what is saved.
     */
    private final String prenom;
    final EntrerJoueurs parent;

    RenamePlayerListener(EntrerJoueurs activity, String prenom) {
        this.parent = activity;
        this.prenom = prenom;
    }

    @Override
    public void onClick(DialogInterface dlg, int code) {
        this.parent.editedPlayer.setPrenom(this.prenom);
        Log.i("Joueur mod prenom", this.parent.editedPlayer.getPrenom());
        this.parent.playerDatabase.updateJoueur(this.parent.editedPlayer);
        this.parent.refreshPlayerList();
        dlg.cancel();
    }
}
