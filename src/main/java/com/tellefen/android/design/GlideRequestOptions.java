package com.tellefen.android.design;

import f4.l_2;

import m4.k_2;

/**
 * Each override calls the parent and casts its result to GlideRequestOptions. If the parent ever
 * returns another type, the cast throws ClassCastException.
 */
public final class GlideRequestOptions extends v4.f {
    @Override
    public final GlideRequestOptions a(v4.a_2<?> options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public final v4.a_2 b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public final v4.a_2 c_5() {
        return (GlideRequestOptions) super.c_5();
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // clone() returns the same result as c_5() instead of going through Object.clone.
        return (GlideRequestOptions) super.c_5();
    }

    @Override
    public final v4.a_2 d(Class cls) {
        return (GlideRequestOptions) super.d(cls);
    }

    @Override
    public final v4.a_2 e(l_2 strategy) {
        return (GlideRequestOptions) super.e(strategy);
    }

    @Override
    public final v4.a_2 f(k_2 strategy) {
        return (GlideRequestOptions) super.f(strategy);
    }

    @Override
    public final v4.a_2 j() {
        // j() sets P and returns this object directly, without calling the parent.
        this.P = true;
        return this;
    }

    @Override
    public final v4.a_2 k() {
        return (GlideRequestOptions) super.k();
    }

    @Override
    public final v4.a_2 l() {
        return (GlideRequestOptions) super.l();
    }

    @Override
    public final v4.a_2 m() {
        return (GlideRequestOptions) super.m();
    }

    @Override
    public final v4.a_2 q(int i, int i2) {
        return (GlideRequestOptions) super.q(i, i2);
    }

    @Override
    public final v4.a_2 r() {
        return (GlideRequestOptions) super.r();
    }

    @Override
    public final v4.a_2 s() {
        return (GlideRequestOptions) super.s();
    }

    @Override
    public final v4.a_2 u(d4.f option, Object obj) {
        return (GlideRequestOptions) super.u(option, obj);
    }

    @Override
    public final v4.a_2 v(y4.b_2 key) {
        return (GlideRequestOptions) super.v(key);
    }

    @Override
    public final v4.a_2 w() {
        return (GlideRequestOptions) super.w();
    }

    @Override
    public final v4.a_2 z() {
        return (GlideRequestOptions) super.z();
    }
}
