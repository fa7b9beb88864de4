/*
 * Shows a swipeable pager of wallpapers passed in the launching Intent and lets the user set,
 * download or share the page currently shown. The adapter reports each loaded image through
 * onImageLoaded, which fills currentItem and currentBitmap. Every action reads those two fields,
 * and onPageSelected clears the bitmap and hides the action card until the new page loads. Each
 * action runs in an AsyncTask that hides the card and shows the spinner in onPreExecute, then
 * restores them in onPostExecute. Setting a wallpaper goes through a home/lock/both sheet on
 * Android N and later, or straight to a single setBitmap call otherwise; downloading first asks
 * for storage permission.
 */
package com.alsarel.pixit.view;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.adapter.WallpaperViewerAdapter;
import app.config.ColorUtils;
import app.config.NotificationHelper;
import app.dto.WallpaperItem;
import app.presenter2.WallpaperPresenter;
import app.ui.LogoRevealListener;
import app.ui.WallpaperTypeListener;
import app.ui.WallpaperTypeSheet;
import com.alsarel.pixit.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Besides the activity role, it serves as the pager's page listener and as the adapter's viewer
 * and position callbacks; onCreate passes itself four times to the adapter constructor.
 */
public class WallpaperActivity extends AppCompatActivity implements WallpaperTypeListener,
        WallpaperViewerAdapter.ViewerListener, ViewPager.OnPageChangeListener, WallpaperViewerAdapter.PositionProvider, View.OnTouchListener {

    public final String TAG = WallpaperActivity.class.getSimpleName();
    /**
     * Only matched in onRequestPermissionsResult; the request made in downloadWallpaper is the
     * only one that uses it.
     */
    private static final int DOWNLOAD_WALLPAPER_PERMISSION_REQUEST_CODE = 719;
    public static int lastPosition = RecyclerView.NO_POSITION;

    public WallpaperPresenter actionHelper;
    public ArrayList<WallpaperItem> wallpapers;
    public WallpaperViewerAdapter pagerAdapter;
    public NotificationHelper notificationHelper;
    public WallpaperTypeSheet setWallpaperDialog;
    /**
     * Built while the activity is constructed on the main thread, so posted runnables run on the
     * UI thread. onPageSelected clears every pending message, which cancels the delayed arrow hint
     * once the user changes page.
     */
    public Handler handler = new Handler();
    /**
     * Set only in onImageLoaded and reset to null in onPageSelected; share, download and crop all
     * read it.
     */
    public Bitmap currentBitmap;
    /**
     * Set only in onImageLoaded and never cleared, so between a page change and the next load it
     * still refers to the previous page's item.
     */
    public WallpaperItem currentItem;

    // region UI elements
    public ViewPager viewPager;
    public RelativeLayout setWallpaperLayout;
    public RelativeLayout downloadLayout;
    public RelativeLayout shareLayout;
    public TextView setWallpaperText;
    public TextView downloadText;
    public TextView shareText;
    public ImageView setWallpaperIcon;
    public ImageView downloadIcon;
    public ImageView shareIcon;
    public CardView cardView;
    public ProgressBar progressBar;
    public LinearLayout cardContainer;
    public ImageView swipeLeftIcon;
    public ImageView swipeRightIcon;
    public ImageView backButton;

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // With no bitmap loaded, presses do not hide the controls, so there is nothing to peek at
        // yet.
        if (currentBitmap != null) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // Press-and-hold hides the card, back button and arrows so the whole wallpaper is
                // visible; releasing brings them back.
                setControlsVisible(false);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                setControlsVisible(true);
            }
        }
        // Returns true for every event, consuming the gesture whether or not a bitmap is loaded.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window extend under the system bars so the wallpaper can fill the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_wallpaper);

        actionHelper = new WallpaperPresenter(this);
        viewPager = findViewById(R.id.viewPager);

        try {
            // The cast is unchecked; a missing extra gives null, and a different Serializable type
            // throws ClassCastException, which is swallowed below.
            wallpapers = (ArrayList<WallpaperItem>) getIntent().getSerializableExtra(getString(R.string.wallpaper_items));
        } catch (Exception e) {
            // do nothing, handled below
        }

        // Only a null list is rejected here. The return keeps the rest of onCreate from touching
        // views and the list after finish().
        if (wallpapers == null) {
            Toast.makeText(this, getString(R.string.error_loading_wallpaper_message), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Defaults to page 0 when the extra is absent; the same index goes to the adapter and to
        // setCurrentItem.
        int initialPos = getIntent().getIntExtra(getString(R.string.wallpaper_item_position), 0);
        pagerAdapter = new WallpaperViewerAdapter(wallpapers, this, this, this, this, initialPos);

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(initialPos);
        // The listener is attached after setCurrentItem, so onPageSelected does not fire for the
        // initial page; that is why the colour scheme and arrows are set explicitly below.
        viewPager.setOnPageChangeListener(this);

        setWallpaperLayout = findViewById(R.id.rl_set_wallpaper);
        downloadLayout = findViewById(R.id.rl_download);
        shareLayout = findViewById(R.id.rl_share);
        setWallpaperText = findViewById(R.id.tv_set_wallpaper);
        downloadText = findViewById(R.id.tv_download);
        shareText = findViewById(R.id.tv_share);
        setWallpaperIcon = findViewById(R.id.img_set_wallpaper);
        downloadIcon = findViewById(R.id.img_download);
        shareIcon = findViewById(R.id.img_share);
        cardView = findViewById(R.id.card_view);
        progressBar = findViewById(R.id.progress_bar_loading_wallpaper);
        cardContainer = findViewById(R.id.ll_card_view);
        swipeLeftIcon = findViewById(R.id.img_swipe_left);
        swipeRightIcon = findViewById(R.id.img_swipe_right);
        backButton = findViewById(R.id.img_back);

        backButton.setOnClickListener(view -> onBackPressed());
        // Each action button gives a 10 ms vibration before starting its work.
        setWallpaperLayout.setOnClickListener(view -> {
            vibrate();
            setAsWallpaper();
        });
        downloadLayout.setOnClickListener(view -> {
            vibrate();
            downloadWallpaper();
        });
        shareLayout.setOnClickListener(view -> {
            vibrate();
            // Sharing needs no permission check because shareWallpaper writes into the app's own
            // cache directory.
            new ShareTask().execute();
        });

        // Starts with the card hidden and the spinner shown until an image is ready.
        setImageReady(false);
        applyColorScheme(ColorUtils.isColorDark(wallpapers.get(initialPos).wallpaper.getClr()));
        updateSwipeArrows(true);

        // A nudge hint: each arrow moves 16 px outward. With repeat count 3 and REVERSE mode it
        // plays four legs (out, back, out, back), so it ends at rest.
        ObjectAnimator swipeLeftAnimator = ObjectAnimator.ofFloat(swipeLeftIcon, View.TRANSLATION_X, -16f);
        swipeLeftAnimator.setRepeatCount(3);
        swipeLeftAnimator.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator swipeRightAnimator = ObjectAnimator.ofFloat(swipeRightIcon, View.TRANSLATION_X, 16f);
        swipeRightAnimator.setRepeatCount(3);
        swipeRightAnimator.setRepeatMode(ValueAnimator.REVERSE);

        // Starts 3000 ms after creation unless onPageSelected has already cleared the handler.
        handler.postDelayed(() -> {
            swipeLeftAnimator.start();
            swipeRightAnimator.start();
        }, 3000);
    }

    @Override
    public void onBackPressed() {
        // Static, so the page index outlives this activity instance. It stays NO_POSITION until the
        // first back press.
        lastPosition = viewPager.getCurrentItem();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button finishes without writing lastPosition, unlike onBackPressed.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getCurrentPosition() {
        // Lets the adapter ask which page is showing.
        return viewPager.getCurrentItem();
    }

    @Override
    public void onTypeSelected(int viewId) {
        int which;
        switch (viewId) {
            case R.id.tv_both:
                which = WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK;
                break;
            case R.id.tv_home_screen:
                which = WallpaperManager.FLAG_SYSTEM;
                break;
            case R.id.tv_lock_screen:
                which = WallpaperManager.FLAG_LOCK;
                break;
            default:
                which = -1;
                break;
        }
        // The sheet is dismissed before the task starts, so its onPreExecute spinner is what the
        // user sees next.
        setWallpaperDialog.dismiss();
        new SetScreenTask().execute(which);
    }

    /**
     * The statistic is sent from onPreExecute on the UI thread before any file work, so it is
     * recorded even if sharing then fails.
     */
    public class ShareTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            actionHelper.updateStatistic(currentItem.wallpaper.getImg(), ShareAction.SHARE);
            setImageReady(false);
        }

        @Override
        public Boolean doInBackground(Void... params) {
            return shareWallpaper();
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            setImageReady(true);
            // Only failure gets a toast; on success the share chooser has already been started
            // from shareWallpaper.
            if (!success) {
                Toast.makeText(WallpaperActivity.this, getString(R.string.share_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Used when the target sheet is not offered (below N or the excluded manufacturer). It uses
     * the one-argument setBitmap with no target flags, and any exception becomes false.
     */
    public class SetWallpaperTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            setImageReady(false);
        }

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                WallpaperManager manager = WallpaperManager.getInstance(WallpaperActivity.this);
                manager.setBitmap(cropForManager(WallpaperActivity.this, manager));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            showSetWallpaperResult(WallpaperActivity.this, success);
        }
    }

    /**
     * Static helper that receives the activity explicitly. On success it hides the controls and
     * shows a non-cancelable, transparent popup for 1000 ms, then restores the controls. On
     * failure it shows a toast. It is called from onPostExecute, so the new Handler binds to the
     * main thread.
     */
    public static void showSetWallpaperResult(WallpaperActivity context, Boolean success) {
        context.setImageReady(true);
        if (success) {
            context.setControlsVisible(false);

            final AlertDialog dialog = new AlertDialog.Builder(context).create();
            // Requested before show(), because window features must be set before the dialog
            // installs its content.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = context.getLayoutInflater();
            // Back presses and outside taps cannot close the popup; only the timed dismiss below
            // does.
            dialog.setCancelable(false);
            View view = inflater.inflate(R.layout.wallpaper_set_popup, null);
            dialog.setView(view);
            final Window window = dialog.getWindow();
            if (window != null) {
                ColorDrawable transparent = new ColorDrawable(Color.TRANSPARENT);
                window.setBackgroundDrawable(transparent);
            }
            dialog.show();

            ImageView setImageView = view.findViewById(R.id.img_wallpaper_set);
            ImageView setImageViewStars = view.findViewById(R.id.img_wallpaper_set_stars);
            ImageView setImageViewCircles = view.findViewById(R.id.img_wallpaper_set_circles);
            TextView setTextView = view.findViewById(R.id.tv_wallpaper_set);

            // Fades the logo to full alpha over 100 ms; LogoRevealListener receives the text,
            // circles and stars views and reacts to the animation.
            ObjectAnimator animator = ObjectAnimator.ofFloat(setImageView, View.ALPHA, 1f);
            animator.setDuration(100);
            animator.addListener(new LogoRevealListener(context, setTextView, setImageViewCircles, setImageViewStars));
            animator.start();

            new Handler().postDelayed(() -> {
                dialog.dismiss();
                context.setControlsVisible(true);
            }, 1000);
        } else {
            Toast.makeText(context, context.getString(R.string.wallpaper_set_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reached from downloadWallpaper when permission is already held, or from
     * onRequestPermissionsResult once it is granted.
     */
    public class DownloadTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            actionHelper.updateStatistic(currentItem.wallpaper.getImg(), ShareAction.DOWNLOAD);
            setImageReady(false);
        }

        @Override
        public Boolean doInBackground(Void... params) {
            return downloadImage(WallpaperActivity.this);
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            setImageReady(true);
            Toast.makeText(WallpaperActivity.this,
                    success ? getString(R.string.download_successful)
                            : getString(R.string.download_failed),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static entry point that only delegates to saveToStorage on the given activity.
     */
    public static boolean downloadImage(WallpaperActivity context) {
        return context.saveToStorage();
    }

    /**
     * Regular wallpaper setter function
     */
    public void setAsWallpaper() {
        try {
            actionHelper.updateStatistic(currentItem.wallpaper.getImg(), ShareAction.SET_AS_WALLPAPER);

            // The sheet path needs API 24, where setBitmap accepts target flags.
            // Build.MANUFACTURER is compared case-insensitively with the unsupported_manufacturer
            // string; a match falls back to SetWallpaperTask.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !getString(R.string.unsupported_manufacturer).equalsIgnoreCase(Build.MANUFACTURER)) {
                setWallpaperDialog = new WallpaperTypeSheet();
                setWallpaperDialog.listener = this;
                setWallpaperDialog.show(getSupportFragmentManager(), setWallpaperDialog.getTag());

            } else {
                new SetWallpaperTask().execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getString(R.string.wallpaper_set_error), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * A 10 ms pulse used as touch feedback for the three action buttons.
     */
    public void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(10);
    }

    /**
     * params[0] holds the flags chosen in onTypeSelected.
     */
    public class SetScreenTask extends AsyncTask<Integer, Void, Boolean> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            setImageReady(false);
        }

        @Override
        public Boolean doInBackground(Integer... params) {
            try {
                // -1 comes from an unrecognised view id in onTypeSelected. Returning
                // false shows the wallpaper_set_error toast.
                if (params[0] == -1) return false;
                WallpaperManager manager = WallpaperManager.getInstance(WallpaperActivity.this);
                // A null crop hint uses the whole cropped bitmap, false disallows backup, and
                // params[0] selects home, lock or both.
                manager.setBitmap(cropForManager(WallpaperActivity.this, manager), null, false, params[0]);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            showSetWallpaperResult(WallpaperActivity.this, success);
        }
    }

    /**
     * Static entry point that only delegates to cropToScreen on the given activity.
     */
    public static Bitmap cropForManager(WallpaperActivity context, WallpaperManager manager) {
        return context.cropToScreen(manager);
    }

    public boolean shareWallpaper() {
        File f = null;
        try {
            // Writes into a subfolder of the app cache under a fixed file name, so each share
            // overwrites the previous image.
            File dir = new File(getCacheDir(), getString(R.string.cache_image_folder_name));
            dir.mkdirs();

            f = new File(dir, getString(R.string.cache_image_file_name));
            try (FileOutputStream fo = new FileOutputStream(f)) {
                // PNG is lossless, so the quality value 100 has no effect on the output.
                currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, fo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reset so the check below treats a failed or partial write as failure.
            f = null;
        }

        if (f != null && f.exists()) {
            // The authority is the package name plus ".fileprovider"; getUriForFile accepts it
            // only if a provider with that authority covers the cache folder.
            Uri shareUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", f);

            if (shareUri != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // Grants the receiving app read access to the content URI, since the file is
                // private to this app.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType(getContentResolver().getType(shareUri));
                intent.putExtra(Intent.EXTRA_STREAM, shareUri);
                // The share text is the share_wallpaper_text format filled with the item's
                // categoryName.
                intent.putExtra(Intent.EXTRA_TEXT, String.format(getResources()
                        .getString(R.string.share_wallpaper_text), currentItem.categoryName));
                startActivity(Intent.createChooser(intent, getString(R.string.share_using_text)));
                return true;
            }
        }

        return false;
    }

    /**
     * Saves the current wallpaper to external storage.
     *
     * @return true if image saved successfully
     */
    public final boolean saveToStorage() {

        try {

            // The target is <external storage root>/<app_name>/<wallpaper name>.png.
            // FileOutputStream truncates an existing file, so downloading the same name again
            // replaces it.
            String baseDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
            File pixitFolder = new File(baseDirectory + File.separator + getResources().getString(R.string.app_name));
            pixitFolder.mkdirs();

            File file = new File(pixitFolder, currentItem.wallpaper.getName() + ".png");
            try (FileOutputStream fos = new FileOutputStream(file)) {

                currentBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

                fos.flush();
            }

            // Inside the try, so the notification is posted only after the PNG has been written;
            // any exception anywhere returns false.
            showDownloadNotification(file);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Passing null removes every pending runnable and message, including the arrow hint posted
        // in onCreate.
        handler.removeCallbacksAndMessages(null);
        setControlsVisible(true);
        // Dropping the old bitmap keeps onTouch and the actions from using the previous page's
        // image until the new one loads.
        currentBitmap = null;
        setImageReady(false);
        // Recolours the controls from the new page's colour before its image arrives.
        applyColorScheme(ColorUtils.isColorDark(wallpapers.get(position).wallpaper.getClr()));

        // The adapter's map may have no view for this position yet; in that case no load is
        // started here.
        View view = pagerAdapter.views.get(position);
        if (view != null) {
            pagerAdapter.loadImage(view, position, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Shows the controls whenever paging settles, so they return even if a touch hid them
        // during a drag.
        if (ViewPager.SCROLL_STATE_IDLE == state) {
            setControlsVisible(true);
        }
    }

    @Override
    public void onImageLoaded(WallpaperItem item, Bitmap bitmap) {
        // The only place currentItem and currentBitmap are set.
        currentItem = item;
        currentBitmap = bitmap;
    }

    @Override
    public void setLoading(boolean isLoading) {
        // Toggles only the spinner, unlike setImageReady, which also toggles the action card.
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setImageReady(boolean ready) {
        // Spinner and card are always opposite: not ready shows the spinner and removes the card
        // from layout.
        progressBar.setVisibility(ready
                ? View.GONE
                : View.VISIBLE);

        cardContainer.setVisibility(!ready
                ? View.GONE
                : View.VISIBLE);
    }

    public void applyColorScheme(boolean lightScheme) {
        // Callers pass isColorDark of the wallpaper colour. True gives a white back arrow, an
        // off-white card with primary-coloured text and dark icons. False gives the inverse.
        if (lightScheme) {
            backButton.setImageResource(R.drawable.ic_arrow_back_white);
            cardView.setCardBackgroundColor(ContextCompat.getColor(this, R.color.offWhite));
            downloadText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            setWallpaperText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            shareText.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            downloadIcon.setImageResource(R.drawable.ic_download_dark);
            setWallpaperIcon.setImageResource(R.drawable.ic_set_as_wallpaper_dark);
            shareIcon.setImageResource(R.drawable.ic_share_dark);
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorPrimary)));
            swipeLeftIcon.setImageResource(R.drawable.ic_left_light);
            swipeRightIcon.setImageResource(R.drawable.ic_right_light);
        } else {
            backButton.setImageResource(R.drawable.ic_arrow_back_black);
            cardView.setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            downloadText.setTextColor(ContextCompat.getColor(this, R.color.offWhite));
            setWallpaperText.setTextColor(ContextCompat.getColor(this, R.color.offWhite));
            shareText.setTextColor(ContextCompat.getColor(this, R.color.offWhite));
            downloadIcon.setImageResource(R.drawable.ic_download_light);
            setWallpaperIcon.setImageResource(R.drawable.ic_set_as_wallpaper_light);
            shareIcon.setImageResource(R.drawable.ic_share_light);
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.offWhite)));
            swipeLeftIcon.setImageResource(R.drawable.ic_left_dark);
            swipeRightIcon.setImageResource(R.drawable.ic_right_dark);
        }
    }

    public final void updateSwipeArrows(boolean visible) {
        // The left arrow is hidden on the first page and the right one on the last. INVISIBLE
        // keeps their layout space. With 5 wallpapers on page 4, only the left arrow shows; with
        // one wallpaper, page 0 is both first and last, so neither shows.
        swipeLeftIcon.setVisibility(visible && viewPager.getCurrentItem() != 0
                ? View.VISIBLE
                : View.INVISIBLE);
        swipeRightIcon.setVisibility(visible && viewPager.getCurrentItem() != (wallpapers.size() - 1)
                ? View.VISIBLE
                : View.INVISIBLE);
    }

    public final void setControlsVisible(boolean visible) {
        // INVISIBLE rather than GONE, so hiding the controls never moves the rest of the layout.
        cardView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        backButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        updateSwipeArrows(visible);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case DOWNLOAD_WALLPAPER_PERMISSION_REQUEST_CODE: {

                // grantResults can be empty if the request is cancelled. Only index 0 is checked
                // because a single permission was requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new DownloadTask().execute();
                } else {
                    Toast.makeText(this, getString(R.string.storage_permission_rejected), Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    public final void showDownloadNotification(File file) {

        // Created lazily on the first download and reused afterwards; its builder and manager
        // fields are replaced on each call.
        if (notificationHelper == null) {
            notificationHelper = new NotificationHelper(this);
        }

        Uri path = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            path = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
                    file);
        } else {
            path = Uri.fromFile(file);
        }

        NotificationHelper helper = notificationHelper;
        String title = getString(R.string.downloaded_notification_title);
        String message = String.format(getString(R.string.downloaded_notification_message), currentItem.wallpaper.getName());
        // Derived from the wallpaper name, so downloading the same name again replaces its
        // notification instead of adding one.
        int notificationId = currentItem.wallpaper.getName().hashCode();
        // Tapping the notification opens the saved file in any image viewer, with read access
        // granted on the URI.
        PendingIntent pendingIntent = PendingIntent.getActivity(helper.context, 0,
                new Intent(Intent.ACTION_VIEW).setDataAndType(path, "image/*")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Built without a channel id; on O and later the id is set below before build().
        helper.builder = new NotificationCompat.Builder(helper.context, null);
        NotificationCompat.Builder builder = helper.builder;
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setAutoCancel(true);
        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        builder.setContentIntent(pendingIntent);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);
        helper.builder.setStyle(bigTextStyle);

        helper.notificationManager = (NotificationManager) helper.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and later a notification needs a channel. The same id is created on every call,
            // and repeating createNotificationChannel with an existing id does not add a second
            // channel.
            NotificationChannel channel = new NotificationChannel("10001",
                    helper.context.getString(R.string.general_notification_channel), NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(ContextCompat.getColor(helper.context, R.color.colorAccent));
            channel.enableVibration(false);
            helper.builder.setChannelId("10001");
            helper.notificationManager.createNotificationChannel(channel);
        }
        helper.notificationManager.notify(notificationId, helper.builder.build());
    }

    public final Bitmap cropToScreen(WallpaperManager wallpaperManager) {
        try {
            // Each side is the smaller of the manager's desired minimum and the bitmap's size. For
            // example, a 2000x1500 bitmap with desired 1440x2560 gives width 1440 and height 1500.
            int desiredWidth = wallpaperManager.getDesiredMinimumWidth() < currentBitmap.getWidth()
                    ? wallpaperManager.getDesiredMinimumWidth()
                    : currentBitmap.getWidth();

            int desiredHeight = wallpaperManager.getDesiredMinimumHeight() < currentBitmap.getHeight()
                    ? wallpaperManager.getDesiredMinimumHeight()
                    : currentBitmap.getHeight();

            // crop around the centre of the bitmap
            int startX = (currentBitmap.getWidth() - desiredWidth) / 2;
            // With the numbers above, startX = (2000 - 1440) / 2 = 280 and startY = 0, keeping a
            // centred 1440x1500 region.
            int startY = (currentBitmap.getHeight() - desiredHeight) / 2;

            return Bitmap.createBitmap(currentBitmap, startX, startY,
                    desiredWidth, desiredHeight);
        } catch (Exception e) {
        }
        // Any exception falls through to the uncropped bitmap. An example is a desired size of
        // zero or less, which the manager reports when none is set and which createBitmap rejects.
        return currentBitmap;
    }


    /**
     * Moves one page back with a smooth scroll; the View parameter is the form an XML onClick
     * handler needs.
     */
    public void swipeLeft(View v) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
    }

    /**
     * Moves one page forward with a smooth scroll.
     */
    public void swipeRight(View v) {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
    }

    /**
     * Asks for the storage permission if needed, then downloads the wallpaper.
     */
    public void downloadWallpaper() {
        boolean downloadAllowed = true;
        // Without the permission this only requests it and returns; the download then starts from
        // onRequestPermissionsResult if the user grants it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            downloadAllowed = false;
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    DOWNLOAD_WALLPAPER_PERMISSION_REQUEST_CODE);
        }

        if (downloadAllowed) {
            new DownloadTask().execute();
        }
    }

    public interface WallpaperCallback {
    }

    /**
     * The action kinds passed to the presenter's updateStatistic together with the wallpaper's
     * image value.
     */
    public enum ShareAction {
        DOWNLOAD, SET_AS_WALLPAPER, SHARE
    }
}
