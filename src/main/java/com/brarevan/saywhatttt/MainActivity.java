/*
 * Sets up the start screen: makes sure a save file exists, may show a full-screen ad, and wires
 * each button to the screen it opens. Values in the PlayerSetting preferences decide whether the
 * ad loads and which theme icon the switch shows, and onResume reads the theme again each time the
 * screen comes back.
 */
package com.brarevan.saywhatttt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

/**
 * The launcher: Play, Answer Key, How to play, Store and the theme switch. A first start writes
 * the empty save.bin that the blank-sheet screens read and rewrite.
 */
public class MainActivity extends Activity {
	/**
	 * Set in onCreate and read there for the ad choice and later in onResume for the theme.
	 */
	SharedPreferences sharedPref;

	/** The interstitial ad. */
	private InterstitialAd interstitial;

	/** The Constant MY_AD_UNIT_ID. */
	private static final String MY_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		sharedPref = getSharedPreferences("PlayerSetting", Context.MODE_PRIVATE);

		File saveFile = new File(getDir("mydir", Context.MODE_PRIVATE).getPath() + "/save.bin");
		try {
			// loadQueue gives null for a missing file or one holding some other object, and only
			// then is an empty Whatttt written; any exception is swallowed, so the screen still
			// opens without a save file.
			if (IO.loadQueue(saveFile) == null)
				IO.saveQueue(saveFile, new Whatttt());
		} catch (Exception e) {
		}

		// Every Home button sends AdsMode; the interstitial shows once it has loaded.
		if (getIntent().getBooleanExtra("AdsMode", false) && !sharedPref.getBoolean("RemoveAds", false)) {
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(MY_AD_UNIT_ID);
			interstitial.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					// The listener fires when loading completes, and show is called only when the
					// ad reports that it is ready.
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
				}
			});
		}

		Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Fishfingers.ttf");
		open(R.id.startBtn, tf, new Intent(this, GameSettingActivity.class));
		// The Mode extra set to Ans makes the topic screen work as the answer key, where a pick
		// opens the answers instead of filling a game slot.
		open(R.id.ansKeyBtn, tf, new Intent(this, TopicActivity.class).putExtra("Mode", "Ans"));
		open(R.id.HTPBtn, tf, new Intent(this, FAQActivity.class));
		open(R.id.nelBtn, tf, new Intent(this, StoreActivity.class));
		findViewById(R.id.switchImg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, SelectionActivity.class));
			}
		});
	}

	/**
	 * Each button gets one Intent built up front, and that same Intent is started on every click.
	 */
	private void open(int id, Typeface tf, final Intent intent) {
		TextView button = (TextView) findViewById(id);
		button.setTypeface(tf, Typeface.NORMAL);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(intent);
			}
		});
	}

	/** The switch shows the stored theme's icon, also on return from SelectionActivity. */
	@Override
	protected void onResume() {
		super.onResume();
		String theme = sharedPref.getString("Theme", "");
		ImageView switchImg = (ImageView) findViewById(R.id.switchImg);
		// Matches the trimmed names that SelectionActivity stores; an empty or unknown value falls
		// back to the default icon.
		if (theme.equals("Fireworks"))
			switchImg.setImageResource(R.drawable.fireworkswitch);
		else if (theme.equals("Halloween"))
			switchImg.setImageResource(R.drawable.helloween);
		else
			switchImg.setImageResource(R.drawable.defaultswitch);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
}
