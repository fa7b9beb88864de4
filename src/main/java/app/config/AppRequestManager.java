package app.config;

import android.content.Context;

import c.b.a.k;
import c.b.a.l;
import c.b.a.q.h;
import c.b.a.q.m;

public class AppRequestManager extends l {
    public AppRequestManager(c.b.a.c_2 glide, h lifecycle, m rootTreeNode, Context context) {
        super(glide, lifecycle, rootTreeNode, context);
    }

    @Override
    public void a(c.b.a.t.f requestOptions){
        super.a((requestOptions instanceof AppRequestOptions) ? requestOptions
                : new AppRequestOptions().a(requestOptions));
    }

    @Override
    public k a(Class clazz) {
        return new AppRequestBuilder<>(this.c_4, this, clazz, this.d);
    }

    @Override
    public k e(){
        return (AppRequestBuilder) super.e();
    }

    @Override
    public k f(){
        return (AppRequestBuilder) super.f();
    }
}
