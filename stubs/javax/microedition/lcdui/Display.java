/*
 * Stand-in for the MIDP port layer's Display: shows a Canvas as the activity's content.
 */
package javax.microedition.lcdui;

import android.view.MotionEvent;
import android.view.View;

import javax.microedition.midlet.MIDlet;

public class Display {
	private final MIDlet midlet;

	private Display(MIDlet midlet) {
		this.midlet = midlet;
	}

	public static Display getDisplay(MIDlet midlet) {
		return new Display(midlet);
	}

	public void setCurrent(Canvas canvas) {
		midlet.setContentView(canvas.getView());
	}

	/** Hands the canvas view's touch events to the canvas's pointer methods. */
	public void setTouchView(final Canvas canvas) {
		// Pointer methods get events only after this call, whereas MIDP sends them to the current
		// Canvas by itself.
		canvas.getView().setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				int x = (int) e.getX(), y = (int) e.getY();
				switch (e.getAction()) {
				case MotionEvent.ACTION_DOWN:
					canvas.pointerPressed(x, y);
					break;
				case MotionEvent.ACTION_MOVE:
					canvas.pointerDragged(x, y);
					break;
				case MotionEvent.ACTION_UP:
					canvas.pointerReleased(x, y);
					break;
				}
				return true;
			}
		});
	}
}
