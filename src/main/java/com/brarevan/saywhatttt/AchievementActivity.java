/*
 * Shows achievements in three expandable lists, one per coin reward, each with a single header
 * group that lists its achievement names. prepareListData builds the headers and names, setContent
 * collects the unlocked names from boolean preferences, and both feed one AchievementListAdapter
 * per list. The groups start expanded so the first layout can measure their full heights.
 * onDrawFinished then stores those heights in childArray, sizes the wrapper view and collapses the
 * groups. Later group clicks grow or shrink the wrapper by the stored amounts, and each list's tag
 * remembers its collapsed height.
 */
package com.brarevan.saywhatttt;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AchievementActivity extends Activity{
	//Achievement
	HashMap<String, List<String>> listDataChild;
	HashMap<String, List<String>> listDataChild2;
	HashMap<String, List<String>> listDataChild3;
	/**
	 * Each header list holds one group title, and the matching child map has that title as its
	 * only key, mapped to the achievement names shown under it.
	 */
	List<String> listDataHeader;
	List<String> listDataHeader2;
	List<String> listDataHeader3;
	ExpandableListView lv;
	ExpandableListView lv2;
	ExpandableListView lv3;
	/**
	 * Names of unlocked achievements for each list, filled by setContent and handed to the
	 * adapters along with the full name lists.
	 */
	ArrayList<String> list1 = new ArrayList<String>();
	ArrayList<String> list2 = new ArrayList<String>();
	ArrayList<String> list3 = new ArrayList<String>();
	SharedPreferences sharedPref;
	/**
	 * Fully expanded heights of lv, lv2 and lv3 in pixels, at index 0 to 2. They are measured once
	 * in onDrawFinished and used by the group click listeners.
	 */
	int[] childArray = new int[3];
	/**
	 * Wrapper whose layout height is adjusted. It is assigned only inside the layout listener in
	 * onDrawFinished, so changeWrapperHeight depends on that listener having run.
	 */
	ViewGroup vList;
	Typeface font;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_achievement);
		
		//Shared Preferences
		sharedPref = this.getSharedPreferences("PlayerSetting", Context.MODE_PRIVATE);
		font = Typeface.createFromAsset(getAssets(), "fonts/Fishfingers.ttf");
		
		//ListView
		lv = (ExpandableListView) findViewById(R.id.ExpandableListView);
		lv2 = (ExpandableListView) findViewById(R.id.ExpandableListView2);
		lv3 = (ExpandableListView) findViewById(R.id.ExpandableListView3);

		//List Preparation
		prepareListData();
		setContent();
		// Play count from the PlayTimes preference, or 0 if it was never stored; it is shown in
		// the header text below.
		final int playTime = sharedPref.getInt("PlayTimes", 0);
		
		final AchievementListAdapter listAdapter = new AchievementListAdapter(this, listDataHeader, listDataChild, font, list1);
		final AchievementListAdapter listAdapter2 = new AchievementListAdapter(this, listDataHeader2, listDataChild2, font, list2);
		final AchievementListAdapter listAdapter3 = new AchievementListAdapter(this, listDataHeader3, listDataChild3, font, list3);


		lv.setAdapter(listAdapter);
		lv2.setAdapter(listAdapter2);
		lv3.setAdapter(listAdapter3);
		// The groups are expanded here so the first layout measures each list at full height;
		// onDrawFinished records those heights and then collapses the groups.
		lv.expandGroup(0, false);
		lv2.expandGroup(0, false);
		lv3.expandGroup(0, false);
		
		
		//ListView 1 Expand and Collapse Listener
		lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
				// The listener runs before the default toggle, so isGroupExpanded reports the
				// state before this click, and getHeight is the height before it changes.
				if(parent.isGroupExpanded(groupPosition) == true){
					//Collapse Animation
					ImageView arrow = (ImageView)view.findViewById(R.id.selector);
					arrow.setImageResource(R.drawable.arrownavdown);
					// Collapsing shrinks the wrapper by the expanded height minus the collapsed
					// height stored in the tag on expand; for example, expanded 600 and collapsed
					// 80 removes 520.
					changeWrapperHeight(-childArray[0], (int) parent.getTag());
				}else{
					//Expand Animation
					ImageView arrow = (ImageView)view.findViewById(R.id.selector);
					arrow.setImageResource(R.drawable.arrownavup);
					// Expanding grows the wrapper by the expanded height minus the current
					// collapsed height, for example 600 - 80 = 520. The collapsed height is saved
					// in the tag so the collapse branch can undo the same amount.
					changeWrapperHeight(childArray[0], -parent.getHeight());
					parent.setTag(parent.getHeight());

				}

				// Returning false lets ExpandableListView carry out its normal expand or collapse
				// after this handler.
				return false;
			}
		});
		//ListView 2 Expand and Collapse Listener
		lv2.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
				// Same height bookkeeping as the first list, using childArray[1] and this list's
				// own tag.
				if(parent.isGroupExpanded(groupPosition) == true){
					//Collapse Animation
					ImageView arrow = (ImageView)view.findViewById(R.id.selector);
					arrow.setImageResource(R.drawable.arrownavdown);
					changeWrapperHeight(-childArray[1], (int) parent.getTag());
				}else{
					//Expand Animation
					ImageView arrow = (ImageView)view.findViewById(R.id.selector);
					arrow.setImageResource(R.drawable.arrownavup);
					changeWrapperHeight(childArray[1], -parent.getHeight());
					parent.setTag(parent.getHeight());
					
				}
				return false;
			}
		});
		lv3.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
				// Same height bookkeeping as the first list, using childArray[2] and this list's
				// own tag.
				if(parent.isGroupExpanded(groupPosition) == true){
					//Collapse Animation
					ImageView arrow = (ImageView)view.findViewById(R.id.selector);
					arrow.setImageResource(R.drawable.arrownavdown);
					changeWrapperHeight(-childArray[2], (int) parent.getTag());
				}else{
					//Expand Animation
					ImageView arrow = (ImageView)view.findViewById(R.id.selector);
					arrow.setImageResource(R.drawable.arrownavup);
					changeWrapperHeight(childArray[2], -parent.getHeight());
					parent.setTag(parent.getHeight());
					
				}
				return false;
			}
		});

		//Back Button
		((TextView) findViewById(R.id.backBtn)).setOnTouchListener(new TextView.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true for every event keeps the touch stream coming to this view, so
				// ACTION_UP arrives; the activity closes only on release.
				if(event.getAction() == MotionEvent.ACTION_UP){
					finish();
				}
				return true;
			}
		});	
		
		TextView txtHeader = (TextView) findViewById(R.id.achHeader);
		txtHeader.setText("\n  Current times played: "+playTime);
		// Registers the one-time layout callback after all content is set, so the measurement sees
		// the filled, expanded lists.
		onDrawFinished();
		
	}	

	/**
	 * Creates the three header lists and child maps from scratch; each list gets a single header
	 * title and its fixed achievement names, split 15, 4 and 4.
	 */
	private void prepareListData() {
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();
		listDataHeader2 = new ArrayList<String>();
		listDataChild2 = new HashMap<String, List<String>>();
		listDataHeader3 = new ArrayList<String>();
		listDataChild3 = new HashMap<String, List<String>>();
		//Adding Coin Title
		listDataHeader.add("Reward 1 Coin");
		listDataHeader2.add("Reward 2 Coin");
		listDataHeader3.add("Reward 3 Coin");

		List<String> achievementNames = new ArrayList<String>();
		List<String> achievementNames2 = new ArrayList<String>();
		List<String> achievementNames3 = new ArrayList<String>();
		achievementNames.add("Playing as a Questioner");
		achievementNames.add("Playing as a Answerer");
		achievementNames.add("Playing 60 sec");
		achievementNames.add("Playing 90 sec");
		achievementNames.add("Playing 120 sec");
		achievementNames.add("Playing Basic Mode");
		achievementNames.add("Playing Extreme Mode");
		achievementNames.add("Choosing 1 option when playing");
		achievementNames.add("Choosing 2 option when playing");
		achievementNames.add("Playing 1 times");
		achievementNames.add("Playing 5 times");
		achievementNames.add("Playing 10 times");
		achievementNames.add("Playing 25 times");
		achievementNames.add("Playing 50 times");
		achievementNames.add("Playing 75 times");
		
		achievementNames2.add("Playing 100 times");
		achievementNames2.add("Playing 150 times");
		achievementNames2.add("Playing 200 times");
		achievementNames2.add("Playing 250 times");
		
		achievementNames3.add("Playing 350 times");
		achievementNames3.add("Playing 500 times");
		achievementNames3.add("Playing 700 times");
		achievementNames3.add("Purchase coins from store");

		
		// Keys each name list by its list's only header title.
		listDataChild.put(listDataHeader.get(0), achievementNames);
		listDataChild2.put(listDataHeader2.get(0), achievementNames2);
		listDataChild3.put(listDataHeader3.get(0), achievementNames3);
		
	}
	/**
	 * Maps preference keys Achievement1 to Achievement23, in order, onto the names from
	 * prepareListData: keys 1 to 15 go to list1, 16 to 19 to list2, and 20 to 23 to list3. A
	 * missing key counts as locked. The added strings are the same text used in prepareListData.
	 */
	public void setContent(){
		if(sharedPref.getBoolean("Achievement1", false)){
			list1.add("Playing as a Questioner");
		}
		if(sharedPref.getBoolean("Achievement2", false)){
			list1.add("Playing as a Answerer");
		}
		if(sharedPref.getBoolean("Achievement3", false)){
			list1.add("Playing 60 sec");
		}
		if(sharedPref.getBoolean("Achievement4", false)){
			list1.add("Playing 90 sec");
		}
		if(sharedPref.getBoolean("Achievement5", false)){
			list1.add("Playing 120 sec");
		}
		if(sharedPref.getBoolean("Achievement6", false)){
			list1.add("Playing Basic Mode");
		}
		if(sharedPref.getBoolean("Achievement7", false)){
			list1.add("Playing Extreme Mode");
		}
		if(sharedPref.getBoolean("Achievement8", false)){
			list1.add("Choosing 1 option when playing");
		}
		if(sharedPref.getBoolean("Achievement9", false)){
			list1.add("Choosing 2 option when playing");
		}
		if(sharedPref.getBoolean("Achievement10", false)){
			list1.add("Playing 1 times");
		}
		if(sharedPref.getBoolean("Achievement11", false)){
			list1.add("Playing 5 times");
		}
		if(sharedPref.getBoolean("Achievement12", false)){
			list1.add("Playing 10 times");
		}
		if(sharedPref.getBoolean("Achievement13", false)){
			list1.add("Playing 25 times");
		}
		if(sharedPref.getBoolean("Achievement14", false)){
			list1.add("Playing 50 times");
		}
		if(sharedPref.getBoolean("Achievement15", false)){
			list1.add("Playing 75 times");
		}
		if(sharedPref.getBoolean("Achievement16", false)){
			list2.add("Playing 100 times");
		}
		if(sharedPref.getBoolean("Achievement17", false)){
			list2.add("Playing 150 times");
		}
		if(sharedPref.getBoolean("Achievement18", false)){
			list2.add("Playing 200 times");
		}
		if(sharedPref.getBoolean("Achievement19", false)){
			list2.add("Playing 250 times");
		}
		if(sharedPref.getBoolean("Achievement20", false)){
			list3.add("Playing 350 times");
		}
		if(sharedPref.getBoolean("Achievement21", false)){
			list3.add("Playing 500 times");
		}
		if(sharedPref.getBoolean("Achievement22", false)){
			list3.add("Playing 700 times");
		}
		if(sharedPref.getBoolean("Achievement23", false)){
			list3.add("Purchase coins from store");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.achievement, menu);
		return true;
	}
	/**
	 * Adds change plus ori to the wrapper's layout height. Callers pass either the expanded height
	 * with the negated collapsed height, or the reverse signs, so an expand followed by a collapse
	 * returns the height to where it started.
	 */
	protected void changeWrapperHeight(int change, int ori){
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)vList.getLayoutParams();
		lp.height = lp.height + change + ori;
		vList.setLayoutParams(lp);

	}

	//Get ListView height of all 3 listView
	private void onDrawFinished(){
		// Waits for the first global layout of the container, when the expanded lists have
		// measured heights.
		final ViewGroup vg = (ViewGroup) findViewById(R.id.container);
		final ViewTreeObserver vto = vg.getViewTreeObserver();
		if(vto.isAlive()){
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				public void onGlobalLayout() {
					// The listener removes itself first so its body runs once. Below Jelly Bean it
					// uses the older removeGlobalOnLayoutListener name, since the newer method
					// does not exist there.
					if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
						vg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					else
						vg.getViewTreeObserver().removeOnGlobalLayoutListener(this);

					// These are measured while all groups are still expanded from onCreate, which
					// gives the full heights the click listeners add and subtract.
					int height = lv.getMeasuredHeight();
					int height2 = lv2.getMeasuredHeight();
					int height3 = lv3.getMeasuredHeight();
					childArray[0] = height;
					childArray[1] = height2;
					childArray[2] = height3;
					vList = (ViewGroup) findViewById(R.id.wrapperAch);
					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)vList.getLayoutParams();
					View v = findViewById(R.id.achHeader);
					// The wrapper height is set to the IO.getScreenHeight result for the default
					// display minus the header's height.
					lp.height = IO.getScreenHeight(AchievementActivity.this.getWindowManager().getDefaultDisplay())-v.getHeight();
					vList.setLayoutParams(lp);
					// The groups are collapsed after measuring so the screen opens with them
					// closed. collapseGroup here does not go through the click listeners, so the
					// wrapper keeps the height just set.
					lv.collapseGroup(0);
					lv2.collapseGroup(0);
					lv3.collapseGroup(0);
				}
			});
		}

	}
}
