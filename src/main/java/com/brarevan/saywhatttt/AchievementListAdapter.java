/*
 * Shows one reward group as an expandable list whose child rows are built here: each row's text is
 * looked up in the inherited listOfBought to choose its colour and tick. The earned names, the
 * font and a false flag go to the base ExpandableListAdapter, which supplies each row's text
 * through getChild.
 */
package com.brarevan.saywhatttt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One reward group of AchievementActivity, laid out like the topic lists: the rows named in
 * earned show black with the tick, the others grey without it.
 */
public class AchievementListAdapter extends ExpandableListAdapter {
	private Context context;

	public AchievementListAdapter(Context context, List<String> listDataHeader,
			HashMap<String, List<String>> listChildData, Typeface font, ArrayList<String> earned) {
		super(context, listDataHeader, listChildData, earned, font, false);
		// Kept for the inflater lookup in getChildView.
		this.context = context;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		String childText = (String) getChild(groupPosition, childPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A null root leaves the row's layout parameters unresolved against the list; the list
			// attaches the row itself.
			convertView = infalInflater.inflate(R.layout.list_item, null);
		}
		TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);
		txtListChild.setTypeface(font, Typeface.NORMAL);
		txtListChild.setText(childText);
		// Matching is exact on the row text, so a name that differs in case or spacing shows as
		// not earned.
		boolean earned = listOfBought.contains(childText);
		// Colour and tick are set on every call because a recycled convertView still holds the
		// previous row's look.
		txtListChild.setTextColor(Color.parseColor(earned ? "#000000" : "#d3d3d3"));
		((ImageView) convertView.findViewById(R.id.tick)).setVisibility(earned ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
