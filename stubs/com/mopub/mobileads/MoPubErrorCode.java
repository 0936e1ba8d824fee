// Stand-in for the ad SDK's error codes (no part of the product).
package com.mopub.mobileads;

public enum MoPubErrorCode {
	MISSING_AD_UNIT_ID
}
