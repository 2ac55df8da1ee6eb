/*
 * A ViewPager whose own touch handling moves at most one page per drag once the finger has moved
 * more than MIN_DISTANCE pixels sideways, and which can be switched off entirely. onTouchEvent
 * tracks the down position and the current position, changes the page, tells the listener through
 * onSwipe, and then passes the event on to the normal ViewPager handling. setPagingEnabled(false)
 * makes it ignore all touches.
 */
package com.garrilio.logta.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    private boolean enabled = true;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.enabled = true;

    }

    OnSwipeOutListener mListener;
    float x1 = 0, x2 = 0, mStartDragX;
    boolean isPageChanged = false;
    int MIN_DISTANCE = 100; // sets the min distance in px you will need to drag in order for it to call the next or previous screen


    public void setOnSwipeOutListener(OnSwipeOutListener listener) {
        mListener = listener;
    }

    /**
     * Example: down at x 50, then a move to 170 gives a distance of 120, which is more than 100.
     * Because 170 > 50, the pager goes back one page unless it is already on page 0.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.enabled)
        {
            float distance = 0f;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x1 = event.getX();
                    isPageChanged = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    x2 = event.getX();
                    distance = Math.abs(x2-x1);
                    // x1 is set on ACTION_DOWN, and one drag changes the page at most once.
                    if (!isPageChanged && distance > MIN_DISTANCE){
                        if (x2 > x1) {
                            if (getCurrentItem() > 0 )  {
                                setCurrentItem(getCurrentItem() - 1);
                            }
                        } else {
                            // The bound is the adapter's page count.
                            if (getAdapter() != null && getCurrentItem() < getAdapter().getCount() - 1) {
                                setCurrentItem(getCurrentItem() + 1);
                            }
                        }
                        if (mListener != null) {
                            mListener.onSwipe();
                        }
                        isPageChanged = true;
                    }
                    break;
            }
            // Still passes the event to ViewPager, so its own dragging and settling run alongside
            // the manual page change.
            return super.onTouchEvent(event);
        }
        // When disabled, the event is not consumed.
        return false;
    }

    /**
     * Always returns false, so child views get touches first. onTouchEvent sees a gesture only
     * when no child consumes it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        if (this.enabled && mListener != null) {
        }
        return false;
    }

    public void setPagingEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public interface OnSwipeOutListener {
        void onSwipe();
        void onSwipeLeft();
        void onSwipeRight();
    }
}
