/*
 * Fills one row_item row per Player with seven columns: numero, noDepart, noEquipier, nom, prenom,
 * telephone and email. Column widths come from one base width: the three numbers get one unit
 * each, nom five and telephone four. Prenom and email keep the layout's own width.
 */
package com.jalsatro;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class EquipierRowAdapter extends BaseAdapter {
    /**
     * Base column width in pixels, since TextView.setWidth takes pixels; with 40, nom gets 200 and
     * telephone 160.
     */
    int columnWidth;
    Context context;
    ArrayList items;
    float textSize;

    public EquipierRowAdapter(Context context, ArrayList it, float ts, int cw) {
        this.context = context;
        this.items = it;
        this.textSize = ts;
        this.columnWidth = cw;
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
        // Views are recycled, so every text, size and width is set again for each position.
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.row_item, null);
        }
        TextView tv = (TextView) view.findViewById(R.id.tv_no_item);
        tv.setText(String.valueOf(item.getNumero()));
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so textSize is in scaled pixels.
        tv.setTextSize(2, this.textSize);
        tv.setWidth(this.columnWidth);
        TextView tv1 = (TextView) view.findViewById(R.id.tv_no_equipe_item);
        tv1.setText(String.valueOf(item.getNoDepart()));
        tv1.setTextSize(2, this.textSize);
        tv1.setWidth(this.columnWidth);
        TextView tv2 = (TextView) view.findViewById(R.id.tv_no_equipier_item);
        tv2.setText(String.valueOf(item.getNoEquipier()));
        tv2.setTextSize(2, this.textSize);
        tv2.setWidth(this.columnWidth);
        TextView tv3 = (TextView) view.findViewById(R.id.tv_nom_item);
        tv3.setText(item.getNom());
        tv3.setTextSize(2, this.textSize);
        // Nom gets five base widths, e.g. 5 × 40 = 200 px.
        tv3.setWidth(this.columnWidth * 5);
        TextView tv4 = (TextView) view.findViewById(R.id.tv_prenom_item);
        tv4.setText(item.getPrenom());
        tv4.setTextSize(2, this.textSize);
        TextView tv5 = (TextView) view.findViewById(R.id.tv_tel_item);
        tv5.setText(item.getTelephone());
        tv5.setTextSize(2, this.textSize);
        // Telephone gets four base widths, e.g. 4 × 40 = 160 px.
        tv5.setWidth(this.columnWidth * 4);
        TextView tv6 = (TextView) view.findViewById(R.id.tv_email_item);
        tv6.setText(item.getEmail());
        tv6.setTextSize(2, this.textSize);
        return view;
    }
}
