/*
 * On click, cancels its dialog and then calls finish on the Consultation activity, leaving that
 * screen.
 */
package com.jalsatro;

import android.content.DialogInterface;

class ConsultationLeaveListener
    implements DialogInterface.OnClickListener
{

    final Consultation consultation;

    ConsultationLeaveListener(Consultation consultation)
    {
        this.consultation = consultation;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
        consultation.finish();
    }
}
