/*
 * Finishes the EntrerJoueurs activity on click, without cancelling the dialog first as the
 * print-screen exit handlers do.
 */
package com.jalsatro;

import android.content.DialogInterface;

class ExitListener implements DialogInterface.OnClickListener {
    final EntrerJoueurs parent;

    ExitListener(EntrerJoueurs activity) {
        this.parent = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int code) {
        this.parent.finish();
    }
}
