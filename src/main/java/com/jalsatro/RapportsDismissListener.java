/*
 * Only cancels the dialog, so picking table 2 again is left to the user.
 */
package com.jalsatro;

import android.content.DialogInterface;

class RapportsDismissListener implements DialogInterface.OnClickListener {
    final RapportsItemSelectedListener listener;

    RapportsDismissListener(RapportsItemSelectedListener rapportsItemSelectedListener) {
        this.listener = rapportsItemSelectedListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
