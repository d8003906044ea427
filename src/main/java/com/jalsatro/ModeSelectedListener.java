/*
 * Reacts to a choice in a spinner of the Fabriquer_print screen: position 0 picks table 1 and
 * position 1 picks table 2, each time restarting startIndex at 0. When the table's record exists
 * in db and checkTableData accepts it, its parameters are loaded and partyCount and teamsPerDepart
 * are copied from C and E, and a P value of 0 also raises an incomplete-table notice. Otherwise a
 * stop message is shown instead. Any other position changes nothing.
 */
package com.jalsatro;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class ModeSelectedListener implements AdapterView.OnItemSelectedListener {
    final Fabriquer_print parent;

    ModeSelectedListener(Fabriquer_print activity) {
        this.parent = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long itemId) {
        switch (pos) {
            case 0:
                // currentTable is set before the checks because paraExists, checkTableData and the
                // notice text all read it.
                this.parent.currentTable = 1;
                this.parent.startIndex = 0;
                // Both the stored record and checkTableData must pass; otherwise only the stop
                // dialog is shown and nothing is loaded.
                if (this.parent.db.paraExists(this.parent.currentTable) && this.parent.checkTableData(this.parent.currentTable)) {
                    this.parent.table = this.parent.db.getParameters(this.parent.currentTable);
                    Log.i("Table", "Parainfo 1 : ==========" + this.parent.table.getValueP());
                    // A P of 0 shows the notice, but nothing returns here, so C and E are still
                    // copied below; the notice's OK then selects spin_t position 1.
                    if (this.parent.table.getValueP() == 0) {
                        this.parent.dialogBuilder = this.parent.createMessageDialog(R.string.dialog_consult_noncomplet_titre, this.parent.getResources().getString(R.string.dialog_consult_noncomplet_msg_1) + " " + this.parent.currentTable + " " + this.parent.getResources().getString(R.string.dialog_consult_noncomplet_msg_2));
                        this.parent.dialogBuilder.setPositiveButton(this.parent.getResources().getString(R.string.dialog_ok), new ConsultOkListener(this));
                        this.parent.dialogBuilder.show();
                    }
                    this.parent.partyCount = this.parent.table.getValueC();
                    this.parent.teamsPerDepart = this.parent.table.getValueE();
                    return;
                }
                // Reached when the record is missing or checkTableData rejects it; table,
                // partyCount and teamsPerDepart keep whatever they held before.
                this.parent.dialogBuilder = this.parent.createMessageDialog(R.string.fabrique_arret_titre, this.parent.getResources().getString(R.string.fabrique_arret_msg));
                this.parent.dialogBuilder.setPositiveButton(this.parent.getResources().getString(R.string.dialog_ok), new DismissErrorListener(this));
                this.parent.dialogBuilder.show();
                return;
            case 1:
                this.parent.currentTable = 2;
                this.parent.startIndex = 0;
                if (this.parent.db.paraExists(this.parent.currentTable) && this.parent.checkTableData(this.parent.currentTable)) {
                    this.parent.table = this.parent.db.getParameters(this.parent.currentTable);
                    // Same test as case 0, but this notice's OK finishes the whole screen through
                    // FinishConsultListener instead of switching position.
                    if (this.parent.table.getValueP() == 0) {
                        this.parent.dialogBuilder = this.parent.createMessageDialog(R.string.dialog_consult_noncomplet_titre, this.parent.getResources().getString(R.string.dialog_consult_noncomplet_msg_1) + " " + this.parent.currentTable + " " + this.parent.getResources().getString(R.string.dialog_consult_noncomplet_msg_2));
                        this.parent.dialogBuilder.setPositiveButton(this.parent.getResources().getString(R.string.dialog_ok), new FinishConsultListener(this));
                        this.parent.dialogBuilder.show();
                    }
                    this.parent.partyCount = this.parent.table.getValueC();
                    this.parent.teamsPerDepart = this.parent.table.getValueE();
                    return;
                }
                this.parent.dialogBuilder = this.parent.createMessageDialog(R.string.fabrique_arret_titre, this.parent.getResources().getString(R.string.fabrique_arret_msg));
                this.parent.dialogBuilder.setPositiveButton(this.parent.getResources().getString(R.string.dialog_ok), new CloseErrorListener(this));
                this.parent.dialogBuilder.show();
                return;
            // Positions above 1 leave currentTable and startIndex untouched.
            default:
                return;
        }
    }

    /**
     * Clearing the selection has no effect.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
