package com.beldavia.cbs.models;

/**
 * One tutorial page: the address of its picture.
 */
public class HowToPlayModel {

    public String FTUImage = "";

    public String getFTUImage() {
        return FTUImage;
    }
}
