package com.branobex.model.TBjoy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The shown goods of a guess item: its title, images and how many people have guessed.
 */
public class TbjoyGoodsShow {

    @Expose
    private String title;
    @Expose
    private List<String> images = new ArrayList<String>();
    @SerializedName("guess_num")
    @Expose
    private String guessNum;

    public String getTitle() {
        return title;
    }

    public List<String> getImages() {
        return images;
    }

    public String getGuessNum() {
        return guessNum;
    }

}
