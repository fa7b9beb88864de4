/*
 * Keeps the category callback it is given as model; the context is not stored.
 */
package app.presenter2;

import android.content.Context;

import app.view.contract.CategoryListener;

public class DataHolder {
    public CategoryListener model;

    public DataHolder(Context context, CategoryListener callback){
        this.model = callback;
    }
}
