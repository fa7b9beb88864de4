/*
 * Shows every wallpaper from all of LandingActivity's categories in a shuffled two-column
 * staggered grid. refreshWallpapers rebuilds the wallpapers list in place and notifies the adapter
 * if one exists. onCreateView hands that same list field to the adapter it creates.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.WallpaperAdapter;
import app.dto.WallpaperItem;

import com.alsarel.pixit.R;
import com.alsarel.pixit.pojo.Category;
import com.alsarel.pixit.pojo.Wallpaper;
import com.alsarel.pixit.view.LandingActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WallpaperListFragment extends Fragment {

    public RecyclerView recyclerView;
    public WallpaperAdapter adapter;
    public ArrayList<WallpaperItem> wallpapers = new ArrayList<>();

    /**
     * Flattens all categories: two categories with 3 and 2 wallpapers give 5 items, each tagged
     * with its category name. This can run before onCreateView, and the adapter made later starts
     * from the filled list.
     */
    public void refreshWallpapers(){
        List<Category> categories = LandingActivity.categories;
        // Cleared in place rather than replaced, so the list reference handed to the adapter is
        // the one being refilled.
        wallpapers.clear();
        for (Category category: categories){
            for (Wallpaper wallpaper: category.getWallpapers()){
                wallpapers.add(new WallpaperItem(wallpaper, category.getName()));
            }
        }
        // Shuffling after filling mixes the categories together and gives a new order on each
        // refresh.
        Collections.shuffle(wallpapers);
        // notify the adapter's observers that the data set changed
        if(adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_all_wallpapers, container, false);
        recyclerView = v.findViewById(R.id.recycler_view_all_wallpapers);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL));
        adapter = new WallpaperAdapter(getContext(), wallpapers);
        recyclerView.setAdapter(adapter);
        return v;
    }
}
