/*
 * Stand-in for the MIDP port layer that runs MIDlets on Android: a MIDlet is an Activity whose
 * lifecycle calls the MIDlet's own methods.
 */
package javax.microedition.midlet;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

import javax.microedition.rms.RecordStore;

public abstract class MIDlet extends Activity {
	private int width;
	private int height;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RecordStore.directory = getFilesDir();
		// The screen size is known before the subclass builds its canvas.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		width = dm.widthPixels;
		height = dm.heightPixels;
		sizeEvent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startApp();
	}

	@Override
	protected void onPause() {
		super.onPause();
		pauseApp();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyApp(true);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** Called once the screen size is known, before the canvas is made. */
	protected void sizeEvent() {
	}

	/**
	 * startApp and destroyApp declare no MIDletStateChangeException here, unlike MIDP's.
	 */
	protected abstract void startApp();

	protected abstract void pauseApp();

	protected abstract void destroyApp(boolean unconditional);
}
