package com.branobex.gxw520.utiles;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * View animations.
 */
public class AnimUtil {

    /**
     * Card flip: oldView turns away edge-on in the first half of the time and is hidden, then
     * newView is shown and turns in from edge-on in the second half.
     */
    public static void FlipAnimatorXViewShow(final View oldView, final View newView, final long time) {
        ObjectAnimator turnOut = ObjectAnimator.ofFloat(oldView, "rotationY", 0f, 90f);
        final ObjectAnimator turnIn = ObjectAnimator.ofFloat(newView, "rotationY", -90f, 0f);
        turnOut.setDuration(time / 2);
        turnIn.setDuration(time / 2);
        turnOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                oldView.setVisibility(View.GONE);
                oldView.setRotationY(0f);
                newView.setVisibility(View.VISIBLE);
                turnIn.start();
            }
        });
        turnOut.start();
    }
}
