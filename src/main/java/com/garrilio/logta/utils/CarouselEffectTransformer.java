package com.garrilio.logta.utils;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Package carousel look: the centred page is full size, side pages shrink, fade and move a little
 * toward the centre. Pager padding is taken into account, so a page sitting in the padded centre
 * counts as centred.
 */
public class CarouselEffectTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.8f;
    private static final float MIN_ALPHA = 0.5f;
    private final int maxPull;

    public CarouselEffectTransformer(Context context) {
        maxPull = CommonMethods.dpToPx(24, context);
    }

    @Override
    public void transformPage(View page, float position) {
        ViewPager pager = (ViewPager) page.getParent();
        int clientWidth = pager.getMeasuredWidth() - pager.getPaddingLeft() - pager.getPaddingRight();
        float centre = clientWidth > 0 ? (float) pager.getPaddingLeft() / clientWidth : 0f;
        float offset = Math.max(-1f, Math.min(1f, position - centre));
        float distance = Math.abs(offset);

        float scale = 1f - distance * (1f - MIN_SCALE);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - distance * (1f - MIN_ALPHA));
        page.setTranslationX(-offset * maxPull);
    }
}
