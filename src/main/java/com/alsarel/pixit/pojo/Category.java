/*
 * Serializable so whole categories, wallpapers included, travel as Intent extras; Lombok @Data
 * generates accessors.
 */
package com.alsarel.pixit.pojo;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Keep
@Data
public class Category implements Serializable {
    public String name;
    public String img;
    public String clr;
    public List<Wallpaper> wallpapers;
}
