// Stand-in for the TikTok Business SDK's TTAddToCartEvent: the "AddToCart" event.
package com.tiktok.appevents.contents;

import com.tiktok.appevents.base.TTBaseEvent;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TTAddToCartEvent extends TTBaseEvent {
    private TTAddToCartEvent(JSONObject properties) {
        super("AddToCart", properties);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final JSONObject properties = new JSONObject();

        public Builder setDescription(String description) {
            put(properties, "description", description);
            return this;
        }

        public Builder setCurrency(TTContentsEventConstants.Currency currency) {
            put(properties, "currency", currency == null ? null : currency.name());
            return this;
        }

        public Builder setValue(double value) {
            put(properties, "value", value);
            return this;
        }

        public Builder setContents(TTContentParams... contents) {
            JSONArray items = new JSONArray();
            for (TTContentParams item : contents) {
                items.put(item.toJson());
            }
            put(properties, "contents", items);
            return this;
        }

        public Builder setContentType(String contentType) {
            put(properties, "content_type", contentType);
            return this;
        }

        public TTAddToCartEvent build() {
            return new TTAddToCartEvent(properties);
        }
    }
}
