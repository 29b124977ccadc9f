/*
 * Lets the player browse word categories in four expandable lists, either picking up to two for a
 * round or, in answer-browsing mode, opening a category's answers or buying a locked one with
 * coins. onCreate reads the "Mode" extra, the unlock flags in the "PlayerSetting" preferences and
 * the saved blank sheets, then builds one adapter per list and wires the click and touch handlers.
 * Selection state lives in choice1 and choice2 and their category fields; logic() toggles them,
 * and the right arrow writes them to preferences before opening the confirmation screen. A
 * one-time layout pass records each list's expanded height, so that group clicks can grow or
 * shrink the scrolling wrapper by the right amount.
 */
package com.brarevan.saywhatttt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * When the "Mode" extra is "Ans", taps browse answers and buy locked categories; otherwise taps
 * select categories for a round.
 */
public class TopicActivity extends Activity {

	/**
	 * Set to this activity in onCreate and used by anonymous listeners that build dialogs and
	 * intents.
	 */
	Context context;
	/**
	 * The "PlayerSetting" store holds the category unlock flags, the blank-sheet flags, the coin
	 * balance and the two chosen categories read by the next screen.
	 */
	SharedPreferences sharedPref;
	/**
	 * Number of blank sheets the player owns, from calcuBlankSheets. It must be set before
	 * prepareListData and the list4 loop, which both iterate up to it.
	 */
	int totalBlanks = 0;
	/**
	 * First and second chosen category names, where an empty string means the slot is free.
	 * logic() fills slot one first and promotes slot two when slot one is cleared, so choice2 is
	 * only non-empty while choice1 is.
	 */
	String choice1 = "";
	String choice2 = "";
	/**
	 * Header of the group each choice came from, kept in step with choice1 and choice2.
	 */
	String choice1CAT = "";
	String choice2CAT = "";
	/**
	 * Value of the "Mode" extra. It stays empty when the activity starts without extras, so every
	 * "Ans" check then takes the selection path.
	 */
	String extrasIntent = "";
	/**
	 * True whenever extras arrived; passed to every adapter.
	 */
	boolean hasExtras;
	/**
	 * Wrapper around the four lists. It stays null until the first layout pass in onDrawFinished,
	 * so changeWrapperHeight must not run before that.
	 */
	ViewGroup vList;
	/**
	 * Names that may be selected in the first three lists. The free categories are added
	 * unconditionally, the others only when their unlock flag is set, and purchases append to
	 * them.
	 */
	ArrayList<String> list1 = new ArrayList<String>();
	ArrayList<String> list2 = new ArrayList<String>();
	ArrayList<String> list3 = new ArrayList<String>();
	/**
	 * Titles of owned blank sheets, filled with the same fallback as the fourth list's children.
	 */
	ArrayList<String> list4 = new ArrayList<String>(); // For Empty Pages
	/**
	 * Saved game data loaded from save.bin. It remains null if loading throws, and the blank-sheet
	 * loops then fall into their catch branches.
	 */
	Whatttt uniWhatttt;
	/**
	 * Actions, People & Characters, Phrases & Sentences and Blank Sheets lists, each with a single
	 * group at index 0.
	 */
	ExpandableListView lv;
	ExpandableListView lv2;
	ExpandableListView lv3;
	ExpandableListView lv4;
	/**
	 * Header list and header-to-children map for each list. The n-th pair feeds the n-th adapter,
	 * and the child click handlers resolve tapped names through them.
	 */
	List<String> listDataHeader;
	HashMap<String, List<String>> listDataChild;
	List<String> listDataHeader2;
	HashMap<String, List<String>> listDataChild2;
	List<String> listDataHeader3;
	HashMap<String, List<String>> listDataChild3;
	List<String> listDataHeader4;
	HashMap<String, List<String>> listDataChild4;
	/**
	 * Points at save.bin inside the app-private "mydir" directory.
	 */
	private File saveFile;
	/**
	 * Measured height of each list while its group is expanded. It is indexed like lv to lv4 and
	 * captured once in onDrawFinished.
	 */
	int[] childArray = new int[4];
	/**
	 * Font loaded from assets and passed to every adapter.
	 */
	Typeface font;

