/*
 * Shows a randomly chosen picture as the background and shares the app text with that same
 * picture.
 */
package com.fenberex.nminutes;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenberex.nminutes.utils.Tools;

public class ShareActivity extends BaseActivity {
	ImageView close;
	TextView share;
	RelativeLayout layout;
	/**
	 * Default id, which initView replaces with the id looked up for picName.
	 */
	int picIds = R.drawable.icon;
	String picName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		initView();

	}

	private void initView() {
		// The name is picked first, genpics is called with it, and its resource id is then looked
		// up, so the background and the shared image use the same name.
		picName = Tools.getRandomPicName(context);
		Tools.genpics(context, picName);
		picIds = Tools.getPicIdsByName(context, picName);
		layout = (RelativeLayout) findViewById(R.id.layout);
		layout.setBackgroundResource(picIds);
		close = (ImageView) findViewById(R.id.close);
		share = (TextView) findViewById(R.id.share);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Tools.showShare(context, false, null, false, "", "", context
						.getString(R.string.share_app_text), picName);
			}
		});
	}

}
