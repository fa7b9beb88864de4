/*
 * Glide app module whose registry hook adds one model loader factory, for models of class h.
 */
package com.alsarel.pixit.utility;

import android.content.Context;

import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;
import c.e.b.p.h;

import java.io.InputStream;

public class GlideHelper extends AppGlideModule {
    @Override
    public void registerComponents(Context context, com.bumptech.glide.Glide glide, Registry registry) {
        // registers the factory that loads h models as input streams
        c.d.a.a.a.a_2.a_3 factory = new c.d.a.a.a.a_2.a_3();
        // append places it after any loaders already registered for these classes, so those get
        // first try.
        registry.append(h.class, InputStream.class, factory);
    }
}
