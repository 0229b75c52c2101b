/*
 * Keeps a coin wallet in SharedPreferences, spends it to unlock items and tops it up through an
 * offer wall. askConnect records the purchase type and sub id, startPurchased checks the network,
 * and handlePointGet adds free coins to real coins and shows a dialog that either unlocks the item
 * or sends the user to earn more. Spending drains the coinfree balance first and the metapscoin
 * balance second, while offer-wall callbacks credit metapscoin under the object's lock.
 * waitForUpdate marks a pending trip to the wall, and updatePointsIfNeed acts only while it is
 * set. Toasts and the loading dialog are posted to hr.
 */
package iec.livewallpaper.template.inapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.sponsorpay.sdk.android.SponsorPay;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;
import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerAbstractResponse;
import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerDeltaOfCoinsResponse;
import com.sponsorpay.sdk.android.publisher.currency.SPCurrencyServerListener;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyEarnedPointsNotifier;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;

import iec.alchemistStone.GameMID;
import iec.alchemistStone.google.iab.R;

import net.metaps.sdk.MetapsFactory;
import net.metaps.sdk.Receiver;
import net.metaps.sdk.TapHistory;

public class TapjoyMetapsIAB implements TapjoyMetapsParameters {
	Activity act;
	private Handler hr;
	SharedPreferences sPref;
	/**
	 * Set after the user is sent to the offer wall; handlePointGet, updatePointsIfNeed and the
	 * credit callbacks read or clear it.
	 */
	boolean waitForUpdate = false;
	
	IEC_Inapp_Result resultHandle;
	
	/**
	 * Metaps callback: retrieve credits the earned points to metapscoin and ends the wait, while
	 * finalizeOnError only closes the loading dialog and shows the status.
	 */
	Receiver metapsReceiver = new Receiver(){
		public boolean retrieve(int point,TapHistory history){
		    // The read-then-write of the balance runs under the wallet's lock, so a retrieve call and
		    // a purchase cannot both write over the same old value.
		    synchronized(TapjoyMetapsIAB.this){
	        	dismissLoading();
	        	toast(act.getString(R.string.you_ve_got)+point+act.getString(R.string.got_coins));
	        	waitForUpdate = false;

				int coins = getRealCoins();
				SharedPreferences.Editor editor = sPref.edit();
				editor.putInt(COIN_PREF_NAME, coins + point);
				editor.commit();
		        return true;
		    }
		}
		public boolean finalizeOnError(TapHistory history){
			dismissLoading();
			toast("error:"+history.getStatus());
	        return true;
	    }
	};
	
	
	private int curBuyType = -1, curBuySubId = 0;
	
	/**
	 * Tapjoy credit path; unlike the Metaps receiver it leaves waitForUpdate unchanged.
	 */
	TapjoyEarnedPointsNotifier earnedListener = new TapjoyEarnedPointsNotifier() {
		@Override
		public void earnedTapPoints(int amount) {
			toast(act.getString(R.string.you_ve_got)+amount+act.getString(R.string.got_coins));
			synchronized(TapjoyMetapsIAB.this){
				int coins = getRealCoins();
				SharedPreferences.Editor editor = sPref.edit();
				editor.putInt(COIN_PREF_NAME, coins + amount);
				editor.commit();
			}
		}
	};
	
	/**
	 * Passed to spendTapPoints; both responses are ignored, so the local balance written in
	 * spendCoinReal is the one the wallet uses.
	 */
	private TapjoySpendPointsNotifier spendNotify = new TapjoySpendPointsNotifier() {
		public void getSpendPointsResponse(String currencyName, int pointTotal) {
		}

		@Override
		public void getSpendPointsResponseFailed(String error) {
		}
	};
	
	/**
	 * Tapjoy balance reply: the reported total goes into handlePointGet, which adds free coins on
	 * top.
	 */
	TapjoyNotifier getNotify = new TapjoyNotifier() {
		@Override
		public void getUpdatePoints(String currencyName, int pointTotal) {
			dismissLoading();
			handlePointGet(pointTotal);
		}

		@Override
		public void getUpdatePointsFailed(String error) {
			dismissLoading();
			toast(error);
		}
	};
	
	/**
	 * Cached free-coin balance, refreshed by each getCoinFree call; the unlock button reads the
	 * value cached when handlePointGet ran.
	 */
	private int coinFreeNow = 0;
	
	/**
	 * Touched only inside Runnables posted to hr, so checks and updates happen on that thread in
	 * posting order.
	 */
	private ProgressDialog myDialog = null;
	
