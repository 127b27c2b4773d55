/*
 * Fills the notes-db database through NoteDao and checks how RecordActivity lists it: newest note
 * first, rows styled as done or dropped by comment "1" or "0", the top row marked with its own
 * line, and pages of 30 loaded each time the list is scrolled to its end and left idle.
 */
package com.fenberex.nminutes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.fenberex.nminutes.utils.DaoMaster;
import com.fenberex.nminutes.utils.Note;
import com.fenberex.nminutes.utils.NoteDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {
	Context app = RuntimeEnvironment.getApplication();
	/**
	 * Robolectric gives each test its own app data, so every test starts with an empty database;
	 * the count of exactly 65 below relies on that.
	 */
	NoteDao dao = new DaoMaster(new DaoMaster.DevOpenHelper(app, "notes-db", null).getWritableDatabase())
			.newSession().getNoteDao();

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static int drawable(View view) {
		// Compares the resource id that the background was created from, not its pixels.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	void assertRow(View row, String text, String date, String time, boolean done, boolean first) {
		assertEquals(text, text(row, R.id.text));
		assertEquals(date, text(row, R.id.date));
		assertEquals(time, text(row, R.id.time));
		assertEquals(done ? R.drawable.done : R.drawable.not_done, drawable(row.findViewById(R.id.middle)));
		assertEquals(done ? R.drawable.done_text : R.drawable.not_done_text, drawable(row.findViewById(R.id.text)));
		assertEquals(app.getColor(done ? R.color.done_color : R.color.not_done_color),
				((TextView) row.findViewById(R.id.text)).getCurrentTextColor());
		assertEquals(first ? View.VISIBLE : View.GONE, row.findViewById(R.id.first_line).getVisibility());
		assertEquals(first ? View.GONE : View.VISIBLE, row.findViewById(R.id.all_line).getVisibility());
	}

	@Test
	public void rowsShowNewestFirstStyledByOutcome() {
		RecordActivity empty = Robolectric.setupActivity(RecordActivity.class);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.empty).getVisibility());

		// Date(int…) counts months from zero, so month 2 shows as 03月 and day 5 as 05日, and the
		// time shows as hours and minutes, 14:05.
		dao.insert(new Note(null, "all done", "1", new Date(126, 2, 5, 14, 5)));
		dao.insert(new Note(null, "dropped", "0", new Date(126, 2, 6, 9, 30)));
		RecordActivity record = Robolectric.setupActivity(RecordActivity.class);
		assertEquals(View.GONE, record.findViewById(R.id.empty).getVisibility());
		assertEquals(2, record.listview.getCount());

		// The later note, "dropped", comes first and is the only row showing first_line.
		assertRow(record.adapter.getView(0, null, record.listview), "dropped", "03月06日", "09:30", false, true);
		assertRow(record.adapter.getView(1, null, record.listview), "all done", "03月05日", "14:05", true, false);

		record.close.performClick();
		assertEquals(true, record.isFinishing());
	}

	static void scrollToEnd(RecordActivity record) {
		record.listview.setSelection(record.listview.getCount() - 1);
		// Lets the list lay out at its new selection before the scroll listener checks whether the
		// end is visible.
		shadowOf(Looper.getMainLooper()).idle();
		// The idle scroll state is sent by hand, since no real fling happens in the test.
		shadowOf(record.listview).getOnScrollListener()
				.onScrollStateChanged(record.listview, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void scrollingToTheEndLoadsThirtyMore() {
		for (int i = 0; i < 65; i++) {
			// Note i gets time i × 1000000 ms, so a higher i is newer and note 64 leads the list.
			dao.insert(new Note(null, "note " + i, "1", new Date(1000000L * i)));
		}
		RecordActivity record = Robolectric.setupActivity(RecordActivity.class);
		assertEquals(30, record.listview.getCount());
		assertEquals("note 64", record.adapter.getItem(0).getText());
		scrollToEnd(record);
		assertEquals(60, record.listview.getCount());
		// Row 30 is note 34: the pages hold notes 64 to 35, then 34 to 5, then the last five, 4 to
		// 0.
		assertEquals("note 34", record.adapter.getItem(30).getText());
		scrollToEnd(record);
		assertEquals(65, record.listview.getCount());
		assertEquals("note 0", record.adapter.getItem(64).getText());
		scrollToEnd(record);
		assertEquals(65, record.listview.getCount());
	}
}
