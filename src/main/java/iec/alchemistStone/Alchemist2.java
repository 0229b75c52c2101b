/*
 * Holds the second gameplay's stop flag; GameFace raises it on the left soft key instead of
 * changing its own gameState.
 */
package iec.alchemistStone;

// The second gameplay: elements placed on the wheel of alchemy

public class Alchemist2 {
	boolean isStop = false;
}
