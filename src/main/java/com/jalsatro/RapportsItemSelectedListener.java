/*
 * Maps a spinner pick to a parameter table: position 0 to table 1, position 1 to table 2, and
 * ignores every other position. A table that is missing or fails loadTable gets a stop dialog. A
 * loaded table whose valueP is 0 gets an incomplete dialog. Any other table has its values copied
 * to Rapports and its report refreshed. The dialogs form a fallback chain: table 1 failures send
 * the user on to table 2, while table 2 failures just close the dialog or, if incomplete, end the
 * activity.
 */
package com.jalsatro;

import android.view.View;
import android.widget.AdapterView;

class RapportsItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final Rapports rapports;

    RapportsItemSelectedListener(Rapports rapports) {
        this.rapports = rapports;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // tableIndex is set first because the checks, the dialog text and the loads all
                // read it.
                this.rapports.tableIndex = 1;
                // The || short-circuits, so loadTable runs only when paraExists is true.
                if (!this.rapports.database.paraExists(this.rapports.tableIndex) || !this.rapports.loadTable(this.rapports.tableIndex)) {
                    this.rapports.dialogBuilder = this.rapports.createDialog(R.string.fabrique_arret_titre, this.rapports.getResources().getString(R.string.fabrique_arret_msg));
                    // OK here selects spinner entry 1, so a failing table 1 leads straight to a
                    // check of table 2.
                    this.rapports.dialogBuilder.setPositiveButton(this.rapports.getResources().getString(R.string.dialog_ok), new RapportsFabriqueArretOkListener(this));
                    this.rapports.dialogBuilder.show();
                } else {
                    this.rapports.currentTable = this.rapports.database.getParameters(this.rapports.tableIndex);
                    // A valueP of 0 marks the table incomplete; the int AccessCodes constructor
                    // starts at 0.
                    if (this.rapports.currentTable.getValueP() == 0) {
                        // The message puts the table number between two strings, e.g. msg_1 + " 1
                        // " + msg_2 for table 1.
                        this.rapports.dialogBuilder = this.rapports.createDialog(R.string.dialog_consult_noncomplet_titre, this.rapports.getResources().getString(R.string.dialog_consult_noncomplet_msg_1) + " " + this.rapports.tableIndex + " " + this.rapports.getResources().getString(R.string.dialog_consult_noncomplet_msg_2));
                        // As with the stop dialog, OK here moves on to table 2.
                        this.rapports.dialogBuilder.setPositiveButton(this.rapports.getResources().getString(R.string.dialog_ok), new RapportsNonCompleteOkListener(this));
                        this.rapports.dialogBuilder.show();
                    } else {
                        // Values C and E are copied onto the screen first; refreshReport receives
                        // value C.
                        this.rapports.partieTotal = this.rapports.currentTable.getValueC();
                        this.rapports.teamsPerDepart = this.rapports.currentTable.getValueE();
                        // The title shows the report title followed by " : ..." while the report
                        // is refreshed.
                        this.rapports.titleView.setText(new StringBuilder(this.rapports.getResources().getString(R.string.rapport_gen_titre)).append(" : ").append("...").toString());
                        this.rapports.refreshReport(this.rapports.partieTotal);
                    }
                }
                break;
            case 1:
                this.rapports.tableIndex = 2;
                if (!this.rapports.database.paraExists(this.rapports.tableIndex) || !this.rapports.loadTable(this.rapports.tableIndex)) {
                    this.rapports.dialogBuilder = this.rapports.createDialog(R.string.fabrique_arret_titre, this.rapports.getResources().getString(R.string.fabrique_arret_msg));
                    // Table 2 uses a dismiss-only listener, so a failed table 2 does not reselect
                    // itself over and over.
                    this.rapports.dialogBuilder.setPositiveButton(this.rapports.getResources().getString(R.string.dialog_ok), new RapportsDismissListener(this));
                    this.rapports.dialogBuilder.show();
                } else {
                    this.rapports.currentTable = this.rapports.database.getParameters(this.rapports.tableIndex);
                    if (this.rapports.currentTable.getValueP() == 0) {
                        this.rapports.dialogBuilder = this.rapports.createDialog(R.string.dialog_consult_noncomplet_titre, this.rapports.getResources().getString(R.string.dialog_consult_noncomplet_msg_1) + " " + this.rapports.tableIndex + " " + this.rapports.getResources().getString(R.string.dialog_consult_noncomplet_msg_2));
                        // An incomplete table 2 has no further table to try, so OK finishes
                        // Rapports.
                        this.rapports.dialogBuilder.setPositiveButton(this.rapports.getResources().getString(R.string.dialog_ok), new RapportsFinishOkListener(this));
                        this.rapports.dialogBuilder.show();
                    } else {
                        this.rapports.partieTotal = this.rapports.currentTable.getValueC();
                        this.rapports.teamsPerDepart = this.rapports.currentTable.getValueE();
                        this.rapports.titleView.setText(new StringBuilder(this.rapports.getResources().getString(R.string.rapport_gen_titre)).append(" : ").append("...").toString());
                        // Unlike the table 1 branch, this also asks for the title to be redrawn.
                        this.rapports.titleView.postInvalidate();
                        this.rapports.refreshReport(this.rapports.partieTotal);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
