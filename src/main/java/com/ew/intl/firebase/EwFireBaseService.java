/*
 * Receives Firebase Cloud Messaging callbacks and hands them to ModuleHelper. New registration
 * tokens go to updateFirebaseToken, and any Throwable from it is logged rather than thrown.
 * Incoming messages have their data map and message id forwarded to showNotification.
 */
package com.ew.intl.firebase;

import com.ew.intl.open.Logger;
import com.ew.intl.open.ModuleHelper;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class EwFireBaseService extends FirebaseMessagingService {

    private static final String TAG = Logger.makeLogTag("EwFireBaseService");

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Logger.d(TAG, "onNewToken: " + token);
        // Catching Throwable keeps a failure in the token update from escaping the messaging
        // service callback.
        try {
            ModuleHelper.updateFirebaseToken(getApplicationContext(), token);
        } catch (Throwable throwable) {
            Logger.w(TAG, "updateFirebaseToken error", throwable);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        String id = remoteMessage.getMessageId();
        Map<String, String> data = remoteMessage.getData();

        // The notification payload is only logged; just the data map and message id are used to
        // show the notification.
        Logger.d(TAG, "remoteMessage: " + data + ", notification: " + notification);

        ModuleHelper.showNotification(getApplicationContext(), data, id);
    }
}
