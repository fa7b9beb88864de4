package app.config;

import android.graphics.drawable.Drawable;

import c.b.a.h;
import c.b.a.p.m;
import c.b.a.p.o.k;
import c.b.a.p.q.c.l;

/**
 * Each override returns the superclass result cast to AppRequestOptions, so chained option calls
 * keep this type. A superclass result of any other type would throw ClassCastException.
 */
public final class AppRequestOptions extends c.b.a.t.f implements Cloneable {
    @Override
    public c.b.a.t.a_2 a() {
        return (AppRequestOptions) super.a();
    }

    @Override
    public c.b.a.t.a_2 b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    public c.b.a.t.a_2 clone() {
        return (AppRequestOptions) super.clone();
    }

    /**
     * Unlike the other overrides, this one sets v_2 on this same instance and returns it without
     * delegating to the superclass.
     */
    @Override
    public c.b.a.t.a_2 d() {
        v_2 = true;
        return this;
    }

    @Override
    public c.b.a.t.a_2 e() {
        return (AppRequestOptions) super.e();
    }

    @Override
    public c.b.a.t.a_2 f() {
        return (AppRequestOptions) super.f();
    }

    @Override
    public c.b.a.t.a_2 g() {
        return (AppRequestOptions) super.g();
    }

    @Override
    public c.b.a.t.a_2 a(Class type) {
        return (AppRequestOptions) super.a(type);
    }

    @Override
    public c.b.a.t.a_2 b(boolean value) {
        return (AppRequestOptions) super.b(value);
    }

    @Override
    public c.b.a.t.a_2 a(k strategy) {
        return (AppRequestOptions) super.a(strategy);
    }

    @Override
    public c.b.a.t.a_2 a(l strategy) {
        return (AppRequestOptions) super.a(strategy);
    }

    @Override
    public c.b.a.t.a_2 a(int value) {
        return (AppRequestOptions) super.a(value);
    }

    @Override
    public c.b.a.t.a_2 a(int width, int height) {
        return (AppRequestOptions) super.a(width, height);
    }

    @Override
    public c.b.a.t.a_2 a(Drawable drawable) {
        return (AppRequestOptions) super.a(drawable);
    }

    @Override
    public c.b.a.t.a_2 a(h priority) {
        return (AppRequestOptions) super.a(priority);
    }

    @Override
    public c.b.a.t.a_2 a(c.b.a.p.h option, Object value) {
        return (AppRequestOptions) super.a(option, value);
    }

    @Override
    public c.b.a.t.a_2 a(c.b.a.p.f key) {
        return (AppRequestOptions) super.a(key);
    }

    @Override
    public c.b.a.t.a_2 a(float sizeMultiplier) {
        return (AppRequestOptions) super.a(sizeMultiplier);
    }

    @Override
    public c.b.a.t.a_2 a(boolean value) {
        return (AppRequestOptions) super.a(value);
    }

    /**
     * Calls the two-argument overload with true instead of the superclass's one-argument form.
     */
    @Override
    public c.b.a.t.a_2 a(m transformation) {
        return (AppRequestOptions) a(transformation, true);
    }

    @Override
    @Deprecated
    @SafeVarargs
    public final c.b.a.t.a_2 a(m... transformations) {
        return (AppRequestOptions) super.a(transformations);
    }

    /**
     * Declared as AppRequestOptions, so AppRequestManager can pass the merged result to its
     * superclass without another cast.
     */
    @Override
    public AppRequestOptions a(c.b.a.t.a_2<?> options) {
        return (AppRequestOptions) super.a(options);
    }
}
