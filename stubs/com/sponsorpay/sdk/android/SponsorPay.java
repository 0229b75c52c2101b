/*
 * Stand-in for the SponsorPay offer-wall service (an ad service): the game only reaches it when
 * offerWallType is 2, and it is fixed at 0, so it does nothing.
 */
package com.sponsorpay.sdk.android;

import android.app.Activity;

public class SponsorPay {
	public static void start(String appId, String userId, String securityToken, Activity activity) {
	}
}
