package com.mob.tools.utils;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for ShareSDK's MobTools R, which no registry here serves: the app's cache folder.
 */
public class R {
	public static String getCachePath(Context context, String category) {
		return context.getCacheDir().getAbsolutePath() + File.separator;
	}
}
