/*
 * Contract for a view that shows categories, toggles a loading state and clears its list.
 */
package app.view.contract;

import com.alsarel.pixit.pojo.Category;

import java.util.List;

public interface CategoryListView {

    void showCategories(List<Category> categories);

    void setLoading(boolean loading);

    void clearCategories();
}
