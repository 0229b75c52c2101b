package iec.alchemistStone;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class DragText {
	private Vector textV = new Vector();
	private int areaX;
	private int areaY;
	private int areaW;
	private int areaH;

	private int startOff = 0;
	private int maxOff = 0;
	private String text;
	private Font font;
	private int lineH;

	public DragText(String text, int aX, int aY, int aW, int aH, Font font) {
		this.text = text;
		this.font = font;
		lineH = font.getHeight() + 2;
		onAreaChange(aX, aY, aW, aH);
	}

	/**
	 * Clamps the offset again because onAreaChange can shrink maxOff after a drag, so a stored
	 * offset may now be out of range.
	 */
	public void paint(Graphics g) {
		g.setClip(areaX, areaY, areaW, areaH);
		if (startOff > maxOff) {
			startOff = maxOff;
		}
		if (startOff < 0) {
			startOff = 0;
		}
		// The current font is saved here and put back at the end, so drawing this text leaves the
		// caller's font unchanged.
		Font f = Graphics.curFont;
		g.setFont(font);
		int y = areaY - startOff;
		for (int i = 0; i < textV.size(); i++) {
			// Lines that lie wholly above the area are skipped but still advance y.
			if (font.getHeight() + y > areaY) {
				String str = (String) textV.elementAt(i);
				g.drawString(str, areaX + (areaW - font.stringWidth(str)) / 2, y, 0);
			}
			y += lineH;
			if (y > areaY + areaH) {
				break;
			}
		}
		g.setFont(f);
	}

	public void drag(int dragH) {
		startOff += dragH;
		if (startOff > maxOff) {
			startOff = maxOff;
		}
		if (startOff < 0) {
			startOff = 0;
		}
	}

	public void onAreaChange(int aX, int aY, int aW, int aH) {
		areaX = aX;
		areaY = aY;
		areaW = aW;
		areaH = aH;
		textV = getSubsection(text, font, areaW, " ");
		// Scroll range is the text height minus the area height, e.g. 10 lines of 18 px in a 120
		// px area gives 60; text that fits gives 0.
		maxOff = textV.size() * lineH - areaH;
		if (maxOff < 0) {
			maxOff = 0;
		}
	}

	/**
	 * Splits the text into lines no wider than the given width, breaking at
	 * newlines and, where possible, right after one of the split characters.
	 */
	public static Vector getSubsection(String strSource, Font font, int width, String strSplit) {
		int i = 0;
		Vector vector = new Vector();
		// Each search starts at the previous line's length and walks up or down one character at a
		// time, so lines of similar width need few measurements.
		int lastLength = 1;
		try {
			while (!strSource.equals("")) {
				i = strSource.indexOf("\n");
				if (i > 0 && font.stringWidth(strSource.substring(0, i)) > width) { // The first character is not a carriage return character
					// The text before the newline is too wide, so it has to be split further.
					i = -1;
				}
				if (i == -1) {// Carriage return not found
					if (lastLength > strSource.length()) {
						i = strSource.length();
					} else {
						int offset;
						i = lastLength;
						if (font.stringWidth(strSource.substring(0, i)) > width) {
							offset = -1;
						} else {
							offset = 1;
						}
						if (i < strSource.length()) {
							do {
								if (font.stringWidth(strSource.substring(0, i)) <= width
										&& font.stringWidth(strSource.substring(0, i + 1)) > width) {
									break;
								}
								i += offset;
							} while (i != strSource.length());
						}
						if (i == 0) {// A character wider than the area still takes a line of its own
							i = 1;
						}
					}
					// If no split character is found (i reaches 0), the width-based break is kept.
					if (!strSplit.equals("")) {// Move the break back to just after the last split character
						int j = i;
						if (i < strSource.length()) {
							do {
								if (strSplit.indexOf(strSource.substring(i - 1, i)) != -1) {
									break;
								}
								i--;
							} while (i != 0);
							if (i == 0) {
								i = j;
							}
						}
					}
				}
				lastLength = i;
				vector.addElement(strSource.substring(0, i));
				if (i == strSource.length()) {
					strSource = "";
				} else {
					strSource = strSource.substring(i);
					// A newline that ended this line is dropped so it does not start the next one.
					if (strSource.substring(0, 1).equals("\n")) {
						strSource = strSource.substring(1);
					}
				}
			}
		} catch (Exception e) {
			// On an exception, the lines split so far are returned.
			System.out.println("getSubsection:" + e);
		}
		return vector;
	}

	public void resetDrag() {
		startOff = 0;
	}
}
