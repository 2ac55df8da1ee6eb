// Stand-in for the SpinKit library class of the same name (SpinKit is not served by any registry
// here), written from the app's callers: only what they use and what drawing needs.
package com.github.ybq.android.spinkit.style;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.github.ybq.android.spinkit.sprite.Sprite;

/**
 * Three dots in a row that grow and shrink one after another. Stopped, they are drawn full size.
 */
public class ThreeBounce extends Sprite {

    private static final long CYCLE = 1400;
    private static final long[] DELAYS = {0, 160, 320};

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width() / 6f, bounds.height() / 2f);
        long elapsed = getElapsedTime();
        for (int i = 0; i < 3; i++) {
            float scale = elapsed < 0 ? 1f : scaleAt(elapsed - DELAYS[i]);
            canvas.drawCircle(bounds.left + bounds.width() * (2 * i + 1) / 6f, bounds.exactCenterY(), radius * scale, paint);
        }
        if (isRunning()) invalidateSelf();
    }

    /**
     * 0 to full size in the first 40% of the cycle, back to 0 by 80%, then rests.
     */
    private static float scaleAt(long time) {
        float f = ((time % CYCLE) + CYCLE) % CYCLE / (float) CYCLE;
        return f < 0.4f ? f / 0.4f : f < 0.8f ? (0.8f - f) / 0.4f : 0f;
    }
}
