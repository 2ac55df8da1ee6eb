/*
 * Fills one online-store row and handles taps on the row and on its favorite heart; it wraps a row
 * view rather than extending a ViewHolder. The owner constructs it, calls SearchRowInit once, sets
 * an OnSearchRowListener, and then calls updateSearchRow on each bind. That call stores the
 * current result, which the click handlers read at tap time. Favoriting calls
 * OnlineFavoriteAPICall; on success it flips the result's isFavorite flag and redraws the heart if
 * the row still shows that result.
 */
package com.garrilio.logta.adapter.viewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.OnlineSearchResult;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.OnlineFavoriteAPICall;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

public class OnlineStoreRowViewHolder {
    Context myContext;
    View parentView                                                         = null;
    OnlineSearchResult searchResult                                         = null;
    ImageView imageLogo;
    TextView textStoreName;
    TextView textCoupons;
    TextView textSaving;
    TextView textSaleOnSale;

    ImageView imageFavorite;
    ImageView imageHotDeal;
    TextView textNew;

    MyPreferences myPreferences                                             = null;
    WormDotsIndicator wormDotsIndicator                                     = null;
    int imagePosition                                                       = 0;
    public OnSearchRowListener mListener                                    = null;

    public interface OnSearchRowListener {
        public void onOpenStore(OnlineSearchResult searchResult);
    }
    public void setListener(OnSearchRowListener listener) {
        mListener = listener;
    }

    public interface OnPageListener {
        public void onPageClick();
    }

    public OnlineStoreRowViewHolder(View view, Context context) {
        parentView = view;
        myContext = context;
        myPreferences = new MyPreferences(context);
    }

    public void SearchRowInit() {
        textStoreName       = parentView.findViewById(R.id.textStoreName);
        textCoupons         = parentView.findViewById(R.id.textCoupons);
        textNew             = parentView.findViewById(R.id.textNew);
        textSaving          = parentView.findViewById(R.id.textSaving);
        textSaleOnSale      = parentView.findViewById(R.id.textSaleOnSale);
        imageFavorite       = parentView.findViewById(R.id.imageFavorite);
        imageHotDeal        = parentView.findViewById(R.id.imageHotDeal);
        imageLogo           = parentView.findViewById(R.id.imageLogo);

        // This row never shows the new label: it is hidden once here, and updateSearchRow does not
        // change it.
        textNew.setVisibility(View.GONE);

        parentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onOpenStore(searchResult);
            }
        });
        imageFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty token counts as logged in; otherwise a message is shown and no
                // request is made.
                if (myPreferences.getToken().length() > 0) {
                    favoriteMerchant();
                } else {
                    CommonMethods.showMessageBox("", myContext.getResources().getString(R.string.id_need_to_login), myContext);
                }
            }
        });
    }

    public void updateSearchRow(OnlineSearchResult searchResult) {
        this.searchResult = searchResult;
        if (searchResult.isHotOffer) {
            imageHotDeal.setVisibility(View.VISIBLE);
        } else {
            imageHotDeal.setVisibility(View.GONE);
        }
        if (searchResult.isSaleOnSale) {
            textSaleOnSale.setVisibility(View.VISIBLE);
        } else {
            textSaleOnSale.setVisibility(View.GONE);
        }
        if (searchResult.csLogo != null  && searchResult.csLogo.length() > 0) {
            CommonMethods.showImage(myContext, searchResult.csLogo, imageLogo);
        } else {
            imageLogo.setImageDrawable(null);
        }
        updateFavorite();
        textStoreName.setText(searchResult.csName);
        // Example: a count of 1 gives "1" plus the singular string, 3 gives "3" plus the plural,
        // and 0 or less leaves the coupon text empty.
        String couponsText = "";
        String savingText = "";
        if (searchResult.nCouponCount > 0) {
            if (searchResult.nCouponCount == 1) {
                couponsText = String.valueOf(searchResult.nCouponCount) + " " + myContext.getResources().getString(R.string.id_coupon);
            } else {
                couponsText = String.valueOf(searchResult.nCouponCount) + " " + myContext.getResources().getString(R.string.id_coupons);
            }
        }
        // The save-upto resource is a format string filled with the discount text, and it is set
        // whether or not there are coupons.
        savingText = String.format(myContext.getResources().getString(R.string.id_save_upto), searchResult.csDiscount);
        textSaving.setText(savingText);
        textCoupons.setText(couponsText);
    }

    public void updateFavorite() {
        if (searchResult.isFavorite) {
            imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.heart_red_filled, myContext));
        } else {
            imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.heart_gray, myContext));
        }

    }
    /**
     * tappedResult holds on to the tapped result, because the row may be rebound to another result
     * before the request finishes.
     */
    public void favoriteMerchant() {
        final OnlineSearchResult tappedResult = searchResult;
        // Passes the id and the current favorite state; the local flag is flipped only after the
        // call reports success.
        OnlineFavoriteAPICall onlineFavoriteAPICall = new OnlineFavoriteAPICall(myContext, searchResult.csId, searchResult.isFavorite);
        onlineFavoriteAPICall.setListener(new OnlineFavoriteAPICall.FavoriteListener() {
            @Override
            public void OnSuccess() {
                tappedResult.isFavorite = !tappedResult.isFavorite;
                // Redraws only if the row still shows the same object. Otherwise only the data's
                // flag changes, and the heart is drawn correctly when that result is bound again.
                if (tappedResult == searchResult) {
                    updateFavorite();
                }
            }

            // A failed call leaves both the flag and the heart unchanged.
            @Override
            public void OnFail() {

            }
        });
        onlineFavoriteAPICall.favoriteStoreOrOffer();
    }

}
