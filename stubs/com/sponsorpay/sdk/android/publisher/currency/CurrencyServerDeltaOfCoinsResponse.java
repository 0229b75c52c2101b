/* Stand-in for the SponsorPay offer-wall service's coins answer. */
package com.sponsorpay.sdk.android.publisher.currency;

public class CurrencyServerDeltaOfCoinsResponse extends CurrencyServerAbstractResponse {
	public double getDeltaOfCoins() {
		// Always 0 in this stub, unlike SponsorPay's, which gives the coins earned since the last
		// check.
		return 0;
	}
}
