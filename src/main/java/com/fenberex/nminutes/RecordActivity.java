/*
 * Lists saved workout notes from the notes-db database, newest first, in pages of 30 that are
 * added as the user scrolls to the bottom. onCreate opens the database before getData loads the
 * first page, and the scroll listener raises page and offset and calls getData again while more
 * rows remain.
 */
package com.fenberex.nminutes;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenberex.nminutes.utils.DaoMaster;
import com.fenberex.nminutes.utils.DaoSession;
import com.fenberex.nminutes.utils.Note;
import com.fenberex.nminutes.utils.NoteDao;
import com.fenberex.nminutes.utils.RecordAdapter;

import de.greenrobot.dao.query.Query;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordActivity extends BaseActivity {
	ListView listview;
	RecordAdapter adapter;
	ImageView close;
	TextView title;
	private SQLiteDatabase db;
	private DaoMaster daoMaster;
	private DaoSession daoSession;
	private NoteDao noteDao;

	List<Note> notes = new ArrayList<Note>();
	Query<Note> query;
	int offset = 0;
	int limit = 30;
	int page = 0;
	/**
	 * Total row count, fetched only while it is still 0, so an empty table is counted again on
	 * every load.
	 */
	long count = 0;
	boolean isloading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		initView();
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this,
				"notes-db", null);
		db = helper.getWritableDatabase();
		daoMaster = new DaoMaster(db);
		daoSession = daoMaster.newSession();
		noteDao = daoSession.getNoteDao();
		getData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		db.close();
	}

	private void getData() {
		isloading = true;
		if (count == 0) {
			count = noteDao.queryBuilder().count();
		}
		// Each page is a new query at the current offset, and its rows are appended through the
		// adapter, which is created on the first load around the notes list.
		query = noteDao.queryBuilder().offset(offset).limit(limit)
				.orderDesc(NoteDao.Properties.Date).build();
		if (adapter == null) {
			adapter = new RecordAdapter(context,
					R.layout.record_listview_item, notes);
			listview.setAdapter(adapter);
		}
		adapter.addAll(query.list());
		adapter.notifyDataSetChanged();
		isloading = false;
	}

	private void addNote() {
		String noteText = "";
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
				DateFormat.MEDIUM);
		for (int i = 0; i < 5; i++) {
			noteText = df.format(new Date());
			String text = "Added on ";
			Note note = new Note(null, i + "", text + noteText, new Date());
			noteDao.insert(note);
		}
	}

	private void initView() {
		listview = (ListView) findViewById(R.id.listview);
		// The empty view stands in for the list while it has no rows.
		listview.setEmptyView(findViewById(R.id.empty));
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == (view.getCount() - 1)
						&& !isloading) {
					// 当滚动到底部，并且没有在加载数据
					if (offset + limit < count) {
						// More rows lie past this page: with 75 notes, pages start at 0, 30 and
						// 60, and at offset 60 the test 90 < 75 fails, so loading stops.
						page++;
						offset = page * limit;
						getData();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.record);
		close = (ImageView) findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
