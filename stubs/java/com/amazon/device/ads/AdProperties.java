// Stand-in for the Amazon Mobile Ads SDK's AdProperties (of a loaded ad; no ad ever loads here).
package com.amazon.device.ads;

public class AdProperties {

	AdProperties() {
	}
}
