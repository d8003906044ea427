/*
 * Closes its dialog with cancel, so any cancel listener on that dialog runs, and leaves
 * Creer_Gerer_Departs open.
 */
package com.jalsatro;

import android.content.DialogInterface;

class DepartsDismissListener
    implements android.content.DialogInterface.OnClickListener
{

    final Creer_Gerer_Departs departs;

    DepartsDismissListener(Creer_Gerer_Departs creer_gerer_departs)
    {
        departs = creer_gerer_departs;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
    }
}
