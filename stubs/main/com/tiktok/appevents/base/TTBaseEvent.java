// Stand-in for the TikTok Business SDK's TTBaseEvent: an event's name and properties.
package com.tiktok.appevents.base;

import org.json.JSONException;
import org.json.JSONObject;

public class TTBaseEvent {
    public final String eventName;
    public final JSONObject properties;

    protected TTBaseEvent(String eventName, JSONObject properties) {
        this.eventName = eventName;
        this.properties = properties;
    }

    public static Builder newBuilder(String eventName) {
        return new Builder(eventName);
    }

    /** Puts a property, dropping it if JSON can't hold the value. */
    protected static void put(JSONObject properties, String key, Object value) {
        try {
            properties.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public static class Builder {
        private final String eventName;
        private final JSONObject properties = new JSONObject();

        Builder(String eventName) {
            this.eventName = eventName;
        }

        public Builder addProperty(String key, Object value) {
            put(properties, key, value);
            return this;
        }

        public TTBaseEvent build() {
            return new TTBaseEvent(eventName, properties);
        }
    }
}
