/*
 * Reads the integer under BuildInfo.version then "minAppVersion" and passes it to
 * versionView.setMinAppVersion. A failed read calls showVersionError instead, while the error
 * overload makes neither call.
 */
package app.presenter;

import c.e.b.h.b_2;
import c.e.b.h.r;
import c.e.b.h.v.w0.o.a_2;

import app.config.BuildInfo;

public class MinVersionCallback implements r {
    public final CategoriesPresenter presenter;

    public MinVersionCallback(CategoriesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(c.e.b.h.c_2 exception) {
    }

    @Override
    public void a(b_2 rootSnapshot) {
        try {
            int minVersion = a_2.a(rootSnapshot.a(BuildInfo.version).a("minAppVersion").a.c_4.getValue(), Integer.class);
            presenter.versionView.setMinAppVersion(minVersion);
        } catch (Exception e) {
            presenter.versionView.showVersionError();
        }
    }
}
