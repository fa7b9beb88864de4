/*
 * Per-image counters for downloads, set-as-wallpaper actions and shares, with Lombok accessors.
 */
package com.alsarel.pixit.pojo;

import androidx.annotation.Keep;

import lombok.Data;

@Data
@Keep
public class WallpaperStatistic {
    public String img;
    public int download;
    public int setAsWallpaper;
    public int share;
}
