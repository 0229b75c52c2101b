/*
 * Drives GameMID through Robolectric. It covers activity start, the screen-size buckets chosen by
 * sizeEvent, the back key in each state, the volume keys, the saved purchase flag, and the network
 * check with its settings dialog. The other test classes reuse these static helpers. Many
 * assertions read static fields such as GameMID.sc, GameMID.gm, Set and Menu.fontSizeHA, so each
 * start() replaces whatever the previous activity left there.
 */
package iec.alchemistStone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import iec.alchemistStone.google.iab.R;

import javax.microedition.lcdui.Image;

@RunWith(MIDletTestRunner.class)
public class GameMIDTest {
	static GameMID start() {
		// setup() takes the activity through create, start and resume, as Android does.
		return Robolectric.buildActivity(GameMID.class).setup().get();
	}

	static void idle() {
		// Runs the tasks posted to the main looper, such as dialog button handlers and billing
		// answers.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Idles after the click so the handlers the click posted have run before anything is asserted.
	 */
	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	/**
	 * Qualifiers must be set before start() so the new activity's sizeEvent sees the new screen.
	 */
	static void layout(String qualifiers) {
		RuntimeEnvironment.setQualifiers(qualifiers);
		start();
	}

	static void noNetwork(GameMID mid) {
		ConnectivityManager cm = (ConnectivityManager) mid.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			// Marks every network type as disconnected, so isNetworkAvailable finds none.
			shadowOf(cm).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, info.getType(), 0, false,
					NetworkInfo.State.DISCONNECTED));
		}
	}

	static void assertSize(int width, int height) {
		assertEquals(width, Set.width);
		assertEquals(height, Set.height);
	}

	/** The README's start command runs this: GameMID as Android starts it. */
	@Test
	public void start_runsTheGameAsAndroidStartsIt() {
		ActivityController<GameMID> c = Robolectric.buildActivity(GameMID.class).setup();
		assertSize(320, 480);
		ViewGroup content = c.get().findViewById(android.R.id.content);
		// The game canvas's view must be the first child of the activity's content view.
		assertSame(GameMID.sc.getView(), content.getChildAt(0));
		GameMID.sc.status = 1;
		// Pausing with status 1 reaches hideNotify, which sends key -6, so gameState goes from 0
		// to 3.
		c.pause();
		assertEquals(3, GameMID.sc.gameface.gameState);
	}

	@Test
	public void sizeEvent_putsEachScreenInItsHeightBucket() {
		// Each layout call restarts the activity on a new screen and checks the logical size,
		// image density and size-dependent values that sizeEvent chose.
		layout("w240dp-h320dp-mdpi");
		assertSize(240, 320);
		assertEquals(Image.RES_TYPE.L_DPI, Image.mResDPI);
		assertEquals(9, SetValues.vertical_n);
		assertEquals(20, Menu.fontSizeHA);

		layout("w240dp-h400dp-mdpi");
		// A 240 by 400 screen uses the 480 by 800 layout drawn at half scale, 240 / 480 = 0.5.
		assertSize(480, 800);
		assertEquals(0.5f, GameMID.scale, 0);
		assertEquals(Image.RES_TYPE.H_DPI, Image.mResDPI);

		layout("w320dp-h480dp-mdpi");
		assertSize(320, 480);
		assertEquals(Image.RES_TYPE.M_DPI, Image.mResDPI);
		assertEquals(250, SetValues.diameter);
		assertEquals(24, Menu.fontSizeHA);

		layout("w480dp-h800dp-mdpi");
		assertSize(480, 800);
		assertEquals(Image.RES_TYPE.H_DPI, Image.mResDPI);

		layout("w480dp-h854dp-mdpi");
		// 480 by 854 uses the 540 by 960 layout at 480 / 540, about 0.89.
		assertSize(540, 960);
		assertEquals(480f / 540, GameMID.scale, 0);
		assertEquals(Image.RES_TYPE.H_DPI_540, Image.mResDPI);

		layout("w540dp-h960dp-mdpi");
		assertSize(540, 960);
		assertEquals(1f, GameMID.scale, 0);

		layout("w1080dp-h1920dp-mdpi");
		assertSize(540, 960);
		// 1080 by 1920 doubles the 540 by 960 layout on both axes.
		assertEquals(2f, GameMID.scale, 0);
		assertEquals(2f, GameMID.scaley, 0);
		assertEquals(130, SetValues.speedA);

		layout("w720dp-h1280dp-mdpi");
		// Here the two factors differ, 960 / 720 across and 2 down, so code must not take one for
		// the other.
		assertEquals(960f / 720, GameMID.scale, 0);
		assertEquals(2f, GameMID.scaley, 0);
		assertEquals(Image.RES_TYPE.H_DPI_540, Image.mResDPI);
	}

	@Test
	public void backKey_pausesLeavesOrAsksBeforeExit() {
		GameMID mid = start();
		MainCanvas sc = GameMID.sc;
		sc.status = 1;
		// Key 4 is Android's KEYCODE_BACK. In play with gameState 0 it pauses to 3, and the next
		// press returns to the menu.
		mid.onKeyDown(4, null);
		assertEquals(3, sc.gameface.gameState);
		mid.onKeyDown(4, null);
		assertEquals(0, sc.status);

		sc.status = 1;
		sc.gameface.gameState = 7;
		// In the second gameplay, back only sets isStop and stays in play; a second press leaves.
		mid.onKeyDown(4, null);
		assertTrue(sc.gameface.alchemist2.isStop);
		assertEquals(1, sc.status);
		mid.onKeyDown(4, null);
		assertEquals(0, sc.status);

		MainCanvas.menu.status = 7;
		// On the level select (menu status 7), back returns to the main menu.
		mid.onKeyDown(4, null);
		assertEquals(0, MainCanvas.menu.status);

		// Statuses 12 and 13 must not raise the exit dialog.
		sc.status = 12;
		mid.onKeyDown(4, null);
		sc.status = 13;
		mid.onKeyDown(4, null);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// On the main menu, back asks before exiting. The negative button keeps the activity
		// running, and the positive one finishes it and kills the process.
		sc.status = 0;
		mid.onKeyDown(4, null);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Alchemist Stone v6.0.0", shadowOf(exit).getTitle());
		assertEquals("Do you want to exit?", shadowOf(exit).getMessage());
		assertEquals(R.drawable.icon, shadowOf(exit).getIconId());
		click(exit, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(mid.isFinishing());
		mid.onKeyDown(4, null);
		click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertTrue(mid.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void volumeKeys_raiseAndLowerTheMusic() {
		GameMID mid = start();
		AudioManager audio = (AudioManager) mid.getSystemService(Context.AUDIO_SERVICE);
		int volume = 7;
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		// Volume up is consumed (true) and raises music by one step; two presses of volume down
		// from 8 then leave 6.
		assertTrue(mid.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null));
		assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		mid.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
		mid.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
		assertEquals(volume - 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void purchaseState_outlastsARestart() {
		start();
		// Each start() builds a new Menu, which reads the saved byte back into the new activity's
		// isBuy.
		MainCanvas.menu.saveBuyRms((byte) 2);
		assertEquals(2, start().isBuy);
		MainCanvas.menu.saveBuyRms((byte) 3);
		assertEquals(3, start().isBuy);
	}

	@Test
	public void network_isCheckedAndItsSettingsOffered() {
		GameMID mid = start();
		// Robolectric starts with a connected network, so the check passes until noNetwork runs.
		assertTrue(GameMID.isNetworkAvailable(mid));
		noNetwork(mid);
		assertFalse(GameMID.isNetworkAvailable(mid));

		GameMID.notifyNetworkSet(mid, "No network", "Settings", "Cancel");
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No network", shadowOf(dialog).getMessage());
		// The positive button opens Wi-Fi settings; the negative one only closes the dialog and
		// starts nothing.
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(mid).getNextStartedActivity().getAction());

		GameMID.notifyNetworkSet(mid, "No network", "Settings", "Cancel");
		idle();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(mid).getNextStartedActivity());
	}
}
