/*
 * Subclasses get their window background from Tools, which turns the stored colour index into a
 * resource; setBg stores the index before repainting, so screens created later open on the new
 * colour too.
 */
package com.fenberex.nminutes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenberex.nminutes.utils.Tools;

/**
 * Base of every screen: opens on the stored background colour and starts screens by class.
 */
public class BaseActivity extends Activity {
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, so subclasses may use context only after calling super.onCreate.
		context = this;
		getWindow().setBackgroundDrawableResource(Tools.getBgColor(context));
	}

	public void startActivity(Class<?> cls) {
		startActivity(new Intent(context, cls));
	}

	/**
	 * Stores the colour index and shows it as the screen's background.
	 */
	public void setBg(int color) {
		Tools.setBg(context, color);
		getWindow().setBackgroundDrawableResource(Tools.getBgColor(context));
	}
}
