/*
 * Array adapter that draws every spinner entry from the custom_spinner layout at a fixed text
 * size. The closed spinner and its drop-down list share createView, so both look the same.
 */
package com.jalsatro;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class SpinnerAdapter2 extends ArrayAdapter
{
	String[] items;
	Context	context;
	float textSize;
	
	/**
	 * textSize is applied in scale-independent pixels, so it follows the user's font-size setting.
	 * objects is kept so createView can read entries by position.
	 */
	public SpinnerAdapter2( Context context , int resource , String[] objects , float textSize )
	{
		super( context , resource , objects );
		this.context = context;
		this.items = objects;
		this.textSize = textSize;
	}
	
	 /**
	  * Inflates a fresh row from custom_spinner on each call and puts items[position] in
	  * tv_spinner; position must be inside the array.
	  */
	 public View createView( int position , View convertView, ViewGroup parent)
	 {
		LayoutInflater mInflater = (LayoutInflater) this.context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		View view = mInflater.inflate( R.layout.custom_spinner , parent, false );
		TextView spinnerText = (TextView) view.findViewById( R.id.tv_spinner );
		spinnerText.setText( items[position] );
		spinnerText.setTextSize( TypedValue.COMPLEX_UNIT_SP , textSize );
		return view;
	 }

	 @Override 
	 public View getDropDownView( int position, View convertView, ViewGroup parent)
	 {
		 return createView(position, convertView, parent);
	 }

	 @Override
	 public View getView( int position , View convertView , ViewGroup parent)
	 {
		 return createView(position, convertView, parent);
	 } 
	 
}
