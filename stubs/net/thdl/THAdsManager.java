// Stand-in for the THAdsManager ad manager: logs what it is given.
package net.thdl;

import android.app.Activity;
import android.util.Log;

public class THAdsManager {
	public static void a(Activity activity) {
		Log.i("THAdsManager", "a " + activity.getLocalClassName());
	}

	public static void b(String placement) {
		Log.i("THAdsManager", "b " + placement);
	}
}
