/*
 * Checks how DragText splits lines and scrolls, by painting into a Robolectric shadow canvas and
 * reading back the drawn strings and their y positions. Both tests use the help text from
 * SetLanguage as input and the same 24-size plain font.
 */
package iec.alchemistStone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

@RunWith(MIDletTestRunner.class)
public class DragTextTest {
	/**
	 * Built once for the class and shared by both tests.
	 */
	static final String HELP = new SetLanguage().helpStr;

	/** Paints the text and returns what was drawn. */
	static ShadowCanvas paint(DragText text) {
		// A 400 by 400 bitmap is large enough for the 100 by 200 text area, so no drawn line is
		// cut off by the canvas.
		android.graphics.Canvas canvas = new android.graphics.Canvas(
				Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
		text.paint(new Graphics(canvas));
		return shadowOf(canvas);
	}

	@Test
	public void helpText_wrapsAtSpacesAndNewlinesWithinTheWidth() {
		Font font = Font.getFont(0, Font.STYLE_PLAIN, 24);
		// "The game has two gameplays." stands alone before a newline and is one wider than this.
		int width = font.stringWidth("The game has two gameplays.") - 1;
		Vector lines = DragText.getSubsection(HELP, font, width, " ");
		StringBuilder joined = new StringBuilder();
		for (Object line : lines) {
			String str = (String) line;
			// Every line must fit the width, and no line may still hold a newline.
			assertTrue(str, font.stringWidth(str) <= width);
			assertFalse(str.contains("\n"));
			joined.append(str);
		}
		// The joined lines equal the text minus its newlines, so splitting drops only newlines.
		// Spaces stay at the end of the line, as in "The game has two ".
		assertEquals(HELP.replace("\n", ""), joined.toString());
		assertTrue(lines.contains("The game has two "));
		assertTrue(lines.contains("gameplays."));
		// An empty string among the lines shows that empty lines are kept rather than skipped.
		assertTrue(lines.contains(""));
	}

	@Test
	public void drag_staysWithinTheTextAndPaintClampsAfterAnAreaChange() {
		Font font = Font.getFont(0, Font.STYLE_PLAIN, 24);
		// The line pitch expected from DragText is the font height plus 2 pixels.
		int lineH = font.getHeight() + 2;
		Vector lines = DragText.getSubsection(HELP, font, 100, " ");
		DragText text = new DragText(HELP, 0, 0, 100, 200, font);
		// The y of the first line at the starting offset, used as the reference for the top.
		float top = paint(text).getDrawnTextEvent(0).y;

		// Dragging past the start is clamped, so the first line stays exactly at the top.
		text.drag(-50);
		ShadowCanvas drawn = paint(text);
		assertEquals(lines.get(0), drawn.getDrawnTextEvent(0).text);
		assertEquals(top, drawn.getDrawnTextEvent(0).y, 0);

		// Dragging far past the end is clamped, so the last line sits one pitch above the bottom:
		// top + 200 - lineH.
		text.drag(1000000);
		drawn = paint(text);
		ShadowCanvas.TextHistoryEvent last = drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 1);
		assertEquals(lines.lastElement(), last.text);
		assertEquals(top + 200 - lineH, last.y, 0);

		// Less to scroll than the offset dragged to: painting brings the first line back to the top.
		text.onAreaChange(0, 0, 100, lines.size() * lineH);
		drawn = paint(text);
		assertEquals(lines.get(0), drawn.getDrawnTextEvent(0).text);
		assertEquals(top, drawn.getDrawnTextEvent(0).y, 0);
	}
}
