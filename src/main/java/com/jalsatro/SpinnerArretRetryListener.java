/*
 * After table 1 fails to load, cancels the dialog and moves the Consultation table spinner to
 * position 1, so the spinner listener then tries table 2.
 */
package com.jalsatro;

import android.content.DialogInterface;

class SpinnerArretRetryListener
    implements DialogInterface.OnClickListener
{

    final ConsultationSpinnerListener spinnerListener;

    SpinnerArretRetryListener(ConsultationSpinnerListener consultationspinnerlistener)
    {
        spinnerListener = consultationspinnerlistener;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
        spinnerListener.consultation.tableSpinner.setSelection(1, true);
    }
}
