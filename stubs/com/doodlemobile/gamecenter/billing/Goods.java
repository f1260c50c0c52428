// Stand-in for the billing library over the app store: one good that the store sells.
package com.doodlemobile.gamecenter.billing;

import com.doodlemobile.gamecenter.billing.util.Purchase;

public abstract class Goods {
	final String sku;
	final boolean consumable;

	protected Goods(String sku, boolean consumable) {
		this.sku = sku;
		this.consumable = consumable;
	}

	public abstract void onPurchaseSuccess(Purchase purchase);
}
