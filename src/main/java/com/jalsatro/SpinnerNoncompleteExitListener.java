/*
 * When table 2's parameters are incomplete, cancels the dialog and finishes Consultation, reaching
 * the activity through the spinner listener's reference.
 */
package com.jalsatro;

import android.content.DialogInterface;

class SpinnerNoncompleteExitListener
    implements DialogInterface.OnClickListener
{

    final ConsultationSpinnerListener spinnerListener;

    SpinnerNoncompleteExitListener(ConsultationSpinnerListener consultationspinnerlistener)
    {
        spinnerListener = consultationspinnerlistener;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
        spinnerListener.consultation.finish();
    }
}
