// Stand-in for Firebase Cloud Messaging's RemoteMessage: a pushed message's id, data and notification part.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

/** Made by whoever delivers the message to a FirebaseMessagingService (a host or a test here). */
public class RemoteMessage {
    private final String messageId;
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(String messageId, Map<String, String> data, Notification notification) {
        this.messageId = messageId;
        this.data = data == null ? new HashMap<>() : new HashMap<>(data);
        this.notification = notification;
    }

    public String getMessageId() {
        return messageId;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        @Override
        public String toString() {
            return "Notification{title=" + title + ", body=" + body + "}";
        }
    }
}
