// Stand-in for the billing library over the app store: the store's connection to the app store.
package com.doodlemobile.gamecenter.billing.util;

import android.os.Handler;
import android.os.Looper;

public class IabHelper {
	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase);
	}

	private boolean setUp;

	public void startSetup() {
		setUp = true;
	}

	public void dispose() {
		setUp = false;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		if (!setUp)
			throw new IllegalStateException("IabHelper not set up or disposed");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onConsumeFinished(purchase);
			}
		});
	}
}
