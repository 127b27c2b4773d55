package com.fenberex.nminutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startsWithItsViews() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertNotNull(activity.play_img);
		assertEquals(View.GONE, activity.bg0.getVisibility());
		assertEquals(View.VISIBLE, activity.bg1.getVisibility());
	}
}
