// Stand-in for the Amazon Mobile Ads SDK's AdError, handed to a listener when a load fails.
package com.amazon.device.ads;

public class AdError {

	AdError() {
	}
}
