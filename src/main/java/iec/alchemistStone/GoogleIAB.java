/*
 * Drives an in-app purchase of a single unlock item through BillingService. The constructor
 * registers a purchase observer with ResponseHandler and binds the service to the activity.
 * startPurchased checks connectivity first, then billing support (cached in marketAvailable), and
 * then sends the purchase request. Results come back through the MyPurchaseObserver callbacks,
 * which call GameMID.gm.charge on success or show an error dialog built from string resources. The
 * check flag links a purchase attempt to a follow-up restoreTransactions call.
 */
package iec.alchemistStone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import iec.alchemistStone.google.iab.R;
import iec.google.inappbilling.BillingService;
import iec.google.inappbilling.Consts;
import iec.google.inappbilling.PurchaseObserver;
import iec.google.inappbilling.ResponseHandler;

import java.util.Locale;

public class GoogleIAB {
	static final String TAG = "Google IAB";

	private static final int DIALOG_CANNOT_CONNECT_ID = 1;
	private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;
	private static final int DIALOG_BILLING_FAIL_ID = 3;

	private  BillingService mBillingService;
	private  PurchaseObserver mDungeonsPurchaseObserver;
	/**
	 * Compared case-insensitively with itemId and request.mProductId in the callbacks to decide
	 * whether a result belongs to this item.
	 */
	private  String mSku="alchemiststone_unlocker";
	/**
	 * Set only by checkAvailable; once true, later startPurchased calls skip the billing-support
	 * check and go straight to purchaseStart.
	 */
	boolean marketAvailable=false;
	/**
	 * Holds the last non-success state so the failure dialog can append its name; it is reset to
	 * null at the start of every state change.
	 */
	Consts.PurchaseState purchaseState=null;
	private String mPayloadContents = null;
	/**
	 * While true, a purchase response that is not RESULT_OK for mSku triggers checkStatus; a
	 * successful purchase result clears it.
	 */
	boolean check=false;
	Activity act;
	Handler hr;
	public GoogleIAB(Activity act,Handler hr) {
		this.act=act;
		this.hr=hr;
		// Runs in the constructor so the service and observer exist before any public method is
		// called.
		initIAB(this.act,this.hr);
	}
	private void initIAB(Activity act,Handler hr) {	
		mDungeonsPurchaseObserver = new MyPurchaseObserver(hr);
		mBillingService = new BillingService();
		mBillingService.setContext(act);
		// Registration routes billing responses to the MyPurchaseObserver callbacks below.
		ResponseHandler.register(mDungeonsPurchaseObserver);
	}
	public void startPurchased(){
		// Order is network, then billing support, then purchase; offline, only the network dialog
		// appears, and on the first online call checkAvailable continues to purchaseStart if
		// billing is supported.
		if(!isNetworkAvailable(act))
			this.notifyNetworkSet();
		else
		if(!marketAvailable) //not check
			checkAvailable();
		else
			purchaseStart();
	}
	private void checkAvailable(){	
		if (!mBillingService.checkBillingSupported()) {		
			Log.i("Google IAB", "check available = false");
			marketAvailable = false;		
			// marketAvailable stays false, so the next startPurchased call retries the support
			// check.
			showErrTipDialog(DIALOG_CANNOT_CONNECT_ID);		
		} else {
			Log.i("Google IAB", "check available = true");

			marketAvailable = true;	
			check=true;
			purchaseStart();
		}
	}
	private void purchaseStart(){
		// A false return means the request was not sent; otherwise the outcome arrives later
		// through onRequestPurchaseResponse.
		if (!mBillingService.requestPurchase(mSku, mPayloadContents)) {

			showErrTipDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);
		}			
	}
	public void checkStatus() {
		// Check for this user's previous transactions 
		check=true;				
		if (!mBillingService.restoreTransactions()) {	
			showErrTipDialog(DIALOG_BILLING_NOT_SUPPORTED_ID);			        
		}  
	}
	protected void showErrTipDialog(int id) {
		switch (id) {
		case DIALOG_CANNOT_CONNECT_ID:
			showErrDialog(R.string.cannot_connect_title,R.string.cannot_connect_message,"");
			break;
		case DIALOG_BILLING_NOT_SUPPORTED_ID:
			showErrDialog(R.string.billing_not_supported_title,R.string.billing_not_supported_message,"");
			break;
		case DIALOG_BILLING_FAIL_ID:			
			// With no stored state the message ends with "Unknown Purchase Error"; otherwise it
			// ends with the enum constant's name.
			if(purchaseState==null)
				showErrDialog(R.string.billing_not_supported_title,R.string.billing_fail_message,"Unknown Purchase Error");
			else
				showErrDialog(R.string.billing_not_supported_title,R.string.billing_fail_message,purchaseState.name());			
			break;
		default:break;
		}
		// Printed for every id, including unknown ids, which show no dialog.
		System.out.println("错误id:"+id);
	}
	private void showErrDialog(int title, int resource,String errTip) {		
		String helpUrl = replaceLanguageAndRegion(act.getString(R.string.help_url));
		// Declared final so the "learn more" listener can open it after the dialog is shown.
		final Uri helpUri = Uri.parse(helpUrl);
		String message=act.getString(resource);
		// errTip is appended with no separator, and an empty string leaves the message unchanged.
		if(errTip!=null)
			message+=errTip;
		new AlertDialog.Builder(act)
		.setTitle(title)
		.setIcon(android.R.drawable.stat_sys_warning)
		.setMessage(message)
		.setCancelable(false)
		.setPositiveButton(android.R.string.ok,null)   
		.setNegativeButton(R.string.learn_more, new DialogInterface.OnClickListener() {              
			public void onClick(DialogInterface dialog, int which) {                
				Intent intent = new Intent(Intent.ACTION_VIEW, helpUri);               
				act.startActivity(intent);           
			}      
		}).show();  
	}

	/**
	 * Fills the placeholders with lowercase locale codes; with a default locale of en_US,
	 * "%lang%-%region%" becomes "en-us". Strings without placeholders are returned unchanged.
	 */
	private String replaceLanguageAndRegion(String str) {
		if (str.contains("%lang%") || str.contains("%region%")) {
			Locale locale = Locale.getDefault();
			str = str.replace("%lang%", locale.getLanguage().toLowerCase());
			str = str.replace("%region%", locale.getCountry().toLowerCase());
		}
		return str;
	}
	public void askConnect(int xy){
			// Posted to the handler so the dialog is built on that handler's thread. "Get it"
			// starts the same flow as startPurchased, and "Later" only dismisses.
			hr.post(new Runnable(){
				public void run() {
					String tip=act.getString(iec.alchemistStone.google.iab.R.string.full_tip1A)+" "+
				GameMID.gm.getString(iec.alchemistStone.google.iab.R.string.app_name)+act.getString(iec.alchemistStone.google.iab.R.string.full_tip2B);
	AlertDialog.Builder builder = new AlertDialog.Builder(act);
	builder.setMessage(tip)
	.setPositiveButton(iec.alchemistStone.google.iab.R.string.get_it, new DialogInterface.OnClickListener() {
		public void onClick (DialogInterface dialog, int which) {					
			startPurchased();					
			return;	            	
		}
	})
	.setNegativeButton(iec.alchemistStone.google.iab.R.string.later,new DialogInterface.OnClickListener() {
		public void onClick (DialogInterface dialog, int which) {
			return;	            	
		}

	}).setCancelable(true).show();
			}});
		}

	private void onPurchaseSuccess() {		
		GameMID.gm.charge();
		toast(act.getString(iec.alchemistStone.google.iab.R.string.purchase_success));	
	}


	private void toastDebug(String debug_data) {

		Toast.makeText(act, debug_data, Toast.LENGTH_SHORT).show();
		Log.d(TAG, debug_data);
	}

	private class MyPurchaseObserver extends PurchaseObserver {
		public MyPurchaseObserver( Handler handler) {
			super(GoogleIAB.this.act, handler);
		}

		@Override
		public void onBillingSupported(boolean supported) {		
		}

		@Override
		public void onPurchaseStateChange(Consts.PurchaseState purchaseState,
				String itemId, int quantity, long purchaseTime, String developerPayload) {
			Log.d("iab_trace","purchaseState:" + purchaseState
					+ ",itemId:" + itemId + ",quantity:" + quantity + ",purchaseTime:" + purchaseTime);
			// 这里是purchased完成后的回调，把对用户赠送等处理代码写在这里。 									
			GoogleIAB.this.purchaseState=null;
				// Success needs both a matching item and the PURCHASED state; any other item or
				// state shows the failure dialog with that state's name.
				if(mSku.equalsIgnoreCase(itemId) && purchaseState==Consts.PurchaseState.PURCHASED){	
					onPurchaseSuccess();
					check=false;
				}						
				else{
					GoogleIAB.this.purchaseState=purchaseState;
					showErrTipDialog(DIALOG_BILLING_FAIL_ID);// purchase error 
				}
		
		}

		@Override
		public void onRequestPurchaseResponse(BillingService.RequestPurchase request,
				Consts.ResponseCode responseCode) {
			Log.d("iab_trace","request:" + request + ",responseCode:" + responseCode);

			// Only RESULT_OK for mSku counts as success here. For every other code, including a
			// user cancel, restoreTransactions runs if check is still true.
			if(responseCode == Consts.ResponseCode.RESULT_OK)			
				if( request.mProductId.equalsIgnoreCase(mSku)){
					onPurchaseSuccess();  
					check=false;
					return;
				}							
			if (responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {					
			}	
			if(check){
				checkStatus();
			}
		}
		@Override
		public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
				Consts.ResponseCode responseCode) {

		}
	} 
	private void toast(String debug_data) {
		Toast.makeText(act, debug_data, Toast.LENGTH_SHORT).show();
	}
	private void debug( String debug_data) {
		Log.d(TAG, debug_data);
	}
	public static boolean isNetworkAvailable(Context context) { 
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE); 
		// With no connectivity manager the method falls through and returns false.
		if (cm == null) { 
		} else { 
			NetworkInfo[] info = cm.getAllNetworkInfo(); 
			if (info != null) { 
				for (int i = 0; i < info.length; i++) { 
					// Returns true at the first network in the CONNECTED state; a null or empty
					// array gives false.
					if (info[i].getState() == NetworkInfo.State.CONNECTED) { 
						return true; 
					} 
				} 
			} 
		} 
		return false; 
	}
	public void notifyNetworkSet(){

			// Not cancellable, so the user must choose: confirm opens the wireless settings
			// screen, and cancel only closes the dialog.
			hr.post(new Runnable(){
				public void run() {
					new AlertDialog.Builder(act)
					.setMessage(iec.alchemistStone.google.iab.R.string.network_tip)
					.setPositiveButton(iec.alchemistStone.google.iab.R.string.confirm_btn,new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface d,int i)
						{
							Intent intent=new Intent(Settings.ACTION_WIRELESS_SETTINGS);
							act.startActivity(intent);				
						}
					})
					.setNegativeButton(iec.alchemistStone.google.iab.R.string.cancel_btn,new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface d,int i)
						{
						}
					})
					.setCancelable(false).show();
				}
			});
		}

}
