package com.jalsatro;

import android.content.DialogInterface;

class DepartsFocusFieldListener
    implements android.content.DialogInterface.OnClickListener
{

    final Creer_Gerer_Departs departs;

    DepartsFocusFieldListener(Creer_Gerer_Departs creer_gerer_departs)
    {
        departs = creer_gerer_departs;
    }

    /**
     * Closes the dialog, then puts focus back on et_parties for correction.
     */
    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
        departs.et_parties.requestFocus();
    }
}
