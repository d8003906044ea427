/*
 * Dialog button handler that cancels its dialog and leaves the Consultation activity running.
 */
package com.jalsatro;

import android.content.DialogInterface;

class ConsultationCancelListener
    implements DialogInterface.OnClickListener
{

    final Consultation consultation;

    ConsultationCancelListener(Consultation consultation)
    {
        this.consultation = consultation;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
    }
}
