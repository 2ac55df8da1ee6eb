/*
 * Shows a dialog with one online offer's logo, name, redeem steps and promo code or link prompt,
 * and routes taps to OnOfferListener. initPopup fills the views from the offer, wires the tap
 * handlers and starts a 3000 ms timer that acts as an automatic "use offer" tap if the dialog is
 * still open. Each handler captures its own dialog instance, so calling initPopup again replaces
 * bottomSheetDialog without earlier handlers closing the new dialog.
 */
package com.garrilio.logta.commonViews;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.OnlineOffer;
import com.garrilio.logta.utils.CommonMethods;

public class PaidOfferPopup {

Context myContext = null;
LayoutInflater inflater;
OnOfferListener onOfferListener = null;
OnlineOffer onlineOffer;
/**
 * Points to the dialog built by the latest initPopup call; handlers and the timer use their own
 * captured copies instead.
 */
Dialog bottomSheetDialog = null;
LinearLayout visitLayout, reportIssueLayout;
RelativeLayout promoLayout, promoCodeLayout;
ImageView imageLogo, imageHotDeals, imageCopy;
TextView textOfferName, textHowUse, textPromoCode;

public PaidOfferPopup(Context myContext, LayoutInflater inflater) {
    this.myContext = myContext;
    this.inflater = inflater;
}

public void setListener(OnOfferListener onOfferListener) {
    this.onOfferListener = onOfferListener;
}

public void initPopup(OnlineOffer offer) {
    onlineOffer = offer;
    bottomSheetDialog = new Dialog(myContext);
    View layout = inflater.inflate(R.layout.popup_paid_member_offer, null);
    bottomSheetDialog.setContentView(layout);

    visitLayout = layout.findViewById(R.id.visitLayout);
    promoLayout = layout.findViewById(R.id.promoLayout);
    imageLogo = layout.findViewById(R.id.imageLogo);
    imageHotDeals = layout.findViewById(R.id.imageHotDeals);
    imageCopy = layout.findViewById(R.id.imageCopy);
    textOfferName = layout.findViewById(R.id.textOfferName);
    textHowUse = layout.findViewById(R.id.textHowUse);
    textPromoCode = layout.findViewById(R.id.textPromoCode);
    promoCodeLayout = layout.findViewById(R.id.promoCodeLayout);
    reportIssueLayout = layout.findViewById(R.id.reportIssueLayout);

    // The logo is loaded only for a non-null, non-empty URL; otherwise the layout's own image
    // stays.
    if (offer.csBrandLogo != null && offer.csBrandLogo.length() > 0)
    {
        CommonMethods.showImage(myContext, offer.csBrandLogo, imageLogo);
    }

    if (offer.isHotDeal)
    {
        imageHotDeals.setVisibility(View.VISIBLE);
    }
    else
    {
        imageHotDeals.setVisibility(View.GONE);
    }

    // Offers valid for all hide the promo section entirely.
    if (offer.isValidForAll)
    {
        promoLayout.setVisibility(View.GONE);
    }
    else
    {
        promoLayout.setVisibility(View.VISIBLE);
    }

    textOfferName.setText(offer.csName);
    textHowUse.setText(offer.csHowRedeem);

    // Link offers show a "click to get deal" prompt and hide the copy icon; code offers show the
    // code and leave the icon as the layout sets it.
    if (offer.nType == OnlineOffer.OFFER_TYPE_LINK)
    {
        textPromoCode.setText(myContext.getResources().getString(R.string.id_click_get_deal));
        imageCopy.setVisibility(View.GONE);
    }
    else
    {
        textPromoCode.setText(offer.csPromoCode);
    }

    final Dialog current = bottomSheetDialog;
    // Copying fires onOfferClick and always dismisses, even with no listener set.
    imageCopy.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onOfferListener != null)
            {
                onOfferListener.onOfferClick();
            }

            current.dismiss();
        }
    });

    // Only link offers react here, and only when a listener is set; with no listener the tap
    // leaves the dialog open.
    visitLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (offer.nType == OnlineOffer.OFFER_TYPE_LINK)
            {
                if (onOfferListener != null)
                {
                    onOfferListener.onOfferClick();
                    current.dismiss();
                }
            }
        }
    });

    promoCodeLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (offer.nType == OnlineOffer.OFFER_TYPE_LINK)
            {
                if (onOfferListener != null)
                {
                    onOfferListener.onOfferClick();
                    current.dismiss();
                }
            }
        }
    });

    // Hands off to the listener's problem flow and closes this dialog; with no listener set,
    // nothing happens.
    reportIssueLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onOfferListener != null)
            {
                onOfferListener.havingProblemClick();
                current.dismiss();
            }
        }
    });

    bottomSheetDialog.show();

    // The timer starts when the dialog appears, so a tap that closes it within 3000 ms leaves the
    // timer nothing to do.
    closePopupAfterDelay();

}

/**
 * After 3000 ms, a dialog that is still open fires onOfferClick and closes. The dialog is
 * captured when the timer is scheduled, so each timer acts only on the dialog it was started for.
 */
private void closePopupAfterDelay()
{
    final Dialog dialog = bottomSheetDialog;
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
        @Override
        public void run() {
            if (dialog != null && dialog.isShowing())
            {
                // The listener is optional, as in the tap handlers.
                if (onOfferListener != null)
                {
                    onOfferListener.onOfferClick();
                }
                dialog.dismiss();
            }
        }
    }, 3000);
}

/**
 * onOfferClick fires both for user taps and for the automatic close, so implementations cannot
 * tell the two apart.
 */
public interface OnOfferListener {
    public void onOfferClick();
    public void havingProblemClick();
}
}
