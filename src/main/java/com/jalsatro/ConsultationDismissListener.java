/*
 * Dismisses rather than cancels its dialog, so any cancel listener on that dialog does not run,
 * and Consultation stays open.
 */
package com.jalsatro;

import android.content.DialogInterface;

class ConsultationDismissListener
    implements DialogInterface.OnClickListener
{

    final Consultation consultation;

    ConsultationDismissListener(Consultation consultation)
    {
        this.consultation = consultation;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.dismiss();
    }
}
