/*
 * Glide RequestManager subclass that hands out AppRequestBuilder instances and keeps its default
 * options as AppRequestOptions. as(Class) constructs the builder directly. The casts in asBitmap
 * and asDrawable hold because the superclass builds those through as(Class).
 */
package app.config;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public class AppRequestManager extends RequestManager {
    public AppRequestManager(com.bumptech.glide.Glide glide, Lifecycle lifecycle, RequestManagerTreeNode rootTreeNode, Context context) {
        super(glide, lifecycle, rootTreeNode, context);
    }

    @Override
    public void setRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions){
        // Options of another class are copied onto a fresh AppRequestOptions, so the stored
        // defaults keep this subtype.
        super.setRequestOptions((requestOptions instanceof AppRequestOptions) ? requestOptions
                : new AppRequestOptions().apply(requestOptions));
    }

    @Override
    public AppRequestBuilder as(Class clazz) {
        return new AppRequestBuilder<>(this.glide, this, clazz, this.context);
    }

    @Override
    public AppRequestBuilder asBitmap(){
        return (AppRequestBuilder) super.asBitmap();
    }

    @Override
    public AppRequestBuilder asDrawable(){
        return (AppRequestBuilder) super.asDrawable();
    }
}
