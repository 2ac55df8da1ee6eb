/*
 * Fills one online-offer row and handles its open and share actions; it wraps a row view rather
 * than extending a ViewHolder. The owner constructs it with the row view, calls SearchRowInit once
 * to find the views and attach click handlers, sets an OnSearchRowListener, and then calls
 * updateSearchRow on each bind. Click handlers read the offer field at tap time, so they act on
 * the most recently bound offer. Opening and sharing both pass first through canOpenOffer, which
 * checks membership and login state from MyPreferences.
 */
package com.garrilio.logta.adapter.viewHolder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.OnlineOffer;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.MyPreferences;

public class OnlineOfferViewHolder {
    Context myContext;
    View parentView                         = null;
    OnlineOffer onlineOffer                 = null;
    ImageView imageLogo;
    ImageView imageOpenOffer;
    ImageView imageTape;
    ImageView imageLogta;
    RelativeLayout promoLayout;
    TextView textOfferName;
    TextView textOfferDetail;
    TextView textPromoCode;
    TextView textSaleOnSale;
    TextView textHowRedeem;
    TextView textExpiry;
    TextView textNew;
    LinearLayout layoutCouponCondition;
    TextView textCondition;

    ImageView imageHotDeals;
    ImageView imageShare;
    MyPreferences myPreferences             = null;

    /**
     * Must be set before the user opens, shares or is sent to register, since those paths call it
     * without a null check.
     */
    public OnSearchRowListener mListener    = null;


    public interface OnSearchRowListener {
        public void onOfferClick(OnlineOffer onlineOffer);
        public void onOfferShared(OnlineOffer onlineOffer);
        public void onRegister();
    }
    public void setListener(OnSearchRowListener listener) {
        mListener = listener;
    }

    public interface OnPageListener {
        public void onPageClick();
    }

    public OnlineOfferViewHolder(View view, Context context) {
        parentView = view;
        myContext = context;
        myPreferences = new MyPreferences(context);
    }

