/*
 * Applies one share action to a wallpaper's counters by walking the children under
 * BuildInfo.version then "stats" and taking the first whose converted WallpaperStatistic has an
 * img equal to imageName. The matching counter is incremented, the object is passed to that
 * child's b.a, and the view gets onStatisticUpdated. No match means no view call. Exceptions are
 * swallowed, and the error overload forwards error.b to onStatisticUpdateFailed.
 */
package app.presenter;

import c.e.b.h.b_2;
import c.e.b.h.r;
import c.e.b.h.v.w0.o.a_2;

import app.config.BuildInfo;
import app.presenter2.WallpaperPresenter;

import com.alsarel.pixit.pojo.WallpaperStatistic;
import com.alsarel.pixit.view.WallpaperActivity;

public class StatisticUpdateCallback implements r {

    public final StatisticsPresenter presenter;

    public final String imageName;

    public final WallpaperActivity.ShareAction action;

    public StatisticUpdateCallback(StatisticsPresenter presenter, String imageName, WallpaperActivity.ShareAction action) {
        this.presenter = presenter;
        this.imageName = imageName;
        this.action = action;
    }

    @Override
    public void a(c.e.b.h.c_2 error) {
        ((WallpaperPresenter) presenter.view).onStatisticUpdateFailed(error.b);
    }

    @Override
    public void a(b_2 rootSnapshot) {
        try {
            b_2 snapshot = rootSnapshot.a(BuildInfo.version).a("stats");
            for (b_2 child : new c.e.b.h.a_2(snapshot, snapshot.a.iterator())) {
                WallpaperStatistic wallpaperStatistic = a_2.a(child.a.c_4.getValue(), WallpaperStatistic.class);
                // Calling equals on imageName tolerates a null img; a null imageName would throw
                // and end the walk silently.
                if (wallpaperStatistic != null && imageName.equals(wallpaperStatistic.getImg())) {
                    switch (action) {
                        case DOWNLOAD:
                            // For example, a download count of 4 becomes 5, while the other
                            // counters stay as read.
                            wallpaperStatistic.setDownload(wallpaperStatistic.getDownload() + 1);
                            break;
                        case SET_AS_WALLPAPER:
                            wallpaperStatistic.setSetAsWallpaper(wallpaperStatistic.getSetAsWallpaper() + 1);
                            break;
                        case SHARE:
                            wallpaperStatistic.setShare(wallpaperStatistic.getShare() + 1);
                            break;
                        default:
                            break;
                    }
                    child.b.a(wallpaperStatistic);
                    ((WallpaperPresenter) presenter.view).onStatisticUpdated();
                    // Only the first matching entry is updated, even if several share the same
                    // img.
                    break;
                }
            }
        } catch (Exception e) {
        }
    }
}
