// Stand-in for the TikTok Business SDK's TTContentParams: one item in an event's contents.
package com.tiktok.appevents.contents;

import org.json.JSONException;
import org.json.JSONObject;

public final class TTContentParams {
    private final JSONObject json;

    private TTContentParams(JSONObject json) {
        this.json = json;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    JSONObject toJson() {
        return json;
    }

    public static final class Builder {
        private final JSONObject json = new JSONObject();

        public Builder setContentId(String contentId) {
            return put("content_id", contentId);
        }

        public Builder setPrice(float price) {
            return put("price", (double) price);
        }

        public Builder setQuantity(int quantity) {
            return put("quantity", quantity);
        }

        public Builder setContentName(String contentName) {
            return put("content_name", contentName);
        }

        private Builder put(String key, Object value) {
            try {
                json.put(key, value);
            } catch (JSONException ignored) {
            }
            return this;
        }

        public TTContentParams build() {
            return new TTContentParams(json);
        }
    }
}
