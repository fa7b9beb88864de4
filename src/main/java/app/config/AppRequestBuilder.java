package app.config;

import android.content.Context;
import android.graphics.drawable.Drawable;

import b.s.v;

import c.b.a.h;
import c.b.a.k;
import c.b.a.p.m;
import c.b.a.p.q.c.l;

/**
 * Overrides cast the superclass result to AppRequestBuilder so chained calls keep this type. A
 * superclass result of another type throws ClassCastException.
 */
public class AppRequestBuilder<TranscodeType> extends k implements Cloneable {
    @Override
    public k a(c.b.a.t.e listener) {
        super.a(listener);
        return this;
    }

    /**
     * Accepts 0 to 1 inclusive. For example, 0.5 is stored in L as given, while -0.1 or 1.5 throws
     * IllegalArgumentException and leaves L unchanged.
     */
    public AppRequestBuilder<TranscodeType> setSizeMultiplier(float v) {
        if (v < 0 || v > 1) {
            throw new IllegalArgumentException("sizeMultiplier must be between 0 and 1");
        } else {
            this.L = v;
            return this;
        }
    }

    @Override
    public c.b.a.t.a_2 e() {
        return (AppRequestBuilder) super.e();
    }

    @Override
    public c.b.a.t.a_2 f() {
        return (AppRequestBuilder) super.f();
    }

    @Override
    public c.b.a.t.a_2 g() {
        return (AppRequestBuilder) super.g();
    }

    @Override
    public k a_6(c.b.a.t.a_2 options) {
        return (AppRequestBuilder) super.a_6(options);
    }

    @Override
    public c.b.a.t.a_2 b(boolean value) {
        return (AppRequestBuilder) super.b(value);
    }

    @Override
    public c.b.a.t.a_2 a(c.b.a.t.a_2 options) {
        // Routes to super.a_6, not super.a, so a(options) and a_6(options) behave the same.
        return (AppRequestBuilder) super.a_6(options);
    }

    @Override
    public c.b.a.t.a_2 a(Class type) {
        return (AppRequestBuilder) super.a(type);
    }

    @Override
    public c.b.a.t.a_2 a(c.b.a.p.o.k strategy) {
        return (AppRequestBuilder) super.a(strategy);
    }

    @Override
    public c.b.a.t.a_2 a(l strategy) {
        return (AppRequestBuilder) super.a(strategy);
    }

    /**
     * Stores the object in H and sets N to true without calling the superclass.
     */
    @Override
    public k a(Object o) {
        this.H = o;
        this.N = true;
        return this;
    }

    @Override
    public c.b.a.t.a_2 a(int width, int height) {
        return (AppRequestBuilder) super.a(width, height);
    }

    @Override
    public c.b.a.t.a_2 a(h priority) {
        return (AppRequestBuilder) super.a(priority);
    }

    @Override
    public c.b.a.t.a_2 a(c.b.a.p.h option, Object value) {
        return (AppRequestBuilder) super.a(option, value);
    }

    @Override
    public c.b.a.t.a_2 a(c.b.a.p.f key) {
        return (AppRequestBuilder) super.a(key);
    }

    @Override
    public c.b.a.t.a_2 a(float sizeMultiplier) {
        return (AppRequestBuilder) super.a(sizeMultiplier);
    }

    @Override
    public c.b.a.t.a_2 a(boolean value) {
        return (AppRequestBuilder) super.a(value);
    }

    /**
     * Calls the two-argument overload with true instead of the superclass's one-argument form.
     */
    @Override
    public c.b.a.t.a_2 a(m transformation) {
        return (AppRequestBuilder) a(transformation, true);
    }

    /**
     * Hands options to v.a with a not-null message before storing them in G, then sets M to false.
     */
    public AppRequestBuilder<TranscodeType> setTransitionOptions(c.b.a.m<?, ? super TranscodeType> options){
        v.a(options, "Argument must not be null");
        this.G = options;
        this.M = false;
        return this;
    }

    /**
     * Passes all four arguments to the superclass unchanged.
     */
    public AppRequestBuilder(c.b.a.c_2 glide,
                       c.b.a.l requestManager,
                       Class type,
                       Context context) {
        super(glide, requestManager, type, context);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(int value) {
        return (AppRequestBuilder<TranscodeType>) super.a(value);
    }

    @Override
    public AppRequestBuilder<TranscodeType> a(Drawable drawable) {
        return (AppRequestBuilder<TranscodeType>) super.a(drawable);
    }

    /**
     * Same as a_6, but typed as AppRequestBuilder<TranscodeType> so callers need no cast.
     */
    public AppRequestBuilder<TranscodeType> applyOptions(c.b.a.t.a_2<?> requestOptions) {
        return (AppRequestBuilder<TranscodeType>) super.a_6(requestOptions);
    }

    @Override
    public AppRequestBuilder<TranscodeType> b() {
        return (AppRequestBuilder<TranscodeType>) super.b();
    }

    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }
}
