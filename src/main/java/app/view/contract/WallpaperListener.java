/*
 * Empty contract; StatisticsPresenter stores its view under this type.
 */
package app.view.contract;

public interface WallpaperListener {
}
