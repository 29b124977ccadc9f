/*
 * Drives the answer key, coin unlocking, blank-sheet editing and the IO helpers through real
 * activities under Robolectric. The helpers here start from the launcher or the store and return
 * the next screen through Player.next, so each test walks the path a player would. State carries
 * from step to step through the PlayerSetting preferences, save.bin in the private mydir directory
 * and the SayWhatttt folder on external storage, which is why later steps in a test depend on
 * earlier ones.
 */
package com.brarevan.saywhatttt;

import static com.brarevan.saywhatttt.GameFlowTest.dialogMessage;
import static com.brarevan.saywhatttt.GameFlowTest.rows;
import static com.brarevan.saywhatttt.GameFlowTest.settings;
import static com.brarevan.saywhatttt.GameFlowTest.startRound;
import static com.brarevan.saywhatttt.GameFlowTest.text;
import static com.brarevan.saywhatttt.Player.next;
import static com.brarevan.saywhatttt.Player.open;
import static com.brarevan.saywhatttt.Player.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import util.IabHelper;

/** The answer key, unlocking with coins, blank sheets and the IO helpers. */
@RunWith(RobolectricTestRunner.class)
public class AnswerKeyTest {

	/**
	 * Going through the launcher's button gives TopicActivity the Mode extra that turns it into
	 * the answer key.
	 */
	static TopicActivity answerKey() {
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.ansKeyBtn).performClick();
		return next(main, TopicActivity.class);
	}

	/** A purchase in the store that the test itself approves on the billing stand-in. */
	static StoreActivity buy(String sku, int image) {
		// The approval is registered before the click that starts the purchase.
		IabHelper.approve(RuntimeEnvironment.getApplication(), sku);
		StoreActivity store = open(StoreActivity.class);
		store.findViewById(image).performClick();
		return store;
	}

	static ExpandableListView list(TopicActivity topics, int id) {
		return topics.findViewById(id);
	}

	@Test
	public void answerKeyListsQuestionsWithTheirAnswers() {
		TopicActivity topics = answerKey();
		// Human Reflex has six questions, and each row frames the question and its answer with
		// newlines and an Answer: label.
		pick(list(topics, R.id.ExpandableListView), "Human Reflex");
		AnswerActivity answers = next(topics, AnswerActivity.class);
		ListView rows = answers.findViewById(R.id.listView);
		assertEquals(6, rows.getCount());
		assertEquals("\nWhat do you do when you touch a hot pan?\n\nAnswer: Pull your hand back\n", rows.getItemAtPosition(0));
	}

	@Test
	public void lockedCategoryUnlocksForFiveCoins() {
		TopicActivity topics = answerKey();
		pick(list(topics, R.id.ExpandableListView), "Dance");
		// With too few coins the dialog explains why, nothing opens and the unlock flag stays
		// unset.
		assertEquals("Insufficent coins, purchase more coins from Kip's Store to unlock", dialogMessage());
		assertNull(shadowOf(topics).getNextStartedActivity());
		assertFalse(settings().getBoolean("DanceCAT", false));

		buy("brarevan_7", R.id.ImageSevenCoins);
		// The seven-coin pack brings the balance to 10, enough for the 5-coin unlock, and 10 − 5
		// leaves the 5 checked below.
		assertEquals(10, settings().getInt("Coins", -1));
		topics = answerKey();
		View row = pick(list(topics, R.id.ExpandableListView), "Dance");
		assertEquals("Unlock Dance with 5 coins", dialogMessage());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs any work the click queued before the preferences are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(5, settings().getInt("Coins", -1));
		assertTrue(settings().getBoolean("DanceCAT", false));
		assertEquals("Dance", ((TextView) row.findViewById(R.id.lblListItem)).getText().toString());

		// Once unlocked, a pick goes straight to AnswerActivity with the topic as ModeWord instead
		// of asking again.
		pick(list(topics, R.id.ExpandableListView), "Dance");
		assertEquals("Dance", next(topics, AnswerActivity.class).getIntent().getStringExtra("ModeWord"));

		// Now playable in Basic, while another locked one still is not.
		TopicActivity pickMode = open(TopicActivity.class);
		pick(list(pickMode, R.id.ExpandableListView), "Trends");
		pick(list(pickMode, R.id.ExpandableListView), "Dance");
		assertEquals("Dance", text(pickMode, R.id.TextViewFirst));
	}

	static LinearLayout rowsOf(EmptyListActivity editor) {
		return (LinearLayout) ((ScrollView) editor.findViewById(R.id.scrollViewswitchers)).getChildAt(0);
	}

	/**
	 * Each row holds a question switcher and an answer switcher, and each switcher has its own
	 * hidden EditText.
	 */
	static EditText field(EmptyListActivity editor, int row, int switcher) {
		return rowsOf(editor).getChildAt(row).findViewById(switcher).findViewById(R.id.title_hidden_edit_view);
	}

	static void fill(EmptyListActivity editor, int row, String question, String answer) {
		field(editor, row, R.id.titleSwitcherQ).setText(question);
		field(editor, row, R.id.titleSwitcherA).setText(answer);
	}

	/**
	 * ExpandableListView03 holds the blank sheets, listed under a placeholder name until saved and
	 * under their title afterwards.
	 */
	static EmptyListActivity openSheet(String name) {
		TopicActivity topics = answerKey();
		pick(list(topics, R.id.ExpandableListView03), name);
		return next(topics, EmptyListActivity.class);
	}

	@Test
	public void blankSheetIsSavedCheckedAndPlayable() throws Exception {
		buy("brarevan_empty02", R.id.ImageTwoEmpty);
		assertEquals("Two blank sheet added", ShadowToast.getTextOfLatestToast());
		EmptyListActivity editor = openSheet("Blank Sheet 1");
		TextView editSave = editor.findViewById(R.id.textEditSave);
		editSave.performClick();
		// The first click enters edit mode, and the label turns to Save with trailing spaces.
		assertEquals("Save   ", editSave.getText().toString());

		editSave.performClick();
		assertEquals("Enter a valid Title", ShadowToast.getTextOfLatestToast());
		((EditText) editor.findViewById(R.id.header_hidden_edit_view)).setText("Party");
		editSave.performClick();
		assertEquals("Please enter combos of Questions and Answers", ShadowToast.getTextOfLatestToast());

		fill(editor, 0, "Who hosts?", "Sam");
		fill(editor, 1, "Where?", "Home");
		fill(editor, 2, "When?", "");
		fill(editor, 3, "Why?", "Fun");
		editSave.performClick();
		// The third pair has no answer, so the save drops it and clears its question; the other
		// three keep their order, which puts Fun at index 2.
		assertEquals("Incomplete combo removed", ShadowToast.getTextOfLatestToast());
		assertEquals("", field(editor, 2, R.id.titleSwitcherQ).getText().toString());
		assertEquals("Edit   ", editSave.getText().toString());

		Whatttt saved = IO.loadQueue(new File(editor.getDir("mydir", Context.MODE_PRIVATE), "save.bin"));
		assertEquals("Party", saved.emptyPages.get(0).getTitle());
		assertEquals("Home", saved.emptyPages.get(0).getListOfQNA().get(1).getAnswer());
		assertEquals("Fun", saved.emptyPages.get(0).getListOfQNA().get(2).getAnswer());
		// The sheet is also written as XML to SayWhatttt/file1.xml on external storage, without
		// the dropped pair.
		String xml = new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "SayWhatttt/file1.xml").toPath()));
		assertTrue(xml, xml.contains("<ANS>Sam</ANS>") && xml.contains("<QNS>Where?</QNS>") && !xml.contains("When?"));

		// The second sheet goes to index 1 and file2.xml; the first reopens by its title.
		editor = openSheet("Blank Sheet 2");
		editor.findViewById(R.id.textEditSave).performClick();
		((EditText) editor.findViewById(R.id.header_hidden_edit_view)).setText("Quiz");
		fill(editor, 0, "Two plus two?", "Four");
		editor.findViewById(R.id.textEditSave).performClick();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "SayWhatttt/file2.xml").exists());
		editor = openSheet("Party");
		// Saved rows show their question with a Question: prefix.
		assertEquals("Question: Where?", ((TextView) rowsOf(editor).getChildAt(1).findViewById(R.id.titleSwitcherQ)
				.findViewById(R.id.title_text_view)).getText().toString());

		settings().edit().putString("Mode", "Questioner").putInt("Time", 60).putString("GameMode", "BASIC").commit();
		TopicActivity topics = open(TopicActivity.class);
		pick(list(topics, R.id.ExpandableListView03), "Quiz");
		GameActivity game = startRound(topics);
		assertEquals("Blank Sheets : Quiz", text(game, R.id.textTitleView));
		// A Questioner round lists only the numbered questions, followed by the HOME row.
		assertEquals("\n 1. Two plus two?\n|HOME|", rows((ListView) game.findViewById(R.id.listView)));

		settings().edit().putString("GameMode", "EX").commit();
		Topic2Activity groups = open(Topic2Activity.class);
		pick((ListView) groups.findViewById(R.id.listViewTopic2), 3);
		game = startRound(groups);
		// The count fits both sheets played together in Questioner mode: Party's three pairs plus
		// Quiz's one make four rows, and HOME is the fifth.
		assertEquals(5, ((ListView) game.findViewById(R.id.listView)).getCount());
	}

	@Test
	public void aSheetThatIsNotSavedStaysInEditMode() throws Exception {
		buy("brarevan_empty01", R.id.ImageOneEmpty);
		// A plain file at the SayWhatttt path keeps the folder from being created, so the XML
		// write fails.
		File blocked = new File(Environment.getExternalStorageDirectory(), "SayWhatttt");
		assertTrue(blocked.createNewFile());
		EmptyListActivity editor = openSheet("Blank Sheet 1");
		TextView editSave = editor.findViewById(R.id.textEditSave);
		editSave.performClick();
		((EditText) editor.findViewById(R.id.header_hidden_edit_view)).setText("Party");
		fill(editor, 0, "Who hosts?", "Sam");
		editSave.performClick();
		assertEquals("Unable to save the sheet", ShadowToast.getTextOfLatestToast());
		// A failed save leaves the editor in Save mode, so the next click tries again once the
		// blocking file is gone.
		assertEquals("Save   ", editSave.getText().toString());
		assertTrue(blocked.delete());
		editSave.performClick();
		assertEquals("Edit   ", editSave.getText().toString());

		// A sheet whose title is no longer stored is added, not lost.
		editor = open(EmptyListActivity.class, new Intent().putExtra("bsid", "Gone"));
		editor.findViewById(R.id.textEditSave).performClick();
		((EditText) editor.findViewById(R.id.header_hidden_edit_view)).setText("Quiz");
		fill(editor, 0, "Two plus two?", "Four");
		editor.findViewById(R.id.textEditSave).performClick();
		Whatttt saved = IO.loadQueue(new File(editor.getDir("mydir", Context.MODE_PRIVATE), "save.bin"));
		// No stored sheet is titled Gone, so the save appends after Party and lands at index 1.
		assertEquals("Quiz", saved.emptyPages.get(1).getTitle());
	}

	@Test
	public void savedGamesLoadBackAndBadFilesGiveNull() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		Whatttt whatttt = new Whatttt();
		EmptyPages page = new EmptyPages();
		page.setTitle("T");
		page.addToListOfQNA(new QNA("q", "a"));
		whatttt.emptyPages.add(page);
		assertTrue(IO.saveQueue(new File(dir, "w.bin"), whatttt));
		assertEquals("a", IO.loadQueue(new File(dir, "w.bin")).emptyPages.get(0).getListOfQNA().get(0).getAnswer());
		// Saving into a directory that does not exist returns false rather than throwing.
		assertFalse(IO.saveQueue(new File(dir, "missing/w.bin"), whatttt));

		assertNull(IO.loadQueue(new File(dir, "none.bin")));
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, "other.bin")))) {
			out.writeObject("not a game");
		}
		// A missing file and a file holding some other object both load as null.
		assertNull(IO.loadQueue(new File(dir, "other.bin")));
	}

	@Test
	public void fileNamesAndDatesConvert() {
		// The name is the last path segment without its query, and input with no such segment
		// gives an empty string.
		assertEquals("photo.jpg", IO.getFileName("http://x.org/img/photo.jpg?size=12345678"));
		assertEquals("", IO.getFileName("[]"));
		// The server form is month/day/year and the Android form day/month/year, while the Drupal
		// form turns day/month/year into a midnight timestamp; input in any other shape gives
		// null.
		assertEquals("03/25/2024", IO.parseDateToServer("2024-03-25 10:11:12"));
		assertEquals("25/03/2024", IO.parseDateToAndroid("2024-03-25 10:11:12"));
		assertEquals("2024-03-25 00:00:00", IO.parseDateToDrupal("25/03/2024"));
		assertNull(IO.parseDateToServer("25/03/2024"));
		assertNull(IO.parseDateToAndroid("soon"));
		assertNull(IO.parseDateToDrupal("2024-03-25"));
	}
}
