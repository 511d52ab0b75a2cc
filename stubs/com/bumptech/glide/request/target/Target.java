/* Stand-in for Glide's Target: what a request loads into (see Glide). */
package com.bumptech.glide.request.target;

import android.widget.ImageView;

public interface Target<R> {
    ImageView getView();
}
