// Stand-in for the Amazon Mobile Ads SDK's AdTargetingOptions (no targeting is set by the app).
package com.amazon.device.ads;

public class AdTargetingOptions {
}
