/*
 * Dialog button handler whose only effect is to cancel the dialog; the EntrerJoueurs reference is
 * not read.
 */
package com.jalsatro;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {
    final EntrerJoueurs parent;

    DismissDialogListener3(EntrerJoueurs activity) {
        this.parent = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int code) {
        dlg.cancel();
    }
}
