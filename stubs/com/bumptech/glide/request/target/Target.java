/* Stand-in for Glide's Target: the view an image goes into (see Glide). */
package com.bumptech.glide.request.target;

import android.widget.ImageView;

public interface Target<R> {
    ImageView getView();
}
