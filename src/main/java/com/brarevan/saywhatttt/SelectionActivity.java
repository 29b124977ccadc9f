/*
 * Lists the three themes, handing the stored choice to ThemeAdapter, and on a tap saves the choice
 * and closes, so the main screen's onResume shows the new icon.
 */
package com.brarevan.saywhatttt;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Theme choice: ThemeAdapter ticks the stored theme, and a tap stores the picked name, trimmed,
 * under "Theme" before returning to the main screen.
 */
public class SelectionActivity extends Activity {
	SharedPreferences sharedPref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selection);
		sharedPref = getSharedPreferences("PlayerSetting", Context.MODE_PRIVATE);
		Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Fishfingers.ttf");
		((TextView) findViewById(R.id.TextView03)).setTypeface(font, Typeface.NORMAL);

		// The leading spaces indent the names in the list; trim strips them before saving, so the
		// stored value equals the names MainActivity compares against.
		final String[] themes = { "   Default", "   Fireworks", "   Halloween" };
		ListView lv = (ListView) findViewById(R.id.listViewThemes);
		lv.setAdapter(new ThemeAdapter(this, R.layout.list_theme, themes, font,
				sharedPref.getString("Theme", "")));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes themes directly, so the adapter must show the rows in this
				// order; commit writes synchronously, so the value is stored before finish hands
				// back to the main screen.
				sharedPref.edit().putString("Theme", themes[position].trim()).commit();
				finish();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.selection, menu);
		return true;
	}
}
