/*
 * Holds one footprint entry read from JSON, with a quiz_price value and a time, both kept as
 * strings.
 */
package com.branobex.model.TBjoy;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FootprintList {

    /**
     * Mapped from the JSON key quiz_price; as a String it keeps the value's text and stays null
     * when the key is absent.
     */
    @SerializedName("quiz_price")
    @Expose
    private String quizPrice;
    @Expose
    private String time;

    /**
     * 
     * @return
     *     The quizPrice
     */
    public String getQuizPrice() {
        return quizPrice;
    }

    /**
     * 
     * @param quizPrice
     *     The quiz_price
     */
    public void setQuizPrice(String quizPrice) {
        this.quizPrice = quizPrice;
    }

    /**
     * 
     * @return
     *     The time
     */
    public String getTime() {
        return time;
    }

    /**
     * 
     * @param time
     *     The time
     */
    public void setTime(String time) {
        this.time = time;
    }

}
