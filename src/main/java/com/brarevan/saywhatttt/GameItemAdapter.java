/*
 * Shows each game string as a row inflated from list_game, with black text. The row whose text is
 * exactly HOME is centered and given the click listener passed in, which the game screen uses to
 * leave the round.
 */
package com.brarevan.saywhatttt;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class GameItemAdapter extends ArrayAdapter<String>{

	private Context context;
	private String[] values;
	private View.OnClickListener ocl;

	public GameItemAdapter(Context context, int resourceId, String[] values, View.OnClickListener ocl) {
		super(context, resourceId, values);
		this.context = context;
		this.values = values;
		this.ocl = ocl;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String childText = values[position];

		LayoutInflater infalInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh row is inflated on every call and convertView is ignored, so rows are never
		// recycled.
		View rowView = infalInflater.inflate(R.layout.list_game, null);

		TextView txtListChild = (TextView) rowView.findViewById(R.id.textviewList);
		txtListChild.setTextColor(Color.parseColor("#000000"));
		txtListChild.setText(childText);
		try{
		// Only the HOME row gets the listener. Other rows leave clicks to the list's own item
		// listener.
		if(childText.equals("HOME")){
			txtListChild.setGravity(Gravity.CENTER);
			/** HOME BUTTON METHODS BRO! **/
			txtListChild.setOnClickListener(ocl);
			}
		}
		catch(Exception e){
			
		}
		
		return rowView;
	}

}
