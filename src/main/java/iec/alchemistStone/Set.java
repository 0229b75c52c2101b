/*
 * Shared statically, so every screen reads one size; both values stay 0 until they are set.
 */
package iec.alchemistStone;

// Logical screen size, chosen by GameMID.sizeEvent

public class Set {
	static int width;
	static int height;
}
