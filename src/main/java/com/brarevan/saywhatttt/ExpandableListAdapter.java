/*
 * Supplies an ExpandableListView with header rows from a list of titles and child rows found by
 * header title in a map, and gives every row the same typeface. Each child title is checked
 * against a fixed set of lockable category names and the list of bought names. A locked row is
 * greyed out and gets an unlock hint. The ans flag picks the wording of that hint and whether rows
 * show the tick image. Row views are inflated once and then reused through convertView.
 */
package com.brarevan.saywhatttt;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
	SharedPreferences sharedPref;
	/**
	 * Names of bought categories, matched to child titles by exact string equality; it is only
	 * queried when a title equals one of the lockable names, so it must be non-null by then.
	 */
	ArrayList<String> listOfBought = null;
	private Context _context;
	private List<String> _listDataHeader; // header titles
	// child data in format of header title, child title
	private HashMap<String, List<String>> _listDataChild;
	Typeface font;
	/**
	 * Selects answer-key mode: rows show the arrow image, and locked rows ask for coins instead of
	 * pointing to the Answer Key.
	 */
	boolean ans;

	/**
	 * Keeps the passed collections as given, so the adapter reads whatever they hold when rows are
	 * drawn.
	 */
	public ExpandableListAdapter(Context context, List<String> listDataHeader,
			HashMap<String, List<String>> listChildData, ArrayList<String> bought, Typeface font, boolean ans) {
		this._context = context;
		this._listDataHeader = listDataHeader;
		this._listDataChild = listChildData;
		this.listOfBought = bought;
		this.font = font;
		this.ans = ans;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		// Two-step lookup from position to header title to child list to item; for example, group
		// 1, child 0 reads the first entry of the list mapped to the second header.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		final String childText = (String) getChild(groupPosition, childPosition);

		// Inflates only when the list offers no recycled row to reuse.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = infalInflater.inflate(R.layout.list_item, null);
		}

		final TextView txtListChild = (TextView) convertView.findViewById(R.id.lblListItem);
		// The colour is reset to black on every bind, because a reused row may still carry the
		// grey of a locked category drawn earlier.
		txtListChild.setTextColor(Color.parseColor("#000000"));
		txtListChild.setTypeface(font,Typeface.NORMAL);
		if(ans) {
			((ImageView)convertView.findViewById(R.id.tick)).setImageResource(R.drawable.rightiosarrow);
			((ImageView)convertView.findViewById(R.id.tick)).setVisibility(View.VISIBLE);
		}
		// locked categories that have not been bought yet
		if((childText.equals("Dance 1") && !listOfBought.contains("Dance 1")) ||
				(childText.equals("Human Reflex 1") && !listOfBought.contains("Human Reflex 1")) ||
				(childText.equals("Human Reflex 2") && !listOfBought.contains("Human Reflex 2")) ||
				(childText.equals("Female Singers") && !listOfBought.contains("Female Singers")) ||
				(childText.equals("Classic Songs") && !listOfBought.contains("Classic Songs")) ||
				(childText.equals("Wrestling Moves") && !listOfBought.contains("Wrestling Moves")) ||
				(childText.equals("Famous Men 1") && !listOfBought.contains("Famous Men 1")) ||
				(childText.equals("Great Individuals") && !listOfBought.contains("Great Individuals")) ||
				(childText.equals("Dance") && !listOfBought.contains("Dance")) ||
				(childText.equals("Movie") && !listOfBought.contains("Movie")) ||
				(childText.equals("Trends") && !listOfBought.contains("Trends")) ||
				(childText.equals("Sports") && !listOfBought.contains("Sports")) ||
				(childText.equals("Movies & Real Life") && !listOfBought.contains("Movies & Real Life")) ||
				(childText.equals("Trends 1") && !listOfBought.contains("Trends 1")) ||
				(childText.equals("Male Singers") && !listOfBought.contains("Male Singers")) ||
				(childText.equals("Memes") && !listOfBought.contains("Memes")) ||
				(childText.equals("Classic Songs 1") && !listOfBought.contains("Classic Songs 1")) ||
				(childText.equals("Movies & Real Life 1") && !listOfBought.contains("Movies & Real Life 1")) ||
				(childText.equals("Slogans & Adverts") && !listOfBought.contains("Slogans & Adverts")) ||
				(childText.equals("Pop Songs") && !listOfBought.contains("Pop Songs"))
				) {
			txtListChild.setTextColor(Color.parseColor("#d3d3d3"));
			// For example, in answer-key mode a locked "Pop Songs" reads "Pop Songs (5 Coins to
			// unlock)".
			if(ans) txtListChild.setText(childText+" (5 Coins to unlock)");
			else	txtListChild.setText(childText+" (Unlock from Answer Key)");
			((ImageView)convertView.findViewById(R.id.tick)).setVisibility(View.INVISIBLE);
		}
		else {
			// Unlocked rows show the bare title.
			txtListChild.setText(childText);
		}



		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The count comes from the mapped child list, so it shares getChild's need for a map entry
		// per header.
		return this._listDataChild.get(this._listDataHeader.get(groupPosition))
				.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this._listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this._listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String headerTitle = (String) getGroup(groupPosition);
		// The header row is inflated only when there is no recycled view, the same as for
		// children.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_group, null);
		}

		TextView lblListHeader = (TextView) convertView
				.findViewById(R.id.lblListHeader);
		lblListHeader.setTypeface(font, Typeface.NORMAL);
		lblListHeader.setText(headerTitle);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// False because the ids are positions rather than keys tied to the data.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Locked rows are selectable too; the adapter does not block taps on them.
		return true;
	}

}
