/*
 * Stand-in for Glide (an AAR that Maven Central does not serve): Glide.with(..).load(url)
 * .apply(options).listener(l).into(view) hands the loading on to Universal Image Loader, which
 * the Application configures.
 */
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
