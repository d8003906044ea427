/*
 * Dialog button handler that cancels its dialog and then finishes the Consultation activity, so
 * the choice closes the screen.
 */
package com.jalsatro;

import android.content.DialogInterface;

class ConsultationCloseListener
    implements DialogInterface.OnClickListener
{

    final Consultation consultation;

    ConsultationCloseListener(Consultation consultation)
    {
        this.consultation = consultation;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
        consultation.finish();
    }
}
