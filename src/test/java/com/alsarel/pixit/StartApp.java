/*
 * Starts the app from SplashActivity on the sample database and storage under stubs/sample. It
 * then builds LandingActivity from the intent the splash started. For each screen it prints the
 * visible texts, list item counts and pager page counts, and saves a PNG under target/screens. It
 * fails only when no categories reached the landing screen. Native graphics mode makes draw render
 * real pixels into the bitmap.
 */
package com.alsarel.pixit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alsarel.pixit.view.LandingActivity;
import com.alsarel.pixit.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start with Robolectric as its host: launches SplashActivity on the sample data in
 * stubs/sample, starts each activity the app asks for, and prints and draws each screen.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Both properties must be set before the splash is built, since the launch reads data from
        // these paths.
        System.setProperty("stub.database", new File("stubs/sample/database.json").getAbsolutePath());
        System.setProperty("stub.storage", new File("stubs/sample/storage").getAbsolutePath());

        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash);
        Intent next = null;
        // Up to 100 rounds of idling plus 50 ms sleep, stopping as soon as the splash has started
        // something.
        for (int i = 0; i < 100 && next == null; i++) {
            run();
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Robolectric only records startActivity, so the landing screen is built from the captured
        // intent.
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class, next).setup().get();
        for (int i = 0; i < 100 && LandingActivity.categories.isEmpty(); i++) {
            run();
        }
        // A fixed 20 more rounds after the categories arrive, whether or not images are still
        // pending.
        for (int i = 0; i < 20; i++) {
            run(); // lets Glide's images arrive
        }
        show(landing);
        if (LandingActivity.categories.isEmpty()) {
            throw new AssertionError("the landing screen shows no categories");
        }
    }

    private static void run() throws InterruptedException {
        // idle runs the work already posted to the main thread, and the sleep gives background
        // threads time to post their results.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(root);
        // Math.max keeps each side at least 1, as createBitmap rejects zero sizes, for example
        // from a root that was never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        // Creates target/screens on the first run.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   drawn to " + png);
    }

    private static void print(View view) {
        // Views that are not VISIBLE are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each view prints at most one line, while its children are still walked below.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   text: " + ((TextView) view).getText());
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            System.out.println("   list: " + ((RecyclerView) view).getAdapter().getItemCount() + " items");
        } else if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            System.out.println("   pager: " + ((ViewPager) view).getAdapter().getCount() + " pages");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
