/*
 * Main screen: a two-tab pager with All wallpapers and Categories, fed by a static category list.
 * onCreate builds the tabs, the presenter and a non-cancelable update dialog. It then either loads
 * categories or shows a no-internet dialog with a retry button. Categories come from a
 * Serializable Intent extra when that extra is non-empty; otherwise the progress bar is turned on
 * and a CategoriesCallback is handed to CategoriesPresenter's database.a. showCategories replaces
 * the static list and refreshes both fragments. Each onResume hands a MinVersionCallback to
 * database.a, and setMinAppVersion shows the update dialog for values above 21.
 */
package com.alsarel.pixit.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.alsarel.pixit.utility.AppUtils;

import com.google.android.material.tabs.TabLayout;
import app.adapter.TabPagerAdapter;
import app.dto.CategoryListDTO;
import app.presenter.CategoriesCallback;
import app.presenter.CategoriesPresenter;
import app.presenter.MinVersionCallback;
import app.presenter2.LandingPresenter;
import app.ui.CategoryListFragment;
import app.ui.WallpaperListFragment;
import app.view.contract.CategoryListView;
import app.view.contract.VersionView;
import com.alsarel.pixit.R;
import com.alsarel.pixit.pojo.Category;

import java.util.ArrayList;
import java.util.List;

public class LandingActivity extends AppCompatActivity implements CategoryListView, TabLayout.OnTabSelectedListener, VersionView, View.OnClickListener {

    public Toolbar toolbar;
    public ProgressBar progressBar;
    public String tag = LandingActivity.class.getSimpleName();
    /**
     * Declared as the empty LandingContract but assigned a LandingPresenter; loadCategories and
     * onResume cast it back to reach helper, listener and view.
     */
    public LandingContract presenter;
    /**
     * noInternetDialog is created only when onCreate finds no network, and errorDialog only in
     * clearCategories, so either may be null when onClick runs.
     */
    public AlertDialog noInternetDialog, errorDialog;
    public AlertDialog updateDialog;
    public Button noInternetRetryButton, errorRetryButton;
    //static, so it persists across activity instances
    public static List<Category> categories = new ArrayList<>();
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public TabPagerAdapter pagerAdapter;
    public WallpaperListFragment allFragment;
    public CategoryListFragment categoriesFragment;

