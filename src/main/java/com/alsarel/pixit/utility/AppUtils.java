package com.alsarel.pixit.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bumptech.glide.Glide;

import app.config.AppRequestManager;

/**
 * The app's own statics: the screen size that SplashActivity measures, the network check, and
 * Glide's request manager typed as AppRequestManager.
 */
public class AppUtils {
    public static int screenWidth;
    public static int screenHeight;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static AppRequestManager glide(Context context) {
        return (AppRequestManager) Glide.with(context);
    }
}
