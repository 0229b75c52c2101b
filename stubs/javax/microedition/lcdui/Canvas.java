/*
 * Stand-in for the MIDP port layer's Canvas: an Android view that draws through paint(Graphics).
 */
package javax.microedition.lcdui;

import android.content.Context;
import android.view.View;

public abstract class Canvas {
	private final View view;

	/**
	 * MIDP's Canvas() takes no argument; this one needs an Android Context for its view.
	 */
	protected Canvas(Context context) {
		view = new View(context) {
			@Override
			protected void onDraw(android.graphics.Canvas canvas) {
				paint(new Graphics(canvas));
			}
		};
	}

	public View getView() {
		return view;
	}

	protected abstract void paint(Graphics g);

	public void repaint() {
		view.postInvalidate();
	}

	protected void showNotify() {
	}

	protected void hideNotify() {
	}

	protected void pointerPressed(int x, int y) {
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
	}
}
