/* Stand-in for the Tapjoy offer-wall service's earned-points callback. */
package com.tapjoy;

public interface TapjoyEarnedPointsNotifier {
	void earnedTapPoints(int amount);
}
