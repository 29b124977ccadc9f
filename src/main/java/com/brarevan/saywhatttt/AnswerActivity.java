/*
 * Lists the questions and answers of one category, chosen by the ModeWord extra. generateWord maps
 * the category name to an asset XML file and reads each item element's ANS and QNS text into
 * XMLClass objects. onCreate then formats those objects into rows of a plain ArrayAdapter. Back
 * must be pressed twice within two seconds to exit, and the second press ends the process.
 */
package com.brarevan.saywhatttt;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AnswerActivity extends Activity {
	ListView lv;
	SharedPreferences sharedPref;
	/**
	 * Set by the first back press and cleared after 2 seconds; a second press while it is set
	 * exits.
	 */
	boolean doubleBackToExitPressedOnce;
	Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer);
		//Activity Context
		context = this;
		
		//Shared Preference
		sharedPref= this.getSharedPreferences("PlayerSetting", Context.MODE_PRIVATE);
		lv = (ListView) findViewById(R.id.listView);
		Bundle extras = getIntent().getExtras();

		// Without extras, no adapter is set and the list stays empty.
		if (extras != null) {
			// get data via the key
			ArrayList<XMLClass> listTemp = generateWord(extras.getString("ModeWord"));
			String[] CONTENTLIST = new String[listTemp.size()];
			for(int i = 0; i<listTemp.size(); i++){
				// Each row is a blank line, the question, a blank line, then "Answer:" with the
				// answer and a trailing newline.
				CONTENTLIST[i] = "\n"+listTemp.get(i).getQns()+"\n\nAnswer: "+listTemp.get(i).getAns()+"\n";
			}
			lv.setAdapter(new ArrayAdapter<String> (this,R.layout.list_game,CONTENTLIST));
		} 
		((TextView)findViewById(R.id.textBack)).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Finishes on whatever touch event arrives first, without waiting for ACTION_UP.
				finish();
				return false;
			}
		});


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.answer, menu);
		return true;
	}
	/**
	 * Picks an asset file by exact, case-sensitive category name, parses it with DOM, and turns
	 * each item element into an XMLClass built from its ANS and QNS text.
	 */
	private ArrayList<XMLClass> generateWord(String category){
		ArrayList<XMLClass> list = new ArrayList<XMLClass>();
		//Parser
		AssetManager assetManager = getAssets();
		InputStream input = null;
		try {
			if(category.equals("Dance 1")){
				input = assetManager.open("dance1.xml");
			}else if(category.equals("Human Reflex 1")){
				input = assetManager.open("humanreflex1.xml");
			}else if(category.equals("Dance")){
				input = assetManager.open("dance.xml");
			}else if(category.equals("Trends 1")){
				input = assetManager.open("trend1.xml");
			}else if(category.equals("Trends")){
				input = assetManager.open("trends.xml");
			}else if(category.equals("Human Reflex")){
				input = assetManager.open("humanreflex.xml");
			}else if(category.equals("Female Singers")){
				input = assetManager.open("femalesingers.xml");
			}else if(category.equals("Male Singers")){
				input = assetManager.open("malesingers.xml");
			}else if(category.equals("Famous Ladies")){
				input = assetManager.open("famousladies.xml");
			}else if(category.equals("Famous Men")){
				input = assetManager.open("famousmen.xml");
			}else if(category.equals("Memes")){
				input = assetManager.open("memes.xml");
			}else if(category.equals("Classic Songs")){
				input = assetManager.open("classicsongs.xml");
			}else if(category.equals("Movie")){
				input = assetManager.open("movie.xml");
			}else if(category.equals("Sports")){
				input = assetManager.open("sports.xml");
			}else if(category.equals("Daily Life")){
				input = assetManager.open("dailylife.xml");
			}else if(category.equals("Movies & Real Life")){
				input = assetManager.open("reallife.xml");
			}else if(category.equals("Pop Songs")){
				input = assetManager.open("popsong.xml");
			}else if(category.equals("Human Reflex 2")){
				input = assetManager.open("humanreflex2.xml");
			}else if(category.equals("Wrestling Moves")){
				input = assetManager.open("wrestlingmoves.xml");
			}else if(category.equals("Famous Men 1")){
				input = assetManager.open("famousmen1.xml");
			}else if(category.equals("Great Individuals")){
				input = assetManager.open("greatindividuals.xml");
			}else if(category.equals("Classic Songs 1")){
				input = assetManager.open("classicsongs1.xml");
			}else if(category.equals("Movies & Real Life 1")){
				input = assetManager.open("reallife1.xml");
			}else if(category.equals("Slogans & Adverts")){
				input = assetManager.open("slogansadverts.xml");
			}else{
				// An unmatched category leaves input null; the parse below then throws, its
				// message is shown, and an empty list is returned.
				Toast.makeText(context, "Error has occurred", Toast.LENGTH_SHORT).show();
			}
		} catch (IOException e) {
		}
		// An IOException from open above is swallowed and also leaves input null, which ends in
		// the same caught parse failure.
		try
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(input);
			// normalize merges adjacent text nodes, so item(0) below holds an element's whole
			// text.
			doc.getDocumentElement().normalize();
			NodeList nodeList = doc.getElementsByTagName("item");
			for (int i = 0; i < nodeList.getLength(); i++) {
				Node node = nodeList.item(i);
				Element fstElmnt = (Element) node;

				NodeList wList = fstElmnt.getElementsByTagName("ANS");
				Element wElement = (Element) wList.item(0);
				wList = wElement.getChildNodes();
				// Takes only the first child node of the first ANS element. An item with a missing
				// or empty ANS or QNS throws and stops the loop, and items added before it are
				// kept.
				String word = (wList.item(0).getNodeValue()).toString();

				NodeList cList = fstElmnt.getElementsByTagName("QNS");
				Element cElement = (Element) cList.item(0);
				cList = cElement.getChildNodes();
				String cat = (cList.item(0).getNodeValue()).toString();
				// The answer text is passed first, then the question text.
				XMLClass xml = new XMLClass(word, cat);
				list.add(xml);
			}
		}catch(Exception ex) {
			// Any parse or structure failure is shown as a long toast with the exception text.
			Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();
		} finally {
			// Closes the asset stream whether or not parsing succeeded.
			try { if (input != null) input.close(); } catch (IOException e) {}
		}
		return list;
	}
	@Override
	public void onBackPressed() {
		// On a second press within the window, normal back handling runs and then the whole app
		// process is ended.
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
			android.os.Process.killProcess(android.os.Process.myPid());
			return;
		}

		this.doubleBackToExitPressedOnce = true;
		Toast.makeText(this, "Please tap BACK again to exit", Toast.LENGTH_SHORT).show();

		// Clears the flag after 2000 ms, so presses further apart than that each just show the
		// toast.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				doubleBackToExitPressedOnce=false;                       
			}
		}, 2000);

	}
}
