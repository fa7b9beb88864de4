/*
 * Holds the context, views, database handle and last loaded categories that CategoriesCallback and
 * its follow-up callbacks read and write. cacheCategories hands a category list to a background
 * task. That task turns each entry into a JSON string with Gson and stores them all as one string
 * in the app's private preference file.
 */
package app.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import c.e.b.h.f;
import c.e.b.h.i;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;

import app.view.contract.CategoriesView;
import app.view.contract.VersionView;
import app.presenter2.LandingPresenter;

import com.alsarel.pixit.R;
import com.alsarel.pixit.pojo.Category;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class CategoriesPresenter implements LandingPresenter.LandingView, LandingPresenter.LandingListener {

    public String tag = CategoriesPresenter.class.getSimpleName();
    public Context context;
    public CategoriesView categoriesView;
    public VersionView versionView;
    /**
     * Null until CategoriesCallback first assigns it; that callback replaces it with a new list on
     * every successful delivery.
     */
    public List<Category> categories;
    public f database;

    public CategoriesPresenter(Context context, CategoriesView categoriesView, VersionView versionView) {
        this.context = context;
        this.categoriesView = categoriesView;
        this.versionView = versionView;
        this.database = i.c().b();
    }

    public final void cacheCategories(List<Category> categories) {
        // AsyncTask.execute must be called on the main thread; the serialization and the
        // preference write then run off it.
        new CacheCategoriesTask().execute(categories);
    }

    public class CacheCategoriesTask extends AsyncTask<List<Category>, Void, Void> {

        @Override
        @SafeVarargs
        public final Void doInBackground(List<Category>... categoryListArray) {
            // Only the first list is used; cacheCategories always passes exactly one.
            List<Category> categories = categoryListArray[0];
            SharedPreferences sharedPref = context.getSharedPreferences(
                    context.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
            String categoryListKey = context.getString(R.string.category_list_cache_key);

            // Serialize each category to JSON and store them as one joined string
            Gson gson = new Gson();
            ArrayList<String> jsonList = new ArrayList<>();
            for (Category category : categories) {
                String json;
                // A null entry is written as the JSON literal null, so the stored string keeps one
                // slot per list position.
                if (category == null) {
                    StringWriter writer = new StringWriter();
                    try {
                        gson.toJson(JsonNull.INSTANCE, gson.newJsonWriter(writer));
                    } catch (IOException e) {
                        // doInBackground declares no checked exceptions, so IOException is
                        // rethrown wrapped in JsonIOException.
                        throw new JsonIOException(e);
                    }
                    json = writer.toString();
                } else {
                    StringWriter writer = new StringWriter();
                    try {
                        // Serializing by the runtime class includes the fields of any Category
                        // subclass.
                        gson.toJson(category, category.getClass(), gson.newJsonWriter(writer));
                    } catch (IOException e) {
                        throw new JsonIOException(e);
                    }
                    json = writer.toString();
                }
                jsonList.add(json);
            }
            String[] jsonArray = jsonList.toArray(new String[jsonList.size()]);
            // Entries are joined with a fixed separator, so anything reading the cache back must
            // split on the same sequence, and an empty list stores an empty string. apply() queues
            // the disk write without blocking.
            sharedPref.edit().putString(categoryListKey, TextUtils.join("\u201a\u2017\u201a", jsonArray)).apply();
            return null;
        }
    }
}
