/*
 * Holds the image view of one wallpaper list cell, found once by id and reused on each bind.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsarel.pixit.R;

public class WallpaperListViewHolder extends RecyclerView.ViewHolder {

    public ImageView image;

    public WallpaperListViewHolder(View view) {
        super(view);
        image = view.findViewById(R.id.image);
    }
}
