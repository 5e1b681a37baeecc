/*
 * Holds one view for the animation's lifetime and handles only the start event; end and cancel
 * leave its visibility as it is.
 */
package com.example.taodousdk.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the faded-in view when the animation starts (it was hidden when detached).
 */
final class FadeInListener extends AnimatorListenerAdapter {
    private final View view;

    FadeInListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
