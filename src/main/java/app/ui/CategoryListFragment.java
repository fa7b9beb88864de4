/*
 * Fragment that inflates the category layout and shows LandingActivity's static category list in a
 * two-column grid through a CategoryAdapter.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryAdapter;

import com.alsarel.pixit.R;
import com.alsarel.pixit.view.LandingActivity;

public class CategoryListFragment extends Fragment {

    public RecyclerView recyclerView;
    public CategoryAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_category, container, false);
        recyclerView = v.findViewById(R.id.recycler_view_categories);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // A new adapter is built from LandingActivity.categories each time the view is created, so
        // what it is given is the list as it stands at that moment.
        adapter = new CategoryAdapter(getContext(), LandingActivity.categories);
        recyclerView.setAdapter(adapter);
        return v;
    }
}
