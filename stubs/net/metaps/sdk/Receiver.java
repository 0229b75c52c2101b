/*
 * Stand-in for the Metaps offer-wall service's reward receiver.
 */
package net.metaps.sdk;

public interface Receiver {
	boolean retrieve(int point, TapHistory history);

	boolean finalizeOnError(TapHistory history);
}
