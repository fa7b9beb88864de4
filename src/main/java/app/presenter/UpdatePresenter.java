/*
 * Holds the context, database handle and view that UpdateCheckCallback reads; view may be null,
 * and that callback checks it before every call.
 */
package app.presenter;

import android.content.Context;

import c.e.b.h.f;
import c.e.b.h.i;

import app.view.contract.UpdateView;
import app.presenter2.ConfigController;

public class UpdatePresenter implements ConfigController.ConfigView {

    public UpdateView view;
    public String tag = UpdatePresenter.class.getSimpleName();
    public Context context;
    public f database;

    public UpdatePresenter(Context context, UpdateView view) {
        this.context = context;
        this.view = view;
        this.database = i.c().b();
    }
}
