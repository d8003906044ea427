/*
 * Dismisses the incomplete-table notice raised in ModeSelectedListener's case 0, then selects
 * position 1 of the Fabriquer_print screen's spin_t, animated.
 */
package com.jalsatro;

import android.content.DialogInterface;

class ConsultOkListener implements DialogInterface.OnClickListener {
    final ModeSelectedListener parent;

    ConsultOkListener(ModeSelectedListener activity) {
        this.parent = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int code) {
        dlg.dismiss();
        this.parent.parent.spin_t.setSelection(1, true);
    }
}
