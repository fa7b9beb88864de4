package b.s;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bumptech.glide.Glide;

import app.config.AppRequestManager;

/**
 * The app's own statics: the screen size that SplashActivity measures, the network check, and
 * Glide's request manager typed as AppRequestManager.
 */
public class v {
    public static int k;
    public static int j_2;

    public static boolean b(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static AppRequestManager f(Context context) {
        return (AppRequestManager) Glide.with(context);
    }

    public static <T> T a(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
