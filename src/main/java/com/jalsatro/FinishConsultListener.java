/*
 * OK handler for the incomplete-table notice in ModeSelectedListener's case 1: cancels it and
 * finishes the Fabriquer_print screen behind that listener.
 */
package com.jalsatro;

import android.content.DialogInterface;

class FinishConsultListener implements DialogInterface.OnClickListener {
    final ModeSelectedListener parent;

    FinishConsultListener(ModeSelectedListener activity) {
        this.parent = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int code) {
        dlg.cancel();
        this.parent.parent.finish();
    }
}
