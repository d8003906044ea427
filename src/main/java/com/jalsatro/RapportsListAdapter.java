package com.jalsatro;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the report lines of Rapports, one team's section per row, in a plain TextView whose text
 * size is given by the caller in sp. The list is the caller's own, so a refill followed by
 * notifyDataSetChanged shows the new lines.
 */
public class RapportsListAdapter extends BaseAdapter {

	ArrayList<String> items;
	Context context;
	float textSize;

	public RapportsListAdapter(Context context, ArrayList<String> items, float textSize) {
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
		// The id is the position, as in PlayerListAdapter.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView v = (TextView) convertView;
		if(v == null) {
			v = new TextView(context);
		}
		v.setText(items.get(position));
		v.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		return v;
	}

}
