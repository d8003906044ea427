/*
 * Posts a DepartsRefreshTask to the activity's progressHandler and then cancels the dialog. The
 * task runs later from the handler's queue, not inside this click.
 */
package com.jalsatro;

import android.content.DialogInterface;

class DepartsRefreshListener
    implements android.content.DialogInterface.OnClickListener
{

    final Creer_Gerer_Departs departs;

    DepartsRefreshListener(Creer_Gerer_Departs creer_gerer_departs)
    {
        departs = creer_gerer_departs;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        departs.progressHandler.post(new DepartsRefreshTask(this));
        dialogInterface.cancel();
    }
}
