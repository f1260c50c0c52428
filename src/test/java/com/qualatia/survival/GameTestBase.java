/*
 * Builds SurvivalActivity through create, start and resume with Robolectric before each test. It
 * invokes the activity's declared methods by reflection, runs whatever they post to the main
 * looper, and filters captured log messages by tag and substring.
 */
package com.qualatia.survival;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts SurvivalActivity as Android does and calls it by name as Unity's scripts do. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	ActivityController<SurvivalActivity> controller;
	SurvivalActivity activity;

	@Before
	public void start() {
		// Puts Robolectric's SystemClock at the real current time before the activity is built.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		controller = Robolectric.buildActivity(SurvivalActivity.class).setup();
		activity = controller.get();
	}

	void restart() {
		controller.pause().stop().destroy();
		start();
	}

	/**
	 * Matches on the name alone, so an overloaded name resolves to whichever declared method the
	 * reflection lists first.
	 */
	static Method method(String name) throws NoSuchMethodException {
		for (Method method : SurvivalActivity.class.getDeclaredMethods())
			if (method.getName().equals(name)) {
				method.setAccessible(true);
				return method;
			}
		throw new NoSuchMethodException(name);
	}

	Object call(String name, Object... args) throws Exception {
		Object result = method(name).invoke(activity, args);
		// Runs queued main-looper messages so work the call posts to a Handler is finished before
		// the test reads logs.
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	static List<String> logs(String tag, String containing) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.contains(containing))
				messages.add(item.msg);
		return messages;
	}
}