	/**
	 * The order of steps matters here. The save file and the Mode extra are read first, then the
	 * choices are reset and totalBlanks computed before prepareListData uses them. The lists are
	 * expanded before onDrawFinished measures them, and the listeners are attached last.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic);
		// getDir returns the private directory, and save.bin is appended to its path.
		saveFile = this.getDir("mydir", Context.MODE_PRIVATE);
		saveFile = new File(saveFile.getPath() + "/save.bin");
		font = Typeface.createFromAsset(getAssets(), "fonts/Fishfingers.ttf");	
		// A failed load is swallowed, leaving uniWhatttt null.
		try {
			uniWhatttt = IO.loadQueue(saveFile);
		} catch (Exception e) {
			
		}
		//Obtain Bundle Parcel of Data
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			hasExtras = true;
			extrasIntent = extras.getString("Mode");
			// Answer-browsing mode hides the button row and the achievement shortcut.
			if (extrasIntent.equals("Ans")) {
				LinearLayout llb = (LinearLayout) findViewById(R.id.layoutBtn);
				llb.setVisibility(View.GONE);
				ImageView achImage = (ImageView) findViewById(R.id.achievementImage);
				achImage.setVisibility(View.GONE);
			}
		} else {
			// Selection mode hides the back row and shows the tip about choosing two topics.
			RelativeLayout lb = (RelativeLayout) findViewById(R.id.backLayout);
			lb.setVisibility(View.GONE);
			// Tips Alert Dialog
			showDialog();
		}
		
		context = this;
		sharedPref = this.getSharedPreferences("PlayerSetting",
				Context.MODE_PRIVATE);
		// Reset Choice values
		sharedPref.edit().putString("Choice1", "").commit();
		sharedPref.edit().putString("Choice2", "").commit();
		sharedPref.edit().putString("Choice1CAT", "").commit();
		sharedPref.edit().putString("Choice2CAT", "").commit();
		// Computed here because prepareListData and the blank-sheet loop below both iterate up to
		// this count.
		totalBlanks = calcuBlankSheets();
		
		
		

		// get the listview
		lv = (ExpandableListView) findViewById(R.id.ExpandableListView);
		lv2 = (ExpandableListView) findViewById(R.id.ExpandableListView01);
		lv3 = (ExpandableListView) findViewById(R.id.ExpandableListView02);
		lv4 = (ExpandableListView) findViewById(R.id.ExpandableListView03);
		// preparing list data
		prepareListData();

		// Add the unlocked categories to the selectable lists
		if (sharedPref.getBoolean("DanceCAT", false))
			list1.add("Dance");
		// Each flag defaults to false, so a category becomes selectable only after its unlock has
		// been committed, here or in showPurchaseDialog. Human Reflex is always available.
		if (sharedPref.getBoolean("Dance1CAT", false))
			list1.add("Dance 1");
		list1.add("Human Reflex"); // Add to list regardless
		if (sharedPref.getBoolean("HumanReflex1CAT", false))
			list1.add("Human Reflex 1");
		if (sharedPref.getBoolean("HumanReflex2CAT", false))
			list1.add("Human Reflex 2");
		if (sharedPref.getBoolean("TrendsCAT", false))
			list1.add("Trends");
		if (sharedPref.getBoolean("Trends1CAT", false))
			list1.add("Trends 1");
		if (sharedPref.getBoolean("WrestlingMovesCAT", false))
			list1.add("Wrestling Moves");

		// In the second list, Famous Ladies and Famous Men are always selectable.
		if (sharedPref.getBoolean("FemaleSingersCAT", false))
			list2.add("Female Singers");
		list2.add("Famous Ladies"); // Add to list regardless
		list2.add("Famous Men"); // Add to list regardless
		if (sharedPref.getBoolean("FamousMen1CAT", false))
			list2.add("Famous Men 1");
		if (sharedPref.getBoolean("GreatIndividualsCAT", false))
			list2.add("Great Individuals");
		if (sharedPref.getBoolean("MaleSingersCAT", false))
			list2.add("Male Singers");
		if (sharedPref.getBoolean("MovieCAT", false))
			list2.add("Movie");
		if (sharedPref.getBoolean("SportsCAT", false))
			list2.add("Sports");

		// In the third list, Daily Life and Movies & Real Life are always selectable.
		if (sharedPref.getBoolean("ClassicSongsCAT", false))
			list3.add("Classic Songs");
		if (sharedPref.getBoolean("ClassicSongs1CAT", false))
			list3.add("Classic Songs 1");
		list3.add("Daily Life"); // Add to list regardless
		if (sharedPref.getBoolean("MemesCAT", false))
			list3.add("Memes");
		list3.add("Movies & Real Life"); // Add to list regardless
		if (sharedPref.getBoolean("MoviesNRealLife1CAT", false))
			list3.add("Movies & Real Life 1");
		if (sharedPref.getBoolean("PopSongsCAT", false))
			list3.add("Pop Songs");
		if (sharedPref.getBoolean("SlogansNAdvertsCAT", false))
			list3.add("Slogans & Adverts");

		// Add BlankSheets elements
		for (int i = 0; i < totalBlanks; i++) {
			// An index past the saved sheets, or a null uniWhatttt, throws. The catch then adds a
			// numbered placeholder in "Ans" mode and nothing otherwise. Example: totalBlanks 3
			// with one saved sheet titled "Zoo", in "Ans" mode, gives Zoo, Blank Sheet 2, Blank
			// Sheet 3.
			try {
				list4.add("" + uniWhatttt.emptyPages.get(i).title);
			} catch (Exception e) {
				if (extrasIntent.equals("Ans")) list4.add("Blank Sheet "+ (i + 1));
			
			}
		}

		// Each adapter gets its own header, child map and selectable-name list, plus the font and
		// the mode flag.
		ExpandableListAdapter listAdapter = new ExpandableListAdapter(this,
				listDataHeader, listDataChild, list1, font, hasExtras);

		ExpandableListAdapter listAdapter2 = new ExpandableListAdapter(this,
				listDataHeader2, listDataChild2, list2, font, hasExtras);

		ExpandableListAdapter listAdapter3 = new ExpandableListAdapter(this,
				listDataHeader3, listDataChild3, list3, font, hasExtras);

		ExpandableListAdapter listAdapter4 = new ExpandableListAdapter(this,
				listDataHeader4, listDataChild4, list4, font, hasExtras);
		
		// setting list adapter
		lv.setAdapter(listAdapter);
		lv2.setAdapter(listAdapter2);
		lv3.setAdapter(listAdapter3);
		lv4.setAdapter(listAdapter4);
		
		// Groups start expanded so the first layout pass measures their full heights;
		// onDrawFinished then collapses them.
		lv.expandGroup(0, false);
		lv2.expandGroup(0, false);
		lv3.expandGroup(0, false);
		lv4.expandGroup(0, false);

		// Listview Group click listener
		lv.setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// The listener runs before the list toggles the group, so isGroupExpanded reports
				// the state being left. Collapsing subtracts the expanded height and adds back the
				// collapsed height stored in the tag. Expanding adds the expanded height minus the
				// current collapsed height, then stores that height. Example: expanded 600,
				// collapsed 80, wrapper 1920 gives 2440 on expand and 1920 again on collapse.
				if (parent.isGroupExpanded(groupPosition)) {
					ImageView iv = (ImageView) v.findViewById(R.id.selector);
					iv.setImageResource(R.drawable.arrownavdown);

					// Relies on the tag set by the expanding branch. The collapse in
					// onDrawFinished happens in code and does not reach this listener, so the
					// group can only be expanded here by a click that first passed through the
					// else branch.
					changeWrapperHeight(
							-childArray[0],
							(Integer) parent.getTag());
					

				} else {
					ImageView iv = (ImageView) v.findViewById(R.id.selector);
					iv.setImageResource(R.drawable.arrownavup);

					changeWrapperHeight(
							childArray[0],
							-parent.getHeight());
					parent.setTag(parent.getHeight());

				}
				// Returning false lets the list perform its default expand or collapse after the
				// height change.
				return false;
			}

		});

		lv2.setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Same height bookkeeping as the first list, using childArray[1].
				if (parent.isGroupExpanded(groupPosition)) {
					ImageView iv = (ImageView) v.findViewById(R.id.selector);
					iv.setImageResource(R.drawable.arrownavdown);

					changeWrapperHeight(
							-childArray[1],
							(Integer) parent.getTag());
			

				} else {
					ImageView iv = (ImageView) v.findViewById(R.id.selector);
					iv.setImageResource(R.drawable.arrownavup);

					changeWrapperHeight(
							childArray[1],
							-parent.getHeight());
					parent.setTag(parent.getHeight());

				}
				return false;
			}

		});

		lv3.setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Same height bookkeeping as the first list, using childArray[2].
				if (parent.isGroupExpanded(groupPosition)) {
					ImageView iv = (ImageView) v.findViewById(R.id.selector);
					iv.setImageResource(R.drawable.arrownavdown);

					changeWrapperHeight(
							-childArray[2],
							(Integer) parent.getTag());
			

				} else {
					ImageView iv = (ImageView) v.findViewById(R.id.selector);
					iv.setImageResource(R.drawable.arrownavup);

					changeWrapperHeight(
							childArray[2],
							-parent.getHeight());
					parent.setTag(parent.getHeight());

				}
				return false;
			}

		});
		
		lv4.setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Same height bookkeeping as the first list, using childArray[3].
				if (parent.isGroupExpanded(groupPosition)) {
					ImageView iv = (ImageView) v.findViewById(R.id.selector);
					iv.setImageResource(R.drawable.arrownavdown);
					changeWrapperHeight(
							-childArray[3],
							(Integer) parent.getTag());
					

				} else {
					ImageView iv = (ImageView) v.findViewById(R.id.selector);
					iv.setImageResource(R.drawable.arrownavup);

					changeWrapperHeight(
							childArray[3],
							-parent.getHeight());
					parent.setTag(parent.getHeight());

				}
				return false;
			}

		});
		
		// Listview on child click listener: CLICKING ITEM
		lv.setOnChildClickListener(new OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// There is only one header, so this always resolves to the Actions children.
				final String content = listDataChild
						.get(listDataHeader.get(groupPosition))
						.get(childPosition);
				// In "Ans" mode a locked category opens the purchase dialog, and an unlocked one
				// falls through to the answer screen. Outside "Ans" mode none of these conditions
				// holds, so control reaches the selection branch.
				if (content.equals("Dance")
						&& !sharedPref.getBoolean("DanceCAT", false) && extrasIntent.equals("Ans"))
					showPurchaseDialog(v);
				else if (content.equals("Dance 1")
						&& !sharedPref.getBoolean("Dance1CAT", false) && extrasIntent.equals("Ans"))
					showPurchaseDialog(v);
				else if (content.equals("Human Reflex 1")
						&& !sharedPref.getBoolean("HumanReflex1CAT", false) && extrasIntent.equals("Ans"))
					showPurchaseDialog(v);
				else if (content.equals("Human Reflex 2")
						&& !sharedPref.getBoolean("HumanReflex2CAT", false) && extrasIntent.equals("Ans"))
					showPurchaseDialog(v);
				else if (content.equals("Trends")
						&& !sharedPref.getBoolean("TrendsCAT", false) && extrasIntent.equals("Ans"))
					showPurchaseDialog(v);
				else if (content.equals("Trends 1")
						&& !sharedPref.getBoolean("Trends1CAT", false) && extrasIntent.equals("Ans"))
					showPurchaseDialog(v);
				else if (content.equals("Wrestling Moves")
						&& !sharedPref.getBoolean("WrestlingMovesCAT", false) && extrasIntent.equals("Ans"))
					showPurchaseDialog(v);
				else if (extrasIntent.equals("Ans")) { // Open Answer Activity + Send over text as parcel
					// The tapped name travels as "ModeWord". This activity is not finished, so
					// back returns here.
					Intent intent = new Intent(getApplicationContext(),
							AnswerActivity.class);
					intent.putExtra("ModeWord", content);
					startActivity(intent);
				} else {
					// Toggle the selection of up to two categories
					if(!extrasIntent.equals("Ans")&&list1.contains(content)){
						ImageView iv = (ImageView) v.findViewById(R.id.tick);
						String cat = listDataHeader.get(
								groupPosition);
					
						logic(cat,content,iv);	//Double Selections
					}
					
				}
				// Returning true marks the click as handled.
				return true;
			}
		});

		lv2.setOnChildClickListener(new OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				final String content = listDataChild2
						.get(listDataHeader2.get(groupPosition))
						.get(childPosition);
				// Famous Ladies and Famous Men have no lock check and always reach the answer
				// screen in "Ans" mode.
				if (content.equals("Movie")
						&& !sharedPref.getBoolean("MovieCAT", false) && extrasIntent.equals("Ans"))
					showPurchaseDialog(v);
				else if (content.equals("Sports")
						&& !sharedPref.getBoolean("SportsCAT", false) && extrasIntent.equals("Ans"))
					showPurchaseDialog(v);
				else if (content.equals("Male Singers")
						&& !sharedPref.getBoolean("MaleSingersCAT", false) && extrasIntent.equals("Ans"))
					showPurchaseDialog(v);
				else if (content.equals("Female Singers")
						&& !sharedPref.getBoolean("FemaleSingersCAT", false) && extrasIntent.equals("Ans"))
					showPurchaseDialog(v);
				else if (content.equals("Famous Men 1")
						&& !sharedPref.getBoolean("FamousMen1CAT", false) && extrasIntent.equals("Ans"))
					showPurchaseDialog(v);
				else if (content.equals("Great Individuals")
						&& !sharedPref.getBoolean("GreatIndividualsCAT", false) && extrasIntent.equals("Ans"))
					showPurchaseDialog(v);
				else if (extrasIntent.equals("Ans")) {
					// Open Answer Activity
					Intent intent = new Intent(getApplicationContext(),
							AnswerActivity.class);
					intent.putExtra("ModeWord", content);
					startActivity(intent);
				} else {
					// Toggle the selection of up to two categories
					if(!extrasIntent.equals("Ans")&&list2.contains(content)){
						ImageView iv = (ImageView) v.findViewById(R.id.tick);
						String cat = listDataHeader2.get(
								groupPosition);
					
						logic(cat,content,iv);	//Double Selections
					}
				}
				return true;
			}
		});

		lv3.setOnChildClickListener(new OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				final String content = listDataChild3
						.get(listDataHeader3.get(groupPosition))
						.get(childPosition);
				// Daily Life and Movies & Real Life have no lock check here.
				if (content.equals("Pop Songs")
						&& !sharedPref.getBoolean("PopSongsCAT", false) && extrasIntent.equals("Ans")) {
					showPurchaseDialog(v);
				} else if (content.equals("Memes")
						&& !sharedPref.getBoolean("MemesCAT", false) && extrasIntent.equals("Ans")) {
					showPurchaseDialog(v);
				} else if (content.equals("Classic Songs")
						&& !sharedPref.getBoolean("ClassicSongsCAT", false) && extrasIntent.equals("Ans")) {
					showPurchaseDialog(v);
				} else if (content.equals("Classic Songs 1")
						&& !sharedPref.getBoolean("ClassicSongs1CAT", false) && extrasIntent.equals("Ans")) {
					showPurchaseDialog(v);
				} else if (content.equals("Movies & Real Life 1")
						&& !sharedPref.getBoolean("MoviesNRealLife1CAT", false) && extrasIntent.equals("Ans")) {
					showPurchaseDialog(v);
				} else if (content.equals("Slogans & Adverts")
						&& !sharedPref.getBoolean("SlogansNAdvertsCAT", false) && extrasIntent.equals("Ans")) {
					showPurchaseDialog(v);
				} else if (extrasIntent.equals("Ans")) {
					// Open Answer Activity
					Intent intent = new Intent(getApplicationContext(),
							AnswerActivity.class);
					intent.putExtra("ModeWord", content);	//Send String Value
					startActivity(intent);
				} else {
					// Toggle the selection of up to two categories
					if(!extrasIntent.equals("Ans")&&list3.contains(content)){
						ImageView iv = (ImageView) v.findViewById(R.id.tick);
						String cat = listDataHeader3.get(
								groupPosition);
					
						logic(cat, content, iv);	//Double Selections
					}
				}
				return true;
			}
		});

		lv4.setOnChildClickListener(new OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				final String content = listDataChild4
						.get(listDataHeader4.get(groupPosition))
						.get(childPosition);
				
				 // In "Ans" mode the sheet title is passed as "bsid", and this screen finishes,
				 // unlike with the other three lists.
				 if (extrasIntent.equals("Ans")) {
					 Intent intent = new Intent(context, EmptyListActivity.class);
					 intent.putExtra("bsid", content);
					 startActivity(intent);
					 TopicActivity.this.finish();
					 
				} else {
					// Toggle the selection of up to two categories
					if(!extrasIntent.equals("Ans")&&list4.contains(content)){
						// Blank sheets are toggled like categories, provided their title is in
						// list4.
						ImageView iv = (ImageView) v.findViewById(R.id.tick);
						String cat = listDataHeader4.get(
								groupPosition);
					
						logic(cat,content,iv);	//Double Selections
					}
				}
				return true;
			}
		});

		ImageView imgRight = (ImageView) findViewById(R.id.rightArrow);

		// Saves the choices and opens the confirmation screen
		imgRight.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acting only on ACTION_UP fires once per press. Returning true keeps the
				// gesture's later events, including that ACTION_UP, coming to this listener.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// An empty choice1 means nothing is selected, because logic() fills slot one
					// first. The choices reach ConfirmationActivity only through these
					// preferences.
					if (!choice1.equals("")) {
						sharedPref.edit().putString("Choice1", choice1).commit();
						sharedPref.edit().putString("Choice2", choice2).commit();
						sharedPref.edit().putString("Choice1CAT", choice1CAT).commit();
						sharedPref.edit().putString("Choice2CAT", choice2CAT).commit();
						Intent intent = new Intent(getApplicationContext(),
								ConfirmationActivity.class);
						startActivity(intent);
						TopicActivity.this.finish();
					} else {
						// Uses the stored context because "this" inside the listener is the
						// listener, not the activity.
						AlertDialog ad = new AlertDialog.Builder(context,
								R.style.whiteDialog)
								.setMessage("Please Select a Category")
								.setNegativeButton("OK", null).setCancelable(false)
								.create();
						ad.show();
					}
				
				}
				return true;
			}

		});

		// Returns to the game mode screen
		ImageView imgLeft = (ImageView) findViewById(R.id.leftarrow);
		// Leaves selection for GameModeActivity and finishes this screen.
		imgLeft.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent intent = new Intent(getApplicationContext(),
							GameModeActivity.class);
					startActivity(intent);
					TopicActivity.this.finish();
				}
				return true;
			}

		});
		
		TextView txtBack = (TextView) findViewById(R.id.textBack);
		
		// In "Ans" mode this simply finishes back to the caller. Otherwise it opens MainActivity
		// with "AdsMode" set and finishes.
		txtBack.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (extrasIntent.equals("Ans")){
					TopicActivity.this.finish();
				}
				else {
					Intent intent = new Intent(getApplicationContext(),
							MainActivity.class);
					intent.putExtra("AdsMode", true);
					startActivity(intent);
					TopicActivity.this.finish();
				}
				
				return false;
			}

		});
		
		// Open Achievement
		ImageView achImage = (ImageView) findViewById(R.id.achievementImage);
		// Only reachable in selection mode, since "Ans" mode sets this image to GONE.
		achImage.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent intent = new Intent(getApplicationContext(),
							AchievementActivity.class);
					startActivity(intent);
				}
				return true;
			}

		});
		
		// Must follow the expandGroup calls above so that the measured heights include every child
		// row.
		onDrawFinished();
		
	}
	

	
	/**
	 * Adds both arguments to the wrapper's current layout height. Callers pass the expanded height
	 * and a collapsed-height correction with opposite signs, so an expand followed by a collapse
	 * nets zero. It needs vList to be set by onDrawFinished and to carry LinearLayout params.
	 */
	protected void changeWrapperHeight(int change, int origin){
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vList.getLayoutParams();
		
		lp.height = lp.height + change + origin;
		vList.setLayoutParams(lp);
	}

