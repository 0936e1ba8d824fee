// Stand-in for the ad SDK's Amazon banner adapter (no part of the product): the local extras key of
// the banner size.
package com.mopub.mobileads;

public class AmazonAdBanner {
	public static final String STR_ADSIZE = "amazon_ad_size";
}
