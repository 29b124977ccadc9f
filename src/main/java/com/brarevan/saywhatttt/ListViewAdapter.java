/*
 * Supplies the rows of a plain ListView from a list of strings, each drawn on the list_item2
 * layout with the given font in black.
 */
package com.brarevan.saywhatttt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of Topic2Activity's groups. Each row's tick (R.id.imageView) stays hidden until the
 * activity shows it for a pick.
 */
public class ListViewAdapter extends ArrayAdapter<String> {
	private final Context context;
	Typeface font;

	public ListViewAdapter(Context context, ArrayList<String> values, Typeface font) {
		// ArrayAdapter holds the values and hands them back through getItem; list_item2 is passed
		// here even though getView inflates it itself.
		super(context, R.layout.list_item2, values);
		this.context = context;
		this.font = font;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		if (rowView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating against parent without attaching gives the row the list's layout
			// parameters and leaves attaching to the ListView.
			rowView = inflater.inflate(R.layout.list_item2, parent, false);
		}
		TextView txtListChild = (TextView) rowView.findViewById(R.id.lblListItem);
		txtListChild.setTextColor(Color.parseColor("#000000"));
		txtListChild.setTypeface(font, Typeface.NORMAL);
		txtListChild.setText(getItem(position));
		return rowView;
	}
}
