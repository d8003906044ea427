/*
 * Closes its dialog and ends the Consultation activity with finish, so the user returns to the
 * previous screen.
 */
package com.jalsatro;

import android.content.DialogInterface;

class ConsultationQuitListener
    implements DialogInterface.OnClickListener
{

    final Consultation consultation;

    ConsultationQuitListener(Consultation consultation)
    {
        this.consultation = consultation;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
        consultation.finish();
    }
}
