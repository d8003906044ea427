package com.jalsatro;

import android.content.DialogInterface;

/**
 * Dialog button that returns focus to the player number field and sets teammateWarningShown before
 * closing.
 */
class ReturnFocusListener implements DialogInterface.OnClickListener {
    final EntrerJoueurs parent;

    ReturnFocusListener(EntrerJoueurs activity) {
        this.parent = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int code) {
        this.parent.playerNumberField.requestFocus();
        this.parent.teammateWarningShown = true;
        dlg.cancel();
    }
}
