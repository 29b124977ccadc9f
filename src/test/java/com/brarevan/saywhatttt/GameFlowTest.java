/*
 * Plays whole rounds under Robolectric: setup from the launcher, topic or group picks, the
 * confirmation and countdown screens, the timed GameActivity and the end screen with its token
 * rewards. The static helpers here are shared with AnswerKeyTest, and Player.waitFor steps the
 * round's clock forward in chunks of milliseconds. The PlayerSetting preferences carry choices
 * between screens and are read back to check what each screen stored.
 */
package com.brarevan.saywhatttt;

import static com.brarevan.saywhatttt.Player.next;
import static com.brarevan.saywhatttt.Player.open;
import static com.brarevan.saywhatttt.Player.pick;
import static com.brarevan.saywhatttt.Player.touch;
import static com.brarevan.saywhatttt.Player.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Setting up a game, a timed round and its end. */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the message of the latest dialog, or null when none has been shown since the last
	 * reset.
	 */
	static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : shadowOf(dialog).getMessage().toString();
	}

	static SharedPreferences settings() {
		// Mode 0 is MODE_PRIVATE, the same store the app opens as PlayerSetting.
		return RuntimeEnvironment.getApplication().getSharedPreferences("PlayerSetting", 0);
	}

	/**
	 * Adds a bar after every item, so rows a and HOME give a|HOME| and one regex can match the
	 * whole list.
	 */
	static String rows(ListView list) {
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++)
			rows.append(list.getItemAtPosition(i)).append('|');
		return rows.toString();
	}

	/** From the launcher's Play to the game mode screen, with the role and time given. */
	static GameModeActivity setUp(int role, int time) {
		MainActivity main = open(MainActivity.class);
		main.findViewById(R.id.startBtn).performClick();
		GameSettingActivity setting = next(main, GameSettingActivity.class);
		touch(setting, role);
		touch(setting, time);
		touch(setting, R.id.rightArrow);
		return next(setting, GameModeActivity.class);
	}

	/**
	 * Walks from the pick screen through confirmation and the time indicator; the basic round test
	 * shows the indicator has not moved on after 1000 but has after 2200.
	 */
	static GameActivity startRound(Activity topics) {
		touch(topics, R.id.rightArrow);
		ConfirmationActivity confirm = next(topics, ConfirmationActivity.class);
		touch(confirm, R.id.start);
		TimeIndicatorActivity indicator = next(confirm, TimeIndicatorActivity.class);
		waitFor(2200);
		return next(indicator, GameActivity.class);
	}

	@Test
	public void basicRoundSwapsAtHalfTimeAndEnds() {
		GameModeActivity mode = setUp(R.id.qnblank, R.id.sixtybtn);
		touch(mode, R.id.rightArrow);
		TopicActivity topics = next(mode, TopicActivity.class);
		pick((ExpandableListView) topics.findViewById(R.id.ExpandableListView), "Human Reflex");
		pick((ExpandableListView) topics.findViewById(R.id.ExpandableListView01), "Famous Ladies");
		touch(topics, R.id.rightArrow);
		ConfirmationActivity confirm = next(topics, ConfirmationActivity.class);
		assertEquals("Human Reflex/Famous Ladies", text(confirm, R.id.cat));
		touch(confirm, R.id.start);
		TimeIndicatorActivity indicator = next(confirm, TimeIndicatorActivity.class);
		waitFor(1000);
		assertNull(shadowOf(indicator).getNextStartedActivity());
		waitFor(1200);
		GameActivity game = next(indicator, GameActivity.class);

		assertEquals("Actions : Human Reflex", text(game, R.id.textTitleView));
		ListView list = game.findViewById(R.id.listView);
		// Six questions plus the HOME row; a Questioner sees no answers, so Sneeze is absent.
		assertEquals(7, list.getCount());
		assertEquals("HOME", list.getItemAtPosition(6));
		assertTrue(((String) list.getItemAtPosition(0)).startsWith("\n 1. What do you do when"));
		assertTrue(rows(list).contains("What do you do when you smell pepper?"));
		assertFalse(rows(list).contains("Sneeze"));

		waitFor(29000);
		// The counter runs down from 60, so 29 seconds in it reads 31 and the first topic still
		// shows; one more second swaps to the second topic at half time.
		assertEquals("31", text(game, R.id.PlayerCount));
		assertTrue(text(game, R.id.textTitleView).endsWith("Human Reflex"));
		waitFor(1000);
		assertEquals("People & Characters : Famous Ladies", text(game, R.id.textTitleView));
		assertTrue(rows(list).contains("Who found radium?"));
		assertFalse(rows(list).contains("tickled"));

		waitFor(16000);
		assertEquals(0xFFFF0000, ((TextView) game.findViewById(R.id.PlayerCount)).getCurrentTextColor());
		waitFor(16100);
		// 29000 + 1000 + 16000 + 16100 = 62100 ms, past the 60-second round, so the end screen
		// opens and awards five tokens.
		next(game, EndGameActivity.class);
		assertEquals("Congratulations , you have unlocked 5 tokens", dialogMessage());
	}

	@Test
	public void answererExtremeRoundShowsElevenAnswers() {
		GameModeActivity mode = setUp(R.id.ansblank, R.id.nintybtn);
		touch(mode, R.id.extremeBtn);
		touch(mode, R.id.rightArrow);
		Topic2Activity groups = next(mode, Topic2Activity.class);
		pick((ListView) groups.findViewById(R.id.listViewTopic2), 1);
		GameActivity game = startRound(groups);

		assertEquals("People & Characters", text(game, R.id.textTitleView));
		ListView list = game.findViewById(R.id.listView);
		// Eleven answers plus HOME; the pattern checks each answer is a numbered phrase starting
		// with a capital, and no question mark appears because an Answerer sees answers only.
		assertEquals(12, list.getCount());
		assertTrue(rows(list).matches("(\n \\d+\\. [A-Z][A-Za-z ]+\n\\|){11}HOME\\|"));
		assertFalse(rows(list).contains("?"));

		// HOME leaves the round for the setup screen, and the timer no longer ends it.
		list.getAdapter().getView(11, null, list).performClick();
		next(game, GameSettingActivity.class);
		waitFor(95000);
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void topicPicksHoldTwoAndPromoteTheSecond() {
		TopicActivity topics = open(TopicActivity.class);
		ExpandableListView actions = topics.findViewById(R.id.ExpandableListView);
		ExpandableListView people = topics.findViewById(R.id.ExpandableListView01);

		touch(topics, R.id.rightArrow);
		assertEquals("Please Select a Category", dialogMessage());
		assertNull(shadowOf(topics).getNextStartedActivity());

		// A locked topic is not taken: the first slot stays empty and its tick hidden.
		View locked = pick(actions, "Dance");
		assertEquals("", text(topics, R.id.TextViewFirst));
		assertEquals(View.INVISIBLE, locked.findViewById(R.id.tick).getVisibility());

		View first = pick(actions, "Human Reflex");
		pick(people, "Famous Men");
		View third = pick(people, "Famous Ladies");
		assertEquals(View.VISIBLE, first.findViewById(R.id.tick).getVisibility());
		// Only two topics can be held, so the third pick shows no tick.
		assertEquals(View.INVISIBLE, third.findViewById(R.id.tick).getVisibility());
		assertEquals("Famous Men", text(topics, R.id.textViewSec));

		pick(actions, "Human Reflex");
		// Unpicking the first topic moves the second into the first slot and empties the second.
		assertEquals("Famous Men", text(topics, R.id.TextViewFirst));
		assertEquals("", text(topics, R.id.textViewSec));
		touch(topics, R.id.rightArrow);
		// The right arrow stores the picks and their categories, and an empty slot is stored as an
		// empty string.
		assertEquals("Famous Men", settings().getString("Choice1", null));
		assertEquals("People & Characters", settings().getString("Choice1CAT", null));
		assertEquals("", settings().getString("Choice2", null));
	}

	@Test
	public void groupPicksHoldTwoAndPromoteTheSecond() {
		// Opening the launcher first writes save.bin before the groups screen is shown.
		open(MainActivity.class);
		Topic2Activity groups = open(Topic2Activity.class);
		ListView list = groups.findViewById(R.id.listViewTopic2);

		touch(groups, R.id.rightArrow);
		assertEquals("Please Select a Category", dialogMessage());

		pick(list, 3);
		// Group 3 needs a saved blank sheet; with none it shows a toast and is not picked.
		assertEquals("Edit a blank sheet to play!", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(groups, R.id.TextViewFirst));

		View actions = pick(list, 0);
		pick(list, 2);
		pick(list, 1);
		// Of the picks 0, 2 and 1 only the first two are held, so the pick of 1 is ignored.
		assertEquals(View.VISIBLE, actions.findViewById(R.id.imageView).getVisibility());
		assertEquals("Phrases & Sentences", text(groups, R.id.textViewSec));
		pick(list, 0);
		assertEquals("Phrases & Sentences", text(groups, R.id.TextViewFirst));
		// Unpicking 0 promotes group 2 and hides the tick on row 0 again.
		assertEquals(View.INVISIBLE, actions.findViewById(R.id.imageView).getVisibility());
		touch(groups, R.id.rightArrow);
		assertEquals("Phrases & Sentences", settings().getString("Choice1CAT", null));
		assertEquals("", settings().getString("Choice2CAT", null));
	}

	@Test
	public void roundsAwardTokensOnceAndAtMilestones() {
		// Presetting the choices lets the end screen open directly without playing a round.
		settings().edit().putString("Mode", "Answerer").putInt("Time", 120).putString("GameMode", "EX")
				.putString("Choice1CAT", "Actions").putString("Choice2CAT", "Blank Sheets").commit();
		open(EndGameActivity.class);
		assertEquals("Congratulations , you have unlocked 5 tokens", dialogMessage());
		// After the first round's five tokens Coins reads 4, and achievements 2, 5, 7, 9 and 10
		// are set while 8 is not.
		assertEquals(4, settings().getInt("Coins", -9));
		for (String earned : new String[] { "2", "5", "7", "9", "10" })
			assertTrue(settings().getBoolean("Achievement" + earned, false));
		assertFalse(settings().getBoolean("Achievement8", false));

		ShadowAlertDialog.reset();
		// Rounds two to four award nothing; the fifth awards one token and Achievement11 and
		// brings both Coins and PlayTimes to 5.
		for (int round = 2; round <= 4; round++)
			open(EndGameActivity.class);
		assertNull(dialogMessage());
		open(EndGameActivity.class);
		assertEquals("Congratulations , you have unlocked 1 tokens", dialogMessage());
		assertTrue(settings().getBoolean("Achievement11", false));
		assertEquals(5, settings().getInt("Coins", -9));
		assertEquals(5, settings().getInt("PlayTimes", 0));
	}
}
