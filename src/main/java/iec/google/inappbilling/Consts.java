/*
 * valueOf(int) indexes values(), so the order of declaration must match the service's numbers. For
 * example, 1 gives RESULT_USER_CANCELED and CANCELED. A number past the end throws
 * ArrayIndexOutOfBoundsException.
 */
package iec.google.inappbilling;

// Answers of the Play Store's billing service; each value's ordinal is its number there.

public class Consts {
	public enum ResponseCode {
		RESULT_OK, RESULT_USER_CANCELED;

		public static ResponseCode valueOf(int index) {
			return values()[index];
		}
	}

	public enum PurchaseState {
		PURCHASED, CANCELED, REFUNDED;

		public static PurchaseState valueOf(int index) {
			return values()[index];
		}
	}
}
