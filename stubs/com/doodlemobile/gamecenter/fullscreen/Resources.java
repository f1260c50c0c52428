// Stand-in for the listener interfaces of the Platform ad and service library.
package com.doodlemobile.gamecenter.fullscreen;

import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;

public class Resources {
	public interface GetServerTimeListener {
		void onServerTimeRecived(long servertime);
	}

	public interface InAppBillingStartConsumeListener {
		void onInAppBillingStartConsume(IabHelper mHelper, Purchase purchase, IabHelper.OnConsumeFinishedListener mConsumeFinishedListener);
	}

	public interface FullScreenTaskBeginListener {
		void onFullScreenTaskBegined();
	}

	public interface GetFullScreenResultListener {
		void onFullScreenResultRecived(String title, int num);
	}

	public interface FullScreenCloseListener {
		void onFullSCreenClosed();
	}

	public interface FullScreenClickListener {
		void onFullScreenClicked();
	}
}
