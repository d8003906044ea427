/*
 * On click, cancels the dialog and calls finish on Creer_Gerer_Departs, returning the user to the
 * previous screen.
 */
package com.jalsatro;

import android.content.DialogInterface;

class DepartsDoneListener
    implements android.content.DialogInterface.OnClickListener
{

    final Creer_Gerer_Departs departs;

    DepartsDoneListener(Creer_Gerer_Departs creer_gerer_departs)
    {
        departs = creer_gerer_departs;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
        departs.finish();
    }
}
