package com.alsarel.pixit.utility;

import android.content.Context;

import c.b.a.j;
import c.b.a.r.a_2;
import c.e.b.p.h;

import java.io.InputStream;

public class GlideHelper extends a_2 {
    /**
     * The context and glide arguments go unused; only the registry is changed.
     */
    @Override
    public void a(Context context, c.b.a.c_2 glide, j registry) {
        // registers the factory that loads h models as input streams
        c.d.a.a.a.a_2.a_3 factory = new c.d.a.a.a.a_2.a_3();
        registry.a.a(h.class, InputStream.class, factory);
    }
}
