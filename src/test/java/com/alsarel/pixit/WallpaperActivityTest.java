/*
 * Runs the category grid and the wallpaper viewer end to end. It covers opening a tile, swiping
 * with back icons that depend on the colour, setting home, lock or both, downloading after a
 * permission prompt, sharing through a content URI, cropping, per-image counters in the database,
 * and errors shown only for the current page. Each test starts with zeroed stats for a, b and c,
 * red images for a and c, blue for b, and a 60 by 100 screen. Wm replaces WallpaperManager so
 * desired sizes can be set and set calls recorded. tearDown resets Glide, FileProvider's cached
 * roots and the viewer's static lastPosition.
 */
package com.alsarel.pixit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.WallpaperListViewHolder;
import app.dto.WallpaperItem;
import app.presenter2.WallpaperPresenter;
import com.alsarel.pixit.pojo.Category;
import com.alsarel.pixit.pojo.Wallpaper;
import com.alsarel.pixit.view.CategoryWallpapersActivity;
import com.alsarel.pixit.view.WallpaperActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = WallpaperActivityTest.Wm.class)
public class WallpaperActivityTest {

    /** Robolectric's own WallpaperManager shadow needs API 36 classes absent from SDK 35; this records instead. */
    @Implements(WallpaperManager.class)
    public static class Wm {
        /**
         * Static so tests can set the desired size and read back the last call; setUp resets them.
         */
        static int w, h, which;
        static Bitmap set;

        @Implementation
        protected int getDesiredMinimumWidth() { return w; }

        @Implementation
        protected int getDesiredMinimumHeight() { return h; }

        @Implementation
        protected int setBitmap(Bitmap b, Rect hint, boolean backup, int flags) {
            // Records the bitmap and flags of the last call; the return value 1 is only a nonzero
            // result.
            set = b;
            which = flags;
            return 1;
        }
    }

