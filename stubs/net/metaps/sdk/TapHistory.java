/*
 * Stand-in for the Metaps offer-wall service's record of one reward.
 */
package net.metaps.sdk;

public class TapHistory {
	private final int status;

	TapHistory(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
