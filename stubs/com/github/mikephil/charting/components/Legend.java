// Small working replacement for MPAndroidChart v3's Legend: whether a chart draws its colour key.
package com.github.mikephil.charting.components;

/** The row of colour squares and entry labels a chart draws under itself while enabled. */
public class Legend {
    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
