/*
 * Creates a StatisticsPresenter with itself as callback. updateStatistic then passes a
 * StatisticUpdateCallback carrying the image and share action to that presenter's database.a.
 */
package app.presenter2;

import android.content.Context;

import app.presenter.StatisticUpdateCallback;
import app.presenter.StatisticsPresenter;
import app.view.contract.WallpaperListener;

import com.alsarel.pixit.view.WallpaperActivity;

/**
 * Handles wallpaper events for the activity. onStatisticUpdateFailed and onStatisticUpdated do
 * nothing.
 */
public class WallpaperPresenter implements WallpaperActivity.WallpaperCallback, WallpaperListener{
    public WallpaperDownloader presenter;

    public void onStatisticUpdateFailed(String message) {

    }

    public void onStatisticUpdated() {

    }

    public void updateStatistic(String image, WallpaperActivity.ShareAction shareAction) {
        // The cast holds because the constructor stores a StatisticsPresenter in presenter; if the
        // public field is reassigned to another type, this throws ClassCastException.
        StatisticsPresenter statisticsPresenter = (StatisticsPresenter) presenter;
        statisticsPresenter.database.a(new StatisticUpdateCallback(statisticsPresenter, image, shareAction));
    }

    public WallpaperPresenter(Context context){
        this.presenter = new StatisticsPresenter(context, this);
    }

    public interface WallpaperDownloader{

    }
}
