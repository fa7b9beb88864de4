/*
 * Handles the result of a categories request for CategoriesPresenter by rebuilding
 * presenter.categories from the children under BuildInfo.version then "categories", converting
 * each value to Category. An empty result reports nothing_to_show. Otherwise it stops loading,
 * shows and caches the list, then requests the collection id with a CollectionIdCallback. The
 * error overload and any exception report could_not_fetch, and presenter.categoriesView must be a
 * LandingPresenter.
 */
package app.presenter;

import c.e.b.h.b_2;
import c.e.b.h.r;
import c.e.b.h.v.w0.o.a_2;

import app.config.BuildInfo;
import app.presenter2.LandingPresenter;

import com.alsarel.pixit.R;
import com.alsarel.pixit.pojo.Category;

import java.util.ArrayList;

public class CategoriesCallback implements r {

    public final CategoriesPresenter presenter;

    public CategoriesCallback(CategoriesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(c.e.b.h.c_2 error) {
        ((LandingPresenter) presenter.categoriesView).onDataLoaded(presenter.context.getResources().getString(R.string.could_not_fetch));
    }

    @Override
    public void a(b_2 rootSnapshot) {
        try {
            // A fresh list each time, so a repeated delivery replaces earlier results instead of
            // appending to them.
            presenter.categories = new ArrayList<>();
            b_2 categoriesSnapshot = rootSnapshot.a(BuildInfo.version).a("categories");
            for (b_2 category : new c.e.b.h.a_2(categoriesSnapshot, categoriesSnapshot.a.iterator())) {
                presenter.categories.add(a_2.a(category.a.c_4.getValue(), Category.class));
            }

            if (presenter.categories.isEmpty()) {
                ((LandingPresenter) presenter.categoriesView).onDataLoaded(presenter.context.getResources().getString(R.string.nothing_to_show));
                return;
            }

            LandingPresenter landingPresenter = (LandingPresenter) presenter.categoriesView;
            landingPresenter.helper.setLoading(false);
            landingPresenter.helper.showCategories(presenter.categories);
            presenter.cacheCategories(presenter.categories);

            presenter.database.a(new CollectionIdCallback(presenter));
        } catch (Exception e) {
            ((LandingPresenter) presenter.categoriesView).onDataLoaded(presenter.context.getResources().getString(R.string.could_not_fetch));
        }
    }
}
