/*
 * Stand-in for the MIDP port layer's Graphics: draws on an Android canvas.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;

public class Graphics {
	/** The font last set on any Graphics. */
	public static Font curFont = Font.getFont(0, Font.STYLE_PLAIN, 16);

	private final android.graphics.Canvas canvas;
	private final int base;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public Graphics(android.graphics.Canvas canvas) {
		this.canvas = canvas;
		base = canvas.getSaveCount();
	}

	/** Replaces the clip, as MIDP does, rather than narrowing it. */
	public void setClip(int x, int y, int w, int h) {
		canvas.restoreToCount(base);
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
	}

	public void setColor(int rgb) {
		paint.setColor(0xff000000 | rgb);
	}

	public void fillRect(int x, int y, int w, int h) {
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void setFont(Font font) {
		// Unlike MIDP, this changes the font for every Graphics.
		curFont = font;
	}

	/** Draws with the top left of the text at x, y. */
	public void drawString(String str, int x, int y, int anchor) {
		Paint p = new Paint(curFont.paint);
		p.setColor(paint.getColor());
		// The anchor is ignored, whereas MIDP places the text by its anchor bits.
		canvas.drawText(str, x, y - p.ascent(), p);
	}
}
