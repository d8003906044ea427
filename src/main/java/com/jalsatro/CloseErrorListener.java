/*
 * OK handler for the stop message shown by ModeSelectedListener's case 1; pressing it only cancels
 * the dialog.
 */
package com.jalsatro;

import android.content.DialogInterface;

class CloseErrorListener implements DialogInterface.OnClickListener {
    final ModeSelectedListener parent;

    CloseErrorListener(ModeSelectedListener activity) {
        this.parent = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int code) {
        dlg.cancel();
    }
}
