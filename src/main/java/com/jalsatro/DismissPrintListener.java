/*
 * Cancels its dialog on click; the Fabriquer_print screen it stores is left untouched by this
 * handler.
 */
package com.jalsatro;

import android.content.DialogInterface;

class DismissPrintListener implements DialogInterface.OnClickListener {
    final Fabriquer_print parent;

    DismissPrintListener(Fabriquer_print activity) {
        this.parent = activity;
    }

    @Override
    public void onClick(DialogInterface dlg, int code) {
        dlg.cancel();
    }
}
