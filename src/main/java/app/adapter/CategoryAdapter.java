/*
 * Binds a list of Category objects to RecyclerView cells, each showing the category name and a
 * rounded, center-cropped low-resolution image drawn over a background tinted with the category
 * color. The constructor prepares an image loader that every bind reuses. Each bind builds one
 * image request from the category's image path, and tapping the image opens
 * CategoryWallpapersActivity with that Category attached.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alsarel.pixit.utility.AppUtils;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.config.AppRequestBuilder;

import com.alsarel.pixit.R;
import com.alsarel.pixit.pojo.Category;
import com.alsarel.pixit.view.CategoryWallpapersActivity;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

    public List<Category> categories;
    public Context context;
    /**
     * Set once in the constructor; each bind calls its a(...) with the image path plus "_low.jpg"
     * and hands the result to load.
     */
    public c.e.b.p.h imageLoader;


    public CategoryAdapter(Context context, List<Category> categories) {
        this.categories = categories;
        this.context = context;
        imageLoader = c.e.b.p.c_2.c().b();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_category, null);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        final Category category = categories.get(position);
        holder.name.setText(category.getName());

        c.e.b.p.h imageWithLowRes = imageLoader.a(category.getImg() + "_low.jpg");

        holder.image.setBackgroundResource(R.drawable.rounded_corners);
        GradientDrawable bgShape = (GradientDrawable) holder.image.getBackground();
        // Color.parseColor throws IllegalArgumentException on an unknown color string, so getClr()
        // must return a form such as "#RRGGBB".
        bgShape.setColor(Color.parseColor(category.getClr())); // set default background color before loading to make it colorful :)

        // Center-crop runs before the 16-pixel corner rounding, so the rounded corners follow the
        // already-cropped frame and the tinted background under it.
        AppRequestBuilder thumbnailRequest = AppUtils.glide(context).asDrawable().load(imageWithLowRes).apply(new com.bumptech.glide.request.RequestOptions().transforms(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(16)}));
        thumbnailRequest.thumbnail(0.1f);
        thumbnailRequest.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
        thumbnailRequest.error(R.drawable.error)
                .into(holder.image);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CategoryWallpapersActivity.class);
                // SINGLE_TOP reuses CategoryWallpapersActivity when it is already on top instead
                // of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(context.getString(R.string.key_category), category);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}