	/**
	 * Registers a global layout listener that removes itself on its first callback, so the
	 * measuring runs once, after the first layout. It records each list's expanded height, sizes
	 * the wrapper to the screen height taken from IO, and then collapses all four groups.
	 */
	private void onDrawFinished() {
		final ViewGroup vg = (ViewGroup) findViewById(R.id.container);
		final ViewTreeObserver vto = vg.getViewTreeObserver();

		// Adding a listener to a dead observer throws, so registration is skipped in that case.
		if (vto.isAlive()) {

			vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Before Jelly Bean only the older removeGlobalOnLayoutListener name exists.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
						vg.getViewTreeObserver().removeGlobalOnLayoutListener(
								this);
					} else {
						vg.getViewTreeObserver()
								.removeOnGlobalLayoutListener(this);
					}

					// Read while the groups are still expanded from onCreate; the group click
					// listeners depend on these values.
					childArray[0] = lv.getMeasuredHeight();
					childArray[1] = lv2.getMeasuredHeight();
					childArray[2] = lv3.getMeasuredHeight();
					childArray[3] = lv4.getMeasuredHeight();
					vList = (ViewGroup) findViewById(R.id.wrapperList);

					LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vList
							.getLayoutParams();

					lp.height = IO
							.getScreenHeight(getWindowManager()
									.getDefaultDisplay());
					vList.setLayoutParams(lp);
					
					// Collapsing in code does not call the group click listeners, so the wrapper
					// keeps the screen height set above.
					lv.collapseGroup(0);
					lv2.collapseGroup(0);
					lv3.collapseGroup(0);
					lv4.collapseGroup(0);		
				}
			});
		}
	}

	/**
	 * Sums weights 1, 2 and 3 for the three blank-sheet flags, so the result ranges from 0 to 6.
	 * Example: with empty01 and empty03 set, 1 + 3 = 4.
	 */
	private int calcuBlankSheets() {
		int totalBlanks = 0;

		if (sharedPref.getBoolean("brarevan_empty01", false))
			totalBlanks = totalBlanks + 1;
		if (sharedPref.getBoolean("brarevan_empty02", false))
			totalBlanks = totalBlanks + 2;
		if (sharedPref.getBoolean("brarevan_empty03", false))
			totalBlanks = totalBlanks + 3;
		return totalBlanks;

	}

	/**
	 * Counts the saved sheets whose listOfQNA is non-empty, which requires uniWhatttt to be
	 * loaded.
	 */
	private int getUsedSheets() {
		int counter = 0;
		for (int i = 0; i < uniWhatttt.emptyPages.size(); i++) {
			EmptyPages ep = uniWhatttt.emptyPages.get(i);

			if (ep.listOfQNA.size() != 0) { // Sheet has questions
				counter = counter + 1;
			}

		}
		return counter;
	}
	
	/**
	 * Toggles one tapped name in the two-slot selection. Tapping the first choice clears it and
	 * promotes the second into slot one, and tapping the second clears only that slot. A new name
	 * fills slot one, else slot two, and is ignored when both are full. Example: with A then B
	 * chosen, tapping A leaves choice1 as B and choice2 empty.
	 */
	protected void logic(String cat, String content, ImageView iv){
		if (choice1.equals(content)) {
			choice1 = "";
			choice1CAT = "";
			// Removals are committed at once, while new picks reach preferences only when the
			// right arrow is pressed.
			sharedPref.edit().putString("Choice1", "").commit();
			sharedPref.edit().putString("Choice1CAT", "").commit();
			((TextView) findViewById(R.id.TextViewFirst))
					.setText("");
		
			// Only the tapped row's tick is hidden; the promoted choice's row keeps its own tick.
			iv.setVisibility(View.INVISIBLE);
			if (!choice2.equals("")) {
				choice1 = choice2;
				choice1CAT = choice2CAT;
				choice2 = "";
				choice2CAT = "";
				sharedPref.edit()
						.putString("Choice1", choice1).commit();
				sharedPref.edit().putString("Choice2", "").commit();
				sharedPref.edit()
						.putString("Choice1CAT", choice1CAT).commit();
				sharedPref.edit().putString("Choice2CAT", "").commit();
				((TextView) findViewById(R.id.TextViewFirst))
						.setText(choice1);
				((TextView) findViewById(R.id.textViewSec))
						.setText("");
				
			}
		} else if (choice2.equals(content)) {
			choice2 = "";
			choice2CAT = "";
			sharedPref.edit().putString("Choice2", "").commit();
			sharedPref.edit().putString("Choice2CAT", "").commit();
			((TextView) findViewById(R.id.textViewSec))
					.setText("");
			((TextView) findViewById(R.id.textViewSec))
					.setText("");
			iv.setVisibility(View.INVISIBLE);

		} else if (choice1.equals("")) {
			choice1 = content;
			choice1CAT = cat;
			((TextView) findViewById(R.id.TextViewFirst))
					.setText(choice1);
		
			iv.setVisibility(View.VISIBLE);
		} else if (choice2.equals("")) {
			// Reached only when slot one is taken by another name.
			choice2 = content;
			choice2CAT = cat;
			((TextView) findViewById(R.id.textViewSec))
					.setText(choice2);
			
			iv.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Builds one header and one fixed child list per list, showing every category whether or not
	 * it is unlocked. Blank-sheet children use the same fallback as list4, so totalBlanks,
	 * extrasIntent and uniWhatttt must already be set.
	 */
	private void prepareListData() {
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();
		listDataHeader2 = new ArrayList<String>();
		listDataChild2 = new HashMap<String, List<String>>();
		listDataHeader3 = new ArrayList<String>();
		listDataChild3 = new HashMap<String, List<String>>();
		listDataHeader4 = new ArrayList<String>();
		listDataChild4 = new HashMap<String, List<String>>();

		listDataHeader.add("Actions");
		listDataHeader2.add("People & Characters");
		listDataHeader3.add("Phrases & Sentences");
		listDataHeader4.add("Blank Sheets");
		
		

		List<String> Actions = new ArrayList<String>();
		Actions.add("Dance");
		Actions.add("Dance 1");
		Actions.add("Human Reflex");
		Actions.add("Human Reflex 1");
		Actions.add("Human Reflex 2");
		Actions.add("Trends");
		Actions.add("Trends 1");
		Actions.add("Wrestling Moves");

		List<String> People = new ArrayList<String>();
		People.add("Female Singers");
		People.add("Famous Ladies");
		People.add("Famous Men");
		People.add("Famous Men 1");
		People.add("Great Individuals");
		People.add("Male Singers");
		People.add("Movie");
		People.add("Sports");

		List<String> Quotes = new ArrayList<String>();
		Quotes.add("Classic Songs");
		Quotes.add("Classic Songs 1");
		Quotes.add("Daily Life");
		Quotes.add("Memes");
		Quotes.add("Movies & Real Life");
		Quotes.add("Movies & Real Life 1");
		Quotes.add("Pop Songs");
		Quotes.add("Slogans & Adverts");
		
		List<String> BlankSheets = new ArrayList<String>();
		for (int i = 0; i < totalBlanks; i++) {
			try {
				BlankSheets.add("" + uniWhatttt.emptyPages.get(i).title);
			} catch (Exception e) {
				if (extrasIntent.equals("Ans")) BlankSheets.add("Blank Sheet "	+ (i + 1));
			}
		}

		// Children are keyed by header text, which is how the click handlers find them.
		listDataChild.put(listDataHeader.get(0), Actions);

		listDataChild2.put(listDataHeader2.get(0), People);

		listDataChild3.put(listDataHeader3.get(0), Quotes);
		listDataChild4.put(listDataHeader4.get(0), BlankSheets);
	}

	
	/**
	 * Requires at least 5 coins, and a missing balance reads as -1, which leads to the
	 * insufficient-coins dialog. The label's " (5 Coins to unlock)" suffix is stripped for the
	 * message.
	 */
	public void showPurchaseDialog(View v) {
		TextView txtListChild = (TextView) v
				.findViewById(R.id.lblListItem);

		if (sharedPref.getInt("Coins", -1) >= 5) {
			AlertDialog ad = new AlertDialog.Builder(this, R.style.whiteDialog)
					.setMessage(
							"Unlock "
									+ txtListChild
											.getText()
											.toString()
											.replace(
													" (5 Coins to unlock)",
													"")
									+ " with 5 coins")
					.setNegativeButton("Cancel", null)
					.setPositiveButton("Unlock",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Unlocking deducts 5 coins from the stored balance, turns the
									// label black, strips the suffix and shows the tick.
									sharedPref
											.edit()
											.putInt("Coins",
													sharedPref
															.getInt("Coins",
																	-1) - 5)
											.commit();
									txtListChild
											.setTextColor(Color.BLACK);
									String temp = (String) txtListChild
											.getText();
									txtListChild.setText(temp.replace(" (5 Coins to unlock)",""));
								
									ImageView iv = (ImageView) v
											.findViewById(R.id.tick);
									iv.setVisibility(View.VISIBLE);
									// Matching works against the label after the suffix has just
									// been removed. Each branch appends the name to its list,
									// which makes it selectable, and commits the unlock flag that
									// onCreate reads on later visits.
									if (txtListChild.getText().equals(
											"Human Reflex 2")) {
										list1.add("Human Reflex 2");
										sharedPref.edit()
												.putBoolean(
														"HumanReflex2CAT",
														true).commit();
									} else if (txtListChild.getText()
											.equals("Wrestling Moves")) {
										list1.add("Wrestling Moves");
										sharedPref.edit()
												.putBoolean(
														"WrestlingMovesCAT",
														true).commit();
									} else if (txtListChild.getText()
											.equals("Famous Men 1")) {
										list2.add("Famous Men 1");
										sharedPref.edit()
												.putBoolean(
														"FamousMen1CAT",
														true).commit();
									} else if (txtListChild.getText()
											.equals("Great Individuals")) {
										list2.add("Great Individuals");
										sharedPref.edit()
												.putBoolean(
														"GreatIndividualsCAT",
														true).commit();
									} else if (txtListChild.getText()
											.equals("Classic Songs 1")) {
										list3.add("Classic Songs 1");
										sharedPref.edit()
												.putBoolean(
														"ClassicSongs1CAT",
														true).commit();
									} else if (txtListChild.getText()
											.equals("Movies & Real Life 1")) {
										list3.add("Movies & Real Life 1");
										sharedPref
												.edit()
												.putBoolean(
														"MoviesNRealLife1CAT",
														true).commit();
									} else if (txtListChild.getText()
											.equals("Slogans & Adverts")) {
										list3.add("Slogans & Adverts");
										sharedPref
												.edit()
												.putBoolean(
														"SlogansNAdvertsCAT",
														true).commit();
									} else if (txtListChild.getText()
											.equals("Pop Songs")) {
										list3.add("Pop Songs");
										sharedPref.edit()
												.putBoolean("PopSongsCAT",
														true).commit();
									} else if (txtListChild.getText()
											.equals("Memes")) {
										list3.add("Memes");
										sharedPref.edit()
												.putBoolean("MemesCAT",
														true).commit();
									} else if (txtListChild.getText()
											.equals("Classic Songs")) {
										list3.add("Classic Songs");
										sharedPref
												.edit()
												.putBoolean(
														"ClassicSongsCAT",
														true).commit();
									} else if (txtListChild.getText()
											.equals("Dance 1")) {
										list1.add("Dance 1");
										sharedPref.edit()
												.putBoolean("Dance1CAT",
														true).commit();
									} else if (txtListChild.getText()
											.equals("Trends 1")) {
										list1.add("Trends 1");
										sharedPref.edit()
												.putBoolean(
														"Trends1CAT", true)
												.commit();
									} else if (txtListChild.getText()
											.equals("Dance")) {
										list1.add("Dance");
										sharedPref.edit()
												.putBoolean("DanceCAT",
														true).commit();
									} else if (txtListChild.getText()
											.equals("Trends")) {
										list1.add("Trends");
										sharedPref.edit()
												.putBoolean("TrendsCAT",
														true).commit();
									} else if (txtListChild.getText()
											.equals("Human Reflex 1")) {
										list1.add("Human Reflex 1");
										sharedPref.edit()
												.putBoolean(
														"HumanReflex1CAT",
														true).commit();
									} else if (txtListChild.getText()
											.equals("Movie")) {
										sharedPref.edit()
												.putBoolean("MovieCAT",
														true).commit();
										list2.add("Movie");
									} else if (txtListChild.getText()
											.equals("Sports")) {
										list2.add("Sports");
										sharedPref.edit()
												.putBoolean("SportsCAT",
														true).commit();
									} else if (txtListChild.getText()
											.equals("Female Singers")) {
										sharedPref
												.edit()
												.putBoolean(
														"FemaleSingersCAT",
														true).commit();
										list2.add("Female Singers");
									} else if (txtListChild.getText()
											.equals("Male Singers")) {
										list2.add("Male Singers");
										sharedPref
												.edit()
												.putBoolean(
														"MaleSingersCAT",
														true).commit();
									}

								}
							}).setCancelable(false).create();
			ad.show();

		} else {
			AlertDialog ad = new AlertDialog.Builder(context,
					R.style.whiteDialog)
					.setMessage(
							"Insufficent coins, purchase more coins from Kip's Store to unlock")
					.setTitle("Tips").setNegativeButton("Ok", null)
					.setCancelable(false).create();
			ad.show();
		}
	}

	/**
	 * Tip shown in selection mode, saying that a second topic appears at half time.
	 */
	public void showDialog() {
		AlertDialog ad = new AlertDialog.Builder(this, R.style.whiteDialog)
				.setMessage(
						"Choosing 2 Topics/Category will result in the 2nd appearing during half time, regardless of chosen timing")
				.setTitle("Tips").setNegativeButton("Ok", null)
				.setCancelable(false).create();
		ad.show();
	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.topic, menu);
		return true;
	}

	/**
	 * In "Ans" mode back returns to the caller. Otherwise it opens GameModeActivity and finishes,
	 * like the left arrow.
	 */
	@Override
	public void onBackPressed() {
		if (extrasIntent.equals("Ans")){
			super.onBackPressed();
			
		} else {
			Intent intent = new Intent(getApplicationContext(),
					GameModeActivity.class);
			startActivity(intent);
			TopicActivity.this.finish();
		}
		
	}
}
