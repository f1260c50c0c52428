/*
 * Consumes a purchase when the Platform SDK signals that consumption should start. It hands the
 * purchase and the finish listener to IabHelper.consumeAsync, and that listener receives the
 * result. The activity reference is kept but unused.
 */
package com.qualatia.survival;

import android.util.Log;

import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.doodlemobile.gamecenter.fullscreen.Resources;

class InAppBillingConsumeListener implements Resources.InAppBillingStartConsumeListener {
	final SurvivalActivity activity;

	InAppBillingConsumeListener(SurvivalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInAppBillingStartConsume(IabHelper mHelper, Purchase purchase, IabHelper.OnConsumeFinishedListener mConsumeFinishedListener) {
		Log.e("InAppBillingStartConsume", "Starting Consume, but connect server first.");
		try {
			// A null in any argument skips consumption, and all three values are logged instead.
			if(mHelper != null && purchase != null && mConsumeFinishedListener != null)
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			else
				Log.e("DoodleStore", "StartConsumeListener failed, mHelper = " + mHelper + ", purchase = " + purchase + ", mConsumeFinishedlistener = " + mConsumeFinishedListener);
		} catch(IllegalStateException e) {
			// An IllegalStateException from consumeAsync is printed and swallowed, so the consume
			// does not go ahead.
			e.printStackTrace();
		}
	}
}
