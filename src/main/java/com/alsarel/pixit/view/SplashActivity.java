/*
 * Shows the splash screen: it records the screen size in AppUtils, plays the logo entry animation
 * and reveals a progress indicator if the wait passes four seconds. With a network it starts an
 * update check whose result comes back through the UpdateView methods; without one it loads cached
 * categories after one second. The cache is read off the main thread by LoadCategoriesTask, whose
 * result fills categories and opens LandingActivity. Pending handler posts and the presenter's
 * view reference are cleared on back press and in onStop, so delayed work does not reach a closed
 * screen.
 */
package com.alsarel.pixit.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alsarel.pixit.utility.AppUtils;

import com.google.gson.Gson;
import app.view.contract.UpdateView;
import app.presenter.UpdateCheckCallback;
import app.presenter2.ConfigController;
import app.ui.SplashAnimatorListener;

import com.alsarel.pixit.R;
import com.alsarel.pixit.pojo.Category;
import app.dto.CategoryListDTO;
import app.presenter.UpdatePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Main user interface that will be seen in the initial part of the app.
 * Shows animation for general entry point to user and according changes
 * if any update is available.
 * <p>
 * Also, loads all information of categories from the locally stored data and
 * passes on to LandingActivity.
 */
public class SplashActivity extends AppCompatActivity implements UpdateView {
    public TextView appNameText;
    public ImageView circlesImage;
    public ImageView brushImage;
    public ProgressBar progressBar;
    public TextView statusText;
    public Handler progressDelayHandler; // delays showing the progress bar
    public Handler timeoutHandler; // delays the cache load
    /**
     * Its service presenter holds this activity as its view until the reference is cleared on
     * leaving.
     */
    public ConfigController updateChecker;
    /**
     * Set only in LoadCategoriesTask.onPostExecute and passed to LandingActivity as an extra.
     */
    public CategoryListDTO categories;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window lay out beyond the screen decorations, so the splash can draw edge to
        // edge.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.activity_splash);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Stored in static fields so other code can read the screen size without its own
        // DisplayMetrics lookup.
        AppUtils.screenWidth = width;
        AppUtils.screenHeight = height;

        appNameText = findViewById(R.id.tv_app_name);

        circlesImage = findViewById(R.id.img_circles);
        brushImage = findViewById(R.id.img_brush);


        ObjectAnimator textPropFadeIn = ObjectAnimator.ofFloat(appNameText, View.ALPHA, 0f, 1f).setDuration(700);

        // Both scale animators share these two holders; each scales from 0 to 1 on both axes, and
        // the overshoot interpolator briefly passes 1 before settling.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0, 1);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0, 1);
        ObjectAnimator circlesScaleUp = ObjectAnimator.ofPropertyValuesHolder(circlesImage, scaleX, scaleY).
                setDuration(500);
        circlesScaleUp.setInterpolator(new OvershootInterpolator());
        ObjectAnimator brushScaleUp = ObjectAnimator.ofPropertyValuesHolder(brushImage, scaleX, scaleY).
                setDuration(700);
        brushScaleUp.setInterpolator(new OvershootInterpolator());

        AnimatorSet popupAndFadeSet = new AnimatorSet();
        // All three start together, so the set ends when the longest, the 700 ms brush and text
        // animations, has finished.
        popupAndFadeSet.playTogether(textPropFadeIn, circlesScaleUp, brushScaleUp);
        popupAndFadeSet.start();

        // One full turn every 2000 ms at constant speed, repeating without end; it is not started
        // here but is handed to the listener on the entry set.
        ObjectAnimator logoSpin = ObjectAnimator.ofFloat(circlesImage, View.ROTATION, 0f, 360f).setDuration(2000);
        logoSpin.setInterpolator(new LinearInterpolator());
        logoSpin.setRepeatCount(ValueAnimator.INFINITE);
        popupAndFadeSet.addListener(new SplashAnimatorListener(SplashActivity.this, logoSpin));

        progressBar = findViewById(R.id.pb_checking_for_update);
        statusText = findViewById(R.id.tv_checking_for_update);

        progressDelayHandler = new Handler();
        timeoutHandler = new Handler();

