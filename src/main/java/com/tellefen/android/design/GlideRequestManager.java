package com.tellefen.android.design;

import android.content.Context;

import com.bumptech.glide.c_2;
import com.bumptech.glide.k_2;
import com.bumptech.glide.l_2;

import s4.h_2;
import s4.m_2;

/**
 * Request manager whose builders and options are always the app's own Glide subclasses.
 */
public final class GlideRequestManager extends l_2 {
    public GlideRequestManager(c_2 glide, h_2 lifecycle, m_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final l_2 k(bd.l_2 listener) {
        // Adds the listener to E and returns this manager so calls can be chained.
        this.E.add(listener);
        return this;
    }

    @Override
    public final k_2 l(Class cls) {
        // Every builder created here is a GlideRequestBuilder bound to this manager, its a and its
        // d. This is what makes the casts in the methods below hold.
        return new GlideRequestBuilder<>(this.a, this, cls, this.d);
    }

    @Override
    public final k_2 m() {
        return (GlideRequestBuilder) super.m();
    }

    @Override
    public final k_2 n() {
        return (GlideRequestBuilder) super.n();
    }

    @Override
    public final k_2 p(Object obj) {
        return (GlideRequestBuilder) super.p(obj);
    }

    @Override
    public final k_2 q(String str) {
        return (GlideRequestBuilder) super.q(str);
    }

    @Override
    public final void t(v4.f options) {
        // Options of another type are wrapped into the app's own options type
        if (options instanceof GlideRequestOptions) {
            // Already the app type, so the same instance is passed on.
            super.t(options);
        } else {
            super.t(new GlideRequestOptions().a(options));
        }
    }
}
