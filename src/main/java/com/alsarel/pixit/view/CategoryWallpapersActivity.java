/*
 * Lists the wallpapers of one category in a two-column staggered grid. The category arrives as a
 * Serializable Intent extra, and onCreate forwards it and its name through presenter.model. This
 * activity is also the CategoryListener: onCategorySelected fills the grid with an adapter for the
 * category's wallpapers, and showError puts its text in the toolbar title. onResume restores the
 * scroll position that WallpaperActivity leaves in its static lastPosition.
 */
package com.alsarel.pixit.view;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.WallpaperListAdapter;
import app.presenter2.DataHolder;
import app.view.contract.CategoryListener;
import com.alsarel.pixit.R;
import com.alsarel.pixit.pojo.Category;

public class CategoryWallpapersActivity extends AppCompatActivity implements CategoryListener {

    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public DataHolder presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        } catch (Exception e) {
        }
        presenter = new DataHolder(this, this);
        recyclerView = findViewById(R.id.recycler_view_wallpapers);
        // Two spans, vertical: items of differing heights pack into two columns.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

        // The extra is read under the key_category string resource, so the sender must use the
        // same key.
        Category category = (Category) getIntent().getSerializableExtra(getString(R.string.key_category));
        presenter.model.onCategorySelected(category);
        // The category name goes through showError, and this activity's showError writes its
        // argument into the toolbar title.
        presenter.model.showError(category.getName());
    }

    @Override
    public void onCategorySelected(Category category) {
        // A new adapter is built on each call and replaces any earlier one; it receives the
        // category name along with the wallpaper list.
        WallpaperListAdapter adapter = new WallpaperListAdapter(this, category.getWallpapers(), category.getName());
        recyclerView.setAdapter(adapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void showError(String errorMsg) {
        try {
            getSupportActionBar().setTitle(errorMsg);
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // scroll to the position stored by WallpaperActivity, then reset it
        if (WallpaperActivity.lastPosition != RecyclerView.NO_POSITION) {
            // scrollToPosition jumps there without animation.
            recyclerView.scrollToPosition(WallpaperActivity.lastPosition);
            // Resetting to NO_POSITION makes the restore happen only once per return from the
            // wallpaper screen.
            WallpaperActivity.lastPosition = RecyclerView.NO_POSITION;
        }
    }
}
