/*
 * Holds one category cell's name text and image view, found once by id so each bind reuses them
 * instead of searching the layout again.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alsarel.pixit.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder {

    public TextView name;
    public ImageView image;

    public CategoryViewHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.name);
        image = itemView.findViewById(R.id.image);
    }
}
