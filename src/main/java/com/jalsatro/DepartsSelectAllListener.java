package com.jalsatro;

import android.content.DialogInterface;

class DepartsSelectAllListener
    implements android.content.DialogInterface.OnClickListener
{

    final Creer_Gerer_Departs departs;

    DepartsSelectAllListener(Creer_Gerer_Departs creer_gerer_departs)
    {
        departs = creer_gerer_departs;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        // Focuses et_parties and selects its whole text so that typing replaces it.
        departs.et_parties.requestFocus();
        departs.et_parties.selectAll();
        dialogInterface.cancel();
    }
}
