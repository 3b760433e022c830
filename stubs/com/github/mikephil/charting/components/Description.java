// Small working replacement for MPAndroidChart v3's Description: only its on/off switch is used here.
package com.github.mikephil.charting.components;

/** A chart's description line; callers only switch it off, and no text is set for it. */
public class Description {
    private boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
