package com.lorneren.openapi;

import org.json.JSONObject;
import java.util.HashMap;

/** Receives the game routes and each route's measured latency. */
public interface GameRouteListener {
    void onRoutesLoaded(HashMap<String, JSONObject> routes);

    void onRouteTested(String key, JSONObject domains, int latencyMs);
}
