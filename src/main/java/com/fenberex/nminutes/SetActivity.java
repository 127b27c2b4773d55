/*
 * Settings screen that opens the record list, shares the app, toggles sound, and shows the app
 * version, with the install channel in a toast on long press.
 */
package com.fenberex.nminutes;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.kyleduo.switchbutton.SwitchButton;
import com.fenberex.nminutes.utils.Tools;

public class SetActivity extends BaseActivity {
	ImageView close;
	TextView title, now_version;
	RelativeLayout record_layout, share_layout;
	SwitchButton switchBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);

		initView();
	}

	private void initView() {
		record_layout = (RelativeLayout) findViewById(R.id.record_layout);
		share_layout = (RelativeLayout) findViewById(R.id.share_layout);
		record_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(RecordActivity.class);
			}
		});
		share_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the app share text and the share_icon image name to Tools.showShare.
				Tools.showShare(context, true, null, false, "", "", context
						.getString(R.string.share_app_text), "share_icon");
			}
		});
		switchBtn = (SwitchButton) findViewById(R.id.sb_ios);
		// The switch is inverted against the stored setting, so checked means sound off, and both
		// the read and the write negate the value.
		switchBtn.setChecked(!Tools.haveSound(context));
		switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Tools.setHaveSound(context, !isChecked);
			}
		});

		title = (TextView) findViewById(R.id.title);
		title.setText(R.string.set);
		now_version = (TextView) findViewById(R.id.now_version);
		// The version text also takes the long press that shows the channel.
		now_version.setText(Tools.getVersion(context));
		now_version.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// Returning false leaves the long press unconsumed.
				Toast.makeText(context, Tools.getChannel(context), Toast.LENGTH_SHORT).show();
				return false;
			}
		});
		close = (ImageView) findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}
