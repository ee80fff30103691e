// TEMPORARY (issue 8's tree only; drop at merge): issue 5 makes the real PurchaseManager compile.
package com.obvotra.components.purchases;

public class PurchaseManager {
	public static boolean isPurchasedInJson(android.content.Context context, String id) {
		return false;
	}
}
