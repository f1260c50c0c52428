// Stand-in for the Platform ad and service library: banner, full screen, more games and server
// time are logged under "Platform" and answered through the listeners it was given.
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.doodlemobile.gamecenter.fullscreen.Resources;

public class Platform {
	private static final String TAG = "Platform";
	private static String fullAdmobId;
	private static Activity activity;
	private static Handler handler;
	private static boolean fullScreenSmallShowing;
	private static Resources.GetServerTimeListener serverTimeListener;
	public static Resources.InAppBillingStartConsumeListener inAppBillingStartConsumeListener;
	private static Resources.FullScreenTaskBeginListener fullScreenTaskBeginListener;
	private static Resources.GetFullScreenResultListener fullScreenResultListener;
	private static Resources.FullScreenCloseListener fullScreenCloseListener;
	private static Resources.FullScreenClickListener fullScreenClickListener;

	public static void setFull_Admob_ID(String id) {
		fullAdmobId = id;
	}

	public static void onCreate(Activity created, boolean showBanner, boolean showFullScreen) {
		activity = created;
		fullScreenSmallShowing = false;
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 5:
						Log.i(TAG, "show banner at " + msg.obj + " x " + msg.arg1 + " y " + msg.arg2);
						break;
					case 6:
						Log.i(TAG, "hide banner");
						break;
					case 9:
					case 17:
						Log.i(TAG, "show small full screen, exit " + msg.obj);
						fullScreenSmallShowing = true;
						fullScreenTaskBeginListener.onFullScreenTaskBegined();
						break;
					case 16:
						Log.i(TAG, "hide small full screen");
						if (fullScreenSmallShowing) {
							fullScreenSmallShowing = false;
							fullScreenCloseListener.onFullSCreenClosed();
						}
						break;
					case 1:
						Log.i(TAG, "disable feature screen");
						break;
					case 2:
						Log.i(TAG, "more games");
						break;
				}
			}
		};
		Log.i(TAG, "onCreate " + showBanner + " " + showFullScreen + " " + fullAdmobId);
	}

	public static Activity getActivity() {
		return activity;
	}

	public static Handler getHandler(Activity caller) {
		return handler;
	}

	public static boolean isFullScreenShowing() {
		return fullScreenSmallShowing;
	}

	public static boolean isFullScreenSmallShowing() {
		return fullScreenSmallShowing;
	}

	public static boolean isFullScreenSmallIsReady() {
		return activity != null;
	}

	public static void getServerTime() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				serverTimeListener.onServerTimeRecived(System.currentTimeMillis() / 1000);
			}
		});
	}

	public static void setGetServerTimeListener(Resources.GetServerTimeListener listener) {
		serverTimeListener = listener;
	}

	public static void setInAppBillingStartConsumeListener(Resources.InAppBillingStartConsumeListener listener) {
		inAppBillingStartConsumeListener = listener;
	}

	public static void setFullScreenTaskBeginListener(Resources.FullScreenTaskBeginListener listener) {
		fullScreenTaskBeginListener = listener;
	}

	public static void setGetFullScreenResultListener(Resources.GetFullScreenResultListener listener) {
		fullScreenResultListener = listener;
	}

	public static void setFullScreenCloseListener(Resources.FullScreenCloseListener listener) {
		fullScreenCloseListener = listener;
	}

	public static void setFullScreenClickListener(Resources.FullScreenClickListener listener) {
		fullScreenClickListener = listener;
	}

	public static void onStart() {
		Log.i(TAG, "onStart");
	}

	public static void onPause() {
		Log.i(TAG, "onPause");
	}

	public static void onResume() {
		Log.i(TAG, "onResume");
	}

	public static void onStop() {
		Log.i(TAG, "onStop");
	}

	public static void onDestroy() {
		Log.i(TAG, "onDestroy");
		activity = null;
	}
}
