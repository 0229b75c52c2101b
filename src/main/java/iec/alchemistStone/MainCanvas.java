/*
 * Builds a Menu, which reads the saved purchase state, and a GameFace tied to this canvas. When
 * the canvas stops being visible during play, it pauses through the same -6 path the back key
 * uses.
 */
package iec.alchemistStone;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class MainCanvas extends Canvas {
	/**
	 * Static, so every canvas shares one menu, and each new canvas replaces the menu the others
	 * see.
	 */
	static Menu menu;
	GameFace gameface;
	/**
	 * 0 is the menu, 1 a game in play.
	 */
	int status = 0;

	public MainCanvas(GameMID mid) {
		super(mid);
		menu = new Menu();
		gameface = new GameFace(this);
	}

	protected void paint(Graphics g) {
		// Blank placeholder for the game's screens.
		g.setColor(0x000000);
		g.fillRect(0, 0, Set.width, Set.height);
	}

	/**
	 * Leaving the screen pauses a game in play, as the back key does.
	 */
	protected void hideNotify() {
		if (status == 1) {
			gameface.keyInterface(-6);
		}
	}

	protected void showNotify() {
		repaint();
	}
}
