package com.qualatia.survival;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test (a plain `mvn test` skips it): Android starts SurvivalActivity, then the
 * calls given in -Dcalls are made as Unity's scripts make them, e.g. -Dcalls='GetTaskTypeName 3'.
 * The word restart closes the game and opens it again.
 */
public class Start extends GameTestBase {
	@Before
	@Override
	public void start() {
		ShadowLog.stream = System.out;
		// Starting an activity that nothing can handle now throws, as on a device, instead of only
		// being recorded.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		super.start();
	}

	@Test
	public void run() throws Exception {
		List<String> tokens = new ArrayList<String>();
		// A double-quoted token keeps its spaces, e.g. "Come back", so a text argument can hold
		// several words.
		Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(System.getProperty("calls", ""));
		while (m.find())
			tokens.add(m.group(1) != null ? m.group(1) : m.group(2));
		for (int i = 0; i < tokens.size();) {
			String name = tokens.get(i++);
			if (name.equals("restart")) {
				System.out.println("> restart");
				restart();
				continue;
			}
			Method method = method(name);
			Class<?>[] types = method.getParameterTypes();
			Object[] args = new Object[types.length];
			for (int a = 0; a < types.length; a++) {
				String arg = tokens.get(i++);
				// Only int and long parameters are parsed; any other type gets the token as a
				// string. Too few tokens throws IndexOutOfBoundsException.
				args[a] = types[a] == int.class ? Integer.valueOf(arg) : types[a] == long.class ? Long.valueOf(arg) : arg;
			}
			// Count toasts before the call, so only a toast shown by this call is printed.
			int toasts = ShadowToast.shownToastCount();
			Object result = call(name, args);
			System.out.println("> " + name + (method.getReturnType() == void.class ? " done" : " returned " + result));
			for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null;)
				System.out.println("> started " + started);
			if (ShadowToast.shownToastCount() > toasts)
				System.out.println("> toast " + ShadowToast.getTextOfLatestToast());
		}
	}
}
