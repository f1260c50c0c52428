package com.qualatia.survival;

import com.doodlemobile.gamecenter.billing.Goods;

/**
 * One good of SurvivalActivity's store; each instance says what a successful purchase does.
 */
abstract class HintGood extends Goods {
	HintGood(SurvivalActivity activity, String sku, int count, boolean consumable) {
		super(sku, consumable);
	}
}
