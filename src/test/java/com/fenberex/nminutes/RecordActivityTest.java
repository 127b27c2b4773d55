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
	NoteDao dao = new DaoMaster(new DaoMaster.DevOpenHelper(app, "notes-db", null).getWritableDatabase())
			.newSession().getNoteDao();

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static int drawable(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void rowsShowNewestFirstStyledByOutcome() {
		RecordActivity empty = Robolectric.setupActivity(RecordActivity.class);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.empty).getVisibility());

		dao.insert(new Note(null, "all done", "1", new Date(126, 2, 5, 14, 5)));
		dao.insert(new Note(null, "dropped", "0", new Date(126, 2, 6, 9, 30)));
		RecordActivity record = Robolectric.setupActivity(RecordActivity.class);
		assertEquals(View.GONE, record.findViewById(R.id.empty).getVisibility());
		assertEquals(2, record.listview.getCount());

		View first = record.adapter.getView(0, null, record.listview);
		assertEquals("dropped", text(first, R.id.text));
		assertEquals("03月06日", text(first, R.id.date));
		assertEquals("09:30", text(first, R.id.time));
		assertEquals(R.drawable.not_done, drawable(first.findViewById(R.id.middle)));
		assertEquals(R.drawable.not_done_text, drawable(first.findViewById(R.id.text)));
		assertEquals(app.getColor(R.color.not_done_color), ((TextView) first.findViewById(R.id.text)).getCurrentTextColor());
		assertEquals(View.VISIBLE, first.findViewById(R.id.first_line).getVisibility());
		assertEquals(View.GONE, first.findViewById(R.id.all_line).getVisibility());

		View second = record.adapter.getView(1, null, record.listview);
		assertEquals("all done", text(second, R.id.text));
		assertEquals("03月05日", text(second, R.id.date));
		assertEquals("14:05", text(second, R.id.time));
		assertEquals(R.drawable.done, drawable(second.findViewById(R.id.middle)));
		assertEquals(R.drawable.done_text, drawable(second.findViewById(R.id.text)));
		assertEquals(app.getColor(R.color.done_color), ((TextView) second.findViewById(R.id.text)).getCurrentTextColor());
		assertEquals(View.GONE, second.findViewById(R.id.first_line).getVisibility());
		assertEquals(View.VISIBLE, second.findViewById(R.id.all_line).getVisibility());

		record.close.performClick();
		assertEquals(true, record.isFinishing());
	}

	static void scrollToEnd(RecordActivity record) {
		record.listview.setSelection(record.listview.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(record.listview).getOnScrollListener()
				.onScrollStateChanged(record.listview, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void scrollingToTheEndLoadsThirtyMore() {
		for (int i = 0; i < 65; i++) {
			dao.insert(new Note(null, "note " + i, "1", new Date(1000000L * i)));
		}
		RecordActivity record = Robolectric.setupActivity(RecordActivity.class);
		assertEquals(30, record.listview.getCount());
		assertEquals("note 64", record.adapter.getItem(0).getText());
		scrollToEnd(record);
		assertEquals(60, record.listview.getCount());
		assertEquals("note 34", record.adapter.getItem(30).getText());
		scrollToEnd(record);
		assertEquals(65, record.listview.getCount());
		assertEquals("note 0", record.adapter.getItem(64).getText());
		scrollToEnd(record);
		assertEquals(65, record.listview.getCount());
	}
}
