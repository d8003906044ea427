/*
 * Closes the error dialog shown when table 2 cannot be loaded, leaving the spinner and
 * Consultation's earlier table values unchanged.
 */
package com.jalsatro;

import android.content.DialogInterface;

class SpinnerArretCancelListener
    implements DialogInterface.OnClickListener
{

    final ConsultationSpinnerListener spinnerListener;

    SpinnerArretCancelListener(ConsultationSpinnerListener consultationspinnerlistener)
    {
        spinnerListener = consultationspinnerlistener;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
    }
}
