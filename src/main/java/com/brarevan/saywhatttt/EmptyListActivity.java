/*
 * Shows one stored sheet of question and answer pairs, lets the user edit it, and writes it back
 * to a private binary save file and to an XML file on external storage. onCreate reads the sheet's
 * key from the intent, loads the saved data through IO and resolves the sheet's index. After the
 * first layout pass, loadMemory copies that entry into the row views. editSave switches the rows
 * between display and edit state through changeEditUI. On the second tap, saveForm collects the
 * complete pairs, stores them at the resolved index or appends them, and then calls saveToXML.
 */
package com.brarevan.saywhatttt;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Xml;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

public class EmptyListActivity extends Activity {
	/**
	 * Set in each onCreate to save.bin under the app's private mydir directory; being static, it
	 * is shared by all instances.
	 */
	private static File saveFile;
	Context context;
	/**
	 * True while the rows show their edit fields; flipped in editSave and again only after a
	 * successful saveForm.
	 */
	boolean edit;
	/**
	 * Snapshot loaded in onCreate, left null if that load fails. saveForm reloads into a local of
	 * the same name, so this field keeps the onCreate copy that getXMLNameFromBSID and
	 * getBlankSize read.
	 */
	Whatttt uniWhatttt;
	String bsid = "";
	/**
	 * Index of this sheet in emptyPages: -1 when the key matches no stored title, and left at 0 if
	 * loading or lookup throws.
	 */
	int id = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_empty_list);
		
		saveFile = this.getDir("mydir", Context.MODE_PRIVATE);
		// The save file is save.bin inside the private "mydir" directory.
		saveFile = new File(saveFile.getPath() + "/save.bin");
		
		context = this;
		
		//GET EXTRAS
		bsid = (String) getIntent().getExtras().get("bsid");
		
		//LOAD SAVED DATA AND FIND THE INDEX OF THIS SHEET
		try{
			uniWhatttt = IO.loadQueue(saveFile);
			id = getBSID();
		}catch(Exception ex){

		}
		
		final View iv = findViewById(R.id.LinearLayoutEmptyOverall);
		// Delays filling the rows until the view tree has been laid out; the listener removes
		// itself first, so loadMemory runs once.
		iv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		    @SuppressWarnings("deprecation")
		    @Override
		    public void onGlobalLayout() {
		        // removeOnGlobalLayoutListener exists only from API 16, so older devices use the
		        // deprecated name.
		        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
		            iv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		        } else {
		            iv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		        }
		        
		        //ADD MEMORY IF AVAILABLE
		        loadMemory();
		    }
		});
		
		setUpClickables();
	}
	
	/**
	 * Reloads the save file instead of using uniWhatttt and copies the entry at id into the header
	 * and rows. An id of -1, or any load failure, throws into the outer catch and leaves the
	 * screen empty.
	 */
	void loadMemory(){
		try {
			Whatttt what = IO.loadQueue(saveFile);
			ArrayList<EmptyPages> epsArray =  what.emptyPages;
			EmptyPages eps = epsArray.get(id);
			String title = eps.getTitle();
			
			//SET TITLE
			final ViewSwitcher switcher = ((ViewSwitcher) findViewById(R.id.titleSwitcher));				
			EditText et = (EditText) switcher.findViewById(R.id.header_hidden_edit_view);
			et.setText(title);
			
			TextView tv = ((TextView) switcher.findViewById(R.id.header_text_view));
			tv.setText(title);
			
			//ANS AND QNS FILL
			int count = 0;
			LinearLayout ll = (LinearLayout) ((ScrollView) findViewById(R.id.scrollViewswitchers)).getChildAt(0);
			ArrayList<QNA> list = eps.getListOfQNA();
			
			// Rows are filled in order from the stored pairs. Once the list runs out, list.get
			// throws for each later row, and those rows keep their layout text: with 3 pairs and
			// 10 rows, only rows 0 to 2 are filled. A child that is not a LinearLayout fails the
			// cast and does not use up a pair.
			for(int i = 0 ; i < ll.getChildCount(); i++){
				try{
					LinearLayout vl = (LinearLayout) ll.getChildAt(i);	
					
					QNA content = list.get(count);
					
					ViewSwitcher vs = ((ViewSwitcher) vl.findViewById(R.id.titleSwitcherA));
					EditText et1 = (EditText) vs.findViewById(R.id.title_hidden_edit_view);
					et1.setText(content.getAnswer());
					
					TextView tv1 = ((TextView) vs.findViewById(R.id.title_text_view));
					// The display view gets a label prefix, while the edit field holds the bare
					// text.
					tv1.setText("Answer: "+content.getAnswer());
					
					
					final ViewSwitcher vs2 = ((ViewSwitcher) vl.findViewById(R.id.titleSwitcherQ));
					
					EditText et2 = (EditText) vs2.findViewById(R.id.title_hidden_edit_view);
					et2.setText(content.getQuestion());
					
					TextView tv2 = ((TextView) vs2.findViewById(R.id.title_text_view));
					tv2.setText("Question: "+content.getQuestion());
					
					count++;
				}catch(Exception ex){}
			}
		} catch (Exception ex) {}
	}
	
	void setUpClickables(){
		TextView t = ((TextView) findViewById(R.id.textBack));
		t.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	/**
	 * Keys not containing "Blank Sheet" are matched exactly against stored titles, and the first
	 * match wins. Otherwise the third space-separated word is read as a 1-based number, so "Blank
	 * Sheet 3" gives index 2; a non-numeric word throws NumberFormatException.
	 */
	private int  getBSID(){
		if(!bsid.contains("Blank Sheet")){
			for(int i = 0 ; i < uniWhatttt.emptyPages.size(); i++)
				if(uniWhatttt.emptyPages.get(i).title.equals(bsid))
					return i;
		}else{
			int i = Integer.parseInt(bsid.split(" ")[2]);
			return (i-1);
		}
		return -1;
	}
	
	/**
	 * Uses the 1-based position of the first page whose title equals bsid, so index 0 gives
	 * file1.xml; returns an empty string when nothing matches.
	 */
	String getXMLNameFromBSID(){
		for(int i = 0 ; i < uniWhatttt.emptyPages.size(); i++){
			EmptyPages eps = uniWhatttt.emptyPages.get(i);
			if(eps.title.equals(bsid)){
				int returnNum = i+1;
				return "file"+returnNum+".xml";
			}
		}
		return "";
	}
	
	/**
	 * One more than the page count, so 4 stored pages give "5".
	 */
	String getBlankSize(){
		return Integer.toString(uniWhatttt.emptyPages.size() + 1);
	}
	
	/**
	 * Writes only the pairs, not the title: an emptycat root with one item per pair, holding ANS
	 * and then QNS. The stream is opened without append, so an existing file with that name is
	 * replaced.
	 */
	protected void saveToXML(EmptyPages obj) throws Exception{
		
		String filename = getXMLNameFromBSID();
		if(filename.equals("")){
			filename = ("file" + getBlankSize() + ".xml");
		}
		String filepath = ("SayWhatttt" + "/" + filename);
		
        // external sdcard location
        File myDir=new File(Environment.getExternalStorageDirectory()+"/"+"SayWhatttt");
           
        // mkdirs also creates any missing parent directories.
        if(!myDir.exists()){
        	myDir.mkdirs();
        }
         
        File file =new File(Environment.getExternalStorageDirectory(), filepath);
        FileOutputStream fos = new FileOutputStream(file);

        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(fos, "UTF-8");
        serializer.startDocument(null, true);
        serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
        serializer.startTag(null, "emptycat");

        for (int j = 0; j < obj.getListOfQNA().size(); j++) {

        	QNA temp = obj.getListOfQNA().get(j);
 
        	serializer.startTag(null, "item");
 
        	serializer.startTag(null, "ANS");
        	serializer.text(temp.getAnswer());
        	serializer.endTag(null, "ANS");
 
        	serializer.startTag(null, "QNS");
        	serializer.text(temp.getQuestion());
        	serializer.endTag(null, "QNS");
        	
        	serializer.endTag(null, "item");
        }
 
        serializer.endDocument();
        serializer.flush();
        fos.close();
    }
	
	/**
	 * The first tap enters edit mode and relabels the button. Later taps try to save, and edit is
	 * cleared only when saveForm succeeds.
	 */
	public void editSave(View v){
		if(!edit){
			((TextView) findViewById(R.id.textEditSave)).setText("Save   ");
			edit=!edit;
			changeEditUI();
		} else {
			saveForm();
		}
	}
	
	/**
	 * Flips the header switcher and both switchers of every row to their other child, then copies
	 * each edit field into its display view with its label; an empty field shows nothing rather
	 * than a bare label. Runs both when entering and when leaving edit mode, so the display views
	 * pick up the latest edits.
	 */
	private void changeEditUI(){
		final ViewSwitcher switcher = ((ViewSwitcher) findViewById(R.id.titleSwitcher));				
		switcher.showNext();
		
		TextView myTV = (TextView) switcher.findViewById(R.id.header_text_view);
		String value = ((EditText) switcher.findViewById(R.id.header_hidden_edit_view)).getText().toString();
		if(!value.equals(""))
			myTV.setText(value);
		else
			myTV.setText("");

		ScrollView sv = (ScrollView) findViewById(R.id.scrollViewswitchers);
		LinearLayout ll = (LinearLayout) sv.getChildAt(0);
		for(int i = 0 ; i < ll.getChildCount(); i++){
			try{
				LinearLayout vl = (LinearLayout) ll.getChildAt(i);	
	
				ViewSwitcher vs = ((ViewSwitcher) vl.findViewById(R.id.titleSwitcherA));
				vs.showNext();
				TextView tvt = (TextView) vs.findViewById(R.id.title_text_view);
				String valuet =   ((EditText) vs.findViewById(R.id.title_hidden_edit_view)).getText().toString();
				if(!valuet.equals(""))
					tvt.setText("Answer: " + valuet);
				else
					tvt.setText("");
				
				final ViewSwitcher vs2 = ((ViewSwitcher) vl.findViewById(R.id.titleSwitcherQ));
				vs2.showNext();
				TextView tvt2 = (TextView) vs2.findViewById(R.id.title_text_view);
				String valuet2 = ((EditText) vs2.findViewById(R.id.title_hidden_edit_view)).getText().toString();
				if(!valuet2.equals(""))
					tvt2.setText("Question: " + valuet2);
				else
					tvt2.setText("");
			}catch(Exception ex){}
		}
		sv.smoothScrollTo(0, 0);
	}
	
	/**
	 * Needs a non-empty title and at least one row with both fields filled; rows with both fields
	 * empty are ignored. On any failure it shows a toast and returns while still in edit mode.
	 */
	private void saveForm(){
		final ViewSwitcher switcher = ((ViewSwitcher) findViewById(R.id.titleSwitcher));
		String title = ((EditText) switcher.findViewById(R.id.header_hidden_edit_view)).getText().toString();
		if(!title.equals("")){
			EmptyPages eps = new EmptyPages();
			eps.setTitle(title);
			
			boolean removed = false;
			ScrollView sv = (ScrollView) findViewById(R.id.scrollViewswitchers);
			LinearLayout ll = (LinearLayout) sv.getChildAt(0);
			for(int i = 0 ; i < ll.getChildCount(); i++){
				try{
					LinearLayout vl = (LinearLayout) ll.getChildAt(i);	
					
					ViewSwitcher vs = ((ViewSwitcher) vl.findViewById(R.id.titleSwitcherA));
					
					String answer = ((EditText) vs.findViewById(R.id.title_hidden_edit_view)).getText().toString();
					
					final ViewSwitcher vs2 = ((ViewSwitcher) vl.findViewById(R.id.titleSwitcherQ));
					
					String question = ((EditText) vs2.findViewById(R.id.title_hidden_edit_view)).getText().toString();
					
					// A row with only one of the two fields filled has both fields cleared and is
					// skipped; rows after it are still read.
					if((!answer.equals("")&&question.equals(""))||(answer.equals("")&&!question.equals(""))){
						((EditText) vs2.findViewById(R.id.title_hidden_edit_view)).setText("");
						((EditText) vs.findViewById(R.id.title_hidden_edit_view)).setText("");
						removed = true;
						continue;
					}else {
						if((!answer.equals(""))&&(!question.equals(""))){							
							QNA qna = new QNA(question,answer); 
							eps.addToListOfQNA(qna);
						}
					}
				}catch(Exception ex){}
			}
			
			// Checked after the loop, so a sheet whose only rows were partial is not saved, even
			// though those rows were just cleared.
			if(eps.listOfQNA.size() == 0){
				Toast.makeText(context, "Please enter combos of Questions and Answers", Toast.LENGTH_SHORT).show();
				return;
			}
			
			try{
				// Reloads from disk and replaces the entry at id if that index exists, otherwise
				// (no such index, or -1 for a title that is not stored) appends.
				Whatttt uniWhatttt = IO.loadQueue(saveFile);
				
				if(id >= 0 && uniWhatttt.emptyPages.size()-1 >= id){
					uniWhatttt.emptyPages.set(id, eps);
				}else{
					uniWhatttt.emptyPages.add(eps);
				}
				// save.bin is written before the XML, so a failed XML write does not undo it. Either
				// failure is shown, and the screen stays in edit mode so the user can save again.
				if(!IO.saveQueue(saveFile, uniWhatttt))
					throw new Exception("save.bin not written");
				saveToXML(eps);
			}catch(Exception e){
				Toast.makeText(context, "Unable to save the sheet", Toast.LENGTH_SHORT).show();
				return;
			}
				
			changeEditUI();
			sv.smoothScrollTo(0, 0);
			
			if(removed){
				Toast.makeText(context, "Incomplete combo removed", Toast.LENGTH_SHORT).show();
			}
			
			// Hides the keyboard using textBack's window token, which belongs to this activity's
			// window.
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(findViewById(R.id.textBack).getWindowToken(), 0);
			((TextView) findViewById(R.id.textEditSave)).setText("Edit   ");
			edit=!edit;
		} else {
			Toast.makeText(context, "Enter a valid Title", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onBackPressed(){
		// Opens TopicActivity in Ans mode before this screen closes, so back lands on a new
		// TopicActivity.
		Intent intent = new Intent(context, TopicActivity.class);
		intent.putExtra("Mode", "Ans");
		startActivity(intent);
		finish();
		super.onBackPressed();
	}
}