    /**
     * Must run once after construction and before updateSearchRow, which writes to the views found
     * here.
     */
    public void SearchRowInit() {

        textNew                 = parentView.findViewById(R.id.textNew);
        textOfferName           = parentView.findViewById(R.id.textOfferName);
        textOfferDetail         = parentView.findViewById(R.id.textOfferDetail);
        textExpiry              = parentView.findViewById(R.id.textExpiry);
        textCondition           = parentView.findViewById(R.id.textCondition);
        textHowRedeem           = parentView.findViewById(R.id.textHowRedeem);
        textPromoCode           = parentView.findViewById(R.id.textPromoCode);
        textSaleOnSale          = parentView.findViewById(R.id.textSaleOnSale);

        imageHotDeals           = parentView.findViewById(R.id.imageHotDeals);
        imageLogo               = parentView.findViewById(R.id.imageLogo);
        imageOpenOffer          = parentView.findViewById(R.id.imageOpenOffer);
        imageShare              = parentView.findViewById(R.id.imageShare);
        imageTape               = parentView.findViewById(R.id.imageTape);
        imageLogta              = parentView.findViewById(R.id.imageLogta);
        promoLayout             = parentView.findViewById(R.id.promoLayout);
        layoutCouponCondition   = parentView.findViewById(R.id.layoutCouponCondition);

        // The promo area and the open icon both lead to the same guarded openPromoLink.
        promoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPromoLink();
            }
        });
        imageOpenOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPromoLink();
            }
        });
        imageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getShareMessage always returns at least a header and a newline, so the chooser
                // opens whenever canOpenOffer passes, and onOfferShared is then reported.
                if(canOpenOffer()) {
                    String shareMessage = getShareMessage();
                    if(shareMessage != null && shareMessage.length() > 0) {
                        Intent sharingIntent = new Intent();
                        sharingIntent.setAction(Intent.ACTION_SEND);
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        sharingIntent.setType("text/plain");
                        // A null title lets the system chooser use its default heading.
                        Intent shareIntent = Intent.createChooser(sharingIntent, null);
                        myContext.startActivity(shareIntent);
                    }
                    mListener.onOfferShared(onlineOffer);
                }
            }
        });
    }

    private void openPromoLink() {
        if (canOpenOffer()) {
            mListener.onOfferClick(onlineOffer);
        }
    }

    /**
     * Returns true only for a logged-in user who may see this offer. Example: membership id "0",
     * not expired, and an offer not valid for all shows the paid-only message and returns false.
     * Otherwise an empty token calls onRegister and returns false, and a non-empty token returns
     * true.
     */
    private boolean canOpenOffer() {
        if (myPreferences.getMembershipStatusId().equalsIgnoreCase("0") && myPreferences.getIsExpired() == false && onlineOffer.isValidForAll == false) {
            CommonMethods.showMessageBox("", myContext.getResources().getString(R.string.id_special_for_paid), myContext);
        } else {
            if (myPreferences.getToken().length() > 0) {
                return true;
            } else {
                mListener.onRegister();
            }
        }
        return false;
    }

    /**
     * Builds a header line, then the brand and offer name, then either the offer link for link
     * offers or the promo-code prompt with the code for the rest. The link branch adds no trailing
     * newline.
     */
    private String getShareMessage() {
        String shareMessage = myContext.getResources().getString(R.string.id_share_offer_msg) + "\n";
        shareMessage += onlineOffer.csBrandName + " " + onlineOffer.csName + "\n";
        if (onlineOffer.nType == OnlineOffer.OFFER_TYPE_LINK) {
            shareMessage += onlineOffer.csOfferLink;
        } else {
            shareMessage += myContext.getResources().getString(R.string.id_use_promocode) + " " + onlineOffer.csPromoCode + "\n";
        }
        return shareMessage;
    }

    /**
     * Sets every visual on each call, hiding views as well as showing them, so a recycled row
     * keeps nothing from its previous offer.
     */
    public void updateSearchRow(OnlineOffer onlineOffer) {
        this.onlineOffer = onlineOffer;

        if (this.onlineOffer.isHotDeal) {
            imageHotDeals.setVisibility(View.VISIBLE);
        } else {
            imageHotDeals.setVisibility(View.GONE);
        }
        if (this.onlineOffer.isSaleOnSale) {
            textSaleOnSale.setVisibility(View.VISIBLE);
        } else {
            textSaleOnSale.setVisibility(View.GONE);
        }

        if (this.onlineOffer.csBrandLogo != null && this.onlineOffer.csBrandLogo.length() > 0) {
            CommonMethods.showImage(myContext, onlineOffer.csBrandLogo, imageLogo);
        } else {
            // Clears the logo so a recycled row does not keep the previous brand's image.
            imageLogo.setImageDrawable(null);
        }

        textOfferName.setText(onlineOffer.csName);
        textOfferDetail.setText(onlineOffer.csDetail);
        if (this.onlineOffer.csExpiryDate != null && this.onlineOffer.csExpiryDate.length() > 0) {
            // The expiry field holds a number as text. It is parsed with Long.valueOf and
            // formatted as day/month/year; non-numeric text would throw NumberFormatException.
            String dateTime = CommonMethods.getDateTimeWithFormat(Long.valueOf(onlineOffer.csExpiryDate), "dd/MM/yyyy");
            textExpiry.setText(myContext.getResources().getString(R.string.id_expiry_date) + dateTime);
            textExpiry.setVisibility(View.VISIBLE);
        } else {
            textExpiry.setVisibility(View.GONE);
        }

        // csRestrictions is read without a null check; empty text hides the condition block.
        if (onlineOffer.csRestrictions.length() > 0) {
            textCondition.setText(onlineOffer.csRestrictions);
            layoutCouponCondition.setVisibility(View.VISIBLE);
        } else {
            textCondition.setText(onlineOffer.csRestrictions);
            layoutCouponCondition.setVisibility(View.GONE);
        }

        // Link offers and offers valid for all get the blue tape and a hidden imageLogta, and
        // differ only in the redeem text. Offers that are neither get the red tape, the
        // special-deal text and a visible imageLogta.
        if (this.onlineOffer.nType == OnlineOffer.OFFER_TYPE_LINK) {
            imageTape.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.blue_tape, myContext));
            textHowRedeem.setText(myContext.getResources().getString(R.string.id_get_deal));
            imageLogta.setVisibility(View.GONE);
        } else if (this.onlineOffer.isValidForAll) {
            imageTape.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.blue_tape, myContext));
            textHowRedeem.setText(myContext.getResources().getString(R.string.id_get_code));
            imageLogta.setVisibility(View.GONE);
        } else {
            imageTape.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.red_tape, myContext));
            textHowRedeem.setText(myContext.getResources().getString(R.string.id_get_special_deal));
            imageLogta.setVisibility(View.VISIBLE);
        }
    }
}
