/*
 * Turns incoming Firebase Cloud Messaging messages that carry a notification payload into a local
 * notification that reopens MainActivity, and only logs data-only messages. sendNotification
 * builds the tap intent and passes title, body and PendingIntent to MainActivity.sendNotification.
 */
package com.allaria.reversi.googleplay;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class PushFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getNotification() != null){
            sendNotification(remoteMessage.getNotification().getTitle(),remoteMessage.getNotification().getBody());
            Log.d(TAG, "From: " + remoteMessage.getFrom());
            Log.d("GCM", "GetFireBaseMessage");
        } else {
            Log.d("GCM", "GetFireBaseMessage_without_notification");
        }
    }

    private void sendNotification(String title,String body) {
        Intent intent = new Intent(this, MainActivity.class);
        // SINGLE_TOP reuses a MainActivity already at the top of the stack instead of creating
        // another; the extras tell it how it was launched.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("google.message_id", "00000111100000");
        intent.putExtra("LunchWay", "Notice");
        // Stays 0 below API 23, where PendingIntent.FLAG_IMMUTABLE does not exist, so OR-ing it
        // adds no bits.
        int FLAG_IMMUTABLE = 0;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
            FLAG_IMMUTABLE = PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent whose extras are replaced by the latest intent.
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        MainActivity.sendNotification(title,body,pendingIntent,this);
    }
}