	final int offerWallType;
	
	final String COIN_PREF_NAME = "metapscoin";
	
	public TapjoyMetapsIAB(Activity act, Handler hr,IEC_Inapp_Result resultHandle) {
		
		
		TelephonyManager tm = (TelephonyManager)act.getSystemService(Context.TELEPHONY_SERVICE);
		tm.getSimCountryIso();
		// offerWallType is final and set to 0 here, so every branch on it takes the Metaps path,
		// including the wall opened through goMetapsOfferWall.
		offerWallType = 0;
		
		this.resultHandle = resultHandle;
		
		// initIAB runs before any other method because it sets act, hr and sPref, which every coin
		// and UI method uses.
		initIAB(act, hr);
	}
	
	/**
	 * Acts only while waitForUpdate is set. It queues a 5000 ms check that toasts coin_delay if no
	 * credit has cleared the flag and the activity is still alive, then asks the selected wall for
	 * new points.
	 */
	public void updatePointsIfNeed(){
		if(waitForUpdate){
			hr.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(waitForUpdate&&!act.isFinishing()){
						dismissLoading();
						toast(act.getString(R.string.coin_delay));
					}
				}
			}, 5000);
			if(offerWallType == 2){
				try {
					SponsorPayPublisher.requestNewCoins(act,
						new SPCurrencyServerListener() {
							@Override
							public void onSPCurrencyServerError(
									CurrencyServerAbstractResponse response) {
								dismissLoading();
								waitForUpdate = false;
								Toast.makeText(act,
										"Error msg " + response.getErrorMessage(),
										Toast.LENGTH_LONG).show();
							}
	
							@Override
							public void onSPCurrencyDeltaReceived(
									CurrencyServerDeltaOfCoinsResponse response) {
								dismissLoading();
								// The SponsorPay delta is truncated to int and credited only when
								// positive; zero leaves waitForUpdate set, so the delayed toast
								// can still fire.
								int amount = (int)response.getDeltaOfCoins();
								if(amount > 0){
									toast(act.getString(R.string.you_ve_got)+amount+act.getString(R.string.got_coins));
									waitForUpdate = false;
									synchronized(TapjoyMetapsIAB.this){
										int coins = getRealCoins();
										SharedPreferences.Editor editor = sPref.edit();
										editor.putInt(COIN_PREF_NAME, coins + amount);
										editor.commit();
									}
								}
							}
						});
				} catch (Exception e) {
				}
			}else if(offerWallType == 1){
				TapjoyConnect.getTapjoyConnectInstance().getTapPoints(getNotify);
			}else{
				// Metaps path: the session is started again with metapsReceiver, whose retrieve
				// call credits points and clears waitForUpdate; failures are only logged.
				try {
					MetapsFactory
							.startReward(act, metapsReceiver, endUserId, scenario);
					MetapsFactory.confirmOfferResultAll();
				} catch (Exception e) {
					debug(e.toString());
				}
			}
		}
	}
	
	/**
	 * Real coin balance, 0 when the key has never been written.
	 */
	public int getRealCoins(){
		return sPref.getInt(COIN_PREF_NAME, 0);
	}

	private void initIAB(final Activity act, final Handler hr) {
		this.hr = hr;
		this.act = act;
		// Both coin keys live in the private preferences file called name.
		sPref = act.getSharedPreferences("name", Context.MODE_PRIVATE);
		
		if(offerWallType == 2){
			// not used now
			try {
				SponsorPay.start(sponsorPayId, null, sponsorPaySecurity, act);
			} catch (Exception e) {
			}
		}else if(offerWallType == 1){
			TapjoyConnect.requestTapjoyConnect(act, tapjoyAppId, tapjoyScrectKey);
			TapjoyConnect.getTapjoyConnectInstance().setEarnedPointsNotifier(
					earnedListener);
		}else{
			try {
				MetapsUtils.setAllResouces();
				MetapsFactory.startReward(this.act, metapsReceiver, endUserId,
						scenario);
				MetapsFactory.confirmOfferResultAll();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Example for type 0 sub 0 (cost 8): 5 real plus 2 free gives 7. While waitForUpdate is set,
	 * the flag is cleared and the method returns with no dialog because 7 < 8; otherwise the
	 * dialog shows a 1-coin shortfall.
	 */
	private void handlePointGet(int pointTotal){
		pointTotal += getCoinFree();
		if(waitForUpdate){
			waitForUpdate = false;
			
			int temp_coin = 2;
			if(curBuyType >= 0 && curBuyType < coinCost.length){
				temp_coin = coinCost[curBuyType][curBuySubId];
			}
			
			if(pointTotal < temp_coin){
				return;
			}
		}
		
		// the dialog must be shown on the main thread
		final int point = pointTotal;
		hr.post(new Runnable() {
			@Override
			public void run() {
				String tip;
				int left_btn_id = R.string.free_coins;
				
				int temp_coin; 
				if(curBuyType >= 0 && curBuyType < coinCost.length){
					temp_coin = coinCost[curBuyType][curBuySubId];
					if(point >= temp_coin){
						tip = act.getString(R.string.string_1)+point+act.getString(R.string.string_2b)+temp_coin+
							 act.getString(R.string.string_3b)+act.getString(stringA_id[curBuyType][curBuySubId]);
						left_btn_id = R.string.unlock_now;
					}else{
						tip = act.getString(R.string.string_1)+point+act.getString(R.string.string_2)+(temp_coin-point)+
								act.getString(R.string.string_3)+act.getString(stringA_id[curBuyType][curBuySubId]);
					}
				}else{
					// An out-of-range type is reset to 0 with a cost of 2 and the generic unlock
					// message, so a later success is reported as type 0.
					curBuyType = 0;temp_coin = 2;
					tip = act.getString(R.string.string_unlock1);
				}
				final int coinSpend = temp_coin; 
				
				if(!act.isFinishing()){
					new AlertDialog.Builder(act)
					.setMessage(tip)
					.setPositiveButton(left_btn_id, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							if (point < coinSpend) {
								// not enough coins: open the offer wall to earn more
								
								if(offerWallType == 2){
									Intent offerWallIntent = SponsorPayPublisher.getIntentForOfferWallActivity(act, true);
									act.startActivityForResult(offerWallIntent, 255);
								}else if(offerWallType == 1){
									TapjoyConnect.getTapjoyConnectInstance().showOffers();
								}else{
									goMetapsOfferWall();
								}
								
								// Set after opening the wall, so the next updatePointsIfNeed
								// fetches points and handlePointGet re-checks the cost without a
								// dialog if it is still short.
								waitForUpdate = true;
							} else {
								showLoading();
								// Example: cost 8 with 3 free coins cached: spendCoinFree zeroes
								// the free balance and returns 5, which spendCoinReal takes from
								// metapscoin. With 10 free coins it leaves 2 and returns 0, so
								// success is reported here with no real spend.
								int coinReallySpent = coinSpend;
								if(coinFreeNow > 0)
									coinReallySpent = spendCoinFree(coinReallySpent);
								if(coinReallySpent > 0){
									spendCoinReal(coinReallySpent);
								}else{
									dismissLoading();
									onPurchaseSuccess();
								}
							}
						}
					})
					.setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// later
						}
					})
					.setCancelable(true)
					.show();
				}
			}
		});				
	}
	
	public void goMetapsOfferWall(){
		try {
			// Opens the Metaps offer wall for endUserId and scenario; exceptions are only printed.
			act.startActivity(MetapsFactory.getIntent(act, endUserId, scenario));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void startPurchased(){
		// Without a network only the settings prompt appears, and waitForUpdate stays as it was.
		if(!GameMID.isNetworkAvailable(act)){
		      GameMID.notifyNetworkSet(act,
		    		  act.getResources().getString(R.string.network_tip),
		    		  act.getResources().getString(R.string.confirm_btn),
		    		  act.getResources().getString(R.string.cancel_btn));
		    	return;
		}
		// Cleared so handlePointGet shows its dialog even if a wall visit was pending.
		waitForUpdate = false;
		checkMyPointToBuy();
	}
	private void checkMyPointToBuy(){
		// Every wall type reads the local metapscoin balance here.
		if(curBuyType >= 0 && curBuyType < coinCost.length){
			if(offerWallType == 2){
				handlePointGet(getRealCoins());
			}else if(offerWallType == 1){
				handlePointGet(getRealCoins());
			}else{
				handlePointGet(getRealCoins());
			}
			
		}else{
			// Out-of-range type: this dialog is built on the calling thread, not posted to hr, and
			// its get_it button calls spendCoinFree(2), which takes up to 2 free coins, then
			// reports success for type -1.
			curBuyType = -1;
			String tip = act.getString(R.string.string_unlock1);
			new AlertDialog.Builder(act)
			.setMessage(tip)
			.setPositiveButton(R.string.get_it, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					spendCoinFree(2);
					onPurchaseSuccess();
				}
			})
			.setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// later
				}
			})
			.setCancelable(true)
			.show();
		}
	}
	
	public void askConnect(int evt){
		askConnect(evt, 0);
	}
	
	/**
	 * evt -1 goes straight to the generic unlock dialog. A valid type with an out-of-range sub id,
	 * or any other type, does nothing further, though curBuyType keeps evt.
	 */
	public void askConnect(int evt, int subid){
		curBuyType = evt;
		
		if(curBuyType == -1){
			checkMyPointToBuy();
		}else if(curBuyType >= 0 && curBuyType <= coinCost.length - 1){
			curBuySubId = subid;
			if(curBuySubId >= 0 && curBuySubId <= coinCost[curBuyType].length - 1)
				startPurchased();
		}
	}
	
	private void onPurchaseSuccess(){
		// When resultHandle is null the success is dropped.
		if(resultHandle != null)
			resultHandle.onPurchaseSuccess(curBuyType, curBuySubId);
	}
	
	//coin free control
	private int getCoinFree(){
		// A missing key falls back to COIN_FREE.
		coinFreeNow = sPref.getInt("coinfree", COIN_FREE);
		return coinFreeNow;
	}
	//spend coin then return left coin need
	private int spendCoinFree(int coinSpend){
		// Example: free 3, cost 8 sets free to 0 and returns 5; free 10, cost 8 sets free to 2 and
		// returns 0. getCoinFree refreshes coinFreeNow before the subtraction uses it.
		int coinReallySpent = 0;
		SharedPreferences.Editor editor = sPref.edit();
		if(getCoinFree() < coinSpend){
			editor.putInt("coinfree", 0);
			editor.commit();

			coinReallySpent = coinSpend - coinFreeNow;
		}else{
			editor.putInt("coinfree", coinFreeNow - coinSpend);
			editor.commit();
		}
		return coinReallySpent;
	}
	
	//coin real control
	//spend coin then return left coin need
	public synchronized int spendCoinReal(int coinSpend){
		// Shares the object's lock with the credit callbacks. Example: balance 5, cost 8 returns 3
		// and writes nothing, without closing the loading dialog or reporting success; balance 10,
		// cost 8 writes 2, closes loading and reports success.
		int coinReallySpent = 0;
		int coinNow = getRealCoins();
		
		if(coinSpend > coinNow){
			coinReallySpent = coinSpend - coinNow;
		}else{
			if(offerWallType == 1){
				// The Tapjoy server balance is also debited only when offerWallType is 1.
				TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(coinSpend, spendNotify);
			}
			SharedPreferences.Editor editor = sPref.edit();
			editor.putInt(COIN_PREF_NAME, coinNow - coinSpend);
			editor.commit();
			
			dismissLoading();
			onPurchaseSuccess();
		}
		
		return coinReallySpent;
	}
	
	public static boolean containCountryMetaps(String mCountry){
		// Case-insensitive match against metapsCountries, so jp matches JP; null never matches,
		// since equalsIgnoreCase(null) is false.
		boolean contain = false;
		for(String country : metapsCountries){
			if(country.equalsIgnoreCase(mCountry)){
				contain = true;
				break;
			}
		}
		return contain;
	}
	
	private void toastDebug(final String debug_data){
		toast(debug_data);
		Log.d(TAG, debug_data);
	}
	public static void debug(final String debug_data){
		Log.d(TAG, debug_data);
	}
	private void toast(final String debug_data) {
		// Posting lets callbacks on any thread raise a toast, which then shows on hr's thread.
		hr.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(act, debug_data, Toast.LENGTH_LONG).show();
			}
		});
	}

	//loading animation
	void showLoading(){
		showLoading("loading");
	}
	void showLoading(final String tipString){
		hr.post(new Runnable() {
			@Override
			public void run() {
                // Skips creating a second dialog while one is showing; the user cannot cancel it,
                // so only dismissLoading closes it.
                if(myDialog == null || !myDialog.isShowing())
				{
					try {
						myDialog = ProgressDialog.show(act, "", tipString);
						myDialog.setCancelable(false);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	void dismissLoading(){
		hr.post(new Runnable() {
			@Override
			public void run() {
                // Runs after any earlier posted showLoading, so a show followed by a dismiss on
                // the same handler closes the dialog.
                if(myDialog != null && myDialog.isShowing()) 
				{	
					try {
						myDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
}
