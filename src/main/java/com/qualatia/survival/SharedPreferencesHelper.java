/*
 * Wraps one private SharedPreferences file chosen by name, with typed getters that fall back to
 * the given default and setters that write synchronously.
 */
package com.qualatia.survival;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one preferences file; each put is saved at once.
 */
class SharedPreferencesHelper {
	private final SharedPreferences sp;

	SharedPreferencesHelper(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	String getValue(String key, String defValue) {
		return sp.getString(key, defValue);
	}

	void putValue(String key, String value) {
		// commit() finishes the write before it returns, so a value put here survives the activity
		// being destroyed right afterwards.
		sp.edit().putString(key, value).commit();
	}

	int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	void putInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	long getLong(String key, long defValue) {
		return sp.getLong(key, defValue);
	}

	void putLong(String key, long value) {
		sp.edit().putLong(key, value).commit();
	}
}
