/*
 * Contract for receiving a chosen category and showing an error message.
 */
package app.view.contract;

import com.alsarel.pixit.pojo.Category;

public interface CategoryListener {
    void onCategorySelected(Category category);

    void showError(String message);
}
