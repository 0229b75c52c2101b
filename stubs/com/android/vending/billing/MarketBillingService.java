/*
 * Stand-in for the Google Play Store's in-app billing service (a billing host, not rebuilt).
 * It answers each request after taking it, on the main thread: billing is supported; a purchase
 * is canceled, unpaid, unless a test's own call has set it to pay, and then the item is owned;
 * restoring transactions reports each owned item as purchased.
 */
package com.android.vending.billing;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class MarketBillingService {
	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	public static final int PURCHASED = 0;

	/** Where the answers to one request go. */
	public interface Answer {
		void onResponseCode(int responseCode);

		void onPurchaseStateChanged(String itemId, int purchaseState, long purchaseTime);
	}

	private static boolean paying = false;
	/** Owned items and when they were bought. */
	private static final Map<String, Long> owned = new LinkedHashMap<String, Long>();

	/** Only a test's own call sets the service to pay. */
	public static void setPaying(boolean pay) {
		paying = pay;
	}

	/** Takes a request and returns RESULT_OK; its answers follow on the main thread. */
	public static int sendBillingRequest(final Bundle request, final Answer answer) {
		final String method = request.getString("BILLING_REQUEST");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if ("REQUEST_PURCHASE".equals(method)) {
					if (!paying) {
						answer.onResponseCode(RESULT_USER_CANCELED);
						return;
					}
					owned.put(request.getString("ITEM_ID"), System.currentTimeMillis());
				}
				answer.onResponseCode(RESULT_OK);
				if ("RESTORE_TRANSACTIONS".equals(method)) {
					for (Map.Entry<String, Long> item : owned.entrySet()) {
						answer.onPurchaseStateChanged(item.getKey(), PURCHASED, item.getValue());
					}
				}
			}
		});
		return RESULT_OK;
	}
}
