package app.view.contract;

/**
 * Declares no methods; CategoriesCallback casts the view to LandingPresenter.
 */
public interface CategoriesView {
}
