/*
 * Static helpers build and start AnimatorSets on the given views. One runs a scale pulse, and the
 * other slides a view upward while fading another view in. Both use a decelerating interpolator
 * and attach an end listener.
 */
package com.example.taodousdk.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.example.taodousdk.util.DensityUtils;

public class AnimationUtils {
    public AnimationUtils() {
    }

    public static void playPulseAnimation(long duration, long delay, View view) {
        // X and Y scale together from 1 to 2 and back to 1 within the duration, so the view
        // doubles in size and then returns to normal.
        ObjectAnimator scaleX0 = ObjectAnimator.ofFloat(view, "scaleX", 1.0F, 2.0F, 1.0F);
        ObjectAnimator scaleY0 = ObjectAnimator.ofFloat(view, "scaleY", 1.0F, 2.0F, 1.0F);
        scaleX0.setDuration(duration);
        scaleY0.setDuration(duration);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[] {scaleX0, scaleY0});
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setStartDelay(delay);
        animatorSet.addListener(new PulseEndListener());
        animatorSet.start();
    }

    public static void playSlideInAnimation(Context context, long pulseDuration, long pulseDelay, long slideDuration, long slideDelay, long fadeDuration, long fadeDelay, View imageView, View textContainer) {
        // Moves the view up by 20 px plus 30 dp converted through DensityUtils.dp2px;
        // pulseDuration sets how long this slide takes.
        ObjectAnimator slide = ObjectAnimator.ofFloat(imageView, "translationY", new float[] {0.0F, -(20 + DensityUtils.dp2px(context, 30.0F))});
        // No duration is set on this animator, so it uses the Android default of 300 ms. It starts
        // fadeDuration after the set begins, and the whole set is delayed by fadeDelay.
        ObjectAnimator textAnimator = ObjectAnimator.ofFloat(textContainer, "alpha", new float[] {0.0F, 1.0F});
        slide.setDuration(pulseDuration);
        textAnimator.setStartDelay(fadeDuration);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(new Animator[] {slide, textAnimator});
        animatorSet.setStartDelay(fadeDelay);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new FadeInListener(textContainer));
        animatorSet.start();
    }
}
