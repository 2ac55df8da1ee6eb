/*
 * Binds one review record onto a row view created elsewhere and handed to the constructor.
 * SearchRowInit must run once first to look up the child views and attach click handlers. After
 * that, updateReviewRow can be called for each review; it stores the review in the review field
 * that those handlers read at tap time. The description is collapsed to REVIEW_ROW lines after
 * layout, with a more/less toggle, and the review's image URLs are shown in a swipeable pager
 * whose pages are built by the inner adapter. Store and review-link taps go to the
 * OnReviewListener set through setListener.
 */
package com.garrilio.logta.adapter.viewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.Review;
import com.garrilio.logta.utils.CommonMethods;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.ArrayList;

public class ReviewViewHolder {
    TextView textTitle;
    TextView textDescription, textMore;
    TextView textUserName;
    TextView textReviewerName;
    ImageView imageUser, imageReview;
    CardView cardView;
    ViewPager bannerPager;
    WormDotsIndicator wormDotsIndicator;
    RelativeLayout userInfoLayout;
    Context myContext;

    View parentView=null;
    Review review = null;
    /**
     * Full line count of the current description, measured in the runnable posted by
     * updateReviewRow; it stays 0 until that runs, so the toggle does nothing before then.
     */
    int nReviewRows = 0;
    /**
     * Number of lines shown while collapsed; only a description longer than this gets the
     * more/less toggle.
     */
    int REVIEW_ROW = 4;
    public ReviewViewHolder.OnReviewListener mListener = null;
    //--------- Listener -----------------------------------------------------------
    public interface OnReviewListener {
        void onOpenStore(Review review);
        void onOpenReviewURL(Review review);
    }
    public void setListener(ReviewViewHolder.OnReviewListener onReviewListener) {
        this.mListener = onReviewListener;
    }
    //---------------------------------------------------------------------------------

    public ReviewViewHolder(View view, Context context) {
        parentView = view;
        myContext = context;
    }

