/*
 * Glide RequestBuilder subclass that re-declares the fluent option methods so each returns
 * AppRequestBuilder. A chain such as load(url).centerCrop().override(100, 100) therefore keeps
 * this type to the end. Most methods call the superclass and cast its result. The cast holds as
 * long as the superclass returns this builder or a clone of it, since clone keeps the runtime
 * class. listener, load, setSizeMultiplier and setTransitionOptions return this directly instead.
 * Instances come from AppRequestManager.as, which passes itself in as the request manager.
 */
package app.config;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.util.Preconditions;

/**
 * Implementing Cloneable lets Object.clone, reached through super.clone(), copy instances instead
 * of throwing CloneNotSupportedException.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    @Override
    public AppRequestBuilder<TranscodeType> listener(com.bumptech.glide.request.RequestListener listener) {
        // The superclass result is dropped and this builder is returned, so the chain continues on
        // this instance typed as AppRequestBuilder.
        super.listener(listener);
        return this;
    }

    /**
     * Accepts 0 to 1 inclusive. For example, 0.5 goes to thumbnail(float) as given, while -0.1 or
     * 1.5 throws IllegalArgumentException and leaves the thumbnail size unchanged.
     */
    public AppRequestBuilder<TranscodeType> setSizeMultiplier(float v) {
        // The comparison is inclusive at both ends, so exactly 0 and exactly 1 pass; NaN fails
        // both tests and is not rejected here.
        if (v < 0 || v > 1) {
            throw new IllegalArgumentException("sizeMultiplier must be between 0 and 1");
        } else {
            thumbnail(v);
            return this;
        }
    }

    @Override
    public AppRequestBuilder<TranscodeType> centerInside() {
        // The cast to the raw AppRequestBuilder type compiles with an unchecked warning. It
        // narrows the superclass's RequestBuilder return so callers can keep chaining subclass
        // methods such as setSizeMultiplier.
        return (AppRequestBuilder) super.centerInside();
    }

    @Override
    public AppRequestBuilder<TranscodeType> circleCrop() {
        return (AppRequestBuilder) super.circleCrop();
    }

    @Override
    public AppRequestBuilder<TranscodeType> fitCenter() {
        return (AppRequestBuilder) super.fitCenter();
    }

    @Override
    public AppRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean value) {
        return (AppRequestBuilder) super.onlyRetrieveFromCache(value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions options) {
        // Routes to super.apply, so the options merge exactly as in the superclass.
        return (AppRequestBuilder) super.apply(options);
    }

    @Override
    public AppRequestBuilder<TranscodeType> decode(Class type) {
        return (AppRequestBuilder) super.decode(type);
    }

    @Override
    public AppRequestBuilder<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        return (AppRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public AppRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (AppRequestBuilder) super.downsample(strategy);
    }

    /**
     * Hands the object to the superclass's load(Object) and returns this same builder.
     */
    @Override
    public AppRequestBuilder<TranscodeType> load(Object o) {
        super.load(o);
        return this;
    }

    @Override
    public AppRequestBuilder<TranscodeType> override(int width, int height) {
        return (AppRequestBuilder) super.override(width, height);
    }

    @Override
    public AppRequestBuilder<TranscodeType> priority(Priority priority) {
        return (AppRequestBuilder) super.priority(priority);
    }

    @Override
    public AppRequestBuilder<TranscodeType> set(com.bumptech.glide.load.Option option, Object value) {
        return (AppRequestBuilder) super.set(option, value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> signature(com.bumptech.glide.load.Key key) {
        return (AppRequestBuilder) super.signature(key);
    }

    @Override
    public AppRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        // Sets this request's own size multiplier, unlike setSizeMultiplier, which goes to
        // thumbnail. There is no local range check here, so any validation is left to the
        // superclass.
        return (AppRequestBuilder) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean value) {
        return (AppRequestBuilder) super.skipMemoryCache(value);
    }

    /**
     * Calls the superclass's one-argument form, which applies the transformation as required.
     */
    @Override
    public AppRequestBuilder<TranscodeType> transform(Transformation transformation) {
        return (AppRequestBuilder) super.transform(transformation);
    }

    /**
     * Hands options to Preconditions.checkNotNull with a message before passing them to
     * transition(options).
     */
    public AppRequestBuilder<TranscodeType> setTransitionOptions(com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> options){
        // A null argument fails here with the given message, before transition(options) is
        // reached.
        Preconditions.checkNotNull(options, "Argument must not be null");
        transition(options);
        return this;
    }

    /**
     * All four arguments go straight to the superclass; AppRequestManager.as calls this with
     * itself as requestManager and with its own glide and context.
     */
    public AppRequestBuilder(com.bumptech.glide.Glide glide,
                       com.bumptech.glide.RequestManager requestManager,
                       Class type,
                       Context context) {
        super(glide, requestManager, type, context);
    }

    @Override
    public AppRequestBuilder<TranscodeType> error(int value) {
        // This override and the ones below cast to the parameterized
        // AppRequestBuilder<TranscodeType> rather than the raw type. Both forms behave the same at
        // run time because generics are erased.
        return (AppRequestBuilder<TranscodeType>) super.error(value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        return (AppRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    /**
     * Same as apply, and typed as AppRequestBuilder<TranscodeType> so callers need no cast.
     */
    public AppRequestBuilder<TranscodeType> applyOptions(com.bumptech.glide.request.BaseRequestOptions<?> requestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    public AppRequestBuilder<TranscodeType> centerCrop() {
        return (AppRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // super.clone() yields an object of the same runtime class, so the cast succeeds.
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }
}
