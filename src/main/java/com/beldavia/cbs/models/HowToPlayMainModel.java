package com.beldavia.cbs.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The tutorial reply as Gson reads it: {"data":[{"FTUImage":url}, ...]}.
 */
public class HowToPlayMainModel {

    public List<HowToPlayModel> data = new ArrayList<>();

    public List<HowToPlayModel> getData() {
        return data;
    }
}
