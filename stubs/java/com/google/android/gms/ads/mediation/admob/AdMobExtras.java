// Stand-in for the Google Mobile Ads SDK's AdMobExtras (the colour extras of a request); nothing reads them here.
package com.google.android.gms.ads.mediation.admob;

import android.os.Bundle;

public final class AdMobExtras {

	public AdMobExtras(Bundle extras) {
	}
}
