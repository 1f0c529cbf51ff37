// Stand-in for AppsFlyer's LinkGenerator: builds the long form of an invite link from the OneLink template and the parameters.
package com.appsflyer.share;

import android.content.Context;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/** The links point at an ".invalid" host: no link service can be reached here. */
public class LinkGenerator {
    private final String oneLinkId;
    private final Map<String, String> parameters = new LinkedHashMap<>();

    LinkGenerator(String oneLinkId) {
        this.oneLinkId = oneLinkId;
    }

    public LinkGenerator addParameter(String key, String value) {
        parameters.put(key, value);
        return this;
    }

    public void generateLink(Context context, ResponseListener listener) {
        if (oneLinkId == null || oneLinkId.isEmpty()) {
            listener.onResponseError("No OneLink template is set");
            return;
        }
        Uri.Builder link = new Uri.Builder().scheme("https").authority("onelink.invalid").appendPath(oneLinkId)
                .appendQueryParameter("af_app", context.getPackageName());
        for (Map.Entry<String, String> e : parameters.entrySet()) {
            link.appendQueryParameter(e.getKey(), e.getValue());
        }
        listener.onResponse(link.build().toString());
    }

    public interface ResponseListener {
        void onResponse(String link);

        void onResponseError(String error);
    }
}
