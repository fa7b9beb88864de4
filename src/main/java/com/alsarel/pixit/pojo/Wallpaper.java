/*
 * Serializable wallpaper record, needed because each Category carries a list of them.
 */
package com.alsarel.pixit.pojo;

import androidx.annotation.Keep;

import java.io.Serializable;

import lombok.Data;

@Keep
@Data
public class Wallpaper implements Serializable {
    public String name;
    public String img;
    public String clr;
}
