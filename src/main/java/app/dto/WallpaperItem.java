/*
 * Serializable pairing of a wallpaper with the name of its category, as WallpaperListFragment
 * builds them.
 */
package app.dto;

import com.alsarel.pixit.pojo.Wallpaper;

import java.io.Serializable;

public class WallpaperItem implements Serializable {
    public Wallpaper wallpaper;
    public String categoryName;

    public WallpaperItem(Wallpaper wallpaper, String categoryName){
        this.wallpaper = wallpaper;
        this.categoryName = categoryName;
    }
}
