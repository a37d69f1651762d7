/*
 * Static helpers that each run a 150 ms ValueAnimator between two values and write every animated
 * frame into one property of the given view: background color, image tint, text size or text
 * color. Each call builds and starts its own animator and keeps no reference to it, so two calls
 * on the same view both keep writing the property until each one finishes.
 */
package com.cytelio.com.disklibrary.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class AnimationUtil {
    /**
     * 色值渐变动画
     *
     * @param view
     * @param colorFrom
     * @param colorTo
     */
    public static void animateBackgroundColor(final View view, int colorFrom, int colorTo) {
        // ArgbEvaluator blends the alpha, red, green and blue channels of the two ARGB ints by the
        // animated fraction, so the view shows colorFrom at the start and colorTo at the end.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // ofObject hands the value back as an Object, so it is cast back to the Integer
                // color the evaluator produced.
                view.setBackgroundColor((Integer) animator.getAnimatedValue());
            }

        });
        // The order of setDuration and addUpdateListener does not matter as long as both come
        // before start(), as in the other helpers.
        colorAnimation.setDuration(150);
        colorAnimation.start();
    }

    /**
     * 色值渐变动画
     *
     * @param view
     * @param colorFrom
     * @param colorTo
     */
    public static void animateImageTint(final ImageView view, int colorFrom, int colorTo) {
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // setColorFilter(int) tints with PorterDuff SRC_ATOP, so the image's opaque pixels
                // take the animated color and its transparent pixels stay transparent.
                view.setColorFilter((Integer) animation.getAnimatedValue());
            }
        });
        colorAnimation.setDuration(150);
        colorAnimation.start();
    }

    /**
     * 字体变化动画
     *
     * @param view
     * @param from
     * @param to
     */
    public static void animateTextSize(final TextView view, float from, float to) {
        ValueAnimator animation = ValueAnimator.ofFloat(from, to);
        animation.setDuration(150);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // COMPLEX_UNIT_PX means from and to are raw pixels, not sp; for example, from 28
                // to 42 on a screen with density 2 goes from 14 sp to 21 sp.
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        ((Float) (animator.getAnimatedValue())).floatValue());
            }

        });
        animation.start();
    }

    /**
     * 字体颜色变化动画
     *
     * @param view
     * @param colorFrom
     * @param colorTo
     */
    public static void animateTextColor(final TextView view, int colorFrom, int colorTo) {
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        colorAnimation.setDuration(150);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                view.setTextColor((Integer) animator.getAnimatedValue());
            }

        });
        colorAnimation.start();
    }

}
