/*
 * Builds the rows of a theme list from a fixed array of names. Each row inflates a new list_theme
 * view with black text in the given font and shows an icon for the Fireworks and Halloween
 * entries. A tick is shown on the row whose name matches the current mode.
 */
package com.brarevan.saywhatttt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ThemeAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] values;
	Typeface font;
	/**
	 * Name of the currently selected theme; it must not be null, and a blank value marks
	 * "Default".
	 */
	String mode;

	  public ThemeAdapter(Context context, int textViewResourceId, String[] values, Typeface font, String msg) {
	    super(context, textViewResourceId, values);
	    this.context = context;
	    this.values = values;
	    this.font = font;
	    this.mode = msg;
	  }

	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    String childText = values[position];
	    
	    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View rowView = inflater.inflate(R.layout.list_theme, parent, false);
	    TextView txtListChild = (TextView) rowView.findViewById(R.id.lblListItem);
	    txtListChild.setTextColor(Color.parseColor("#000000"));
	    txtListChild.setTypeface(font, Typeface.NORMAL);
	    txtListChild.setText(childText);
	    
	    // The icon checks compare the untrimmed text, so entries need exactly three leading spaces
	    // to get an icon.
	    if (childText.equals("   Fireworks")) {
	    	ImageView iconView = (ImageView) rowView.findViewById(R.id.themeIcon);
	    	iconView.setImageResource(R.drawable.fireworkswitch);
	    } 
	    else if (childText.equals("   Halloween")) {
	    	ImageView iconView = (ImageView) rowView.findViewById(R.id.themeIcon);
	    	iconView.setImageResource(R.drawable.helloween);
	    } 
	    	    
	    // Trimming both sides lets a mode of "Halloween" match the entry "   Halloween".
	    if(mode.trim().equals(childText.trim())) {
	    	ImageView tickBtn = (ImageView) rowView.findViewById(R.id.tick);
	    	tickBtn.setVisibility(View.VISIBLE);
	    }
	    if(mode.trim().equals("") && childText.trim().equals("Default")) {
	    	ImageView tickBtn = (ImageView) rowView.findViewById(R.id.tick);
	    	tickBtn.setVisibility(View.VISIBLE);
		}
	    
	    return rowView;
	  }
}
