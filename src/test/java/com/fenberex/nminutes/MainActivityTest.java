/*
 * Drives MainActivity under Robolectric through its floating colour menu, its four screen buttons
 * and the back key, and checks ShowActivity's picture list. The colour test opens a second
 * MainActivity to prove that the pick was stored. The back test installs a security manager so the
 * app's System.exit call can be seen without ending the test run.
 */
package com.fenberex.nminutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.fenberex.nminutes.utils.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Expands the menu before the click, as a user must, so the tests can check that a pick
	 * collapses it again.
	 */
	static void pick(MainActivity main, FloatingActionButton colour) {
		main.set_bg.expand();
		colour.performClick();
	}

	/**
	 * The chosen colour must show in two places: the play button's text and the window background,
	 * which BaseActivity sets from the stored index.
	 */
	static void assertColour(MainActivity main, int colour) {
		int value = main.getColor(colour);
		assertEquals(value, main.play_img.getCurrentTextColor());
		assertEquals(value, ((ColorDrawable) main.getWindow().getDecorView().getBackground()).getColor());
	}

	@Test
	public void colourChoiceShowsAndLastsAcrossStarts() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertEquals(View.GONE, main.bg0.getVisibility());
		assertColour(main, R.color.bg_normal);

		pick(main, main.bg3);
		assertEquals(3, Tools.getBg(main));
		assertEquals(View.GONE, main.bg3.getVisibility());
		assertEquals(View.VISIBLE, main.bg0.getVisibility());
		assertFalse(main.set_bg.isExpanded());
		assertColour(main, R.color.bg3);

		pick(main, main.bg5);
		assertEquals(View.GONE, main.bg5.getVisibility());
		assertEquals(View.VISIBLE, main.bg3.getVisibility());

		// A fresh activity has to read index 5 back from storage to hide bg5 and paint bg5's
		// colour.
		MainActivity again = Robolectric.setupActivity(MainActivity.class);
		assertEquals(View.GONE, again.bg5.getVisibility());
		assertEquals(View.VISIBLE, again.bg0.getVisibility());
		assertColour(again, R.color.bg5);
	}

	@Test
	public void buttonsCloseTheMenuAndOpenTheirScreens() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		View[] buttons = {main.play_img, main.more_app, main.set_app, main.show_app};
		Class<?>[] screens = {PlayActivity.class, MoreActivity.class, SetActivity.class, ShowActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			main.set_bg.expand();
			buttons[i].performClick();
			assertFalse(main.set_bg.isExpanded());
			// Started intents are taken from the shadow's queue in order; a click that started
			// nothing gives null and fails here.
			assertEquals(screens[i].getName(),
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void picturesListEveryUrl() {
		ShowActivity show = Robolectric.setupActivity(ShowActivity.class);
		ListAdapter pictures = show.listview.getAdapter();
		assertEquals(ImageUrls.urls.length, pictures.getCount());
		assertEquals(ImageUrls.urls[0], pictures.getItem(0));
		assertEquals(ImageUrls.urls[ImageUrls.urls.length - 1], pictures.getItem(pictures.getCount() - 1));
		show.close.performClick();
		assertTrue(show.isFinishing());
	}

	/** Keeps System.exit from ending the test JVM and records its status. */
	static class NoExit extends SecurityManager {
		Integer status;

		@Override
		public void checkPermission(Permission permission) {
		}

		@Override
		public void checkExit(int status) {
			this.status = status;
			// Throwing keeps the JVM running; the status is recorded first so the test can read it
			// afterwards.
			throw new SecurityException("exit " + status);
		}
	}

	static void back(MainActivity main) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backTwiceWithinTwoSecondsLeaves() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		back(main);
		assertEquals(main.getString(R.string.click_back), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// 2.1 s of clock passes, so the second press counts as a new first press and only shows
		// the toast again.
		PlayActivityTest.idle(2100);
		back(main);
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(main.isFinishing());

		NoExit noExit = new NoExit();
		System.setSecurityManager(noExit);
		try {
			// This third press comes right after the second, so the app finishes and calls
			// System.exit(0).
			back(main);
		} finally {
			// Removed even if the press throws, so later tests run without it.
			System.setSecurityManager(null);
		}
		assertTrue(main.isFinishing());
		assertEquals(Integer.valueOf(0), noExit.status);
	}
}