        // Fires only if the screen is still waiting after 4000 ms; openLandingActivity cancels
        // this post, so a fast load never shows the indicator.
        progressDelayHandler.postDelayed(() -> {
            progressBar.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);
        }, 4000); // Show progress bar only after 4 seconds of wait

        updateChecker = new ConfigController(SplashActivity.this, SplashActivity.this); //creates a new controller attached to the view
        // Online, the result arrives later through one of the show methods below; offline, the
        // cache is loaded on timeoutHandler after 1000 ms.
        if (AppUtils.isNetworkAvailable(SplashActivity.this)) {
            // check if an update is available
            UpdatePresenter presenter = updateChecker.service;
            presenter.database.a(new UpdateCheckCallback(presenter));

        } else {
            timeoutHandler.postDelayed(SplashActivity.this::loadCachedCategories, 1000);
        }
    }

    // Closes handlers at back press
    @Override
    public void onBackPressed() {
        // Drops the pending delayed posts and the update view so nothing fires after
        // leaving.
        progressDelayHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeCallbacksAndMessages(null);
        updateChecker.service.view = null;
        super.onBackPressed();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStop() {
        // Same cleanup as on back press, then finish, so the splash is not kept on the back stack
        // once hidden.
        progressDelayHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeCallbacksAndMessages(null);
        updateChecker.service.view = null;
        finish();
        super.onStop();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void showUpdateMessage(String updatePrompt) {
        // The prompt text is not shown; the status changes and landing opens at once with whatever
        // categories holds, without reading the cache.
        statusText.setText(getString(R.string.almost_done));
        openLandingActivity();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showUpdateAvailable() {
        statusText.setText(getString(R.string.almost_done));
        openLandingActivity();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void showUpToDate() {
        statusText.setText(getString(R.string.almost_done));
        // Unlike the other two results, this path reads the cache first and landing is opened from
        // the task once it finishes.
        loadCachedCategories();
    }

    //Loads categories from any local cache from SharedPrefs
    public final void loadCachedCategories() {
        new LoadCategoriesTask().execute(); // Doing work in another thread of the application
    }

    // Navigates to landing activity with category list present in current cache.
    public final void openLandingActivity() {
        // Cancels the pending progress reveal so the indicator does not appear during the
        // transition.
        progressDelayHandler.removeCallbacksAndMessages(null);
        Intent landingIntent = new Intent(SplashActivity.this, LandingActivity.class);
        // The extra uses the same string resource as the SharedPreferences key for the cache.
        landingIntent.putExtra(getString(R.string.category_list_cache_key), categories);
        startActivity(landingIntent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * Inner class, so it reads this activity's preferences and writes its categories field.
     */
    public class LoadCategoriesTask extends AsyncTask<Void, Void, List<Category>> {

        @Override
        public List<Category> doInBackground(Void... params) {
            SharedPreferences sharedPref = getSharedPreferences(getString(R.string.preference_file_key),
                    Context.MODE_PRIVATE);
            // A missing entry defaults to an empty string, which TextUtils.split turns into an
            // empty array, so landing then receives an empty list.
            String cacheString = sharedPref.getString(getString(R.string.category_list_cache_key), ""); // cache of category strings
            Gson gson = new Gson();
            // Each piece between separators is one JSON object; a cache holding two pieces yields
            // two Category objects in stored order.
            ArrayList<String> categoriesAsStrings = new ArrayList<String>(Arrays.asList(TextUtils.split(cacheString, "‚‗‚")));
            ArrayList<Category> categoryReadFromCache = new ArrayList<>();
            for(String category: categoriesAsStrings) { //iterate over all strings in cache and read them in to respective categories
                categoryReadFromCache.add(gson.fromJson(category, Category.class));
            }
            return categoryReadFromCache;
        }

        @Override
        public void onPostExecute(List<Category> categoryList) {
            super.onPostExecute(categoryList);
            // Runs on the main thread after doInBackground, so the field is set and the activity
            // started from the UI thread.
            categories = new CategoryListDTO(categoryList);
            openLandingActivity();
        }
    }
}
