/*
 * Closes the dialog with dismiss and leaves the Fabriquer_print activity open, unlike the other
 * Fabriquer_print listeners.
 */
package com.jalsatro;

import android.content.DialogInterface;

class FabriquerPrintDismissListener implements DialogInterface.OnClickListener {
    final Fabriquer_print activity;

    FabriquerPrintDismissListener(Fabriquer_print fabriquer_print) {
        this.activity = fabriquer_print;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