    /**
     * Must run before updateReviewRow, since that method writes to the views looked up here. The
     * handlers read the review field when tapped, so a reused row reports whichever review is
     * bound at that moment.
     */
    public void SearchRowInit() {
        textTitle = parentView.findViewById(R.id.textTitle);
        textDescription = parentView.findViewById(R.id.textDescription);
        textUserName = parentView.findViewById(R.id.textUserName);
        textReviewerName = parentView.findViewById(R.id.textReviewerName);
        textMore = parentView.findViewById(R.id.textMore);
        cardView = parentView.findViewById(R.id.cardView);
        imageUser = parentView.findViewById(R.id.imageUser);
        imageReview = parentView.findViewById(R.id.imageReview);
        wormDotsIndicator = parentView.findViewById(R.id.worm_dots_indicator);
        userInfoLayout = parentView.findViewById(R.id.userInfoLayout);
        bannerPager = parentView.findViewById(R.id.bannerPager);
        // Keeping up to 5 pages alive on each side means swiping back does not re-inflate those
        // pages or reload their images.
        bannerPager.setOffscreenPageLimit(5);
        wormDotsIndicator.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onOpenStore(review);
            }
        });
        userInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the user area shows the reviewer's bio in a message box with an empty
                // title.
                CommonMethods.showMessageBox("", review.csUserBio, myContext);
            }
        });
        imageReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onOpenReviewURL(review);
            }
        });
        // Toggles the description between the collapsed and the full height.
        textMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example with nReviewRows 7: after binding, max lines is 4, so a tap sets 7 and
                // shows the less text; the next tap sees 7 > 4 and sets it back to 4 with the more
                // text.
                if(nReviewRows > REVIEW_ROW) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textDescription.getLayoutParams();
                    if (textDescription.getMaxLines() > REVIEW_ROW) {
                        textDescription.setMaxLines(REVIEW_ROW);
                        textMore.setText(myContext.getResources().getString(R.string.id_more));
                    } else {
                        textDescription.setMaxLines(nReviewRows);
                        textMore.setText(myContext.getResources().getString(R.string.id_less));
                    }
                }
            }
        });
    }

    /**
     * Rebinds every view to the given review; csReviewURL and reviewImages must be non-null, since
     * both are read directly.
     */
    public void updateReviewRow(Review  review) {
        this.review = review;
        if (review.csUserImage != null && review.csUserImage.length() > 0) {
            CommonMethods.showImage(myContext, review.csUserImage, imageUser);
        }
        else {
            // Clears the previous review's picture when this one has no user image, because the
            // row view may be reused.
            imageUser.setImageDrawable(null);
        }

        // The review-link icon is shown only when there is a URL to open.
        if(review.csReviewURL.isEmpty()) {
            imageReview.setVisibility(View.GONE);
        }
        else {
            imageReview.setVisibility(View.VISIBLE);
        }

        textTitle.setText(review.csTitle);
        textDescription.setText(review.csDetail);
        // Removes any limit left by a previous review so the posted runnable measures the full
        // text.
        textDescription.setMaxLines(Integer.MAX_VALUE);
        textUserName.setText(review.csUserName);
        textReviewerName.setText(review.csReviewerName);
        // The line count is only known after layout.
        textDescription.post(new Runnable() {
            @Override
            public void run() {
                nReviewRows = textDescription.getLineCount();
                // Example: a 6-line text is clamped to 4 lines with the more text shown, while a
                // 3-line text keeps all its lines and hides the toggle.
                if(nReviewRows > REVIEW_ROW) {
                    textDescription.setMaxLines(REVIEW_ROW);
                    textMore.setText(myContext.getResources().getString(R.string.id_more));
                    textMore.setVisibility(View.VISIBLE);
                }
                else {
                    textMore.setVisibility(View.GONE);
                }
            }
        });
        // With no images, the whole card holding the pager is hidden instead of showing an empty
        // pager.
        if(review.reviewImages.size() > 0) {
            cardView.setVisibility(View.VISIBLE);
            initImagesViewPager();
        }
        else {
            cardView.setVisibility(View.GONE);
        }

    }


    private void initImagesViewPager() {
        if(review.reviewImages.size() > 0) {
            // A new adapter on each bind means the pager shows only this review's images.
            ReviewViewHolder.ViewPagerAdapter myViewPagerAdapter = new ReviewViewHolder.ViewPagerAdapter(review.reviewImages);
            bannerPager.setAdapter(myViewPagerAdapter);
            // The dots follow bannerPager's pages; the indicator needs the adapter set first.
            wormDotsIndicator.setViewPager(bannerPager);
            // A single image needs no page dots.
            if(review.reviewImages.size() == 1)
                wormDotsIndicator.setVisibility(View.GONE);
            else
                wormDotsIndicator.setVisibility(View.VISIBLE);

            bannerPager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onOpenStore(review);
                }
            });
        }
    }

    /**
     * Supplies one inflated banner page per image URL; bannerPager asks for pages and removes them
     * as they enter and leave its offscreen window.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        ArrayList <String> allImages = new ArrayList<>();
        String csImageURL = "";

        @Override
        public int getCount() {
            return allImages.size();
        }

        private ViewPagerAdapter(ArrayList <String> offerImages) {
            this.allImages = offerImages;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            this.csImageURL = allImages.get(position);
            LayoutInflater layoutInflater = LayoutInflater.from(myContext);
            View view = layoutInflater.inflate(R.layout.cell_banner_image, container, false);
            ImageView imageBanner = view.findViewById(R.id.bannerImage);

            // A null or empty URL leaves the page's image blank instead of loading anything.
            if(this.csImageURL != null && this.csImageURL.length() > 0){
                CommonMethods.showImage(myContext, this.csImageURL, imageBanner);
            }

            // The adapter must add the page to the container itself, and the returned view is the
            // key that isViewFromObject later compares against.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own view, so an identity comparison is enough.
            return view == object;
        }
    }
}
