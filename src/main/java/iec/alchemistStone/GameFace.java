/*
 * Routes the in-game left soft key by gameState: the first gameplay moves from running (0) to
 * paused (3), while the second gameplay only raises Alchemist2's isStop and keeps state 7. back()
 * then returns the shared MainCanvas to the menu.
 */
package iec.alchemistStone;

public class GameFace {
	MainCanvas mc;
	/**
	 * 0 the first gameplay running, 3 the first gameplay paused, 7 the second gameplay.
	 */
	int gameState = 0;
	Alchemist2 alchemist2 = new Alchemist2();

	GameFace(MainCanvas mc) {
		this.mc = mc;
	}

	void keyInterface(int keyCode) {
		if (keyCode == -6) { // left soft key: pause
			if (gameState == 0) {
				gameState = 3;
			} else if (gameState == 7) {
				alchemist2.isStop = true;
			}
		}
	}

	/**
	 * Leaves the paused game for the menu.
	 */
	void back() {
		mc.status = 0;
	}
}
