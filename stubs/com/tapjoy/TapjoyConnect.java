/*
 * Stand-in for the Tapjoy offer-wall service (an ad service): the game only reaches it when
 * offerWallType is 1, and it is fixed at 0, so it does nothing.
 */
package com.tapjoy;

import android.content.Context;

public class TapjoyConnect {
	private static final TapjoyConnect instance = new TapjoyConnect();

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public void setEarnedPointsNotifier(TapjoyEarnedPointsNotifier notifier) {
	}

	/**
	 * Never calls the notifier, unlike Tapjoy's, which reports the point balance through it.
	 */
	public void getTapPoints(TapjoyNotifier notifier) {
	}

	public void spendTapPoints(int amount, TapjoySpendPointsNotifier notifier) {
	}

	public void showOffers() {
	}
}
