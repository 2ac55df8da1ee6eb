/*
 * Extends ScrollView with a lock and with callbacks for scroll movement, reaching the bottom and
 * the back key. When locked, the view stops intercepting child touches and declines new touch-down
 * events. The lock flag and both listeners are static, so one setting or listener is shared by
 * every LockableScrollView in the process, and the latest registration replaces any earlier one.
 * It also overrides two setters: any setClipChildren call turns clipping off, and on API 26 and
 * later setFocusable(int) always makes the view not focusable.
 */
package com.garrilio.logta.commonViews;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.garrilio.logta.utils.Logger;

import java.util.EventListener;

public class LockableScrollView extends ScrollView {

    // true if we can scroll (not locked)
    // false if we cannot scroll (locked)
    private static boolean mScrollable = true;

    /**
     * onVerticallScrolled receives every scroll change; onBottomRached fires on each change that
     * leaves the last child's bottom in view, so it can repeat during one fling.
     */
    public interface ScrollListener extends EventListener {
        void onBottomRached();

        void onVerticallScrolled(int l, int t, int oldl, int oldt);
    }

    public interface BackClickListener extends EventListener {
        void onBackPressed();
    }

    @Override
    public void setClipChildren(boolean clipChildren) {
        // Ignores the argument, so clipping is always turned off.
        super.setClipChildren(false);
    }

    @Override
    public void setFocusable(int focusable) {
        // On API 26 and later the requested value is replaced by NOT_FOCUSABLE; older versions
        // pass the value through unchanged.
        super.setFocusable(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? NOT_FOCUSABLE : focusable);
    }

    public LockableScrollView(Context context) {
        super(context);
    }

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LockableScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Static, so locking or unlocking affects all instances at once.
     */
    public static void setScrollingEnabled(boolean enabled) {
        mScrollable = enabled;
    }

    @Override
    public ViewTreeObserver getViewTreeObserver() {
        return super.getViewTreeObserver();
    }

    public static boolean isScrollable() {
        return mScrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While locked, returning false for ACTION_DOWN means this view does not take the gesture,
        // so Android does not send it the moves that follow; all other actions still go to the
        // superclass.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // if we can scroll pass the event to the superclass
                if (mScrollable) return super.onTouchEvent(ev);
                // only continue to handle the touch event if scrolling enabled
                return mScrollable; // mScrollable is always false at this point
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent event) {

        // Don't do anything with intercepted touch events if
        // we are not scrollable
        if (!mScrollable) return false;
        else return super.onInterceptTouchEvent(event);

    }

    /**
     * Static listeners: a second setScrollListener or setBackListener call, even on another
     * instance, replaces the first.
     */
    private static ScrollListener scrollListenerl;
    private static BackClickListener backClickListenerl;

    public void setScrollListener(ScrollListener listener) {
        scrollListenerl = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (scrollListenerl != null) {
            scrollListenerl.onVerticallScrolled(l, t, oldl, oldt);
        }

        // diff is the distance from the viewport's bottom edge to the last child's bottom. For
        // example, a child bottom of 2000, a height of 800 and a scrollY of 1180 give a diff of
        // 20; with a bottom padding of 24, 20 − 24 = −4, so the bottom callback fires before the
        // padding scrolls into view.
        View view = getChildAt(getChildCount() - 1);
        int diff = (view.getBottom() - (getHeight() + getScrollY()));

        if (diff - view.getPaddingBottom() <= 0) {

            if (scrollListenerl != null) {
                scrollListenerl.onBottomRached();
            }
        }

        // The superclass call comes after the callbacks, so listeners see each change before
        // ScrollView's own handling.
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Calls the back listener once per back press, when the back key is released.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            Logger.errorLog("Lock", "Back Pressed");

            if (backClickListenerl != null) {
                backClickListenerl.onBackPressed();
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Static, so the listener is called by whichever instance receives the back key.
     */
    public static void setBackListener(BackClickListener listener) {
        backClickListenerl = listener;
    }
}
