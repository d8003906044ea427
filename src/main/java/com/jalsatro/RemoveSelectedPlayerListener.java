package com.jalsatro;

import android.content.DialogInterface;

class RemoveSelectedPlayerListener implements DialogInterface.OnClickListener {
    final EntrerJoueurs parent;

    RemoveSelectedPlayerListener(EntrerJoueurs activity) {
        this.parent = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int code) {
        // Removes selectedPlayer from the database and from the list, then closes; the form
        // fields are left untouched.
        this.parent.playerDatabase.deleteJoueur(this.parent.selectedPlayer);
        this.parent.selectedPlayer = null;
        this.parent.refreshPlayerList();
        dlg.cancel();
    }
}
