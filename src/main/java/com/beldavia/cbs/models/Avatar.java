package com.beldavia.cbs.models;

/**
 * One avatar the user may choose, as the server lists it: {"avatarImage": url}.
 */
public class Avatar {

    public String avatarImage;

    public String getAvatarImage() {
        return avatarImage;
    }

    public void setAvatarImage(String avatarImage) {
        this.avatarImage = avatarImage;
    }
}