    /**
     * Clears nothing; it shows a titleless error dialog with a transparent background and a retry
     * button, and builds a fresh dialog on every call.
     */
    @Override
    public void clearCategories() {
        errorDialog = new AlertDialog.Builder(this).create();
        // requestWindowFeature must come before the dialog's content is set, so it precedes
        // setView and show.
        errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside touches don't dismiss it; cancelling with back runs finishAffinity, which
        // finishes this activity and those below it with the same affinity.
        errorDialog.setCanceledOnTouchOutside(false);
        errorDialog.setOnCancelListener(dialogInterface -> finishAffinity());
        if (errorDialog.getWindow() != null) {
            errorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Inflated with a null root, so the layout root's params are not applied; each call
        // rebinds errorRetryButton to the new view.
        View view = getLayoutInflater().inflate(R.layout.error_fetching_data, null);
        errorRetryButton = view.findViewById(R.id.btn_error_fetching_data_retry);
        errorRetryButton.setOnClickListener(this);
        errorDialog.setView(view);
        errorDialog.show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        // Order of adds matters: index 0 is All and index 1 Categories, which onResume and
        // onTabReselected rely on.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        allFragment = new WallpaperListFragment();
        categoriesFragment = new CategoryListFragment();
        pagerAdapter.fragments.add(allFragment);
        pagerAdapter.titles.add("All");
        pagerAdapter.fragments.add(categoriesFragment);
        pagerAdapter.titles.add("Categories");
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager creates the tabs from the adapter's titles, so it must follow
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);

        // -------------------------Setup MVP----------------------------------------
        presenter = new LandingPresenter(this, this, this);
        // setLoading dereferences this field, so it must not be called before this line runs.
        progressBar = findViewById(R.id.progress_bar_fetching_wallpapers);
        //------------------update dialog----------------------------------
        //users have to open the play store to update.
        updateDialog = new AlertDialog.Builder(this).create();
        updateDialog.setIcon(R.drawable.ic_error);
        updateDialog.setTitle(getString(R.string.force_update_title));
        // Back cannot dismiss it, but either button closes it as AlertDialog buttons do; after a
        // trip to the store link, onResume finds it hidden and checks the version again.
        updateDialog.setCancelable(false);
        String message = getString(R.string.force_update_message);
        // The message goes on the dialog, and also on its view if that view already exists.
        updateDialog.setMessage(message);
        // Opens the store link string in whatever app handles ACTION_VIEW.
        updateDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.force_update_button1), (dialogInterface, i) -> {
            Intent updateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.play_store_link)));
            startActivity(updateIntent);
        });
        updateDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.force_update_button2), (dialogInterface, i) -> finishAffinity());
        //-----------------------------------------------------------------
        categories.clear();
        //load the data if connected, else show the no internet dialog
        if (AppUtils.isNetworkAvailable(this)) {
            // Connectivity is checked before loadCategories reads the Intent extra, so with no
            // network the dialog appears even if a cached list exists.
            loadCategories();
        } else {
            noInternetDialog = new AlertDialog.Builder(this).create();
            noInternetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            noInternetDialog.setCanceledOnTouchOutside(false);
            noInternetDialog.setOnCancelListener(dialogInterface -> finishAffinity());
            if (noInternetDialog.getWindow() != null) {
                noInternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            View view = getLayoutInflater().inflate(R.layout.no_internet, null);
            noInternetRetryButton = view.findViewById(R.id.btn_no_internet_retry);
            noInternetRetryButton.setOnClickListener(this);
            noInternetDialog.setView(view);
            noInternetDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // scroll the all wallpapers list to the position stored by WallpaperActivity, then reset it
        if (WallpaperActivity.lastPosition != RecyclerView.NO_POSITION) {
            // Only the All tab is scrolled; the position is reset even when Categories is showing,
            // so it is dropped there.
            if (tabLayout.getSelectedTabPosition() == 0) {
                RecyclerView recyclerView = allFragment.recyclerView;
                // Guards against a fragment whose recyclerView is not set yet.
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(WallpaperActivity.lastPosition);
                }
            }
            WallpaperActivity.lastPosition = RecyclerView.NO_POSITION;
        }

        // Skipped while the update dialog is up; otherwise every resume hands a new
        // MinVersionCallback to database.a.
        if (!updateDialog.isShowing()) {
            // The cast works only if LandingPresenter's view field holds a CategoriesPresenter;
            // anything else throws ClassCastException.
            CategoriesPresenter versionSource = (CategoriesPresenter) ((LandingPresenter) presenter).view;
            versionSource.database.a(new MinVersionCallback(versionSource));
        }
    }

    /**
     * The extra stays on the Intent, so retries reuse the same cached list. A null extra and an
     * empty list both fall through to the fetch.
     */
    public final void loadCategories() {
        //try for the category list from cache
        CategoryListDTO categoryListDto = (CategoryListDTO) getIntent().getSerializableExtra(getString(R.string.category_list_cache_key));
        if (categoryListDto != null && !categoryListDto.categoryList.isEmpty()) {
            showCategories(categoryListDto.categoryList);
        } else {
            //the cache is empty, so fetch the categories
            LandingPresenter landingPresenter = (LandingPresenter) presenter;
            // The progress bar is shown before the request; setLoading(false) is never called from
            // this class.
            landingPresenter.helper.setLoading(true);
            // Same cast rule as in onResume, here on LandingPresenter's listener field.
            CategoriesPresenter categoriesSource = (CategoriesPresenter) landingPresenter.listener;
            categoriesSource.database.a(new CategoriesCallback(categoriesSource));
        }
    }

    @Override
    public void showCategories(List<Category> _categories) {
        categories.clear();
        categories.addAll(_categories);
        //refresh the wallpapers of the all fragment
        allFragment.refreshWallpapers();
        RecyclerView.Adapter adapter = categoriesFragment.adapter;
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void setLoading(boolean shouldLoad) {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        progressBar.setVisibility(shouldLoad ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setMinAppVersion(int minAppVersion) {
        // A minimum of 22 or more shows the dialog: 22 > 21 triggers it, while 21 does not.
        if (21 < minAppVersion) {
            updateDialog.show();
            // REORDER_TO_FRONT brings an existing LandingActivity in the task to the front instead
            // of creating a new one.
            Intent i = new Intent(this, LandingActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(i);
        }
    }

    @Override
    public void showVersionError() {
        // doing nothing at present
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Retry from the error dialog loads again without checking the network.
            case R.id.btn_error_fetching_data_retry:
                if (errorDialog != null && errorDialog.isShowing()) {
                    errorDialog.dismiss();
                }
                loadCategories();
                break;
            case R.id.btn_no_internet_retry:
                // The no-internet dialog is dismissed only once the network is back; otherwise the
                // button shakes and the dialog stays.
                if (AppUtils.isNetworkAvailable(this)) {
                    if (noInternetDialog != null && noInternetDialog.isShowing()) {
                        noInternetDialog.dismiss();
                    }
                    loadCategories();
                } else {
                    Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                    noInternetRetryButton.startAnimation(shake);
                }
                break;

        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Relies on TabLayout's internal views: child 0 is the strip of tab views, and child 1 of
        // each tab view is its TextView.
        TextView textView = (TextView) ((LinearLayout) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
        textView.setTypeface(null, Typeface.NORMAL);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        TextView textView = (TextView) ((LinearLayout) ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(tab.getPosition())).getChildAt(1);
        // Bold is applied on top of the current typeface, while onTabUnselected passes null with
        // NORMAL, which resets to the default typeface.
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        //scroll to top
        if (tab.getPosition() == 0 && allFragment.recyclerView != null) {
            allFragment.recyclerView.smoothScrollToPosition(0);
        } else if (tab.getPosition() == 1 && categoriesFragment.recyclerView != null) {
            categoriesFragment.recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.landing_screen_toolbar_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_about:
                Intent i = new Intent(this, AboutActivity.class);
                // SINGLE_TOP reuses AboutActivity if it is already on top instead of stacking
                // another.
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(i);
                break;
        }
        // Returns true for every item, so unmatched items are consumed and never reach super.
        return true;
    }


    /**
     * Empty type for the presenter field; its members are reached by casting to LandingPresenter.
     */
    public interface LandingContract {
    }


}
