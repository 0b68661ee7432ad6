/*
 * Receives the GCM registration id and push messages for the sender in Variable.GOOGLE_SENDER_ID.
 * The GCM base class calls the two callbacks below. Registration stores the id in the shared
 * static Variable.regId. For each message, the in-app broadcast goes out before the notification
 * is built, so a listening screen gets the text even if posting the notification fails.
 */
package com.talsaza.customerengage5_plymart;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.google.android.gcm.GCMBaseIntentService;
import com.talsaza.customerengage5_plymart.splash.SplashScreen;

/**
 * Receives the GCM registration id and push messages. A message is shown as a notification that
 * opens the splash screen with "flag"="true", and is broadcast to Utils' receiver.
 */
public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		// The sender id is handed to GCMBaseIntentService, which uses it when registering this
		// device.
		super(Variable.GOOGLE_SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i("TEST", "Device registered: regId = " + registrationId);
		// The id sits in a static field so other code can read it later, and each new registration
		// replaces it.
		Variable.regId = registrationId;
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		// getStringExtra returns null when the push carries no "message" extra, and that null is
		// passed to both the broadcast and the notification text.
		String message = intent.getStringExtra("message");
		Log.i("TEST", "Received message " + message);

		Intent broadcast = new Intent(Config.DISPLAY_MESSAGE_ACTION);
		broadcast.putExtra(Config.EXTRA_MESSAGE, message);
		context.sendBroadcast(broadcast);

		generateNotification(context, message);
	}

	private static void generateNotification(Context context, String message) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = context.getString(R.string.app_name);

		Intent notificationIntent = new Intent(context, SplashScreen.class);
		notificationIntent.putExtra("flag", "true");
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification,
		// replacing its extras with the latest ones.
		PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Notification.Builder builder;
		// From API 26 a notification has to name a channel. Creating the "gcm" channel on every
		// message is harmless, because re-creating an existing channel id only updates its name.
		if (Build.VERSION.SDK_INT >= 26) {
			notificationManager.createNotificationChannel(new NotificationChannel("gcm", title,
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, "gcm");
		} else {
			builder = new Notification.Builder(context);
		}
		Notification notification = builder.setSmallIcon(R.drawable.splash)
				.setContentTitle(title)
				.setContentText(message)
				.setContentIntent(intent)
				.setAutoCancel(true)
				.build();
		// The fixed id 0 makes each new message replace the previous notification instead of
		// adding another one.
		notificationManager.notify(0, notification);
	}
}
