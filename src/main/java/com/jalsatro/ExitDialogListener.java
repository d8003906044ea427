/*
 * Closes its dialog and finishes the consumption screen, reached from PurchaseThanksListener
 * through two parent links, ending that activity.
 */
package com.jalsatro;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final PurchaseThanksListener parent;

    ExitDialogListener(PurchaseThanksListener thanksListener) {
        this.parent = thanksListener;
    }

    @Override
    public void onClick(DialogInterface dlg, int code) {
        dlg.cancel();
        this.parent.parent.consumptionScreen.finish();
    }
}
