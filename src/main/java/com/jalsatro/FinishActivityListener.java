/*
 * Button handler that finishes the EntrerJoueurs activity directly; the dialog is not cancelled in
 * this handler.
 */
package com.jalsatro;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {
    final EntrerJoueurs parent;

    FinishActivityListener(EntrerJoueurs activity) {
        this.parent = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int code) {
        this.parent.finish();
    }
}
