/*
 * Drives a swipeable banner carousel. ViewGalleryLayoutInit binds a pager and a dot indicator
 * inside a supplied layout, installs an adapter that inflates one image cell per HomeBanner, and
 * starts a timer that advances the pager every ten seconds. Timer ticks are posted through the
 * Handler given to the constructor, so page changes run on that handler's thread rather than on
 * the Timer thread. A user swipe clears enableAutoPageChange, and the next tick then cancels the
 * timer. The timer is also cancelled when the pager leaves the window and restarted when it
 * returns, unless a swipe has happened.
 */
package com.garrilio.logta.commonViews;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.HomeBanner;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.CustomViewPager;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.Timer;
import java.util.TimerTask;

public class HomeGalleryLayout {

    // member views and variables
    public View viewLayout;
    /**
     * Optional receiver of page-selected events; while it is null, selections are ignored.
     */
    private HomeGalleryLayout.PageChangeListener pageChangeListener;

    CustomViewPager bannerPager;
    WormDotsIndicator wormDotsIndicator;
    BannerImagePagerAdapter bannerImagePagerAdapter = null;

    LayoutInflater inflater = null;
    Context myContext = null;
    /**
     * Replaced by the list passed to ViewGalleryLayoutInit; the adapter reads this list directly,
     * so its page count follows whatever the list holds.
     */
    ArrayList<HomeBanner> bannerImages = new ArrayList<HomeBanner>();

    /**
     * Starts true and is only ever set to false, by a swipe; once false, auto-advance stays off
     * for this instance.
     */
    boolean enableAutoPageChange = true;

    /**
     * Non-null while an auto-advance timer is scheduled; changePageAuto uses it as a guard against
     * scheduling a second one.
     */
    Timer timer = null;
    Handler handler = null;

    public HomeGalleryLayout(Context myContext, LayoutInflater inflater, Handler handler) {
        this.myContext = myContext;
        this.inflater = inflater;
        this.handler = handler;
    }

    public void setListener(HomeGalleryLayout.PageChangeListener pageChangeListener) {
        this.pageChangeListener  = pageChangeListener;
    }

    public void ViewGalleryLayoutInit(View viewLayout, ArrayList<HomeBanner> bannerImages) {

        this.viewLayout = viewLayout;
        this.bannerImages = bannerImages;

        bannerPager = (CustomViewPager) viewLayout.findViewById(R.id.imagePager);
        wormDotsIndicator = (WormDotsIndicator) viewLayout.findViewById(R.id.worm_dots_indicator);

        // With zero or one banner there is nothing to page between, so the dots are hidden while
        // the pager stays visible.
        if (bannerImages.size() <= 1) {

            wormDotsIndicator.setVisibility(View.GONE);

        }

        // Every swipe direction has the same effect: it stops auto-advance and leaves the user in
        // control of the page.
        bannerPager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {

            @Override
            public void onSwipeRight() {
                enableAutoPageChange = false;
            }

            @Override
            public void onSwipeLeft() {
                enableAutoPageChange = false;
            }

            @Override
            public void onSwipe() {
                enableAutoPageChange = false;
            }
        });

        // The adapter must be in place before changePageAuto runs, because that method reads the
        // adapter's count.
        populateBannerImages();

        changePageAuto();

        // The timer runs only while the pager is attached to a window.
        bannerPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Restarts auto-advance after reattachment; changePageAuto does nothing if a timer
                // still exists or a swipe has disabled it.
                changePageAuto();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Stops ticks while the view is off screen and clears the field so that a later
                // attach can schedule a fresh timer.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        });
    }

    /**
     * Creates an adapter over bannerImages, attaches the page listener and ties the dot indicator
     * to the pager; forcing left-to-right keeps dot order matching page order in right-to-left
     * locales.
     */
    public void populateBannerImages() {
        bannerImagePagerAdapter  = new BannerImagePagerAdapter();
        bannerPager.setAdapter(bannerImagePagerAdapter);
        bannerPager.addOnPageChangeListener(viewPagerPageChangeListener);
        wormDotsIndicator.setViewPager(bannerPager);
        wormDotsIndicator.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        // Keeps up to five pages on each side of the current one inflated, so images that are
        // already loaded are not rebuilt while the carousel cycles.
        bannerPager.setOffscreenPageLimit(5);
    }

    public void changePageAuto() {
        if (timer != null) {
            return;
        }

        // A timer is scheduled only when there are at least two banners and no swipe has happened
        // yet.
        if (bannerImagePagerAdapter.getCount() > 1 && enableAutoPageChange) {
            timer = new Timer();

            class UpdateTimeTask extends TimerTask {

                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A swipe since the last tick ends the timer here, on the handler's
                            // thread, so auto-advance stops within one ten-second period of the
                            // swipe.
                            if (!enableAutoPageChange) {

                                if (timer != null) {
                                    timer.cancel();
                                }
                                timer = null;

                            } else {
                                // Advances one page with animation until the last page, then jumps
                                // back to the first page without animation; with three banners,
                                // the pages go 0, 1, 2, then back to 0.
                                if (bannerPager.getCurrentItem() < bannerImagePagerAdapter.getCount() - 1) {
                                    bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1, true);
                                } else {
                                    bannerPager.setCurrentItem(0, false);
                                }
                            }
                        }
                    });
                }
            }

            // The first tick comes after ten seconds, then one every ten seconds.
            timer.schedule(new UpdateTimeTask(), 10000, 10000);
        }
    }

    public interface PageChangeListener extends EventListener {
        public void OnPageSelected(int item);
    }

    /**
     * Only onPageSelected does any work: it reports the newly selected index to pageChangeListener
     * when one is set.
     */
    ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(final int position) {

            if (pageChangeListener != null) {
                pageChangeListener.OnPageSelected(position);
            }
        }

        @Override
        public void onPageScrolled(final int arg0, final float arg1, final int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(final int arg0) {
        }
    };

    /**
     * Builds each page from cell_banner_image and uses the inflated view itself as the page key,
     * which is why isViewFromObject compares by identity and destroyItem removes that same view.
     */
    public class BannerImagePagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            View imageLayout = inflater.inflate(R.layout.cell_banner_image, container, false);

            final ImageView imageView = imageLayout.findViewById(R.id.bannerImage);

            CommonMethods.showImage(myContext, bannerImages.get(position).csImageURL, imageView);

            container.addView(imageLayout);

            return imageLayout;
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return bannerImages.size();
        }


    }
}
