/*
 * Holds the constants shared by the offer-wall wallet: SDK credentials, the Metaps scenario and
 * country list, the free-coin default and the per-item coin costs.
 */
package iec.livewallpaper.template.inapps;

import iec.alchemistStone.google.iab.R;

public interface TapjoyMetapsParameters {
	// Sponsor Pay Parameters
	final static String sponsorPayId = "YOUR_SPONSORPAY_APP_ID";
	final static String sponsorPaySecurity = "YOUR_SPONSORPAY_SECURITY_TOKEN";
	// Tapjoy Parameters
	final static String tapjoyAppId = "YOUR_TAPJOY_APP_ID";
	final static String tapjoyScrectKey = "YOUR_TAPJOY_SECRET_KEY";
	// Metaps Parameters
	final static String endUserId = "DEFAULT";
	final static String scenario = "REWARD01";
	// Metaps Countries list
	final static String[] metapsCountries = {"US","UK","HK","TW","KR","JP","SG","MY","TH","VN","ID"
			,"CA","AU","NZ","ES","FR","IT","PL"};
	public final static String TAG = "In App Billing";
	
	/**
	 * Fallback for the coinfree preference, so a device with no stored value starts with zero free
	 * coins.
	 */
	public final static int COIN_FREE = 0; 
	public final static int car_plane_unlock_cost = 2;
	//game define coins consumed
	public static final int[][] coinCost = {
		{8},
	};
	/**
	 * Parallel to coinCost, with the purchase type as row and the sub id as column, so type 0 sub
	 * 0 costs 8 coins and names its item with string_buy1_interact.
	 */
	public static final int[][] stringA_id = {
		{R.string.string_buy1_interact},
	};
}
