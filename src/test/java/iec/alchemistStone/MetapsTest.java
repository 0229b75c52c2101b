/*
 * Covers the coin unlock through Metaps. chargeMoney(2) reads the wallet and either offers to
 * spend 8 coins or opens the offer wall. Rewards are counted when the activity resumes, and
 * askConnect(-1) unlocks for free coins. isBuy ends at 2 after a first coin unlock and 3 after the
 * next, while a Google purchase (1) is left alone.
 */
package iec.alchemistStone;

import static iec.alchemistStone.GameMIDTest.click;
import static iec.alchemistStone.GameMIDTest.idle;
import static iec.alchemistStone.GameMIDTest.start;
import static iec.alchemistStone.GoogleIABTest.message;
import static iec.alchemistStone.GoogleIABTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.time.Duration;

import net.metaps.sdk.MetapsFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import iec.alchemistStone.google.iab.R;
import iec.livewallpaper.template.inapps.TapjoyMetapsIAB;

@RunWith(MIDletTestRunner.class)
public class MetapsTest {
	static SharedPreferences wallet(GameMID mid) {
		// The preferences named "name" hold the wallet under the keys metapscoin and coinfree.
		return mid.getSharedPreferences("name", Context.MODE_PRIVATE);
	}

	/**
	 * Builds the wallet tip. more is the price, 8, when coins suffice, and the shortfall when they
	 * do not: 3 coins give 5.
	 */
	static String tip(GameMID mid, int coins, int string2, int more, int string3) {
		return mid.getString(R.string.string_1) + coins + mid.getString(string2) + more
				+ mid.getString(string3) + mid.getString(R.string.string_buy1_interact);
	}

	@Test
	public void enoughCoins_unlockSpendsFreeCoinsFirstThenTheWallet() {
		GameMID mid = start();
		// 10 wallet coins plus 3 free ones make the 13 shown.
		wallet(mid).edit().putInt("metapscoin", 10).putInt("coinfree", 3).commit();
		mid.chargeMoney(2);
		idle();
		assertEquals(tip(mid, 13, R.string.string_2b, 8, R.string.string_3b), message());
		assertEquals(mid.getString(R.string.unlock_now), shown().getButton(AlertDialog.BUTTON_POSITIVE).getText());
		click(shown(), AlertDialog.BUTTON_POSITIVE);
		// Spending 8 takes the 3 free coins first and then 5 from the wallet: 10 - 5 = 5.
		assertEquals(0, wallet(mid).getInt("coinfree", -1));
		assertEquals(5, wallet(mid).getInt("metapscoin", -1));
		assertEquals(2, mid.isBuy);
		assertEquals(mid.getString(R.string.function_unlock), ShadowToast.getTextOfLatestToast());
		assertEquals(2, start().isBuy);

		mid = GameMID.gm;
		// Exactly 8 coins are enough and leave 0; this second unlock sets isBuy to 3.
		wallet(mid).edit().putInt("metapscoin", 8).commit();
		mid.chargeMoney(2);
		idle();
		click(shown(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, wallet(mid).getInt("metapscoin", -1));
		assertEquals(3, mid.isBuy);

		// Bought through Google: a coin unlock changes nothing.
		mid.isBuy = 1;
		ShadowToast.reset();
		// isBuy stays 1, nothing is saved (a restart still reads 3), and no toast is shown.
		mid.onPurchaseSuccess(0, 0);
		idle();
		assertEquals(1, mid.isBuy);
		assertEquals(3, start().isBuy);
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tooFewCoins_openTheOfferWallAndCountItsRewardsOnReturn() {
		ActivityController<GameMID> c = Robolectric.buildActivity(GameMID.class).setup();
		GameMID mid = c.get();
		// 3 coins are 5 short of the price of 8.
		wallet(mid).edit().putInt("metapscoin", 3).commit();
		mid.chargeMoney(2);
		idle();
		assertEquals(tip(mid, 3, R.string.string_2, 5, R.string.string_3), message());
		assertEquals(mid.getString(R.string.free_coins), shown().getButton(AlertDialog.BUTTON_POSITIVE).getText());
		click(shown(), AlertDialog.BUTTON_POSITIVE);
		// The free_coins button opens the Metaps offer wall.
		assertEquals(MetapsFactory.ACTION_OFFER_WALL, shadowOf(mid).getNextStartedActivity().getAction());

		// Back without a reward: after 5 seconds the coins are said to be late.
		c.pause().resume();
		idle();
		assertNull(ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(mid.getString(R.string.coin_delay), ShadowToast.getTextOfLatestToast());

		// A reward of 6 on resume brings the wallet to 3 + 6 = 9, shows a toast, and cancels the
		// late-coins notice.
		MetapsFactory.addPendingReward(6);
		c.pause().resume();
		idle();
		assertEquals(mid.getString(R.string.you_ve_got) + 6 + mid.getString(R.string.got_coins),
				ShadowToast.getTextOfLatestToast());
		assertEquals(9, wallet(mid).getInt("metapscoin", -1));
		ShadowToast.reset();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void askConnectMinus1_unlocksForUpToTwoFreeCoins() {
		GameMID mid = start();
		// chargeMoney(2) runs first so that tapjoyMetapsIAB is set up before askConnect.
		wallet(mid).edit().putInt("coinfree", 5).commit();
		mid.chargeMoney(2);
		idle();
		mid.tapjoyMetapsIAB.askConnect(-1);
		assertEquals(mid.getString(R.string.string_unlock1), message());
		click(shown(), AlertDialog.BUTTON_POSITIVE);
		// The unlock takes 2 free coins: 5 - 2 = 3.
		assertEquals(3, wallet(mid).getInt("coinfree", -1));
		assertEquals(2, mid.isBuy);
	}

	@Test
	public void containCountryMetaps_matchesTheListInAnyCase() {
		// The match ignores case, and null never matches.
		assertTrue(TapjoyMetapsIAB.containCountryMetaps("jp"));
		assertTrue(TapjoyMetapsIAB.containCountryMetaps("Fr"));
		assertFalse(TapjoyMetapsIAB.containCountryMetaps("de"));
		assertFalse(TapjoyMetapsIAB.containCountryMetaps(null));
	}
}
