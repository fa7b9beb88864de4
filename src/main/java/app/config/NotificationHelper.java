package app.config;

import android.app.NotificationManager;
import android.content.Context;

import b.h.e.h;

/**
 * compatManager and notificationManager stay null until something assigns them.
 */
public class NotificationHelper {
    public Context context;
    public h compatManager;
    public NotificationManager notificationManager;

    public NotificationHelper(Context context){
        this.context = context;
    }
}
