/*
 * Each request is built as a Bundle holding the method name, this app's package name and any items
 * the request adds. It is then sent to MarketBillingService, with the request object itself as the
 * Answer that receives the replies. Response codes are turned into Consts enums and passed to
 * ResponseHandler's static methods, and purchase-state changes from any request go there as well.
 * setContext must be called before the first request, because run reads the package name from the
 * context.
 */
package iec.google.inappbilling;

import android.content.Context;
import android.os.Bundle;

import com.android.vending.billing.MarketBillingService;

/**
 * Sends billing requests to the Play Store's billing service and hands its answers to
 * ResponseHandler. Each request method returns whether the request could be sent.
 */
public class BillingService {
	private Context mContext;

	public void setContext(Context context) {
		mContext = context;
	}

	/**
	 * A request is its own callback, so each answer arrives already tied to the request that
	 * caused it.
	 */
	abstract class BillingRequest implements MarketBillingService.Answer {
		private final String mMethod;

		BillingRequest(String method) {
			mMethod = method;
		}

		/**
		 * Adds nothing by default; only RequestPurchase overrides this to add its item and
		 * payload.
		 */
		void addParams(Bundle request) {
		}

		boolean run() {
			Bundle request = new Bundle();
			request.putString("BILLING_REQUEST", mMethod);
			request.putString("PACKAGE_NAME", mContext.getPackageName());
			addParams(request);
			// True only when the send call itself returns RESULT_OK. The answers come later
			// through the Answer methods, so true does not mean the purchase succeeded.
			return MarketBillingService.sendBillingRequest(request, this) == MarketBillingService.RESULT_OK;
		}

		public void onPurchaseStateChanged(String itemId, int purchaseState, long purchaseTime) {
			// The int is used as an ordinal index, so a state number past the declared values
			// throws ArrayIndexOutOfBoundsException.
			ResponseHandler.purchaseResponse(Consts.PurchaseState.valueOf(purchaseState), itemId,
					purchaseTime);
		}
	}

	class CheckBillingSupported extends BillingRequest {
		CheckBillingSupported() {
			super("CHECK_BILLING_SUPPORTED");
		}

		public void onResponseCode(int responseCode) {
			// Only RESULT_OK counts as supported; any other code, user cancel included, reports
			// false.
			ResponseHandler.checkBillingSupportedResponse(responseCode == MarketBillingService.RESULT_OK);
		}
	}

	public class RequestPurchase extends BillingRequest {
		public final String mProductId;
		public final String mDeveloperPayload;

		RequestPurchase(String productId, String developerPayload) {
			super("REQUEST_PURCHASE");
			mProductId = productId;
			mDeveloperPayload = developerPayload;
		}

		@Override
		void addParams(Bundle request) {
			request.putString("ITEM_ID", mProductId);
			// A null payload is left out of the Bundle rather than stored under its key.
			if (mDeveloperPayload != null) {
				request.putString("DEVELOPER_PAYLOAD", mDeveloperPayload);
			}
		}

		public void onResponseCode(int responseCode) {
			// Passes this request so the observer gets the product ID and payload it asked for.
			ResponseHandler.responseCodeReceived(this, Consts.ResponseCode.valueOf(responseCode));
		}
	}

	public class RestoreTransactions extends BillingRequest {
		RestoreTransactions() {
			super("RESTORE_TRANSACTIONS");
		}

		public void onResponseCode(int responseCode) {
			ResponseHandler.responseCodeReceived(this, Consts.ResponseCode.valueOf(responseCode));
		}
	}

	/**
	 * Each call builds a fresh request, so requests never share state.
	 */
	public boolean checkBillingSupported() {
		return new CheckBillingSupported().run();
	}

	public boolean requestPurchase(String productId, String developerPayload) {
		return new RequestPurchase(productId, developerPayload).run();
	}

	public boolean restoreTransactions() {
		return new RestoreTransactions().run();
	}
}
