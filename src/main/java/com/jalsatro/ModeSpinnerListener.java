/*
 * Handles a choice in a spinner of EntrerJoueurs: positions 0 to 3 become maxPlayerNumber, which
 * is saved as the current group's G value. If that differs from the previous G while players are
 * already saved, it is saved as H too. fillNextNumbers then recomputes from the updated group; a
 * position above 3 keeps the old maxPlayerNumber.
 */
package com.jalsatro;

import android.view.View;
import android.widget.AdapterView;

class ModeSpinnerListener implements AdapterView.OnItemSelectedListener {
    final EntrerJoueurs parent;

    ModeSpinnerListener(EntrerJoueurs activity) {
        this.parent = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long itemId) {
        // Read before setValueG overwrites it, so the comparison below sees the old G.
        this.parent.previousTeamSize = this.parent.currentGroup.getValueG();
        switch (pos) {
            case 0:
                this.parent.maxPlayerNumber = 0;
                break;
            case 1:
                this.parent.maxPlayerNumber = 1;
                break;
            case 2:
                this.parent.maxPlayerNumber = 2;
                break;
            case 3:
                this.parent.maxPlayerNumber = 3;
                break;
        }
        this.parent.currentGroup.setValueG(this.parent.maxPlayerNumber);
        this.parent.playerDatabase.updateParameters(this.parent.currentGroup);
        // Example: G was 2, position 3 chosen, savedPlayerCount 5, so G and H both become 3; with
        // savedPlayerCount 0 only G changes.
        if (this.parent.maxPlayerNumber != this.parent.previousTeamSize && this.parent.savedPlayerCount > 0) {
            this.parent.currentGroup.setValueH(this.parent.maxPlayerNumber);
            this.parent.playerDatabase.updateParameters(this.parent.currentGroup);
            this.parent.previousTeamSize = this.parent.maxPlayerNumber;
        }
        this.parent.fillNextNumbers();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
