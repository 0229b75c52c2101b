/*
 * Stand-in for the MIDP port layer's Font: the size is the text size in pixels, measured with
 * Android's Paint.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
	public static final int STYLE_PLAIN = 0;

	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Font(int style, int size) {
		paint.setTypeface(Typeface.defaultFromStyle(style));
		paint.setTextSize(size);
	}

	/**
	 * The face is ignored, and size is a pixel size, not MIDP's SIZE_SMALL, SIZE_MEDIUM or
	 * SIZE_LARGE.
	 */
	public static Font getFont(int face, int style, int size) {
		return new Font(style, size);
	}

	public int getHeight() {
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		return fm.descent - fm.ascent;
	}

	public int stringWidth(String str) {
		return (int) Math.ceil(paint.measureText(str));
	}
}
