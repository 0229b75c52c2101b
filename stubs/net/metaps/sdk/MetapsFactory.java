/*
 * Stand-in for the Metaps offer-wall service (an ad service, not rebuilt). The receiver started
 * for a user and scenario is handed the rewards earned on the wall; here there are none unless a
 * test's own call adds one.
 */
package net.metaps.sdk;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MetapsFactory {
	public static final String ACTION_OFFER_WALL = "net.metaps.sdk.OFFER_WALL";

	static HashMap<String, Integer> resources;
	private static Receiver receiver;
	private static final List<Integer> pendingRewards = new ArrayList<Integer>();

	public static void setResouces(HashMap<String, Integer> map) {
		resources = map;
	}

	public static void startReward(Activity activity, Receiver receiver, String endUserId,
			String scenario) throws Exception {
		MetapsFactory.receiver = receiver;
	}

	public static void startReward(Activity activity, Receiver receiver, String endUserId,
			String scenario, boolean autoNotifier, long sleepTerm) throws Exception {
		startReward(activity, receiver, endUserId, scenario);
	}

	/** Hands each pending reward to the started receiver. */
	public static void confirmOfferResultAll() throws Exception {
		while (receiver != null && !pendingRewards.isEmpty()) {
			receiver.retrieve(pendingRewards.remove(0), new TapHistory(0));
		}
	}

	public static Intent getIntent(Activity activity, String endUserId, String scenario)
			throws Exception {
		return new Intent(ACTION_OFFER_WALL).putExtra("endUserId", endUserId)
				.putExtra("scenario", scenario);
	}

	/** A reward earned on the offer wall; only tests call it. */
	public static void addPendingReward(int points) {
		pendingRewards.add(points);
	}
}
