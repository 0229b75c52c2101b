/*
 * Handles keys on the level select: only key -6 acts, and it resets the status of the Menu that
 * owns this object.
 */
package iec.alchemistStone;

// Level select

public class BarrierMenu {
	Menu menu;

	BarrierMenu(Menu menu) {
		this.menu = menu;
	}

	void keyBarrier(int keyCode) {
		if (keyCode == -6) { // left soft key: back to the main menu
			menu.status = 0;
		}
	}
}