    /**
     * Plain RGB without alpha, as TestData.storage writes it and as near compares it.
     */
    static final int RED = 0xCC2020, BLUE = 0x2020CC;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The screen matches the 60 by 100 full images, so pixel (30, 50) lies in the middle of a
        // loaded bitmap.
        com.alsarel.pixit.utility.AppUtils.screenWidth = 60;
        com.alsarel.pixit.utility.AppUtils.screenHeight = 100;
        // A desired size of 40 by 50 lets the set-wallpaper test check that the bitmap was cut to
        // that size.
        Wm.w = 40;
        Wm.h = 50;
        Wm.set = null;
        TestData.database("{'v1':{'stats':[" + stat("a") + "," + stat("b") + "," + stat("c") + "]}}");
        TestData.storage(tmp.getRoot(), RED, "a", "c");
        // Same folder again: a and c stay red and b is rewritten blue.
        TestData.storage(tmp.getRoot(), BLUE, "b");
    }

    @After
    public void tearDown() throws Exception {
        Glide.tearDown();
        // FileProvider caches its roots statically, and each test has new storage folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Resets the static last page so one test's back press cannot show up in the next.
        WallpaperActivity.lastPosition = -1;
    }

    static String stat(String img) {
        // All counters start at 0; assertStat compares against this template with one counter
        // raised to 1.
        return "{'img':'" + img + "','download':0,'setAsWallpaper':0,'share':0}";
    }

    static Wallpaper wp(String img, String clr) {
        Wallpaper w = new Wallpaper();
        // The uppercase img is the display name, and the download test expects it as the file name
        // A.png.
        w.name = img.toUpperCase();
        w.img = img;
        w.clr = clr;
        return w;
    }

    /** a dark, b light, c dark. */
    static List<Wallpaper> wallpapers() {
        List<Wallpaper> list = new ArrayList<>();
        list.add(wp("a", "#102030"));
        list.add(wp("b", "#F0F0F0"));
        list.add(wp("c", "#203010"));
        return list;
    }

    /**
     * Keeps only the listed images, in the order given, wraps each with category Night, and opens
     * the viewer at position.
     */
    WallpaperActivity viewer(int position, String... imgs) throws Exception {
        ArrayList<WallpaperItem> items = new ArrayList<>();
        for (String img : imgs) {
            for (Wallpaper w : wallpapers()) {
                if (img.equals(w.img)) items.add(new WallpaperItem(w, "Night"));
            }
        }
        Intent intent = new Intent(app, WallpaperActivity.class)
                .putExtra(app.getString(R.string.wallpaper_items), items)
                .putExtra(app.getString(R.string.wallpaper_item_position), position);
        return Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
    }

    WallpaperActivity loaded(String... imgs) throws Exception {
        WallpaperActivity a = viewer(0, imgs);
        // currentBitmap is set only after the current page's image has loaded.
        TestData.idleUntil(() -> a.currentBitmap != null);
        return a;
    }

    /** The stats list as JSON, read through the database stand-in after pending callbacks ran. */
    static String stats() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // A one-slot array lets the anonymous callback hand its result out, and the test polls
        // until one callback fills it.
        Object[] out = {null};
        c.e.b.h.i.c().b().a(new c.e.b.h.r() {
            public void a(c.e.b.h.c_2 e) { out[0] = e.b; }
            public void a(c.e.b.h.b_2 s) { out[0] = new Gson().toJson(s.a("v1/stats").a.c_4.getValue()).replace('"', '\''); }
        });
        TestData.idleUntil(() -> out[0] != null);
        return (String) out[0];
    }

    static void assertStat(String img, String counter) throws Exception {
        // The regex cuts out the single entry for img. For example, assertStat("a", "download")
        // expects {'img':'a','download':1,'setAsWallpaper':0,'share':0}.
        assertEquals(stat(img).replace("'" + counter + "':0", "'" + counter + "':1"),
                stats().replaceAll(".*(\\{'img':'" + img + "'[^}]*}).*", "$1"));
    }

    static boolean near(int pixel, int rgb) {
        // Each channel may be off by up to 11, which absorbs the JPEG shifts in the solid test
        // images.
        return Math.abs(Color.red(pixel) - Color.red(rgb)) < 12 && Math.abs(Color.green(pixel) - Color.green(rgb)) < 12
                && Math.abs(Color.blue(pixel) - Color.blue(rgb)) < 12;
    }

    static int backIcon(WallpaperActivity a) {
        // Resource id of the back arrow's drawable. After b (light, #F0F0F0) it is the black
        // arrow, and after c (dark) the white one.
        return shadowOf(((ImageView) a.findViewById(R.id.img_back)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tileOpensViewerThatLoadsColoursSwipesAndGoesBack() throws Exception {
        Category category = new Category();
        category.name = "Night";
        category.wallpapers = wallpapers();
        CategoryWallpapersActivity grid = Robolectric.buildActivity(CategoryWallpapersActivity.class,
                new Intent(app, CategoryWallpapersActivity.class).putExtra(app.getString(R.string.key_category), category)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = grid.findViewById(R.id.recycler_view_wallpapers);
        ((WallpaperListViewHolder) list.findViewHolderForAdapterPosition(1)).image.performClick();
        Intent started = shadowOf(grid).getNextStartedActivity();
        assertEquals(1, started.getIntExtra(app.getString(R.string.wallpaper_item_position), -1));
        List<WallpaperItem> items = (List<WallpaperItem>) started.getSerializableExtra(app.getString(R.string.wallpaper_items));
        assertEquals("b", items.get(1).wallpaper.img);
        assertEquals(3, items.size());

        WallpaperActivity a = Robolectric.buildActivity(WallpaperActivity.class, started).setup().get();
        assertEquals(1, a.viewPager.getCurrentItem());
        assertEquals(R.drawable.ic_arrow_back_black, backIcon(a));
        TestData.idleUntil(() -> a.currentBitmap != null);
        assertEquals("b", a.currentItem.wallpaper.img);
        // (30, 50) is the centre of b's 60 by 100 image, so it must be close to blue.
        assertTrue(near(a.currentBitmap.getPixel(30, 50), BLUE));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_card_view).getVisibility());

        a.findViewById(R.id.img_swipe_right).performClick();
        assertEquals(2, a.viewPager.getCurrentItem());
        assertEquals(R.drawable.ic_arrow_back_white, backIcon(a));
        TestData.idleUntil(() -> a.currentBitmap != null);
        assertEquals("c", a.currentItem.wallpaper.img);

        a.findViewById(R.id.img_back).performClick();
        // Back stores the current page in lastPosition and finishes the activity.
        assertEquals(2, WallpaperActivity.lastPosition);
        assertTrue(a.isFinishing());
    }

    @Test
    public void setAsWallpaperOnHomeLockAndBoth() throws Exception {
        WallpaperActivity a = loaded("a");
        int[] views = {R.id.tv_home_screen, R.id.tv_lock_screen, R.id.tv_both};
        // Home maps to FLAG_SYSTEM, lock to FLAG_LOCK, and both to the two flags ORed together.
        int[] flags = {WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK,
                WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK};
        for (int i = 0; i < 3; i++) {
            // Cleared each round so that waiting for a non-null bitmap proves this click set it.
            Wm.set = null;
            a.findViewById(R.id.rl_set_wallpaper).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View sheet = a.setWallpaperDialog.getView();
            assertTrue(a.setWallpaperDialog.getDialog().isShowing());
            sheet.findViewById(views[i]).performClick();
            // Waits for the recorded bitmap and for a shown dialog that holds the wallpaper-set
            // text.
            TestData.idleUntil(() -> Wm.set != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_wallpaper_set) != null);
            assertEquals(flags[i], Wm.which);
            // 40 by 50 is Wm's desired minimum from setUp, not the 60 by 100 image size.
            assertEquals(40, Wm.set.getWidth());
            assertEquals(50, Wm.set.getHeight());
        }
        // Three sets of the same image raise setAsWallpaper to 3 and leave the other counters at
        // 0.
        assertTrue(stats().contains("{'img':'a','download':0,'setAsWallpaper':3,'share':0}"));
    }

    @Test
    public void downloadAsksForPermissionThenSavesAndNotifies() throws Exception {
        WallpaperActivity a = loaded("a");
        a.findViewById(R.id.rl_download).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // Answering the request with DENIED must produce the rejection toast and save nothing.
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.storage_permission_rejected), ShadowToast.getTextOfLatestToast());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission granted, the click saves without asking again.
        a.findViewById(R.id.rl_download).performClick();
        TestData.idleUntil(() -> app.getString(R.string.download_successful).equals(ShadowToast.getTextOfLatestToast()));
        // Saved as the wallpaper's display name under a folder named after the app, so image a
        // becomes A.png.
        File file = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/A.png");
        assertTrue(near(ImageIO.read(file).getRGB(30, 50), RED));
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(app.getString(R.string.downloaded_notification_title), posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertStat("a", "download");
    }

    @Test
    public void shareSendsContentUriAndText() throws Exception {
        WallpaperActivity a = loaded("a");
        a.findViewById(R.id.rl_share).performClick();
        TestData.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.alsarel.pixit.fileprovider", uri.getAuthority());
        // The share text is the string resource formatted with the category name, Night.
        assertEquals(String.format(app.getString(R.string.share_wallpaper_text), "Night"), send.getStringExtra(Intent.EXTRA_TEXT));
        assertStat("a", "share");
    }

    @Test
    public void cropToScreenCentresAndFallsBack() throws Exception {
        WallpaperActivity a = loaded("a");
        Bitmap b = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        // A gradient gives each pixel its own colour, so the asserts can tell where the crop
        // begins.
        for (int x = 0; x < 7; x++) for (int y = 0; y < 5; y++) b.setPixel(x, y, Color.rgb(x * 30, y * 30, 0));
        a.currentBitmap = b;
        WallpaperManager m = WallpaperManager.getInstance(a);
        Wm.w = 3;
        Wm.h = 9;
        // Desired 3 by 9 on a 7 by 5 bitmap gives 3 by 5, starting at x 2, which is (7 - 3) / 2.
        Bitmap crop = a.cropToScreen(m);
        assertEquals(3, crop.getWidth());
        assertEquals(5, crop.getHeight());
        assertEquals(b.getPixel(2, 0), crop.getPixel(0, 0));
        Wm.w = 9;
        Wm.h = 2;
        // Desired 9 by 2 keeps the width at 7 and starts at row 1, which is (5 - 2) / 2 rounded
        // down.
        crop = a.cropToScreen(m);
        assertEquals(7, crop.getWidth());
        assertEquals(b.getPixel(0, 1), crop.getPixel(0, 0));
        Wm.w = 0;
        // With a desired width of 0, the same bitmap comes back uncropped.
        assertSame(b, a.cropToScreen(m));
    }

    @Test
    public void statisticUpdateChangesOnlyTheMatchingEntry() throws Exception {
        String before = stats();
        WallpaperPresenter presenter = new WallpaperPresenter(app);
        // No entry has img x, so the stats stay unchanged.
        presenter.updateStatistic("x", WallpaperActivity.ShareAction.DOWNLOAD);
        assertEquals(before, stats());
        presenter.updateStatistic("b", WallpaperActivity.ShareAction.SET_AS_WALLPAPER);
        // Only b's setAsWallpaper goes from 0 to 1.
        assertEquals(before.replace("'b','download':0,'setAsWallpaper':0", "'b','download':0,'setAsWallpaper':1"), stats());
    }

    @Test
    public void onlyTheCurrentPageReportsItsImage() throws Exception {
        // current page c lacks its full image; neighbours: b loads, a is missing entirely
        for (String f : new String[]{"c.jpg", "a.jpg", "a_low.jpg"}) new File(tmp.getRoot(), f).delete();
        // Opens at position 1, so c is the current page, b the left neighbour and a the right.
        WallpaperActivity a = viewer(1, "b", "c", "a");
        List<View> pages = a.pagerAdapter.views;
        // Waits until c's page shows its error text, b's request has completed, and a's image
        // shows the error drawable.
        TestData.idleUntil(() -> error(pages.get(1)).getVisibility() == View.VISIBLE
                && ((Request) image(pages.get(0)).getTag(R.id.glide_custom_view_target_tag)).isComplete()
                && shadowOf(image(pages.get(2)).getDrawable()).getCreatedFromResId() == R.drawable.error);
        // The current page failed, so there is no bitmap and the action card stays hidden, while
        // the neighbours' failures keep their error text hidden.
        assertNull(a.currentBitmap);
        assertEquals(View.GONE, a.findViewById(R.id.ll_card_view).getVisibility());
        assertEquals(View.GONE, error(pages.get(0)).getVisibility());
        assertEquals(View.GONE, error(pages.get(2)).getVisibility());
    }

    static View error(View page) {
        return page.findViewById(R.id.tv_error_loading_wallpaper);
    }

    static ImageView image(View page) {
        return page.findViewById(R.id.img_wallpaper);
    }
}
