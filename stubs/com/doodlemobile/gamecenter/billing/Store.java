// Stand-in for the billing library over the app store. This device has no app store: every
// purchase is answered unpaid unless a test's own call to setPaying(true) makes the store pay.
package com.doodlemobile.gamecenter.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;

public class Store {
	private static final String TAG = "Store";
	private static boolean paying;
	private final Goods[] goods;
	private IabHelper helper;

	public Store(String base64EncodedPublicKey, Goods[] goods) {
		this.goods = goods;
	}

	/** For tests only. */
	public static void setPaying(boolean pays) {
		paying = pays;
	}

	public Handler getBillingHandler() {
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				purchase(goods[msg.what]);
			}
		};
	}

	private void purchase(final Goods good) {
		if (helper == null) {
			Log.i(TAG, "purchase of " + good.sku + " refused: billing is not set up");
		} else if (!paying) {
			Log.i(TAG, "purchase of " + good.sku + " answered unpaid; nothing granted");
		} else if (good.consumable) {
			Platform.inAppBillingStartConsumeListener.onInAppBillingStartConsume(helper, new Purchase(good.sku),
					new IabHelper.OnConsumeFinishedListener() {
						@Override
						public void onConsumeFinished(Purchase purchase) {
							good.onPurchaseSuccess(purchase);
						}
					});
		} else {
			good.onPurchaseSuccess(new Purchase(good.sku));
		}
	}

	public void onCreate(Activity activity) {
		helper = new IabHelper();
		helper.startSetup();
		Log.i(TAG, "billing set up");
	}

	public void onDestroy() {
		if (helper != null)
			helper.dispose();
		helper = null;
		Log.i(TAG, "billing closed");
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
