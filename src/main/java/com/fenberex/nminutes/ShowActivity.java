/*
 * Shows one list row per string in ImageUrls.urls, in array order. The QuickAdapter library
 * inflates show_listview_item for each row, and convert puts that row's URL into its image view;
 * the close icon only finishes the screen.
 */
package com.fenberex.nminutes;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;

import java.util.Arrays;

/**
 * Lists the pictures of ImageUrls, one row each.
 */
public class ShowActivity extends BaseActivity {
	TextView title;
	ImageView close;
	ListView listview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show);

		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.show_app);
		close = (ImageView) findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listview = (ListView) findViewById(R.id.listview);
		// context is the field that BaseActivity.onCreate set, which is why super.onCreate has to
		// run first.
		listview.setAdapter(new QuickAdapter<String>(context, R.layout.show_listview_item, Arrays.asList(ImageUrls.urls)) {
			@Override
			protected void convert(BaseAdapterHelper helper, String url) {
				helper.setImageUrl(R.id.image, url);
			}
		});
	}
}
