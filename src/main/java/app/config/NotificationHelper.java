package app.config;

import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * builder and notificationManager stay null until something assigns them.
 */
public class NotificationHelper {
    public Context context;
    public NotificationCompat.Builder builder;
    public NotificationManager notificationManager;

    public NotificationHelper(Context context){
        this.context = context;
    }
}
