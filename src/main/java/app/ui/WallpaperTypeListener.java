/*
 * Callback for the target picked in WallpaperTypeSheet; it receives the tapped view's id and may
 * throw IOException.
 */
package app.ui;

import java.io.IOException;

public interface WallpaperTypeListener {
    void onTypeSelected(int id) throws IOException;
}
