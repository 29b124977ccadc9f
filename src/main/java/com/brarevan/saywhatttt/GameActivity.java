/*
 * Runs one timed round of the word game. On creation it reads the player's settings from shared
 * preferences and loads the saved Whatttt object. It then builds the round's list from XML word
 * files, which come from bundled assets or from files under external storage. Players see either
 * the questions or the answers, shuffled and numbered, with a HOME row at the end. A countdown
 * timer drives the screen. Each tick updates the seconds label and restarts a background thread
 * that sweeps the progress wheel. Near the midpoint it can swap in a second list, and when time
 * runs out it opens the end screen.
 */
package com.brarevan.saywhatttt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GameActivity extends Activity {
	ProgressWheel progressWheel;
	/**
	 * Progress counter in steps of 6. The sweep thread advances it and onTick resets it to 0
	 * before each new sweep.
	 */
	int progress;
	SharedPreferences sharedPref;
	TextView timerText;
	MyDrawingTimer drawingTimer;
	/**
	 * Click handler for the HOME row, shared by the adapter built at start and the one built at
	 * the midpoint swap.
	 */
	View.OnClickListener ocl;
	ScrollView sv;
	/** for the exit strategy **/
	boolean doubleBackToExitPressedOnce;
	
	/** THE LOADING SCREEN **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		// Kept so generateWord and the timer's inner code can show toasts and build adapters with
		// this activity as context.
		c = this;
		/** TO LOAD THE PROPERTIES **/
		sharedPref = getSharedPreferences("PlayerSetting",Context.MODE_PRIVATE);

		/** RETRIEVE DATA TO CREATE DATA **/
		saveFile = this.getDir("mydir", Context.MODE_PRIVATE); 
		// The save file sits in the app-private "mydir" directory. If loading it throws, the
		// exception is swallowed and uniWhatttt stays unset.
		saveFile = new File(saveFile.getPath() + "/save.bin");
        try {
        	uniWhatttt = IO.loadQueue(saveFile);
		} catch (Exception e) {}
        
        
		progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);
		timerText = (TextView) findViewById(R.id.PlayerCount);

		// In EX mode the title shows only the category. Otherwise it shows the category and the
		// chosen list, joined by " : ".
		if (sharedPref.getString("GameMode", "").equals("EX"))
			((TextView) findViewById(R.id.textTitleView)).setText(sharedPref
				.getString("Choice1CAT", ""));
		else
			((TextView) findViewById(R.id.textTitleView)).setText(sharedPref
				.getString("Choice1CAT", "") + " : "
				+ sharedPref.getString("Choice1", ""));
		/** LOADING SCREEN GOES HERE **/
		sweep = new Runnable() {
			public void run() {
				// The flag is raised for the whole sweep and cleared when it ends, so onTick
				// starts a new sweep only after the previous one has finished.
				running = true;
				// From 0 the loop runs 61 times (progress 0, 6, …, 360), sleeping 15 ms each, so a
				// sweep takes roughly 915 ms plus drawing time.
				for (; progress < 361;) {
					progressWheel.incrementProgress();
					progress +=6;
					try {
						// Sleep for 15 milliseconds.
						Thread.sleep(15);
					} catch (InterruptedException e) {
					}
				}
				running = false;
			}
		};

		/** OUTPUT LOADING CONTENT **/
		lv = (ListView) findViewById(R.id.listView);
		String[] LIST = null;
		String[] ANSLIST = null;
		String[] QNSLIST = null;
		ArrayList<XMLClass> list=null;
		// In BASIC mode only the single list named by Choice1 is loaded, and Mode picks whether
		// players see its questions or its answers. In EX mode ExLogic merges a whole category and
		// caps it at 11 items.
		if (sharedPref.getString("GameMode", "").equals("BASIC")) {
			list = generateWord(sharedPref.getString("Choice1",
					""));
			ANSLIST = new String[list.size()];
			QNSLIST = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				ANSLIST[i] = list.get(i).getAns() + "\n";
				QNSLIST[i] = list.get(i).getQns() + "\n";
			}

			if (sharedPref.getString("Mode", "").equals("Questioner")) {
				LIST = QNSLIST.clone();
			} else if (sharedPref.getString("Mode", "").equals("Answerer")) {
				LIST = ANSLIST.clone();
			}
		} else if (sharedPref.getString("GameMode", "").equals("EX")) {

			LIST = ExLogic();
		}

		// shuffleItems drops null entries, so the 11-slot array from ExLogic shrinks to the number
		// of real items.
		LIST = shuffleItems(LIST);

		/** Number each shuffled item **/
		for (int i = 0; i < LIST.length; i++) {
			// Each entry becomes a newline, a space, its 1-based position, ". " and the item text,
			// e.g. the third item reads " 3. " followed by its word.
			LIST[i] = "\n " + (i + 1) + ". " + LIST[i].toString();
		}
		// HOME goes last so the adapter can render it as the centered return button.
		LIST = addElement(LIST, "HOME");
		ocl = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The timer is cancelled first so its onFinish cannot open the end screen after
				// the player has already gone home.
				drawingTimer.cancel();
				Intent intent = new Intent(getApplicationContext(),
						GameSettingActivity.class);
				/** ** keys for loading the ADS **/
				intent.putExtra("Ads", true);
				startActivity(intent);
				finish();
			}
		};
		lv.setAdapter(new GameItemAdapter(this, R.layout.list_game, LIST, ocl));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// Only the rows currently shown are reset to white before the tapped row turns
				// light grey, so a single visible row looks selected.
				for (int i = 0; i < parent.getChildCount(); i++) {
					parent.getChildAt(i).setBackgroundColor(Color.WHITE);
				}

				v.setBackgroundColor(Color.LTGRAY);

			}
		});

		// Time is stored in seconds and 2 spare seconds are added, e.g. Time 60 gives a 62000 ms
		// countdown with a tick every 1000 ms.
		int time = (sharedPref.getInt("Time", 0) + 2) * 1000;
		drawingTimer = new MyDrawingTimer(time, 1000);
		drawingTimer.start();

	}

	/**
	 * Returns a copy one slot longer, with added in the last slot. org itself is left as it was.
	 */
	public String[] addElement(String[] org, String added) {
		String[] result = Arrays.copyOf(org, org.length + 1);
		result[org.length] = added;
		return result;
	}


	
	/** return the index of the single Whatttt in the uniWhatttt.emptyPages  **/
	private int getBSID(String bsid) {
		// Titles other than blank sheets are matched against the emptyPages titles. A title like
		// "Blank Sheet 3" is split on spaces instead, and its third word minus one gives index 2.
		// Returns -1 when no title matches.
		if(!bsid.contains("Blank Sheet")){
			for(int i=0;i<uniWhatttt.emptyPages.size();i++){
				if(uniWhatttt.emptyPages.get(i).title.equals(bsid))
					return i;
			}
		}
		else{
			String[] blanktitle = bsid.split(" ");
			return (Integer.parseInt(blanktitle[2])-1);
		}
		return -1;
	}
	
	

	/** KEEP THE SIZE OF THE FONT **/
	public int getScreenTextSize() {
		// For normal and large screens
		if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL || (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			// Normal and large screen layouts get 25, xlarge layouts get 40, and every other size
			// falls through to 20.
			return 25;
		}

		// For xlarge screens
		else if ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			return 40;
		}

		// For all other screens
		else {
			return 20;
		}
	}

	/**
	 * dynamic proper ListView height, with expansion (minimum height), no
	 * scrolling
	 */
	public static void getTotalHeightofListView(ListView listView) {

		// Measures every row the adapter produces against a width of at most 700 px and an
		// unbounded height. It then sets the list's height to the rows plus the vertical padding
		// plus the dividers, so all rows show without scrolling. Lists with no adapter or fewer
		// than two items keep their height.
		ListAdapter mAdapter = listView.getAdapter();

		// Minimum 2 list items
		if (mAdapter == null || mAdapter.getCount() < 2)
			return;

		int totalHeight = 0;
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(700,
				View.MeasureSpec.AT_MOST);
		int height = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View mView = mAdapter.getView(i, null, listView);

			if (mView instanceof ViewGroup)
				mView.setLayoutParams(params);

			mView.measure(desiredWidth, height);

			totalHeight += mView.getMeasuredHeight();

		}

		int mPadding = listView.getPaddingTop() + listView.getPaddingBottom();
		// Dividers sit only between rows, hence count minus one, e.g. 5 rows with 2 px dividers
		// add 8 px.
		int mDivider = listView.getDividerHeight()
				* (mAdapter.getCount() - 1);

		params = listView.getLayoutParams();
		params.height = totalHeight + mPadding + mDivider;
		listView.setLayoutParams(params);
		listView.requestLayout();

	}

	/**
	 * Merges every list the chosen category allows and keeps the questions or the answers
	 * according to Mode. It shuffles them and then keeps the first 11.
	 */
	private String[] ExLogic() {

		String[] LIST = null;
		String[] ANSLIST = null;
		String[] QNSLIST = null;
		ArrayList<XMLClass> list = categoryGamePlayer(sharedPref.getString(
				"Choice1CAT", ""));
		ANSLIST = new String[list.size()];
		QNSLIST = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {

			ANSLIST[i] = list.get(i).getAns() + "\n";
			QNSLIST[i] = list.get(i).getQns() + "\n";
		}
		if (sharedPref.getString("Mode", "").equals("Questioner")) {

			LIST = shuffleItems(QNSLIST);
		} else if (sharedPref.getString("Mode", "").equals("Answerer")) {

			LIST = shuffleItems(ANSLIST);
		}

		return filterEleven(LIST);
	}

	/**
	 * Copies the first 11 entries into a fixed 11-slot array. Shorter inputs leave trailing nulls,
	 * e.g. 4 items give 4 values and 7 nulls, which shuffleItems later drops.
	 */
	private String[] filterEleven(String[] LIST) {
		String[] FINALISTS = new String[11];
		for (int i = 0; i < 11; i++) {
			/** Only 11 numbers are loaded from list **/
			if ((i + 1) <= LIST.length)
				FINALISTS[i] = LIST[i];
		}
		return FINALISTS;
	}

	/**
	 * Builds a new array holding every element of a followed by every element of b.
	 */
	public static String[] combine(String[] a, String[] b){
		        int length = a.length + b.length;
		        String[] result = new String[length];
		        System.arraycopy(a, 0, result, 0, a.length);
		        System.arraycopy(b, 0, result, a.length, b.length);
		        return result;
		    }
	
	/**
	 * Nulls are skipped before shuffling, so the result's length equals the count of non-null
	 * inputs. Empty strings still take a slot, but that slot is left null in the result.
	 */
	private String[] shuffleItems(String[] list) {
		/** SHUFFLING ARRAY TO BE RANDOM **/
		ArrayList<String> lista = new ArrayList<String>();
		for (String s : list) {
			if (s != null)
				lista.add(s);
		}
		Collections.shuffle(lista);
		// shuffling ends here
		/** NEW NAMELIST HERE **/
		String[] newList = new String[lista.size()];
		for (int i = 0; i < lista.size(); i++) {
			if(!lista.get(i).equals(""))
				newList[i] = lista.get(i);
		}
		return newList;
	}

	/**
	 * Builds one combined list for a category. Some lists are added unconditionally, while the
	 * others need their "…CAT" preference flag to be true. Blank Sheets pulls in one list per
	 * saved empty page, and an unrecognised category yields an empty list.
	 */
	private ArrayList<XMLClass> categoryGamePlayer(String category) {
		ArrayList<XMLClass> totalList = new ArrayList<XMLClass>();
		
		if (category.equals("Actions")) {
			if (sharedPref.getBoolean("DanceCAT", false))
				totalList.addAll(generateWord("Dance"));
			if (sharedPref.getBoolean("TrendsCAT", false))
				totalList.addAll(
						generateWord("Trends"));
			if (sharedPref.getBoolean("Dance1CAT", false))
				totalList.addAll(
						generateWord("Dance 1"));
			if (sharedPref.getBoolean("HumanReflex1CAT", false))
				totalList.addAll(
						generateWord("Human Reflex 1"));
			// Added without a flag check, so Actions always includes Human Reflex.
			totalList.addAll(generateWord("Human Reflex"));
			if (sharedPref.getBoolean("Trends1CAT", false))
				totalList.addAll(
						generateWord("Trends 1"));
			if (sharedPref.getBoolean("HumanReflex2CAT", false))
				totalList.addAll(
						generateWord("Human Reflex 2"));
			if (sharedPref.getBoolean("WrestlingMovesCAT", false))
				totalList.addAll(
						generateWord("Wrestling Moves"));
		} else if (category.equals("People & Characters")) {
			if (sharedPref.getBoolean("FemaleSingersCAT", false))
				totalList.addAll(
						generateWord("Female Singers"));
			if (sharedPref.getBoolean("MaleSingersCAT", false))
				totalList.addAll(
						generateWord("Male Singers"));
			// Famous Ladies and Famous Men are added without flag checks.
			totalList.addAll(generateWord("Famous Ladies"));
			totalList.addAll(generateWord("Famous Men"));
			if (sharedPref.getBoolean("MovieCAT", false))
				totalList.addAll(
						generateWord("Movie"));
			if (sharedPref.getBoolean("SportsCAT", false))
				totalList.addAll(
						generateWord("Sports"));
			if (sharedPref.getBoolean("FamousMen1CAT", false))
				totalList.addAll(
						generateWord("Famous Men 1"));
			if (sharedPref.getBoolean("GreatIndividualsCAT", false))
				totalList.addAll(
						generateWord("Great Individuals"));
		} else if (category.equals("Phrases & Sentences")) {
			if (sharedPref.getBoolean("ClassicSongs1CAT", false))
				totalList.addAll(
						generateWord("Classic Songs 1"));
			if (sharedPref.getBoolean("ClassicSongsCAT", false))
				totalList.addAll(
						generateWord("Classic Songs"));
			if (sharedPref.getBoolean("MemesCAT", false))
				totalList.addAll(generateWord("Memes"));
			// Daily Life and Movies & Real Life are added without flag checks.
			totalList.addAll(generateWord("Daily Life"));
			totalList.addAll(
					generateWord("Movies & Real Life"));
			if (sharedPref.getBoolean("MoviesNRealLife1CAT", false))
				totalList.addAll(
						generateWord("Movies & Real Life 1"));
			if (sharedPref.getBoolean("PopSongsCAT", false))
				totalList.addAll(
						generateWord("Pop Songs"));
			if (sharedPref.getBoolean("SlogansNAdvertsCAT", false))
				totalList.addAll(
						generateWord("Slogans & Adverts"));
		}
		else if (category.equals("Blank Sheets")) {
			// Each page title falls through generateWord's asset names to the external-storage
			// branch, which finds its file by the page's position.
			for(EmptyPages eps: uniWhatttt.emptyPages){
				totalList.addAll(generateWord(eps.title));
			}
		} 
		return totalList;
	}

	/**
	 * Loaded from save.bin in onCreate. Its emptyPages list supplies the titles used for Blank
	 * Sheets lookups.
	 */
	Whatttt uniWhatttt;
	Context c;
	static private File saveFile;
	/** RESOURCE LOADER MOTHERFUCKA **/
	String getXMLNameFromTitle(String title){
		// The page's position decides the file name: index 0 maps to file1.xml and index 2 to
		// file3.xml. An unknown title gives an empty string.
		for(int i=0;i<uniWhatttt.emptyPages.size();i++){
			EmptyPages eps = uniWhatttt.emptyPages.get(i);
			if(eps.title.equals(title)){
				return ("file"+(i+1)+".xml");
			}
		}
		return "";
	}
	/**
	 * Maps each built-in list name to its asset XML file and treats any other name as a page whose
	 * file is opened from the SayWhatttt folder on external storage. Every item element adds one
	 * XMLClass built from its ANS and QNS text. If parsing fails it shows a toast and returns
	 * whatever was parsed before the failure, possibly nothing.
	 */
	private ArrayList<XMLClass> generateWord(String category) {
		ArrayList<XMLClass> list = new ArrayList<XMLClass>();
		AssetManager assetManager = getAssets();
		InputStream inputStream = null;
		try {
			/** NEW DYNAMIC XML ELEMENTS WORKS LIKE ACTIONS & GREATINDI **/

			
			if (category.equals("Dance 1"))
				inputStream = assetManager.open("dance1.xml");
			else if (category.equals("Human Reflex 1"))
				inputStream = assetManager.open("humanreflex1.xml");

			else if (category.equals("Dance"))
				inputStream = assetManager.open("dance.xml");
			else if (category.equals("Trends 1"))
				inputStream = assetManager.open("trend1.xml");
			else if (category.equals("Trends"))
				inputStream = assetManager.open("trends.xml");
			else if (category.equals("Human Reflex"))
				inputStream = assetManager.open("humanreflex.xml");
			else if (category.equals("Female Singers"))
				inputStream = assetManager.open("femalesingers.xml");
			else if (category.equals("Male Singers"))
				inputStream = assetManager.open("malesingers.xml");
			else if (category.equals("Famous Ladies"))
				inputStream = assetManager.open("famousladies.xml");
			else if (category.equals("Famous Men"))
				inputStream = assetManager.open("famousmen.xml");
			else if (category.equals("Memes"))
				inputStream = assetManager.open("memes.xml");
			else if (category.equals("Classic Songs"))
				inputStream = assetManager.open("classicsongs.xml");
			else if (category.equals("Movie"))
				inputStream = assetManager.open("movie.xml");
			else if (category.equals("Sports"))
				inputStream = assetManager.open("sports.xml");
			else if (category.equals("Daily Life"))
				inputStream = assetManager.open("dailylife.xml");
			else if (category.equals("Movies & Real Life"))
				inputStream = assetManager.open("reallife.xml");
			else if (category.equals("Pop Songs"))
				inputStream = assetManager.open("popsong.xml");

			
			/** NEW CATEGORIES **/
			else if (category.equals("Human Reflex 2"))
				inputStream = assetManager.open("humanreflex2.xml");
			else if (category.equals("Wrestling Moves"))
				inputStream = assetManager.open("wrestlingmoves.xml");
			else if (category.equals("Famous Men 1"))
				inputStream = assetManager.open("famousmen1.xml");
			else if (category.equals("Great Individuals"))
				inputStream = assetManager.open("greatindividuals.xml");
			else if (category.equals("Classic Songs 1"))
				inputStream = assetManager.open("classicsongs1.xml");
			else if (category.equals("Movies & Real Life 1"))
				inputStream = assetManager.open("reallife1.xml");
			else if (category.equals("Slogans & Adverts"))
				inputStream = assetManager.open("slogansadverts.xml");
			else{
				// If opening the page file fails, only a toast is shown and inputStream stays
				// null. The parse below then throws and is caught by its own handler.
				try {
					inputStream = new FileInputStream(
							Environment.getExternalStorageDirectory()
									+ "/SayWhatttt/" + getXMLNameFromTitle(category)); 
					
				} catch (Exception e) {
					Toast.makeText(c,
							"Word file not found",
							Toast.LENGTH_SHORT).show();
				}
			}
			 

		} catch (IOException e) {
		}

		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Reject DTDs where the parser supports it; never expand entities
			try {
				dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
			}
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(inputStream);
			// normalize merges adjacent text nodes, so the first child of ANS or QNS holds that
			// element's whole text.
			doc.getDocumentElement().normalize();

			NodeList nodeList = doc.getElementsByTagName("item");

			for (int i = 0; i < nodeList.getLength(); i++) {
				Node node = nodeList.item(i);
				Element fstElmnt = (Element) node;

				// Only the first ANS and the first QNS of each item are read, taking the value of
				// their first child node.
				NodeList wList = fstElmnt.getElementsByTagName("ANS");
				Element wElement = (Element) wList.item(0);
				wList = wElement.getChildNodes();
				String word = wList.item(0).getNodeValue().toString();

				NodeList cList = fstElmnt.getElementsByTagName("QNS");
				Element cElement = (Element) cList.item(0);
				cList = cElement.getChildNodes();
				String cat = cList.item(0).getNodeValue().toString();

				// The ANS text is passed first and the QNS text second.
				XMLClass xml = new XMLClass(word, cat);
				list.add(xml);
			}
			return list;
		} catch (Exception e) {
			Toast.makeText(c, "Unable to find the word file", Toast.LENGTH_SHORT).show();
		} finally {
			// The stream is closed on both the success and the failure path, whenever one was
			// opened.
			try { if (inputStream != null) inputStream.close(); } catch (IOException e) {}
		}
		return list;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.game, menu);
		return true;
	}

	/**
	 * Counts down the round. It is created and started in onCreate, so its callbacks run on the
	 * main thread and can touch views directly.
	 */
	public class MyDrawingTimer extends CountDownTimer {
		public MyDrawingTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * When time runs out the end screen opens and this activity finishes.
		 */
		public void onFinish() {
			Intent intent = new Intent(getApplicationContext(),
					EndGameActivity.class);
			startActivity(intent);
			finish();
		}

		public void onTick(long millisUntilFinished) {
			// One second is subtracted to offset part of the 2-second pad added at start, e.g.
			// 61500 ms left shows 60.
			timerText.setText("" + ((millisUntilFinished / 1000) - 1));

			// A new sweep starts only once the previous thread has cleared running. progress and
			// the wheel are reset first so the sweep begins from zero.
			if (!running) {
				progress = 0;
				progressWheel.resetCount();
				/** NEW THREAD **/
				sweepThread = new Thread(sweep);
				sweepThread.start();
			}

			/** RUN ONCE GOES HERE **/

			if (millisUntilFinished <= (sharedPref.getInt("Time", 0) * 1000 / 2 + 2000)
					&& millisUntilFinished > (sharedPref.getInt("Time", 0) * 1000 / 2
							+ 2000 - 1000)
					&& !(sharedPref.getString("Choice2", "").equals("") && sharedPref
							.getString("Choice2CAT", "").equals(""))) {

				// This branch covers the one-second window ending at half of Time plus the
				// 2-second pad. For example, Time 60 gives 32000 down to 31001 ms left, so with
				// 1000 ms ticks it fires about once. It runs only when Choice2 or Choice2CAT is
				// non-empty.
				if (sharedPref.getString("GameMode", "").equals("EX"))
					((TextView) findViewById(R.id.textTitleView))
							.setText(sharedPref.getString("Choice2CAT", ""));
				else
					((TextView) findViewById(R.id.textTitleView))
							.setText(sharedPref.getString("Choice2CAT", "")
									+ " : " + sharedPref.getString("Choice2", ""));
				String[] LIST = null;
				String[] ANSLIST = null;
				String[] QNSLIST = null;
				ArrayList<XMLClass> list = null;

				// Outside EX mode the second list is the one named by Choice2, and Mode picks
				// questions or answers as it did at the start.
				if (!sharedPref.getString("GameMode", "").equals("EX")) {
					list = generateWord(sharedPref.getString(
							"Choice2", ""));
					ANSLIST = new String[list.size()];
					QNSLIST = new String[list.size()];
					for (int i = 0; i < list.size(); i++) {
						ANSLIST[i] = list.get(i).getAns() + "\n";
						QNSLIST[i] = list.get(i).getQns() + "\n";
					}
					if (sharedPref.getString("Mode", "").equals("Questioner")) {
						LIST = QNSLIST.clone();
					} else if (sharedPref.getString("Mode", "").equals(
							"Answerer")) {
						LIST = ANSLIST.clone();
					} 
				}

				else if (sharedPref.getString("GameMode", "").equals("EX")) {

					list = categoryGamePlayer(sharedPref.getString(
							"Choice2CAT", ""));
					ANSLIST = new String[list.size()];
					QNSLIST = new String[list.size()];
					for (int i = 0; i < list.size(); i++) {

						ANSLIST[i] = list.get(i).getAns() + "\n";
						QNSLIST[i] = list.get(i).getQns() + "\n";
					}

					if (sharedPref.getString("Mode", "").equals("Questioner")) {

						LIST = shuffleItems(QNSLIST);
					} else if (sharedPref.getString("Mode", "").equals("Answerer")) {

						LIST = shuffleItems(ANSLIST);
					}

				}

				// Unlike the first list in BASIC mode, the second list is capped at 11 in both
				// modes. It is then shuffled again, numbered and given a HOME row.
				LIST = filterEleven(LIST);
				LIST = shuffleItems(LIST);

				/** Number each shuffled item **/
				for (int i = 0; i < LIST.length; i++) {
					LIST[i] = "\n " + (i + 1) + ". " + LIST[i].toString();
				}
				LIST = addElement(LIST, "HOME");

				// Setting a new adapter replaces the visible items. ocl is reused, so HOME still
				// cancels the timer.
				lv.setAdapter(new GameItemAdapter(c, R.layout.list_game, LIST, ocl));
			}

			else if (millisUntilFinished < 17000) {
				// Outside the swap window, once fewer than 17 seconds remain, the countdown text
				// and the wheel turn red.
				timerText.setTextColor(Color.RED);
				progressWheel.setBarPaint(Color.RED);
			}

		}
	}

	/** lv variable is the gameListView **/
	ListView lv;
	/**
	 * Written by the sweep thread and read by onTick on the main thread.
	 */
	boolean running;
	Thread sweepThread;
	Runnable sweep;
	int previoustap;
	View lastView;

	/** To override the back press */
	@Override
	public void onBackPressed() {

		// Back does not close the screen. The toast points players to the HOME row instead.
		Toast.makeText(this, "Click on 'Home' to return", Toast.LENGTH_SHORT)
				.show();

	}

}
