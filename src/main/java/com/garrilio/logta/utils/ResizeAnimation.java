/*
 * Interpolates a view's layout width and height linearly between two pixel sizes, writing the
 * layout params on each animation frame and then requesting a layout so the parent measures the
 * view again.
 */
package com.garrilio.logta.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's layout width and height from one size to another, in pixels, over 200 ms.
 */
public class ResizeAnimation extends Animation {

    private final View view;
    private final int fromWidth, fromHeight, toWidth, toHeight;

    public ResizeAnimation(View view, int fromWidth, int fromHeight, int toWidth, int toHeight) {
        this.view = view;
        this.fromWidth = fromWidth;
        this.fromHeight = fromHeight;
        this.toWidth = toWidth;
        this.toHeight = toHeight;
        setDuration(200);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Example: from 100 to 300 at interpolatedTime 0.5 gives 100 + 200 * 0.5 = 200; the int
        // cast truncates any fraction.
        view.getLayoutParams().width = (int) (fromWidth + (toWidth - fromWidth) * interpolatedTime);
        view.getLayoutParams().height = (int) (fromHeight + (toHeight - fromHeight) * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        // True tells the framework that the animation changes the view's bounds.
        return true;
    }
}
