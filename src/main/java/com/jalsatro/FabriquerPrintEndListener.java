/*
 * Answers a dialog button by cancelling the dialog and then finishing the Fabriquer_print
 * activity.
 */
package com.jalsatro;

import android.content.DialogInterface;

class FabriquerPrintEndListener implements DialogInterface.OnClickListener {
    final Fabriquer_print activity;

    FabriquerPrintEndListener(Fabriquer_print fabriquer_print) {
        this.activity = fabriquer_print;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.activity.finish();
    }
}
