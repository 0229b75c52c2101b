/*
 * Hosts the game as an Android activity with a MIDlet-style lifecycle. onCreate stores the
 * instance and a Handler in statics, builds the MainCanvas and makes it both the current display
 * and the touch view; pause and start are forwarded to the canvas. sizeEvent picks a layout bucket
 * from the screen height and writes sizes, resource density and scale factors into Set, SetValues,
 * Image and Menu. onKeyDown routes the back key by canvas and menu state and handles volume keys
 * itself. chargeMoney picks the Google or Tapjoy/Metaps payment path, and purchase results update
 * isBuy, which is saved through the menu.
 */
package iec.alchemistStone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.Toast;

import iec.alchemistStone.google.iab.R;
import iec.livewallpaper.template.inapps.IEC_Inapp_Result;
import iec.livewallpaper.template.inapps.TapjoyMetapsIAB;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameMID extends MIDlet implements IEC_Inapp_Result {
	/**
	 * Only the last branch of sizeEvent changes scaley; every other bucket leaves it at 1.
	 */
	static float scale = 1.0f;
	static float scaley = 1.0f;

	static GameMID gm;
	static MainCanvas sc;
	AudioManager audio;

	static Handler hr;
	/**
	 * charge sets 1; onPurchaseSuccess turns 0 into 2 and counts up from 2; a value of 1 is never
	 * changed there.
	 */
	public byte isBuy = 0;
	GoogleIAB googleiab;
	TapjoyMetapsIAB tapjoyMetapsIAB;

	Display d;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		gm = this;
		// The Handler binds to the looper of the thread running onCreate, and later posts through
		// hr (the purchase toast, the IAB helpers) run there.
		hr = new Handler();
		d = Display.getDisplay(this);
		sc = new MainCanvas(this);
		d.setCurrent(sc);
		d.setTouchView(sc);
		audio = (AudioManager) getSystemService(AUDIO_SERVICE);
	}

	@Override
	protected void destroyApp(boolean unconditional) {
	}

	@Override
	protected void pauseApp() {
		sc.hideNotify();
	}

	@Override
	protected void startApp() {
		sc.showNotify();
		// The Tapjoy/Metaps helper exists only after chargeMoney(2), so before the first such
		// purchase nothing is refreshed on resume.
		if (tapjoyMetapsIAB != null) {
			tapjoyMetapsIAB.updatePointsIfNeed();
		}
	}

	 /**
	  * sizeEvent compares the height against the midpoints of neighbouring entries, e.g.
	  * (400+480)>>1 = 440 and (480+800)>>1 = 640.
	  */
	 static int h1 = 320;
	 static int h2 = 400;
	 static int h3 = 480;
	 static int h4 = 800;
	 static int h5 = 854;
	 static int h6 = 960;
	 static int h7 = 1280;

	@Override
	protected void sizeEvent() {
		Set.width = getWidth();
		System.out.println("getWidth() " + getWidth());
		System.out.println("getHeight() " + getHeight());
		int h = getHeight();
		// Example: h = 600 fails 360 and 440 but is below 640, so the 320x480 layout is used with
		// Set.height 480. h = 700 lands in the 800 bucket, which only sets the height and density.
		if (h < (h1 + h2) >> 1) { // Width 240 Height 320
			Image.mResDPI = Image.RES_TYPE.L_DPI;
			Set.height = h1;
			set240x320();
		} else if (h < (h2 + h3) >> 1) { // Width 480 Height 800
			// This bucket ends with a width of 480, a height of 800 and a scale of 0.5; no set
			// method runs.
			Set.height = h2;
			scale = 0.5f;
			Image.mResDPI = Image.RES_TYPE.H_DPI;
			Set.width = 480;
			Set.height = 800;
		} else if (h < (h3 + h4) >> 1) { // Width 320 Height 480
			Set.height = h3;
			Image.mResDPI = Image.RES_TYPE.M_DPI;
			set320x480();
		} else if (h < (h4 + h5) >> 1) { // Height 800
			Set.height = h4;
			Image.mResDPI = Image.RES_TYPE.H_DPI;
		} else if (h < (h5 + h6) >> 1) { // Height 854
			Set.height = h5;
			// 480/540 gives a scale of about 0.889, and set540x960 then fixes the logical size at
			// 540x960.
			scale = 480f / 540;
			set540x960();
		} else if (h < (h6 + h7) >> 1) { // Height 960
			Set.height = h6;
			scale = 1f;
			set540x960();
		} else {
			// Heights of 1120 and above get scales computed from the real size before set540x960
			// overwrites Set.width and Set.height. Example: 1080x1920 gives scale 2.0 and scaley
			// 2.0; a width of 720 gives 960/720, about 1.333, and leaves scaley unchanged.
			Set.height = h;
			System.out.println("这里加载了什么？" + Set.width + ": " + Set.height);
			if (Set.width == 720)
				scale = 960f / 720f;
			else {
				scale = (float) (Set.width) / 540;
				scaley = (float) (Set.height) / 960;
			}
			SetValues.speedA = 130;
			SetValues.Vparameter = 500;
			set540x960();
		}
		System.out.println("开始:屏幕的宽高:" + Set.width + ":" + Set.height + " 压缩的比例是：" + scale
				+ "压缩的y比例是：" + scaley);
	}

	private void set240x320() {
		SetValues.loadbodyW = 8;
		SetValues.loadHeadW = 12;
		SetValues.menuStrY = 255;

		SetValues.kuang_offestx = 4;
		SetValues.kuang_offesty = 3;
		SetValues.kuang_jiao_wh = 40;
		SetValues.elementW = 29;
		SetValues.elementH = 29;
		SetValues.startX = 19;
		SetValues.startY = 25;
		SetValues.barrierLevel_horizontal_no = 3;
		SetValues.barrierLevel_vertical_no = 3;
		SetValues.barrierY = 60;

		SetValues.winLevelX = 20;
		SetValues.winElementX = 63;
		SetValues.winElementY = 52;
		SetValues.winTimeX = 53;
		SetValues.winTimeY = 67;
		SetValues.winTotalX = 63;
		SetValues.winTotalY = 85;
		SetValues.winHeightX = 101;
		SetValues.winHeightY = 102;
		SetValues.winStoneX = 50;
		SetValues.winStoneY = 137;
		SetValues.winRigthX = 135;
		SetValues.winRigthY = 156;
		SetValues.winLeftX = 10;

		SetValues.vertical_n = 9;
		SetValues.diameter = 140;

		Menu.fontSizeHA = 20;
	}

	private void set320x480() {
		SetValues.loadbodyW = 13;
		SetValues.loadHeadW = 16;
		SetValues.menuStrY = 400;

		SetValues.kuang_offestx = 6;
		SetValues.kuang_offesty = 4;
		SetValues.kuang_jiao_wh = 62;
		SetValues.elementW = 40;
		SetValues.elementH = 40;
		SetValues.startX = 20;
		SetValues.startY = 26;
		SetValues.barrierLevel_horizontal_no = 3;
		SetValues.barrierLevel_vertical_no = 3;
		SetValues.barrierY = 125;

		SetValues.winLevelX = 20;
		SetValues.winElementX = 97;
		SetValues.winElementY = 78;
		SetValues.winTimeX = 80;
		SetValues.winTimeY = 101;
		SetValues.winTotalX = 97;
		SetValues.winTotalY = 129;
		SetValues.winHeightX = 154;
		SetValues.winHeightY = 155;
		SetValues.winStoneX = 79;
		SetValues.winStoneY = 193;
		SetValues.winRigthX = 207;
		SetValues.winRigthY = 240;
		SetValues.winLeftX = 17;

		SetValues.diameter = 250;
		Menu.fontSizeHA = 24;
	}

	/**
	 * Overwrites whatever width and height sizeEvent chose, so any scale taken from the real
	 * screen size must be computed before this call.
	 */
	private void set540x960() {
		Image.mResDPI = Image.RES_TYPE.H_DPI_540;
		Set.width = 540;

		Set.height = 960;

		SetValues.menuStrY = 800;

		SetValues.elementW = 70;
		SetValues.elementH = 70;
		SetValues.startX = 25;
		SetValues.startY = 92;

		SetValues.barrierY = 250;

		SetValues.diameter = 350;

		Menu.fontSizeHA = 40;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		System.out.println("event:" + keyCode);

		switch (keyCode) {
		// What the back key does depends on the canvas and menu state.
		case KeyEvent.KEYCODE_BACK:
			// Canvas status 1 hands back to the game face: state 0 passes -6 to keyInterface,
			// state 3 calls back(), and state 7 calls back() only while alchemist2 is stopped.
			if (sc.status == 1) {
				if (sc.gameface.gameState == 0) {
					sc.gameface.keyInterface(-6);
				} else if (sc.gameface.gameState == 3) {
					sc.gameface.back();
				} else if (sc.gameface.gameState == 7) {
					if (sc.gameface.alchemist2.isStop) {
						sc.gameface.back();
					} else {
						sc.gameface.keyInterface(-6);
					}
				}
			} else if (sc.status == 0
					&& MainCanvas.menu.status == 7) {
				// With the menu in status 7, the back key goes to the bm object instead.
				MainCanvas.menu.bm.keyBarrier(-6);
			} else if ((sc.status == 12 || sc.status == 13)
					&& MainCanvas.menu.status == 0) {

			} else {
				// Every other state asks before exiting; Yes finishes the activity and kills its
				// own process.
				new AlertDialog.Builder(this)
						.setIcon(
								R.drawable.icon)
						.setTitle(getString(R.string.app_name) + " v6.0.0")
						.setMessage("Do you want to exit?")
						.setPositiveButton("Yes",
								new AlertDialog.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										finish();
										android.os.Process.killProcess(android.os.Process.myPid());
									}
								})
						.setNegativeButton("No",
								new AlertDialog.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).setCancelable(false).show();
			}
			break;
		case KeyEvent.KEYCODE_VOLUME_UP: // Volume
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			break;
		}
		// Every key, including those matched by no case, is reported as handled.
		return true;
	}

	public static void notifyNetworkSet(final Context context,
			final String notifyStr, final String settingStr,
			final String cancelStr) {
		// new Handler() binds to the calling thread's looper, so the dialog is shown on that
		// thread; the caller must have one.
		Handler handler = new Handler();
		handler.post(new Runnable() {
			public void run() {
				new AlertDialog.Builder(context)
						.setMessage(notifyStr)
						.setPositiveButton(settingStr,
								new AlertDialog.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										// Build.VERSION.SDK is a string, so it is parsed first;
										// API 15 and up opens Wi-Fi settings, older releases the
										// wireless settings.
										if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
											context.startActivity(new Intent(
													Settings.ACTION_WIFI_SETTINGS));
										} else {
											context.startActivity(new Intent(
													Settings.ACTION_WIRELESS_SETTINGS));
										}
									}
								})
						.setNegativeButton(cancelStr,
								new AlertDialog.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
									}
								}).setCancelable(false).show();
			}
		});
	}

	// isNetworkAvailable 调用获取设备网络信息
	// Methods for obtaining device network information
	public static boolean isNetworkAvailable(Activity mActivity) {
		Context context = mActivity.getApplicationContext();
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		// Get the phone all connection management objects (including management of Wi-Fi, net, etc.)
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// A missing connectivity service or network list yields false; otherwise the first network
		// in CONNECTED state yields true.
		if (connectivity != null) {
			// 获取网络连接管理的对象
			// Get the object of the network connection management
			NetworkInfo info[] = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int j = 0; j < info.length; j++) {
					if (info[j].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public void charge() {// 新的内购:交钱成功：充值
		System.out.println("google 购买:");
		// 购买成功
		isBuy = 1;

		// Persists the flag right away so the purchase survives a restart through the menu's
		// storage.
		MainCanvas.menu.saveBuyRms(isBuy);
	}

	public void chargeMoney(int type) {// 付钱
		// type 1 goes straight to Google and type 2 to Tapjoy/Metaps; each helper is created on
		// first use and reused. Any other type decides by the SIM country.
		if (type == 1) {// 谷歌付
			if (googleiab == null) {
				googleiab = new GoogleIAB(gm, hr);// 实例
			}
			googleiab.startPurchased();
		} else if (type == 2) {// Tapjoy/Metaps
			if (tapjoyMetapsIAB == null) {
				tapjoyMetapsIAB = new TapjoyMetapsIAB(gm, hr, this);// 实例
			}
			tapjoyMetapsIAB.askConnect(0);
		} else {
			// 在支持 Metaps 的国家提供 Google 和 Metaps 两种选择，
			// 在其他国家：只提供Google
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// Outside the Metaps countries, Google is offered directly with askConnect(1) and no
			// choice dialog.
			if (!TapjoyMetapsIAB.containCountryMetaps(tm.getSimCountryIso())) {// 不是包含的国家
				if (googleiab == null) {
					googleiab = new GoogleIAB(gm, hr);
				}
				googleiab.askConnect(1);
			} else {
				String str;
				// type 0 and the other fallback types differ only in the message shown.
				if (type == 0) {
					str = gm.getResources().getString(R.string.select_Google_or_Metaps);
				} else {
					str = gm.getResources().getString(R.string.select_Google_or_Metaps_too);
				}
				AlertDialog.Builder dialog = new AlertDialog.Builder(this)
						.setMessage(str)
						.setPositiveButton(R.string.Google_pay,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										chargeMoney(1);// 谷歌购买
									}
								})
						.setNegativeButton(R.string.later,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										System.out.println("返回");
									}
								}).setCancelable(false);
				// The neutral button re-enters chargeMoney with 2, so the Tapjoy/Metaps helper is
				// created lazily there.
				dialog.setNeutralButton(R.string.metaps_pay,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								chargeMoney(2);// metaps购买
							}
						});
				dialog.show();
			}
		}
	}

	@Override
	public void onPurchaseSuccess(int purchaseItem, int type) {// 购买成功
		// Example: successes move isBuy from 0 to 2, then to 3; if charge already set it to 1,
		// nothing is saved and no toast is shown.
		if (isBuy == 0) {
			isBuy = 2;
		} else if (isBuy >= 2) {
			isBuy++;
		} else {
			return;
		}
		MainCanvas.menu.saveBuyRms(isBuy);
		// The toast is posted through hr so it runs on the thread that created hr in onCreate.
		hr.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(gm,
						gm.getResources().getString(R.string.function_unlock),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onPurchaseFail(String str) {
	}
}
