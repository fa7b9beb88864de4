/*
 * Creates an UpdatePresenter for the given context and callback and exposes it as service and
 * also, through ConfigView, as view.
 */
package app.presenter2;

import android.content.Context;

import app.presenter.UpdatePresenter;
import app.view.contract.UpdateView;

public class ConfigController {
    public ConfigView view;
    public UpdatePresenter service;

    public ConfigController(Context context, UpdateView callback){
        service = new UpdatePresenter(context, callback);
        view = service;
    }

    public interface ConfigView {

    }
}
