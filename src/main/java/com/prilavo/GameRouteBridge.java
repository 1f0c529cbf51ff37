/*
 * Lets Unity scripts request game routes from the SDK and get the results back as JSON strings
 * sent to the NativeBridge object's OnGameRoutes method. Each request carries a caller-chosen
 * requestId that is echoed in every reply, so the Unity side can match callbacks to requests. A
 * separate RouteListener per call also records whether the best route or all routes were asked
 * for.
 */
package com.prilavo;

import android.util.Log;

import com.lorneren.openapi.GameRouteListener;
import com.lorneren.openapi.SDKManager;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameRouteBridge {

	private static final String TAG = "GameRoute";

	private GameRouteBridge() {
	}

	/**
	 * Returns true right after starting the request, and results arrive only through the listener
	 * callbacks.
	 */
	public static boolean getGameRoutes(int requestId) {
		Log.d(TAG, "getGameRoutes " + requestId);
		SDKManager.getInstance().getGameRoutes(UnityPlayer.currentActivity,
				new RouteListener(requestId, false));
		return true;
	}

	public static boolean getBestGameRoute(int requestId) {
		Log.d(TAG, "getBestGameRoute " + requestId);
		SDKManager.getInstance().getBestGameRoute(UnityPlayer.currentActivity,
				new RouteListener(requestId, true));
		return true;
	}

	private static final class RouteListener implements GameRouteListener {

		private final int requestId;
		private final boolean best;

		RouteListener(int requestId, boolean best) {
			this.requestId = requestId;
			this.best = best;
		}

		@Override
		public void onRoutesLoaded(HashMap<String, JSONObject> routes) {
			try {
				JSONObject message = createMessage(true);
				// Routes are stored as a nested JSON string, not an object, so the receiver must
				// parse this field again, e.g.
				// {"requestId":3,"best":false,"loaded":true,"routes":"{...}"}.
				message.put("routes", new JSONObject(routes).toString());
				send(message);
			} catch (JSONException e) {
				// A failure is only logged, and Unity gets no message for this callback.
				Log.w(TAG, "onRoutesLoaded failed: " + e.getMessage());
			}
		}

		@Override
		public void onRouteTested(String key, JSONObject domains, int latencyMs) {
			try {
				// Loaded is false for per-route test results, which lets the receiver tell them
				// apart from the full route list.
				JSONObject message = createMessage(false);
				message.put("key", key);
				message.put("domains", domains.toString());
				message.put("latency", latencyMs);
				send(message);
			} catch (JSONException e) {
				Log.w(TAG, "onRouteTested failed: " + e.getMessage());
			}
		}

		private JSONObject createMessage(boolean loaded) throws JSONException {
			JSONObject message = new JSONObject();
			message.put("requestId", requestId);
			message.put("best", best);
			message.put("loaded", loaded);
			return message;
		}

		private void send(JSONObject message) {
			UnityPlayer.UnitySendMessage("NativeBridge", "OnGameRoutes", message.toString());
		}
	}
}
