package com.jalsatro;

import android.content.DialogInterface;

class DepartsSelectOtherListener
    implements android.content.DialogInterface.OnClickListener
{

    final Creer_Gerer_Departs departs;

    DepartsSelectOtherListener(Creer_Gerer_Departs creer_gerer_departs)
    {
        departs = creer_gerer_departs;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
        dialogInterface.cancel();
        // Selects all of et_equipe's text before focusing it, so the next input replaces it.
        departs.et_equipe.selectAll();
        departs.et_equipe.requestFocus();
    }
}
