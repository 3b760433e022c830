// Small working replacement for MPAndroidChart v3's Easing: the easing curves its chart animations take.
package com.github.mikephil.charting.animation;

public class Easing {

    /** Easing curves; each maps an animation's time fraction (0..1) to its drawn fraction. */
    public enum EasingOption {
        EaseInCirc;

        public float getInterpolation(float input) {
            return (float) (1 - Math.sqrt(1 - input * input));
        }
    }
}
