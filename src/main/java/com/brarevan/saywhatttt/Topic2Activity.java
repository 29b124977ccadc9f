/*
 * Activity screen where the player picks up to two topic categories from a fixed list, then moves
 * on to the confirmation screen. Row taps go through logic(), which fills, clears and promotes two
 * slots, choice1CAT and choice2CAT, and mirrors them in two text views. Stored choices in the
 * shared preferences are blanked on entry. They are written again only when the right arrow is
 * released with a first slot set. The saved Whatttt decides whether Blank Sheets can be picked.
 */
package com.brarevan.saywhatttt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class Topic2Activity extends Activity {

	private File saveFile;
	SharedPreferences sharedPref;
	Whatttt uniWhatttt;
	ListView lv;
	/**
	 * An empty string means a slot is unset. Slot 1 is always filled before slot 2, and logic()
	 * moves slot 2 into slot 1 when slot 1 is cleared.
	 */
	String choice1CAT = "", choice2CAT = "";
	Context c;
	boolean doubleBackToExitPressedOnce;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic2);

		c = this;

		// Get Shared Preference
		sharedPref = getSharedPreferences("PlayerSetting", Context.MODE_PRIVATE);

		saveFile = getDir("mydir", Context.MODE_PRIVATE); // Creating an internal dir;
		// The save file is save.bin inside the private directory.
		saveFile = new File(saveFile.getPath() + "/save.bin");

		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Fishfingers.ttf");
		// Any load failure is dropped and the screen still opens.
		try {
			// Load empty pages
			uniWhatttt = IO.loadQueue(saveFile);
		} catch (Exception e) {
			// Continue without saved pages
		}

		// Clear stored choices
		sharedPref.edit().putString("Choice1CAT", "").commit();
		// Blanking both keys means stored choices from an earlier visit do not carry over into
		// this one.
		sharedPref.edit().putString("Choice2CAT", "").commit();

		lv = (ListView) findViewById(R.id.listViewTopic2);
		ArrayList<String> al = new ArrayList<String>();
		// These labels are compared literally in onItemClick and become the stored category
		// values.
		al.add("Actions");
		al.add("People & Characters");
		al.add("Phrases & Sentences");
		al.add("Blank Sheets");
		ListViewAdapter lva = new ListViewAdapter(this, al, font);
		lv.setAdapter(lva);

		// ListView Item Click Listener
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// ListView Clicked item value
				String itemValue = (String) parent.getAdapter().getItem(position);
				// The row's marker image, shown or hidden by logic() to mark a selected row.
				ImageView iv = (ImageView) view.findViewById(R.id.imageView);

				// Blank Sheets is selectable only if at least one saved page has a non-empty
				// title. For example, six pages all titled "" leave empty true and show the toast.
				boolean empty = true;

				if (itemValue.equals("Blank Sheets")) {
					for (EmptyPages eps : uniWhatttt.emptyPages) {
						if (!eps.title.equals(""))
							empty = false;
					}

					if (empty == false) {
						logic(itemValue, iv);
					} else {
						Toast.makeText(c, "Edit a blank sheet to play!", Toast.LENGTH_SHORT).show();
					}
				} else {
					logic(itemValue, iv);
				}

			}

		});

		// When arrow is clicked
		ImageView rightArrow = (ImageView) findViewById(R.id.rightArrow);
		rightArrow.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Acting only on ACTION_UP makes one tap fire once. Returning true consumes the
				// gesture so that the UP event is delivered.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Slot 1 must be set; slot 2 may still be empty and is then saved as "".
					if (!choice1CAT.equals("")) {
						sharedPref.edit().putString("Choice1CAT", choice1CAT).commit();
						sharedPref.edit().putString("Choice2CAT", choice2CAT).commit();

						Intent intent = new Intent(getApplicationContext(), ConfirmationActivity.class);
						startActivity(intent);

						// finish() removes this screen, so returning from the next screen does not
						// land here.
						finish();

					} else {
						AlertDialog ad = new AlertDialog.Builder(c, R.style.whiteDialog).setMessage("Please Select a Category").setNegativeButton("OK", null).setCancelable(false).create();
						ad.show();
					}
				}
				return true;

			}
		});

		// When back arrow is clicked
		ImageView back = (ImageView) findViewById(R.id.leftarrow);
		back.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent intent = new Intent(getApplicationContext(), GameModeActivity.class);
					startActivity(intent);

					finish();
				}
				return true;

			}
		});

		// When Star is clicked
		ImageView star = (ImageView) findViewById(R.id.achievementImage);
		star.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_UP) {
					Intent intent = new Intent(getApplicationContext(), AchievementActivity.class);
					startActivity(intent);
				}
				return true;

			}
		});

		showDialog();
	}

	/**
	 * Toggles a category: tapping a chosen one clears its slot, and tapping a new one fills the
	 * first free slot. When both slots are full, a third category is ignored. Example: pick
	 * Actions, then Blank Sheets, then tap Actions again; slot 1 clears, Blank Sheets moves to
	 * slot 1 and slot 2 empties.
	 */
	public void logic(String value, ImageView iv) {

		if (choice1CAT.equals(value)) {
			choice1CAT = "";
			sharedPref.edit().putString("Choice1", "").commit();
			sharedPref.edit().putString("Choice1CAT", "").commit();

			((TextView) findViewById(R.id.TextViewFirst)).setText("");
			// Only the tapped row's marker is hidden; a promoted category's row keeps its visible
			// marker.
			iv.setVisibility(View.INVISIBLE);

			if (!choice2CAT.equals("")) {
				choice1CAT = choice2CAT;
				choice2CAT = "";
				sharedPref.edit().putString("Choice1", "").commit();
				sharedPref.edit().putString("Choice2", "").commit();
				sharedPref.edit().putString("Choice1CAT", choice1CAT).commit();
				sharedPref.edit().putString("Choice2CAT", "").commit();

				((TextView) findViewById(R.id.TextViewFirst)).setText(choice1CAT);
				((TextView) findViewById(R.id.textViewSec)).setText("");
			}

		} else if (choice2CAT.equals(value)) {
			choice2CAT = "";
			sharedPref.edit().putString("Choice2", "").commit();
			sharedPref.edit().putString("Choice2CAT", "").commit();

			((TextView) findViewById(R.id.textViewSec)).setText("");
			iv.setVisibility(View.INVISIBLE);
		} else {
			if (choice1CAT.equals("")) {
				choice1CAT = value;
				((TextView) findViewById(R.id.TextViewFirst)).setText(choice1CAT);
				iv.setVisibility(View.VISIBLE);

			} else if (choice2CAT.equals("")) {
				choice2CAT = value;
				((TextView) findViewById(R.id.textViewSec)).setText(choice2CAT);
				iv.setVisibility(View.VISIBLE);

			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.topic2, menu);
		return true;
	}

	// show dialog
	public void showDialog() {
		AlertDialog ad = new AlertDialog.Builder(this, R.style.whiteDialog).setMessage("Choosing 2 Topics/Category will result in the 2nd appearing during half time, regardless of chosen timing")
				.setTitle("Tips").setNegativeButton("Ok", null).setCancelable(false).create();
		ad.show();
	}

	@Override
	public void onBackPressed() {
		// System back behaves the same as the left arrow.
		Intent intent = new Intent(getApplicationContext(), GameModeActivity.class);
		startActivity(intent);

		finish();
	}

}
