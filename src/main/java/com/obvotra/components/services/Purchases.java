/*
 * A static check with no state; the Context goes straight to PurchaseManager, and a count of zero
 * yields false.
 */
package com.obvotra.components.services;

import android.content.Context;

import com.obvotra.components.purchases.PurchaseManager;

/**
 * Whether the user has paid: any purchase kept by PurchaseManager makes the full version.
 */
public class Purchases {

	public static boolean isSubscribed(Context context) {
		return PurchaseManager.getPurchasesCount(context) > 0;
	}
}
