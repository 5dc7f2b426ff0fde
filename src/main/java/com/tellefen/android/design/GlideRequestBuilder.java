package com.tellefen.android.design;

import android.content.Context;

import com.bumptech.glide.c_2;
import com.bumptech.glide.k_2;
import com.bumptech.glide.l_2;

/**
 * Each override casts the parent's result to GlideRequestBuilder, so chained calls keep this type.
 * A parent result of another type throws ClassCastException.
 */
public final class GlideRequestBuilder<TranscodeType> extends k_2 {
    public GlideRequestBuilder(c_2 glide, l_2 requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public final k_2 A(v4.e_2 listener) {
        return (GlideRequestBuilder) super.A(listener);
    }

    @Override
    public final k_2 B_2(v4.a_2 options) {
        return (GlideRequestBuilder) super.B_2(options);
    }

    @Override
    public final k_2 D_2() {
        return (GlideRequestBuilder) super.D_2();
    }

    @Override
    public final k_2 G(Object obj) {
        return (GlideRequestBuilder) I(obj);
    }

    @Override
    public final k_2 H(String str) {
        return (GlideRequestBuilder) I(str);
    }

    @Override
    public final v4.a_2 a(v4.a_2 options) {
        // a() goes to the parent's B_2, not the parent's a(), so both names behave the same here.
        return (GlideRequestBuilder) super.B_2(options);
    }

    @Override
    public final v4.a_2 c_5() {
        // c_5() and clone() both return the parent's D_2() result.
        return (GlideRequestBuilder) super.D_2();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return (GlideRequestBuilder) super.D_2();
    }

    @Override
    public final v4.a_2 d(Class cls) {
        return (GlideRequestBuilder) super.d(cls);
    }

    @Override
    public final v4.a_2 e(f4.l_2 strategy) {
        return (GlideRequestBuilder) super.e(strategy);
    }

    @Override
    public final v4.a_2 f(m4.k_2 strategy) {
        return (GlideRequestBuilder) super.f(strategy);
    }

    @Override
    public final v4.a_2 g() {
        return (GlideRequestBuilder) super.g();
    }

    @Override
    public final v4.a_2 j() {
        // j() sets P and returns this object directly, without calling the parent.
        this.P = true;
        return this;
    }

    @Override
    public final v4.a_2 k() {
        return (GlideRequestBuilder) super.k();
    }

    @Override
    public final v4.a_2 l() {
        return (GlideRequestBuilder) super.l();
    }

    @Override
    public final v4.a_2 m() {
        return (GlideRequestBuilder) super.m();
    }

    @Override
    public final v4.a_2 q(int i, int i2) {
        return (GlideRequestBuilder) super.q(i, i2);
    }

    @Override
    public final v4.a_2 r() {
        return (GlideRequestBuilder) super.r();
    }

    @Override
    public final v4.a_2 s() {
        return (GlideRequestBuilder) super.s();
    }

    @Override
    public final v4.a_2 u(d4.f option, Object obj) {
        return (GlideRequestBuilder) super.u(option, obj);
    }

    @Override
    public final v4.a_2 v(y4.b_2 key) {
        return (GlideRequestBuilder) super.v(key);
    }

    @Override
    public final v4.a_2 w() {
        return (GlideRequestBuilder) super.w();
    }

    @Override
    public final v4.a_2 z() {
        return (GlideRequestBuilder) super.z();
    }
}
