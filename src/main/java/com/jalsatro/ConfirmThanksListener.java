/*
 * Dialog button that wipes every stored player and constraint from the consumption screen's
 * database, closes this dialog and opens a thanks message naming the player limit from appInfo.
 * The new message's OK button gets a NestedFinishListener built with this listener as its parent,
 * so it reaches the same consumption screen.
 */
package com.jalsatro;

import android.content.DialogInterface;

class ConfirmThanksListener implements DialogInterface.OnClickListener {
    final ConsumptionListener parent;

    ConfirmThanksListener(ConsumptionListener consumptionListener) {
        this.parent = consumptionListener;
    }

    @Override
    public void onClick(DialogInterface dlg, int code) {
        // The players go first, then the constraints.
        this.parent.consumptionScreen.db.deleteAllJoueurs();
        this.parent.consumptionScreen.db.deleteAllConstraints();
        dlg.cancel();
        // The thanks text puts the pack size between two resource strings; its OK button uses
        // NestedFinishListener.
        this.parent.consumptionScreen.adb = this.parent.consumptionScreen.createMessageDialog(R.string.achat_merci_titre, this.parent.consumptionScreen.getResources().getString(R.string.achat_merci_msg_1) + " " + this.parent.consumptionScreen.appInfo.getMaxPlayers() + " " + this.parent.consumptionScreen.getResources().getString(R.string.achat_merci_msg_2));
        this.parent.consumptionScreen.adb.setNeutralButton(this.parent.consumptionScreen.getResources().getString(R.string.dialog_ok), new NestedFinishListener(this));
        // adb lives on the screen, so the thanks builder replaces whatever builder that field held
        // before it is shown.
        this.parent.consumptionScreen.adb.show();
    }
}
