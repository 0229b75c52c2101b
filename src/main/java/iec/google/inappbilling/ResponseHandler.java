/*
 * Holds one static observer. Every method is synchronized on the class, so registering and
 * forwarding do not interleave. An answer is dropped when no observer is registered, and register
 * replaces any earlier observer, or stops delivery when given null.
 */
package iec.google.inappbilling;

/**
 * Passes the billing service's answers to the registered PurchaseObserver, which posts them on
 * its own Handler.
 */
public class ResponseHandler {
	private static PurchaseObserver sPurchaseObserver;

	public static synchronized void register(PurchaseObserver observer) {
		sPurchaseObserver = observer;
	}

	static synchronized void checkBillingSupportedResponse(boolean supported) {
		if (sPurchaseObserver != null) {
			sPurchaseObserver.postBillingSupported(supported);
		}
	}

	static synchronized void responseCodeReceived(BillingService.RequestPurchase request,
			Consts.ResponseCode responseCode) {
		if (sPurchaseObserver != null) {
			sPurchaseObserver.postRequestPurchaseResponse(request, responseCode);
		}
	}

	static synchronized void responseCodeReceived(BillingService.RestoreTransactions request,
			Consts.ResponseCode responseCode) {
		if (sPurchaseObserver != null) {
			sPurchaseObserver.postRestoreTransactionsResponse(request, responseCode);
		}
	}

	/** Each answer is for one item. */
	public static synchronized void purchaseResponse(Consts.PurchaseState purchaseState,
			String productId, long purchaseTime) {
		if (sPurchaseObserver != null) {
			// The developer payload is always null here, because the answer carries none, so
			// observers cannot match purchases on it.
			sPurchaseObserver.postPurchaseStateChange(purchaseState, productId, 1, purchaseTime, null);
		}
	}
}
