/*
 * Exercises GameMID.chargeMoney against MarketBillingService and the Metaps coin path. Item 1 goes
 * straight to Google billing. Items 0 and 3 first show a dialog whose choices depend on the SIM
 * country. With no network, every path ends at the settings dialog. Answers are posted to the main
 * looper, so most steps idle before asserting.
 */
package iec.alchemistStone;

import static iec.alchemistStone.GameMIDTest.click;
import static iec.alchemistStone.GameMIDTest.idle;
import static iec.alchemistStone.GameMIDTest.noNetwork;
import static iec.alchemistStone.GameMIDTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.android.vending.billing.MarketBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import iec.alchemistStone.google.iab.R;
import iec.google.inappbilling.Consts;
import iec.google.inappbilling.ResponseHandler;

@RunWith(MIDletTestRunner.class)
public class GoogleIABTest {
	/**
	 * The newest dialog shown in this test.
	 */
	static AlertDialog shown() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message() {
		return shadowOf(shown()).getMessage().toString();
	}

	static void simCountry(GameMID mid, String country) {
		// The SIM country decides, through containCountryMetaps, whether chargeMoney(0) offers
		// Metaps.
		shadowOf((TelephonyManager) mid.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(country);
	}

	@Test
	public void chargeMoney1_chargesOnlyWhenThePlayStorePaysAndRestoresOtherwise() {
		GameMID mid = start();
		// By default MarketBillingService answers RESULT_USER_CANCELED, so isBuy stays 0 and no
		// toast appears.
		mid.chargeMoney(1);
		idle();
		assertEquals(0, mid.isBuy);
		assertNull(ShadowToast.getTextOfLatestToast());

		MarketBillingService.setPaying(true);
		try {
			mid.chargeMoney(1);
			idle();
		} finally {
			// Reset in finally because paying is static and would leak into later tests.
			MarketBillingService.setPaying(false);
		}
		assertEquals(1, mid.isBuy);
		assertEquals(mid.getString(R.string.purchase_success), ShadowToast.getTextOfLatestToast());
		// A restarted activity reads 1 back from the record store.
		assertEquals(1, start().isBuy);

		// Unpaid again: the purchase is canceled, and restoring transactions finds it bought.
		ShadowToast.reset();
		// Uses GameMID.gm because start() above made a newer activity; MarketBillingService still
		// lists the item as owned from the paid purchase.
		GameMID.gm.chargeMoney(1);
		idle();
		assertEquals(mid.getString(R.string.purchase_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void chargeMoney1_withoutNetworkOffersTheSettings() {
		GameMID mid = start();
		noNetwork(mid);
		mid.chargeMoney(1);
		idle();
		assertEquals(mid.getString(R.string.network_tip), message());
		assertEquals(mid.getString(R.string.confirm_btn), shown().getButton(AlertDialog.BUTTON_POSITIVE).getText());
		click(shown(), AlertDialog.BUTTON_POSITIVE);
		// This path opens wireless settings, unlike notifyNetworkSet, which opens Wi-Fi settings.
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(mid).getNextStartedActivity().getAction());

		mid.chargeMoney(1);
		idle();
		AlertDialog dialog = shown();
		assertEquals(mid.getString(R.string.cancel_btn), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(mid).getNextStartedActivity());
	}

	@Test
	public void chargeMoney0_offersGoogleAloneOutsideTheMetapsCountries() {
		GameMID mid = start();
		// The tip is full_tip1A, a space, the app name and full_tip2B.
		String tip = mid.getString(R.string.full_tip1A) + " " + mid.getString(R.string.app_name)
				+ mid.getString(R.string.full_tip2B);
		// "de" is outside the Metaps list, and "" stands for no SIM country; both offer Google
		// alone.
		for (String country : new String[] { "de", "" }) {
			simCountry(mid, country);
			mid.chargeMoney(0);
			idle();
			assertEquals(tip, message());
			AlertDialog dialog = shown();
			click(dialog, AlertDialog.BUTTON_NEGATIVE);
			assertFalse(dialog.isShowing());
		}
		// get_it starts the purchase, which first checks the network.
		noNetwork(mid);
		mid.chargeMoney(0);
		idle();
		assertEquals(mid.getString(R.string.get_it), shown().getButton(AlertDialog.BUTTON_POSITIVE).getText());
		// The get_it button starts the Google purchase, which stops at the network tip.
		click(shown(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(mid.getString(R.string.network_tip), message());
	}

	@Test
	public void chargeMoney0_offersAChoiceInTheMetapsCountries() {
		GameMID mid = start();
		simCountry(mid, "jp");
		// "jp" is in the Metaps list. Reading the message needs no idle here, so this dialog
		// appears at once.
		mid.chargeMoney(0);
		assertEquals(mid.getString(R.string.select_Google_or_Metaps), message());
		assertEquals(mid.getString(R.string.later), shown().getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		assertEquals(mid.getString(R.string.metaps_pay), shown().getButton(AlertDialog.BUTTON_NEUTRAL).getText());
		click(shown(), AlertDialog.BUTTON_NEUTRAL);
		// metaps_pay opens the coin wallet, empty here.
		assertEquals(mid.getString(R.string.string_1) + 0 + mid.getString(R.string.string_2) + 8
				+ mid.getString(R.string.string_3) + mid.getString(R.string.string_buy1_interact), message());

		// Item 3 offers the same choice with its own message, and its Google_pay button goes
		// through the network check.
		mid.chargeMoney(3);
		assertEquals(mid.getString(R.string.select_Google_or_Metaps_too), message());
		assertEquals(mid.getString(R.string.Google_pay), shown().getButton(AlertDialog.BUTTON_POSITIVE).getText());
		noNetwork(mid);
		click(shown(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(mid.getString(R.string.network_tip), message());
	}

	@Test
	public void purchaseState_otherThanPurchasedOrForAnotherItemFails() {
		GameMID mid = start();
		noNetwork(mid);
		// The network is off, so nothing reaches MarketBillingService; the answers below are fed
		// straight to ResponseHandler.
		mid.chargeMoney(1);
		String fail = mid.getString(R.string.billing_fail_message);

		// A REFUNDED state for the unlocker fails with the state's name added to the message. The
		// negative button opens the Google Play help page.
		ResponseHandler.purchaseResponse(Consts.PurchaseState.REFUNDED, "alchemiststone_unlocker", 0);
		idle();
		assertEquals(mid.getString(R.string.billing_not_supported_title), shadowOf(shown()).getTitle());
		assertEquals(fail + "REFUNDED", message());
		click(shown(), AlertDialog.BUTTON_NEGATIVE);
		Intent help = shadowOf(mid).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, help.getAction());
		assertEquals("https://support.google.com/googleplay/?hl=en-us", help.getDataString());

		// Even PURCHASED fails when it is for another item, and isBuy stays 0.
		ResponseHandler.purchaseResponse(Consts.PurchaseState.PURCHASED, "another_item", 0);
		idle();
		assertEquals(fail + "PURCHASED", message());
		assertEquals(0, mid.isBuy);
	}
}
