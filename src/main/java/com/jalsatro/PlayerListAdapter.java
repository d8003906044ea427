/*
 * Adapts a list of Participant objects to rows built from the row_equipe_consult layout. Each row
 * shows departure number, team numbers, last name, first name and phone, sized from the textSize
 * given to the constructor.
 */
package com.jalsatro;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class PlayerListAdapter extends BaseAdapter {

	/**
	 * Raw list; getView casts each element to Participant, so any other element type throws
	 * ClassCastException when its row is drawn.
	 */
	ArrayList items;
	Context context;
	float textSize;
	
	public PlayerListAdapter(Context context, ArrayList items, float textSize) {
		this.context = context;
		this.items = items;
		this.textSize = textSize;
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
		// The id is simply the position, 0 for the first row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// A recycled row is reused and only its texts and sizes are rewritten; a new row is
		// inflated with no parent.
		if(v == null) {
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.row_equipe_consult, null);
		} 
		TextView tvTeam = (TextView) v.findViewById(R.id.tv_no_equipe_consult);
		// departureNumber is shown plus one, so a stored 0 appears as departure 1.
		tvTeam.setText(parent.getResources().getString(R.string.str_depart) + " " + String.valueOf(((Participant)items.get(position)).departureNumber+1) + " : ");
		// The departure label is 1.5 times the base size, cut to an int: a textSize of 15 gives
		// 22.
		tvTeam.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int)(1.5 * textSize));
		TextView tvNo = (TextView) v.findViewById(R.id.tv_no_consult);
		tvNo.setText(((Participant) items.get(position)).teamNumbers);
		tvNo.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		TextView tvLastName = (TextView) v.findViewById(R.id.tv_nom_consult);
		tvLastName.setText(((Participant) items.get(position)).lastName);
		tvLastName.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		TextView tvFirstName = (TextView) v.findViewById(R.id.tv_prenom_consult);
		tvFirstName.setText(((Participant) items.get(position)).firstName);
		tvFirstName.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		TextView tvPhone = (TextView) v.findViewById(R.id.tv_tel_consult);
		tvPhone.setText(((Participant) items.get(position)).phone);
		tvPhone.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		return v;
	}

}
