// Stand-in for the TikTok Business SDK's TTCheckoutEvent: the "Checkout" event.
package com.tiktok.appevents.contents;

import com.tiktok.appevents.base.TTBaseEvent;

import org.json.JSONObject;

public final class TTCheckoutEvent extends TTBaseEvent {
    private TTCheckoutEvent(JSONObject properties) {
        super("Checkout", properties);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final JSONObject properties = new JSONObject();

        public Builder setContentId(String contentId) {
            put(properties, "content_id", contentId);
            return this;
        }

        public Builder setDescription(String description) {
            put(properties, "description", description);
            return this;
        }

        public TTCheckoutEvent build() {
            return new TTCheckoutEvent(properties);
        }
    }
}
