/*
 * Runs LandingActivity end to end on JSON written through TestData.database and on solid-colour
 * images in a temporary folder. It covers fetching and caching the category list, retrying through
 * the error and no-internet dialogs, the forced-update dialog, tab styling and scrolling, opening
 * a category, and reusing a list handed over by the splash. LandingActivity.categories is static,
 * so setUp clears it and tearDown resets Glide. Without that, one test's data could satisfy
 * another's waits. Most checks poll through TestData.idleUntil because database, Glide and
 * background results are delivered on the main looper.
 */
package com.alsarel.pixit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsarel.pixit.pojo.Category;
import com.alsarel.pixit.view.AboutActivity;
import com.alsarel.pixit.view.CategoryWallpapersActivity;
import com.alsarel.pixit.view.LandingActivity;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import app.dto.CategoryListDTO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LandingActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // Without this, waits such as categories.size() == 2 or isEmpty() could pass on a previous
        // test's list.
        LandingActivity.categories.clear();
        // Writes both full and _low images for every img that db() names, so tiles and covers load
        // without errors.
        TestData.storage(tmp.getRoot(), 0x3366CC, "n", "n1", "n2", "s", "s1");
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /** Two categories (Night: 2 wallpapers, Sea: 1) under v1, or n copies of Night when n > 0. */
    private static String db(int minVersion, int n) {
        String night = "{'name':'Night','img':'n','clr':'#112233','wallpapers':[{'name':'N1','img':'n1','clr':'#223344'},{'name':'N2','img':'n2','clr':'#334455'}]}";
        StringBuilder cats = new StringBuilder(night + ",{'name':'Sea','img':'s','clr':'#445566','wallpapers':[{'name':'S1','img':'s1','clr':'#556677'}]}");
        // The loop starts at 2 because Night and Sea already count toward n. db(21, 20) gives
        // Night, Sea and 18 more Night copies, 20 in all, and any n up to 2 adds nothing.
        for (int i = 2; i < n; i++) {
            cats.append(',').append(night);
        }
        // The caching test reads collectionId 7 back from preferences, and the update test varies
        // minAppVersion between 21 and 22.
        return "{'v1':{'collectionId':7,'minAppVersion':" + minVersion + ",'categories':[" + cats + "]}}";
    }

    private static LandingActivity launch() throws Exception {
        LandingActivity a = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // Only waits for the list view to exist; each caller then waits on its own adapter count.
        TestData.idleUntil(() -> list(a, R.id.recycler_view_categories) != null);
        return a;
    }

    private static RecyclerView list(android.app.Activity a, int id) {
        return a.findViewById(id);
    }

    private static int count(android.app.Activity a, int id) {
        return list(a, id).getAdapter().getItemCount();
    }

    @Test
    public void browseListsEveryWallpaperAndCategoryCachesThemAndRetriesOnError() throws Exception {
        TestData.database("{'v1':{'categories':[]}}");
        LandingActivity a = launch();
        // empty list, then categories that cannot convert: each shows the error dialog
        for (String bad : new String[]{"{'v1':{'categories':['x']}}", db(21, 0)}) {
            TestData.idleUntil(() -> a.errorDialog != null && a.errorDialog.isShowing());
            Dialog d = ShadowDialog.getLatestDialog();
            TestData.database(bad);
            d.findViewById(R.id.btn_error_fetching_data_retry).performClick();
            // The retry button dismisses its own dialog synchronously; the next round picks up the
            // newly shown one through getLatestDialog.
            assertFalse(d.isShowing());
        }
        // 3 is Night's two wallpapers plus Sea's one, flattened into the all-wallpapers list.
        TestData.idleUntil(() -> count(a, R.id.recycler_view_all_wallpapers) == 3);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, count(a, R.id.recycler_view_categories));
        SharedPreferences prefs = a.getSharedPreferences(a.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // The id is stored asynchronously, so it is polled; 0 is the default and means not written
        // yet.
        TestData.idleUntil(() -> prefs.getInt(a.getString(R.string.collection_id_key), 0) == 7);
        String cache = prefs.getString(a.getString(R.string.category_list_cache_key), "");
        assertTrue(cache, cache.contains("Night") && cache.contains("Sea"));

        // Passes the toolbar's inflated menu item straight to the handler instead of clicking it.
        a.onOptionsItemSelected(((androidx.appcompat.widget.Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_about));
        assertEquals(AboutActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineShowsNoInternetDialogUntilRetryFindsANetwork() throws Exception {
        TestData.database(db(21, 0));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // The original NetworkInfo is kept for restoring later. With null,
        // AppUtils.isNetworkAvailable returns false because getActiveNetworkInfo yields null.
        shadowOf(cm).setActiveNetworkInfo(null);
        LandingActivity a = launch();
        Dialog d = ShadowDialog.getLatestDialog();
        View retry = d.findViewById(R.id.btn_no_internet_retry);
        retry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A retry while still offline keeps the dialog up and fetches nothing, as the empty static
        // list shows.
        assertTrue(d.isShowing());
        assertTrue(LandingActivity.categories.isEmpty());
        shadowOf(cm).setActiveNetworkInfo(online);
        retry.performClick();
        // Once a network is back, the retry closes the dialog before any idling, and the fetch
        // then fills the list.
        assertFalse(d.isShowing());
        TestData.idleUntil(() -> count(a, R.id.recycler_view_categories) == 2);
    }

    @Test
    public void minVersionAbove21ForcesUpdateOrExit() throws Exception {
        TestData.database(db(21, 0));
        // The controller is kept so the activity can be paused and resumed, and the version check
        // runs again on resume.
        ActivityController<LandingActivity> c = Robolectric.buildActivity(LandingActivity.class).setup();
        LandingActivity a = c.get();
        TestData.idleUntil(() -> LandingActivity.categories.size() == 2);
        // minAppVersion 21 leaves the update dialog hidden.
        assertFalse(a.updateDialog.isShowing());
        TestData.database(db(22, 0));
        c.pause().resume();
        TestData.idleUntil(() -> a.updateDialog.isShowing());
        // Back does not dismiss the update dialog; only its buttons act.
        a.updateDialog.onBackPressed();
        assertTrue(a.updateDialog.isShowing());
        // Drops earlier intents so the next one recorded comes from the positive button.
        shadowOf(a).clearNextStartedActivities();
        a.updateDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestData.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(a.getString(R.string.play_store_link), store.getDataString());
        a.updateDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button finishes the activity.
        TestData.idleUntil(a::isFinishing);
    }

    /**
     * Returns the first visible TextView child of tab i's view, skipping hidden ones, and fails
     * the test when there is none.
     */
    private static TextView label(TabLayout tabs, int i) {
        ViewGroup tab = tabs.getTabAt(i).view;
        for (int k = 0; k < tab.getChildCount(); k++) {
            if (tab.getChildAt(k) instanceof TextView && tab.getChildAt(k).getVisibility() == View.VISIBLE) {
                return (TextView) tab.getChildAt(k);
            }
        }
        throw new AssertionError("no label");
    }

    private static boolean bold(TextView t) {
        // A null typeface counts as not bold; otherwise the BOLD bit of its style decides.
        return t.getTypeface() != null && (t.getTypeface().getStyle() & Typeface.BOLD) != 0;
    }

    @Test
    public void selectingATabBoldsItAndReselectingScrollsItsListToTop() throws Exception {
        // Twenty categories make the list long enough to scroll away from the top.
        TestData.database(db(21, 20));
        LandingActivity a = launch();
        RecyclerView rv = list(a, R.id.recycler_view_categories);
        TestData.idleUntil(() -> rv.getAdapter().getItemCount() == 20);
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        assertTrue(bold(label(tabs, 1)));
        tabs.getTabAt(0).select();
        assertTrue(bold(label(tabs, 0)));
        // Bold follows the selection: selecting tab 0 bolds it and unbolds tab 1.
        assertFalse(bold(label(tabs, 1)));
        tabs.getTabAt(1).select();
        assertFalse(bold(label(tabs, 0)));
        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();
        rv.scrollToPosition(19);
        TestData.idleUntil(() -> lm.findFirstVisibleItemPosition() > 0);
        // Tab 1 is already selected, so this is a reselect, which should bring the categories list
        // back to position 0. idleFor gives the scroll five seconds of looper time to settle.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, lm.findFirstCompletelyVisibleItemPosition());
    }

    @Test
    public void categoryTileOpensItsWallpapersUnderItsName() throws Exception {
        TestData.database(db(21, 0));
        LandingActivity a = launch();
        RecyclerView rv = list(a, R.id.recycler_view_categories);
        // Position 1 is Sea, the second category in db().
        TestData.idleUntil(() -> rv.findViewHolderForAdapterPosition(1) != null);
        View tile = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image);
        tile.performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(CategoryWallpapersActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Sea", ((Category) intent.getSerializableExtra(a.getString(R.string.key_category))).getName());
        // The started intent is fed to a new CategoryWallpapersActivity, which must title itself
        // with the category name and list Sea's single wallpaper.
        CategoryWallpapersActivity c = Robolectric.buildActivity(CategoryWallpapersActivity.class, intent).setup().get();
        assertEquals("Sea", c.getSupportActionBar().getTitle());
        assertEquals(1, count(c, R.id.recycler_view_wallpapers));
    }

    @Test
    public void listCachedBySplashIsShownWithoutFetching() throws Exception {
        // Fetching this empty list would raise the error dialog, so the absence of any dialog
        // proves the intent extra was used instead.
        TestData.database("{'v1':{'categories':[]}}");
        Category cached = new Gson().fromJson("{'name':'Cached','img':'n','clr':'#112233','wallpapers':[{'name':'N1','img':'n1','clr':'#223344'}]}", Category.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandingActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.category_list_cache_key), new CategoryListDTO(Collections.singletonList(cached)));
        LandingActivity a = Robolectric.buildActivity(LandingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog returns null only if no dialog was shown at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, count(a, R.id.recycler_view_categories));
        assertEquals(1, count(a, R.id.recycler_view_all_wallpapers));
    }

    @Test
    public void cancellingTheNoInternetOrErrorDialogLeavesTheApp() throws Exception {
        TestData.database("{'v1':{'categories':[]}}");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        LandingActivity offline = launch();
        // Offline launch: cancelling the no-internet dialog finishes the activity.
        ShadowDialog.getLatestDialog().cancel();
        TestData.idleUntil(offline::isFinishing);
        shadowOf(cm).setActiveNetworkInfo(online);
        LandingActivity a = launch();
        TestData.idleUntil(() -> a.errorDialog != null && a.errorDialog.isShowing());
        // Back online, the empty database raises the error dialog, and cancelling it also finishes
        // the activity.
        ShadowDialog.getLatestDialog().cancel();
        TestData.idleUntil(a::isFinishing);
    }
}
