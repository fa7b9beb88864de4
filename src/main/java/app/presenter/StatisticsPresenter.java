/*
 * Holds the view and database handle that StatisticUpdateCallback uses. The view must be a
 * WallpaperPresenter for that callback's casts, and the context argument is not kept.
 */
package app.presenter;

import android.content.Context;

import c.e.b.h.f;
import c.e.b.h.i;

import app.view.contract.WallpaperListener;
import app.presenter2.WallpaperPresenter;

public class StatisticsPresenter implements WallpaperPresenter.WallpaperDownloader {

    public String tag = StatisticsPresenter.class.getSimpleName();
    public WallpaperListener view;
    public f database;

    public StatisticsPresenter(Context context, WallpaperListener view) {
        this.view = view;
        this.database = i.c().b();
    }
}
