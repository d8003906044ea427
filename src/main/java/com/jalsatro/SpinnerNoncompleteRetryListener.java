/*
 * After table 1 is found incomplete, cancels the dialog and selects spinner position 1, which
 * makes the spinner listener load table 2 instead.
 */
package com.jalsatro;

import android.content.DialogInterface;

class SpinnerNoncompleteRetryListener
    implements DialogInterface.OnClickListener
{

    final ConsultationSpinnerListener spinnerListener;

    SpinnerNoncompleteRetryListener(ConsultationSpinnerListener consultationspinnerlistener)
    {
        spinnerListener = consultationspinnerlistener;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
        spinnerListener.consultation.tableSpinner.setSelection(1, true);
    }
}
