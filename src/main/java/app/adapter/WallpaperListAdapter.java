/*
 * Wraps a plain list of Wallpaper objects into WallpaperItem entries tagged with one category
 * name, then binds them to cells. Heights cycle through three screen fractions, and each cell
 * shows a rounded, center-cropped low-resolution image over the wallpaper's color. A tap opens
 * WallpaperActivity with the whole wrapped list and the tapped index.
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
import app.dto.WallpaperItem;

import com.alsarel.pixit.R;
import com.alsarel.pixit.pojo.Wallpaper;
import com.alsarel.pixit.view.WallpaperActivity;

import java.util.ArrayList;
import java.util.List;

public class WallpaperListAdapter extends RecyclerView.Adapter<WallpaperListViewHolder> {

    /**
     * Filled by the constructor into a new list, so later changes to the list passed in do not
     * show here.
     */
    public ArrayList<WallpaperItem> wallpapers = new ArrayList<>();
    public Context context;
    public c.e.b.p.h imageLoader;

    /**
     * Every wallpaper gets the same category string; an empty list yields an adapter with zero
     * items.
     */
    public WallpaperListAdapter(Context context, List<Wallpaper> list, String category) {
        for (Wallpaper wallpaper : list)
            wallpapers.add(new WallpaperItem(wallpaper, category));
        this.context = context;
        imageLoader = c.e.b.p.c_2.c().b();
    }

    @Override
    public WallpaperListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_wallpaper, null);
        return new WallpaperListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WallpaperListViewHolder holder, final int position) {
        final WallpaperItem wallpaperItem = wallpapers.get(position);
        final Wallpaper wallpaper = wallpaperItem.wallpaper;

        c.e.b.p.h imageWithLowRes = imageLoader.a(wallpaper.getImg() + "_low.jpg");

        float ratio;
        // With a screen height of 1920, positions 0, 1 and 2 get 600, 872 and 685 pixels, and the
        // pattern repeats every three items.
        switch (position % 3) {
            case 0:
                ratio = 3.2f;
                holder.image.getLayoutParams().height = (int) (AppUtils.screenHeight / ratio);
                break;
            case 1:
                ratio = 2.2f;
                holder.image.getLayoutParams().height = (int) (AppUtils.screenHeight / ratio);
                break;
            case 2:
                ratio = 2.8f;
                holder.image.getLayoutParams().height = (int) (AppUtils.screenHeight / ratio);
                break;
        }
        // requestLayout makes a recycled cell remeasure with the new height, since changing
        // LayoutParams.height alone does not.
        holder.image.requestLayout();
        holder.image.setBackgroundResource(R.drawable.rounded_corners);
        GradientDrawable bgShape = (GradientDrawable) holder.image.getBackground();
        // Color.parseColor throws IllegalArgumentException for an unknown string, so getClr() must
        // return a valid color such as "#RRGGBB".
        bgShape.setColor(Color.parseColor(wallpaper.getClr()));// set default background color before loading to make it colorful :)

        AppRequestBuilder thumbnailRequest = AppUtils.glide(context).asDrawable().load(imageWithLowRes).apply(new com.bumptech.glide.request.RequestOptions().transforms(new Transformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(16)}));
        thumbnailRequest.thumbnail(0.1f);
        // The transition is set on the builder returned by error(...), since that is the one whose
        // into() starts the load.
        AppRequestBuilder errorRequest = thumbnailRequest.error(R.drawable.error);
        errorRequest.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
        errorRequest.into(holder.image);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WallpaperActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(context.getString(R.string.wallpaper_items), wallpapers);
                intent.putExtra(context.getString(R.string.wallpaper_item_position), position);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return wallpapers.size();
    }
}
