/*
 * Sends a notification message through the messaging SDK's own broadcast receiver and checks that
 * it starts WallpaperCloudMessagingService. Built and started, the service must post one
 * notification with the message's title and body, and tapping it must open SplashActivity. The
 * process list holds only this app, marked cached, so the message arrives while the app is in the
 * background.
 */
package com.alsarel.pixit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;

import com.alsarel.pixit.service.WallpaperCloudMessagingService;
import com.alsarel.pixit.view.SplashActivity;
import com.google.firebase.iid.FirebaseInstanceIdReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The real messaging SDK: its receiver gets FCM's broadcast and starts the app's service. */
@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {
    @Test
    public void notificationMessageInBackgroundIsShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RunningAppProcessInfo p = new RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        p.importance = RunningAppProcessInfo.IMPORTANCE_CACHED; // app in the background
        // Replaces the process list, so ActivityManager reports only this entry with its cached
        // importance.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(p));
        Intent fcm = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND) // high priority: the SDK starts the service
                .putExtra("gcm.n.e", "1").putExtra("gcm.n.title", "New wallpapers")
                .putExtra("gcm.n.body", "Fresh picks").putExtra("google.message_id", "0:1")
                .putExtra("from", "123");
        // Registered by hand for the RECEIVE action so that sendBroadcast reaches the SDK's
        // receiver.
        app.registerReceiver(new FirebaseInstanceIdReceiver(), new IntentFilter(fcm.getAction()));
        app.sendBroadcast(fcm);
        // The receiver works off the main thread, so the test polls until the service start is
        // recorded.
        TestData.idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WallpaperCloudMessagingService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records startService, so the service is built and run with the recorded
        // intent.
        Robolectric.buildService(WallpaperCloudMessagingService.class, started).create().startCommand(0, 1);

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Polls because the notification may be posted after startCommand returns.
        TestData.idleUntil(() -> shadowOf(nm).size() == 1);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("New wallpapers", shadowOf(n).getContentTitle());
        assertEquals("Fresh picks", shadowOf(n).getContentText());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
