/*
 * Decides whether an update exists by comparing the integer under BuildInfo.version then
 * "collectionId" with the value CollectionIdCallback stored in preferences. A difference calls
 * showUpdateAvailable and equality calls showUpToDate. The error overload and any exception call
 * showUpdateMessage with an empty string, and each call is skipped while presenter.view is null.
 */
package app.presenter;

import android.content.Context;

import c.e.b.h.b_2;
import c.e.b.h.r;
import c.e.b.h.v.w0.o.a_2;

import app.config.BuildInfo;

import com.alsarel.pixit.R;

public class UpdateCheckCallback implements r {

    public final UpdatePresenter presenter;

    public UpdateCheckCallback(UpdatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(c.e.b.h.c_2 error) {
        if (presenter.view != null)
            presenter.view.showUpdateMessage("");
    }

    @Override
    public void a(b_2 rootSnapshot) {
        try {
            int newCollectionId = a_2.a(rootSnapshot.a(BuildInfo.version).a("collectionId").a.c_4.getValue(), Integer.class);
            // With nothing stored the default -1 is used, so a remote id of 7 differs and reports
            // an update.
            int oldCollectionId = presenter.context.getSharedPreferences(
                    presenter.context.getString(R.string.preference_file_key), Context.MODE_PRIVATE)
                    .getInt(presenter.context.getString(R.string.collection_id_key), -1);

            if (oldCollectionId != newCollectionId) {
                if (presenter.view != null)
                    presenter.view.showUpdateAvailable();
            } else {
                if (presenter.view != null)
                    presenter.view.showUpToDate();
            }
        } catch (Exception e) {
            if (presenter.view != null)
                presenter.view.showUpdateMessage("");
        }
    }
}
