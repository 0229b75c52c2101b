/* Stand-in for the SponsorPay offer-wall service's publisher calls; they do nothing. */
package com.sponsorpay.sdk.android.publisher;

import android.content.Context;
import android.content.Intent;

import com.sponsorpay.sdk.android.publisher.currency.SPCurrencyServerListener;

public class SponsorPayPublisher {
	/**
	 * Never calls the listener, unlike SponsorPay's, which reports new coins or an error through
	 * it.
	 */
	public static void requestNewCoins(Context context, SPCurrencyServerListener listener) {
	}

	public static Intent getIntentForOfferWallActivity(Context context, Boolean closeOnReward) {
		return new Intent();
	}
}
