/*
 * Thread that, once started, calls Tools.genSharePics with the name and context given to its
 * constructor.
 */
package com.fenberex.nminutes;

import android.content.Context;

import com.fenberex.nminutes.utils.Tools;

public class SingleThread extends Thread {
	String name = "";
	Context context;

	public SingleThread(String name, Context context) {
		this.name = name;
		this.context = context;
	}

	@Override
	public void run() {
		super.run();
		Tools.genSharePics(context, name);
	}
}
