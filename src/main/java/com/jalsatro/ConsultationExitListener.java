/*
 * Cancels the dialog and finishes Consultation; the dialog is cancelled first, so it is not still
 * showing when the activity is torn down.
 */
package com.jalsatro;

import android.content.DialogInterface;

class ConsultationExitListener
    implements DialogInterface.OnClickListener
{

    final Consultation consultation;

    ConsultationExitListener(Consultation consultation)
    {
        this.consultation = consultation;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
        consultation.finish();
    }
}
