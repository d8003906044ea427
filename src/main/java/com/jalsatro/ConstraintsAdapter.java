/*
 * Feeds a list view. getCount and getItem read items, and the item id is simply the position.
 * getView finds the two players of a ScoreHolder by scanning entries for matching numeros, writes
 * their last and first names into four text views at textSize sp, and sizes an image layout from
 * that same number. Both lists are kept by reference, so the adapter shows whatever they hold when
 * a row is drawn.
 */
package com.jalsatro;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * List adapter with one row per ScoreHolder in items. Each row shows the last and first names of
 * the players whose numeros equal its second and fourth values.
 */
public class ConstraintsAdapter extends BaseAdapter {
	
	Context context;
	/**
	 * items must hold ScoreHolder objects and entries Player objects, because getView casts each
	 * element to those types.
	 */
	ArrayList items, entries;
	/**
	 * Set again on every getView call, so after any call it refers to the most recently drawn
	 * row's image layout.
	 */
	LinearLayout imageLayout;
	ViewGroup.LayoutParams imageParams;
	/**
	 * Text size in sp, also used as the base for the image layout's size in pixels.
	 */
	float textSize;
	
    public ConstraintsAdapter(Context ctxt, ArrayList items, ArrayList entries, float size) {
    	context = ctxt;
    	this.items = items;
    	this.entries = entries;
    	textSize = size;
    }
 
    @Override
    public int getCount() {
    	return items.size();
    }
 
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        // The position is the id, so ids change whenever items is reordered.
        return position;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	ScoreHolder constraint = (ScoreHolder) items.get(position);
        // When no entry matches a numero, the row shows whatever a new Player holds.
        Player player1 = new Player();
        Player player2 = new Player();
        // Each row scans entries twice, once per player, so drawing costs grow with the size of
        // entries.
        for (int i = 0; i < entries.size(); i++) {
   			Player j = (Player) entries.get(i);
   			// The loop has no break, so when several entries share a numero the last match wins.
   			if (j.getNumero() == constraint.getSecond()) {
   				player1.setNom(j.getNom());
   				player1.setPrenom(j.getPrenom());
   			}
   		}
   		for (int i = 0; i < entries.size(); i++) {
   			Player j = (Player) entries.get(i);
   			if (j.getNumero() == constraint.getFourth()) {
   				player2.setNom(j.getNom());
   				player2.setPrenom(j.getPrenom());
   			}
   		}
    	// A recycled row view is reused as is, and every field below is overwritten so no text
    	// from its earlier row remains.
    	if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_item_contraintes_all, null);
        }
        TextView titleTextView = (TextView) convertView.findViewById(R.id.tv_contr_all_nomj1);
        titleTextView.setText(player1.getNom());
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        titleTextView = (TextView) convertView.findViewById(R.id.tv_contr_all_prenomj1);
        titleTextView.setText(player1.getPrenom());
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        titleTextView = (TextView) convertView.findViewById(R.id.tv_contr_all_nomj2);
        titleTextView.setText(player2.getNom());
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        titleTextView = (TextView) convertView.findViewById(R.id.tv_contr_all_prenomj2);
        titleTextView.setText(player2.getPrenom());
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        imageLayout = (LinearLayout) convertView.findViewById(R.id.ver_lay_image);
       	imageParams = imageLayout.getLayoutParams();
        // LayoutParams sizes are pixels: textSize 15 gives height 60 and width 30 pixels.
        imageParams.height = (int) (4*textSize);
        imageParams.width = (int) (2*textSize);
        imageLayout.setLayoutParams(imageParams);
        return convertView;
    }

}
