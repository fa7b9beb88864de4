/*
 * Stores the integer found under BuildInfo.version then "collectionId" in the private preference
 * file under collection_id_key, where UpdateCheckCallback later compares against it. The error
 * overload and any exception leave the stored value unchanged.
 */
package app.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import c.e.b.h.b_2;
import c.e.b.h.r;
import c.e.b.h.v.w0.o.a_2;

import app.config.BuildInfo;

import com.alsarel.pixit.R;

public class CollectionIdCallback implements r {

    public final CategoriesPresenter presenter;

    public CollectionIdCallback(CategoriesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(c.e.b.h.c_2 error) {
    }

    @Override
    public void a(b_2 rootSnapshot) {
        try {
            // Assigning to int unboxes the result, so a null value throws and is swallowed below.
            int collectionId = a_2.a(rootSnapshot.a(BuildInfo.version).a("collectionId").a.c_4.getValue(), Integer.class);
            SharedPreferences sharedPref = presenter.context.getSharedPreferences(
                    presenter.context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            sharedPref.edit().putInt(presenter.context.getString(R.string.collection_id_key), collectionId).apply();
        } catch (Exception e) {
        }
    }
}
