/*
 * Pages full-screen through WallpaperItem entries, inflating one layout per page and loading a
 * screen-sized, center-cropped high-resolution image behind a low-resolution thumbnail and a color
 * placeholder. Load results go back through ViewerListener, gated by an active flag and by
 * PositionProvider so that a page swiped away stays silent. The views list mirrors live pages:
 * instantiateItem fills a slot and destroyItem empties it, and its size is fixed to the wallpaper
 * count at construction.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.alsarel.pixit.utility.AppUtils;

import com.bumptech.glide.load.engine.GlideException;

import app.config.AppRequestBuilder;
import app.dto.WallpaperItem;

import com.alsarel.pixit.R;

import java.util.ArrayList;
import java.util.List;

public class WallpaperViewerAdapter extends PagerAdapter {

    public ArrayList<WallpaperItem> wallpapers;
    public Context context;
    public ViewerListener viewerListener;
    public PositionProvider positionProvider;
    public View.OnTouchListener touchListener;
    /**
     * Kept at the same size as wallpapers so that set(position) stays in range; a null slot means
     * that page is not currently instantiated.
     */
    public List<View> views;
    /**
     * Reset to -1 after first use, so instantiateItem marks only the first creation of that page
     * as active, and recreating it after a swipe away does not report.
     */
    public int initialPosition;

    public interface ViewerListener {
        void onImageLoaded(WallpaperItem wallpaperItem, Bitmap bitmap);

        void setLoading(boolean isLoading);

        void setImageReady(boolean isReady);
    }

    public interface PositionProvider {
        int getCurrentPosition();
    }

    public WallpaperViewerAdapter(ArrayList<WallpaperItem> wallpapers, Context context, ViewerListener viewerListener, PositionProvider positionProvider, View.OnTouchListener touchListener, int initialPosition) {
        this.wallpapers = wallpapers;
        this.context = context;
        this.viewerListener = viewerListener;
        this.positionProvider = positionProvider;
        this.touchListener = touchListener;

        this.views = new ArrayList<>();
        for (WallpaperItem wallpaper : wallpapers)
            this.views.add(null);

        this.initialPosition = initialPosition;
    }

    @Override
    public int getCount() {
        return wallpapers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated layout itself as the page key, so identity
        // comparison is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        boolean isInitial = false;

        LayoutInflater inflater = LayoutInflater.from(collection.getContext());
        View layout = inflater.inflate(R.layout.wallpaper_viewer_item, collection, false);
        collection.addView(layout);

        if (position == initialPosition) {
            initialPosition = -1;
            isInitial = true;
        }
        loadImage(layout, position, isInitial);
        views.set(position, layout);

        return layout;
    }

    public final void loadImage(View collection, final int position, final boolean isActive) {
        final WallpaperItem wallpaperItem = wallpapers.get(position);
        final ImageView image = collection.findViewById(R.id.img_wallpaper);
        final TextView errorText = collection.findViewById(R.id.tv_error_loading_wallpaper);

        image.setOnTouchListener(touchListener);

        // The high-res path ends in ".jpg" and the low-res path in "_low.jpg"; the low one backs
        // the thumbnail request below.
        c.e.b.p.h imageWithHighRes = c.e.b.p.c_2.c().b().a(wallpaperItem.wallpaper.getImg() + ".jpg");
        c.e.b.p.h imageWithLowRes = c.e.b.p.c_2.c().b().a(wallpaperItem.wallpaper.getImg() + "_low.jpg");

        AppRequestBuilder thumbnailRequest = AppUtils.glide(context).asDrawable().load(imageWithLowRes);
        thumbnailRequest.thumbnail(0.1f); //load image corresponding to this size param

        AppRequestBuilder request = AppUtils.glide(context).asDrawable().load(imageWithHighRes).centerCrop();
        request.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade());
        request = request.error(R.drawable.error);
        request.thumbnail(thumbnailRequest); // will load this if original is not loaded in first case
        // The placeholder paints the wallpaper color until a thumbnail or full image arrives, and
        // override sizes the decode to the screen, for example 1080 by 1920.
        com.bumptech.glide.RequestBuilder fullRequest = request
                .placeholder(new ColorDrawable(Color.parseColor(wallpaperItem.wallpaper.getClr())))
                .apply(new com.bumptech.glide.request.RequestOptions().override(AppUtils.screenWidth, AppUtils.screenHeight));

        fullRequest.listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                // Reports only when this load came from an active page and the pager still shows
                // that position, so a late failure on a page swiped away cannot change the state
                // of the visible page.
                if (isActive && position == positionProvider.getCurrentPosition()) {
                    viewerListener.setImageReady(false);
                    viewerListener.setLoading(false);
                    errorText.setVisibility(View.VISIBLE);
                }
                // Returning false lets Glide still apply the error drawable to the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                if (isActive && position == positionProvider.getCurrentPosition()) {
                    viewerListener.setImageReady(true);

                    // Glide is loading bitmap anyway
                    Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                    // Hands the listener the decoded bitmap, obtained through a BitmapDrawable
                    // cast that throws ClassCastException for any other Drawable type.
                    viewerListener.onImageLoaded(wallpaperItem, bitmap);
                }
                // Returning false lets Glide go on to set the drawable into the image view itself.
                return false;
            }
        });
        fullRequest.into(image);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view undoes the addView in instantiateItem, and clearing the slot keeps
        // views holding only live pages.
        container.removeView((View) object);
        views.set(position, null);
    }
}
