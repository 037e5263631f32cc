/*
 * Persists one boolean in the private SharedPreferences file pre_tuisong: isBound reads it with
 * false as the default, and setBound and clearBound write true or false through a synchronous
 * commit.
 */
package com.lorravia.uocoach.util;

import android.content.Context;

public class BindFlagStore {
	private static final String BIND_FLAG_KEY = "bind_flag";

	public static boolean isBound(Context context) {
		return context.getSharedPreferences("pre_tuisong",
				Context.MODE_PRIVATE).getBoolean(BIND_FLAG_KEY, false);
	}

	public static void setBound(Context context) {
		context.getSharedPreferences("pre_tuisong", Context.MODE_PRIVATE)
				.edit().putBoolean(BIND_FLAG_KEY, true).commit();
	}

	public static void clearBound(Context context) {
		context.getSharedPreferences("pre_tuisong", Context.MODE_PRIVATE)
				.edit().putBoolean(BIND_FLAG_KEY, false).commit();
	}
}
