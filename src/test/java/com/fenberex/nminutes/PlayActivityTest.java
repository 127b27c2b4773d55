/*
 * Runs PlayActivity's timed session under Robolectric: nine actions of 30 one-second counts with a
 * rest between them, a pause that freezes the count, and quitting. The notes that the activity
 * writes to the notes-db database are read back afterwards. Rests run on real timers, so runUntil
 * mixes real sleeps with looper time, while counts inside an action move on with idle alone.
 */
package com.fenberex.nminutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.fenberex.nminutes.utils.DaoMaster;
import com.fenberex.nminutes.utils.Note;
import com.fenberex.nminutes.utils.Tools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
	Context app = RuntimeEnvironment.getApplication();
	/**
	 * Counts the MediaPlayers made during one test; JUnit makes a new instance per test, so it
	 * starts at zero.
	 */
	int players;

	@Before
	public void media() {
		// The host's part: Robolectric's MediaPlayer plays only sources it has media info for.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players++);
		// Frames come when the test moves the clock, not each time a view asks for one.
		ShadowChoreographer.setPaused(true);
	}

	@After
	public void release() {
		// Stops the voice and ticking players so that none carries into the next test.
		Tools.stopManVoice(app);
		Tools.stopSound(app);
	}

	/** Runs the main looper while the rests' real timers tick, until done or 15 s pass. */
	static void runUntil(BooleanSupplier done) throws InterruptedException {
		// A wall-clock deadline, since the looper clock moves only when idleFor is called.
		long end = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			// Each round moves looper time by 100 ms and sleeps 5 ms of real time, so both
			// background timers and posted work get their turn.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(5);
		}
	}

	/** Moves the clock on in steps of 100 ms, as frames would. */
	static void idle(long millis) {
		// Rounds up to whole steps: idle(1100) runs 11 steps of 100 ms, and idle(1050) also runs
		// 11 steps, 1100 ms.
		for (long step = 0; step < millis; step += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	static String text(PlayActivity play) {
		return play.time_title.getText().toString();
	}

	List<Note> notes() {
		return new DaoMaster(new DaoMaster.DevOpenHelper(app, "notes-db", null).getWritableDatabase())
				.newSession().getNoteDao().loadAll();
	}

	@Test
	public void wholeSessionEndsInTheDoneDialog() throws Exception {
		PlayActivity play = Robolectric.setupActivity(PlayActivity.class);
		assertEquals(app.getString(R.string.ready), play.title.getText().toString());
		// Sound is on by default, so the ready voice has made at least one player.
		assertTrue(players > 0);
		for (int action = 0; action < 9; action++) {
			final String name = play.titles[action];
			// Each action starts after a rest that runs on real timers, hence runUntil rather than
			// idle.
			runUntil(() -> play.title.getText().toString().equals(name));
			assertEquals("30", text(play));
			// 1.1 s takes the count from 30 to 29; the extra 0.1 s keeps the check clear of the
			// tick's own moment.
			idle(1100);
			assertEquals("29", text(play));
			if (action < 8) {
				final int ball = action;
				// 29 more seconds end the action: the rest title shows and that action's ball
				// turns black.
				idle(29000);
				assertEquals(app.getString(R.string.reset), play.title.getText().toString());
				assertEquals(shadowOf(app.getDrawable(R.drawable.ball_black)).getCreatedFromResId(),
						shadowOf(((android.widget.ImageView) play.balls.getChildAt(ball)).getDrawable())
								.getCreatedFromResId());
			}
		}
		// The ninth action has no rest after it, so its end brings the done dialog and one note
		// with comment "1".
		idle(29000);
		assertEquals("0", text(play));
		assertTrue(play.dialog.isShowing());
		List<Note> notes = notes();
		assertEquals(1, notes.size());
		assertEquals("1", notes.get(0).getComment());
		assertEquals(app.getString(R.string.action_done), notes.get(0).getText());
		play.dialog.findViewById(R.id.confirm).performClick();
		assertTrue(play.isFinishing());
		assertEquals(ShareActivity.class.getName(),
				shadowOf(play).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void pausedActionGoesOnFromWhereItStood() throws Exception {
		// Sound off, as Settings stores it: no player is made for the voice or the ticking.
		Tools.setHaveSound(app, false);
		PlayActivity play = Robolectric.setupActivity(PlayActivity.class);
		runUntil(() -> play.isStart);
		idle(10500);
		// 10.5 s after the start the count reads 20, that is 30 less 10 whole seconds.
		assertEquals("20", text(play));
		play.bg.performClick();
		assertEquals(View.VISIBLE, play.pause_layout.getVisibility());
		idle(5000);
		assertEquals("20", text(play));
		play.play.performClick();
		assertEquals(View.GONE, play.pause_layout.getVisibility());
		idle(1100);
		assertEquals("19", text(play));
		// 19 repeats were left, so the action ends 20 s after the resume, not 30.
		idle(19100);
		assertEquals(app.getString(R.string.reset), play.title.getText().toString());
		assertEquals(0, players);
	}

	@Test
	public void quitFromTheFirstRestStoresADroppedNote() {
		PlayActivity play = Robolectric.setupActivity(PlayActivity.class);
		play.close.performClick();
		// In the quit dialog, confirm only dismisses it and writes no note; cancle is the button
		// that quits.
		play.dialog.findViewById(R.id.confirm).performClick();
		assertFalse(play.dialog.isShowing());
		assertFalse(play.isFinishing());
		assertTrue(notes().isEmpty());
		play.close.performClick();
		play.dialog.findViewById(R.id.cancle).performClick();
		assertTrue(play.isFinishing());
		List<Note> notes = notes();
		assertEquals(1, notes.size());
		// The drop note carries the action reached, 1 here, and comment "0" marks the session as
		// not finished.
		assertEquals(String.format(app.getString(R.string.action_drop), 1), notes.get(0).getText());
		assertEquals("0", notes.get(0).getComment());
	}
}
