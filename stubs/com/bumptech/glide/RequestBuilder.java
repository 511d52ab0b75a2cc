/*
 * Stand-in for Glide's RequestBuilder: collects the options and the listener, then into(view)
 * asks Universal Image Loader to display the image and reports the outcome to the listener.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * The listener always hears DataSource.REMOTE and isFirstResource true, even when the image comes
 * from a cache. Its boolean return is ignored, whereas in Glide a true return stops the image from
 * being set. Memory caching is always on, and any disk strategy but NONE caches on disk.
 */
public final class RequestBuilder<T> {
    public final Context context;
    public final String url;
    public boolean circleCrop;
    public DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.ALL;
    public RequestListener<T> listener;

    RequestBuilder(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public RequestBuilder<T> apply(RequestOptions options) {
        if (options.circleCrop) {
            circleCrop = true;
        }
        if (options.diskCacheStrategy != null) {
            diskCacheStrategy = options.diskCacheStrategy;
        }
        return this;
    }

    public RequestBuilder<T> listener(RequestListener<T> requestListener) {
        listener = requestListener;
        return this;
    }

    public Target<T> into(final ImageView view) {
        final Target<T> target = new Target<T>() {
            @Override
            public ImageView getView() {
                return view;
            }
        };
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(diskCacheStrategy != DiskCacheStrategy.NONE);
        if (circleCrop) {
            builder.displayer(new CircleBitmapDisplayer());
        }
        ImageLoader.getInstance().displayImage(url, view, builder.build(), new SimpleImageLoadingListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onLoadingComplete(String imageUri, View v, Bitmap bitmap) {
                if (listener != null) {
                    Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                    listener.onResourceReady((T) drawable, imageUri, target, DataSource.REMOTE, true);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View v, FailReason reason) {
                if (listener != null) {
                    listener.onLoadFailed(new GlideException(String.valueOf(reason.getType()), reason.getCause()), imageUri, target, true);
                }
            }
        });
        return target;
    }
}
