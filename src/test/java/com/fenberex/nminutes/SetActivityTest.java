/*
 * Checks SetActivity's sound switch, whose checked state means sound off and survives a restart,
 * its links to the record screen and to sharing, and ShareActivity's picture share. Both shares
 * are verified through shared, which unwraps the chooser intent that Android's share sheet would
 * get.
 */
package com.fenberex.nminutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fenberex.nminutes.utils.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

	/** The intent handed to the share sheet, and the JPEG file it carries. */
	static File shared(Activity activity, String text) throws Exception {
		// The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT, so both layers are
		// checked.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
		// EXTRA_STREAM holds a file URI, so its path opens the file that was written on this
		// machine.
		File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		try (FileInputStream in = new FileInputStream(file)) {
			// 0xFF then 0xD8 are the JPEG start-of-image marker, so the file must hold a JPEG.
			assertEquals(0xFF, in.read());
			assertEquals(0xD8, in.read());
		}
		return file;
	}

	@Test
	public void soundSwitchIsStoredAndReadBack() {
		SetActivity set = Robolectric.setupActivity(SetActivity.class);
		assertEquals(set.getString(R.string.set), set.title.getText().toString());
		assertEquals("1.0", set.now_version.getText().toString());
		set.now_version.performLongClick();
		assertEquals("official", ShadowToast.getTextOfLatestToast());
		// Unchecked at first, which means sound is on; checking turns it off.
		assertFalse(set.switchBtn.isChecked());

		set.switchBtn.performClick();
		assertFalse(Tools.haveSound(set));
		// A new screen reads the stored choice, so its switch shows as checked.
		SetActivity again = Robolectric.setupActivity(SetActivity.class);
		assertTrue(again.switchBtn.isChecked());
		again.switchBtn.performClick();
		assertTrue(Tools.haveSound(again));

		again.record_layout.performClick();
		assertEquals(RecordActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		again.close.performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void shareTheAppHandsOnTheTextAndIcon() throws Exception {
		SetActivity set = Robolectric.setupActivity(SetActivity.class);
		set.share_layout.performClick();
		assertEquals("share_icon.jpg", shared(set, set.getString(R.string.share_app_text)).getName());
	}

	@Test
	public void shareScreenSharesThePictureItShows() throws Exception {
		ShareActivity share = Robolectric.setupActivity(ShareActivity.class);
		// picName is "share" followed by one digit, and the layout's background is the drawable
		// with that name.
		assertTrue(share.picName.matches("share[0-9]"));
		assertEquals(share.getResources().getIdentifier(share.picName, "drawable", share.getPackageName()),
				shadowOf(share.layout.getBackground()).getCreatedFromResId());
		// A user taps once the picture has been written on its own thread.
		Thread.sleep(1000);
		share.share.performClick();
		assertEquals(share.picName + ".jpg", shared(share, share.getString(R.string.share_app_text)).getName());
		share.close.performClick();
		assertTrue(share.isFinishing());
	}
}
