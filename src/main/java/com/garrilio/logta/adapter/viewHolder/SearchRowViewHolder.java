/*
 * Binds one merchant search result onto a reused list row view. SearchRowInit must run once first
 * to find the child views and wire the taps. updateSearchRow then fills in the badges, logo,
 * distance line, discount and a pager of store images, and stores the result in searchResult,
 * which every handler reads. Taps on the row, the pager or its pages go to OnSearchRowListener's
 * onOpenStore. The heart icon toggles the favorite through FavoriteAPICall when the stored token
 * is non-empty, and flips the flag and icon only after the call reports success.
 */
package com.garrilio.logta.adapter.viewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.SearchResult;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.FavoriteAPICall;
import com.garrilio.logta.utils.MyPreferences;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.ArrayList;

public class SearchRowViewHolder {
    TextView textAd;
    TextView textMerchantName;
    TextView textDetail;
    TextView textDiscount;
    ImageView imageFavorite, imageHotDeal, imageLogo;
    ViewPager bannerPager;
    WormDotsIndicator wormDotsIndicator;
    TextView reviewsTextView;
    Context myContext;

    View parentView=null;
    /**
     * Supplies the login token that is checked before a favorite request is sent.
     */
    MyPreferences myPreferences = null;
    SearchResult searchResult = null;
    int imagePosition = 0;
    public SearchRowViewHolder.OnSearchRowListener mListener = null;
    //--------- Listener -----------------------------------------------------------
    public interface OnSearchRowListener {
        void onOpenStore(SearchResult searchResult);
    }
    public void setListener(SearchRowViewHolder.OnSearchRowListener onSearchRowListener) {
        this.mListener = onSearchRowListener;
    }

    //---------------------------------------------------------------------------------

    public SearchRowViewHolder(View view, Context context) {
        parentView = view;
        myContext = context;
        myPreferences = new MyPreferences(context);
    }

