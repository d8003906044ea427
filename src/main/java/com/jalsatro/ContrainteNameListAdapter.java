/*
 * Adapts a list of Player objects for a list view, showing each player's nom and prenom in a row
 * inflated from row_item_contraintes.
 */
package com.jalsatro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class ContrainteNameListAdapter extends BaseAdapter {
    Context context;
    /**
     * Each element of items must be a Player, because getView casts it without checking.
     */
    ArrayList items;
    float textSize;

    public ContrainteNameListAdapter(Context context, ArrayList it, float ts) {
        this.context = context;
        this.items = it;
        this.textSize = ts;
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Player item = (Player) this.items.get(position);
        View view = convertView;
        // A new row is inflated only when no recycled view is given; otherwise the recycled one
        // keeps its layout and only its texts and sizes change.
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.row_item_contraintes, null);
        }
        TextView tv2 = (TextView) view.findViewById(R.id.tv_nom_contr_layout);
        tv2.setText(item.getNom());
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so textSize is read as scaled pixels.
        tv2.setTextSize(2, this.textSize);
        TextView tv3 = (TextView) view.findViewById(R.id.tv_prenom_contr_layout);
        tv3.setText(item.getPrenom());
        tv3.setTextSize(2, this.textSize);
        return view;
    }
}
