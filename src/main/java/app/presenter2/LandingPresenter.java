/*
 * Connects the landing screen to a CategoriesPresenter. It creates that presenter with itself
 * passed twice as callback and exposes it as both view and listener. Version results are forwarded
 * to the navigator given at construction. onDataLoaded resets the helper's list state.
 */
package app.presenter2;

import android.content.Context;

import app.presenter.CategoriesPresenter;
import app.view.contract.CategoryListView;
import app.view.contract.CategoriesView;
import app.view.contract.VersionView;

import com.alsarel.pixit.view.LandingActivity;

public class LandingPresenter implements LandingActivity.LandingContract, CategoriesView, VersionView{
    public LandingView view;
    public LandingListener listener;
    public CategoryListView helper;
    public VersionView navigator;

    public LandingPresenter(Context context, CategoryListView helper, VersionView navigator){
        CategoriesPresenter categoriesPresenter = new CategoriesPresenter(context, this, this);
        view = categoriesPresenter;
        listener = categoriesPresenter;
        this.helper = helper;
        this.navigator = navigator;
    }

    public void onDataLoaded(String data) {
        // Loading is switched off before the categories are cleared; the data argument is not
        // read.
        helper.setLoading(false);
        helper.clearCategories();
    }

    @Override
    public void setMinAppVersion(int minAppVersion) {
        // Relays straight to the navigator, so a navigator passed as null would throw
        // NullPointerException here.
        this.navigator.setMinAppVersion(minAppVersion);
    }

    @Override
    public void showVersionError() {
        this.navigator.showVersionError();
    }

    public interface LandingView {

    }

    public interface LandingListener {

    }
}
