/* Stand-in for Glide's DiskCacheStrategy: whether the image is kept on disk (see Glide). */
package com.bumptech.glide.load.engine;

public enum DiskCacheStrategy {
    ALL, NONE
}