    /**
     * Must run before updateSearchRow or updateFavorite, since both write to the views found here.
     */
    public void SearchRowInit() {
        textAd = parentView.findViewById(R.id.textAd);
        reviewsTextView  = parentView.findViewById(R.id.reviewsTextView);
        textMerchantName = parentView.findViewById(R.id.textMerchantName);
        textDetail = parentView.findViewById(R.id.textDetail);
        textDiscount = parentView.findViewById(R.id.textDiscount);
        imageFavorite = parentView.findViewById(R.id.imageFavorite);
        imageHotDeal = parentView.findViewById(R.id.imageHotDeal);
        imageLogo = parentView.findViewById(R.id.imageLogo);
        wormDotsIndicator = parentView.findViewById(R.id.worm_dots_indicator);
        bannerPager = parentView.findViewById(R.id.bannerPager);
        // Keeping up to 5 pages alive on each side avoids reloading images when swiping back.
        bannerPager.setOffscreenPageLimit(5);
        wormDotsIndicator.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onOpenStore(searchResult);
            }
        });
        bannerPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onOpenStore(searchResult);
            }
        });

        imageFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty token counts as logged out: the user is told to log in and no request
                // is sent.
                if(myPreferences.getToken().length() > 0) {
                    favoriteMerchant();
                }
                else {
                    CommonMethods.showMessageBox("", myContext.getResources().getString(R.string.id_need_to_login), myContext);
                }
            }
        });
    }

    /**
     * csDistance must parse as a number, and csDiscountText and storeImages must be non-null,
     * because they are used directly.
     */
    public void updateSearchRow(SearchResult  searchResult) {
        this.searchResult = searchResult;
        if(searchResult.isHotOffer)
            imageHotDeal.setVisibility(View.VISIBLE);
        else
            imageHotDeal.setVisibility(View.GONE);
        if(searchResult.isSuggested)
            textAd.setVisibility(View.VISIBLE);
        else
            textAd.setVisibility(View.GONE);
        if (searchResult.csLogo != null && searchResult.csLogo.length() > 0) {
            CommonMethods.showImage(myContext, searchResult.csLogo, imageLogo);
        }
        else
            imageLogo.setImageDrawable(null);

        if(!searchResult.isReview)
            reviewsTextView.setVisibility(View.GONE);
        else
            reviewsTextView.setVisibility(View.VISIBLE);
        updateFavorite();

        textMerchantName.setText(searchResult.csMerchantName);
        // Example: district Downtown, distance 2.456 and unit km give Downtown - 2.5 km;
        // String.format uses the default locale, so the decimal separator may be a comma.
        String csDetail = searchResult.csDistrict + " - " + String.format("%.1f", Double.parseDouble(searchResult.csDistance)) + " " + searchResult.csDistanceUnit;
        // Branches are added only when there is more than one; for example, 3 appends a space, an
        // opening parenthesis, 3, the branches string and a closing parenthesis.
        if(searchResult.nBranchCount > 1)
            csDetail = csDetail + " (" + String.valueOf(searchResult.nBranchCount) + " " + myContext.getResources().getString(R.string.id_branches) + ")";
        textDetail.setText(csDetail);

        // Runs on every bind, so the pager never keeps the previous result's images.
        initImagesViewPager();

        if(!searchResult.csDiscountText.isEmpty()) {
            textDiscount.setVisibility(View.VISIBLE);
            textDiscount.setText(searchResult.csDiscountText);
        }
        else
            textDiscount.setVisibility(View.GONE);
    }

    /**
     * Sets the heart from searchResult.isFavorite, filled red for a favorite and gray otherwise; a
     * result must already be bound.
     */
    public void updateFavorite() {
        if(searchResult.isFavorite) {
            imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.heart_red_filled, myContext));
        }
        else {
            imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.heart_gray, myContext));
        }
    }

    private void initImagesViewPager() {
        if(searchResult.storeImages.size() > 0) {
            ViewPagerAdapter myViewPagerAdapter = new ViewPagerAdapter(searchResult.storeImages);
            bannerPager.setAdapter(myViewPagerAdapter);
            // The dots follow bannerPager's pages; the indicator needs the adapter set first.
            wormDotsIndicator.setViewPager(bannerPager);
            if(searchResult.storeImages.size() == 1)
                wormDotsIndicator.setVisibility(View.GONE);
            else
                wormDotsIndicator.setVisibility(View.VISIBLE);

            bannerPager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.onOpenStore(searchResult);
                }
            });
            // Taps land on the clickable page views rather than on the pager, so this page
            // listener sends them to onOpenStore just as the pager's own click listener does.
            myViewPagerAdapter.setListener(new OnPageListener() {
                @Override
                public void onPageClick() {
                    if(mListener != null)
                        mListener.onOpenStore(searchResult);
                }
            });
        }
        else {
            // An empty adapter still replaces the old one, so pages from a previous result do not
            // stay visible.
            bannerPager.setAdapter(new ViewPagerAdapter(searchResult.storeImages));
            wormDotsIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Builds banner pages like the review pager, but each page also reports its taps through
     * OnPageListener.
     */
    private class ViewPagerAdapter extends PagerAdapter {
        ArrayList <String> allImages = new ArrayList<>();
        String csImageURL = "";
        public OnPageListener mListener = null;

        public void setListener(OnPageListener onSearchRowListener) {
            this.mListener = onSearchRowListener;
        }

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

            if(this.csImageURL != null && this.csImageURL.length() > 0){
                CommonMethods.showImage(myContext, this.csImageURL, imageBanner);
            }

            container.addView(view);
            // Attached after inflation so each page forwards taps only while a page listener is
            // set.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mListener != null)
                        mListener.onPageClick();
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object view) {
            container.removeView((View) view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Sends the current favorite state so FavoriteAPICall can choose between adding and removing.
     * The result is captured in tappedResult because the row may be rebound to another result
     * before the call answers.
     */
    public void favoriteMerchant() {// Favorite store or offer.
        final SearchResult tappedResult = searchResult;
        FavoriteAPICall favoriteAPICall = new FavoriteAPICall(myContext, searchResult.csMerchantId, searchResult.csBranchId, "",searchResult.isFavorite);
        favoriteAPICall.setListener(new FavoriteAPICall.FavoriteListener() {
            @Override
            public void OnSuccess() {
                // The tapped result's flag flips even if the row now shows something else, so that
                // result's own data reflects the completed call.
                tappedResult.isFavorite = !tappedResult.isFavorite;

                // If the row was rebound in the meantime, its icon belongs to another result and
                // is left alone.
                if(searchResult != tappedResult)
                    return;
                if(searchResult.isFavorite) {
                    imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.heart_red_filled, myContext));
                }
                else {
                    imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.heart_gray, myContext));
                }
            }
            @Override
            public void OnFail() {
            }
        });
        favoriteAPICall.favoriteStoreOrOffer();
    }

    /**
     * Lets the adapter report page taps without knowing about search results.
     */
    public interface OnPageListener {
        void onPageClick();
    }
}
