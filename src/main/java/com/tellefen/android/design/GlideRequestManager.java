package com.tellefen.android.design;

import android.content.Context;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager whose builders and options are always the app's own Glide subclasses.
 */
public final class GlideRequestManager extends RequestManager {
    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final GlideRequestManager addDefaultRequestListener(RequestListener<Object> listener) {
        // Adds the listener to the default listeners and returns this manager so calls can be chained.
        super.addDefaultRequestListener(listener);
        return this;
    }

    @Override
    public final <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> cls) {
        // Every builder created here is a GlideRequestBuilder bound to this manager, its glide and its
        // context. This is what makes the casts in the methods below hold.
        return new GlideRequestBuilder<>(this.glide, this, cls, this.context);
    }

    @Override
    public final GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public final GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public final GlideRequestBuilder<Drawable> load(Object obj) {
        return (GlideRequestBuilder<Drawable>) super.load(obj);
    }

    @Override
    public final GlideRequestBuilder<Drawable> load(String str) {
        return (GlideRequestBuilder<Drawable>) super.load(str);
    }

    @Override
    protected final synchronized void setRequestOptions(RequestOptions options) {
        // Options of another type are wrapped into the app's own options type
        if (options instanceof GlideRequestOptions) {
            // Already the app type, so the same instance is passed on.
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(options));
        }
    }
}
