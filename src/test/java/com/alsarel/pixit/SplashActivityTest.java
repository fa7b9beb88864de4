/*
 * Checks when SplashActivity hands LandingActivity the cached category list. That happens when the
 * stored collection id equals the one in the database, or after a one-second wait when offline. It
 * does not happen when the read fails, the id is missing or unparsable, or the user has left.
 * After each test Glide is torn down and stub.database is cleared, so a missing-file path set in
 * one case cannot reach the next.
 */
package com.alsarel.pixit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.alsarel.pixit.pojo.Category;
import com.alsarel.pixit.view.LandingActivity;
import com.alsarel.pixit.view.SplashActivity;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import app.dto.CategoryListDTO;
import app.presenter.CategoriesPresenter;
import app.presenter2.LandingPresenter;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Names with quotes, an accented letter and a comma, and a category with no wallpapers, make
     * the round-trip comparison cover escaping and empty lists.
     */
    private static final List<Category> CACHED = Arrays.asList(new Gson().fromJson("["
            + "{'name':'Night \"é\", 1','img':'night/cover','clr':'#1B1F3B','wallpapers':["
            + "{'name':'Midnight','img':'night/midnight','clr':'#0D1B4C'},{'name':'Aurora','img':'night/aurora','clr':'#1E5E4E'}]},"
            + "{'name':'Beach','img':'beach/cover','clr':'#F4E1B5','wallpapers':[]}]", Category[].class));

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Glide.tearDown();
        System.clearProperty("stub.database");
    }

    @Test
    public void start() throws Exception {
        // the app's own cache writer; the splash's LoadCategoriesTask reads it back
        ((CategoriesPresenter) new LandingPresenter(app, null, null).view).cacheCategories(CACHED);
        // The write is asynchronous, so the test waits for the preference key before launching the
        // splash.
        TestData.idleUntil(() -> prefs().contains(app.getString(R.string.category_list_cache_key)));
        storeId(7);
        // The stored id is 7: a database id of 7 passes the cache on, while 8 does not.
        assertEquals(CACHED, cached(splash("7", false)));
        assertNull(cached(splash("8", false)));

        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ShadowChoreographer.setPaused(true); // else the splash's endless spin moves the clock
        ShadowActivity offline = shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // Offline, nothing has started at 990 ms; the landing start, carrying the cache, appears
        // by 1000 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(990));
        assertNull(offline.peekNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
        assertEquals(CACHED, cached(next(offline)));
    }

    @Test
    public void updateCheckFailuresAndLeftSplash() throws Exception {
        storeId(7);
        // read failure, missing and unparsable id: landing opens without the cache
        for (String id : new String[] {null, "null", "'x'"}) {
            assertNull(cached(splash(id, false)));
        }
        // the user left before the answer: no branch may call the view
        for (String id : new String[] {null, "'x'", "7", "8"}) {
            // "7" and "8" add the match and mismatch answers, so every branch is checked after the
            // stop.
            assertNull(splash(id, true));
        }
    }

    /** Launches the splash on a database holding this collectionId (null: the read fails). */
    private Intent splash(String collectionId, boolean leave) throws InterruptedException {
        if (collectionId == null) {
            System.setProperty("stub.database", "/nonexistent/database.json");
        } else {
            TestData.database("{'v1':{'collectionId':" + collectionId + "}}");
        }
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class);
        // The activity is stopped before the looper idles, so the database answer comes after
        // stop. Whatever was started is returned, and the caller expects null.
        if (leave) { // stopped before the database answers
            splash.create().start().resume().pause().stop();
            shadowOf(getMainLooper()).idle();
            return shadowOf(splash.get()).getNextStartedActivity();
        }
        // setup runs to resumed, and next waits for the landing start and checks its target class.
        return next(shadowOf(splash.setup().get()));
    }

    private static Intent next(ShadowActivity splash) throws InterruptedException {
        TestData.idleUntil(() -> splash.peekNextStartedActivity() != null);
        Intent next = splash.getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private List<Category> cached(Intent landing) {
        CategoryListDTO dto = (CategoryListDTO) landing.getSerializableExtra(app.getString(R.string.category_list_cache_key));
        // Null when the landing intent carries no cache extra.
        return dto == null ? null : dto.categoryList;
    }

    private void storeId(int id) {
        // commit writes synchronously, so the value is in place before the splash reads it.
        prefs().edit().putInt(app.getString(R.string.collection_id_key), id).commit();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences(app.getString(R.string.preference_file_key), 0);
    }
}
