package com.lorravia.uocoach.util;

import android.content.Context;

public class BindFlagStore {
	private static final String BIND_FLAG_KEY = "bind_flag";

	public static boolean isBound(Context context) {
		return context.getSharedPreferences("pre_tuisong",
				Context.MODE_PRIVATE).getBoolean("bind_flag", false);
	}

	public static void setBound(Context context) {
		context.getSharedPreferences("pre_tuisong", Context.MODE_PRIVATE)
				.edit().putBoolean("bind_flag", true).commit();
	}

	public static void clearBound(Context context) {
		context.getSharedPreferences("pre_tuisong", Context.MODE_PRIVATE)
				.edit().putBoolean("bind_flag", false).commit();
	}
}
