/*
 * Dialog button handler that cancels its dialog and then ends the Creer_Gerer_Departs activity
 * through finish.
 */
package com.jalsatro;

import android.content.DialogInterface;

class DepartsFinishListener
    implements android.content.DialogInterface.OnClickListener
{

    final Creer_Gerer_Departs departs;

    DepartsFinishListener(Creer_Gerer_Departs creer_gerer_departs)
    {
        departs = creer_gerer_departs;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
        departs.finish();
    }
}
