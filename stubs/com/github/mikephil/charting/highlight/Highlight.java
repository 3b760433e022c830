// Small working replacement for MPAndroidChart v3's Highlight: which entry of a chart is picked out.
package com.github.mikephil.charting.highlight;

/** Points at an entry by its x; in a pie chart that is the slice's index. */
public class Highlight {
    private final float mX;

    public Highlight(float x) {
        mX = x;
    }

    public float getX() {
        return mX;
    }
}
