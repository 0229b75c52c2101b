/* Stand-in for the SponsorPay offer-wall service's currency server answer. */
package com.sponsorpay.sdk.android.publisher.currency;

public abstract class CurrencyServerAbstractResponse {
	public String getErrorMessage() {
		// Always null in this stub, unlike SponsorPay's, which carries the server's error message.
		return null;
	}
}
