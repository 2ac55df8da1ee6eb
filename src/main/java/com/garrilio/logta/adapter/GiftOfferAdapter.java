/*
 * Shows a list of MemberOffer items as selectable gift-offer rows, each with a name, a points
 * label, an icon and a selection circle. onCreateViewHolder inflates a row and OffersViewHolder
 * looks up its child views once, then onBindViewHolder fills them and sets their visibility from
 * the offer's redemption flags. A tap flips the offer's own isSelected field and then passes the
 * offer to the optional listener. Selection state lives in the shared MemberOffer objects rather
 * than in the views, so each bind redraws the circle from it.
 */
package com.garrilio.logta.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.MemberOffer;
import com.garrilio.logta.utils.CommonMethods;

import java.util.ArrayList;

public class GiftOfferAdapter extends RecyclerView.Adapter<GiftOfferAdapter.OffersViewHolder> {

    Context context;
    /**
     * The caller's list is held directly; binds and getItemCount read it live, so after changing
     * it the caller needs a RecyclerView notify call for rows to redraw.
     */
    ArrayList<MemberOffer> offers;
    /**
     * Stays null until setOnAdapterListener is called; taps still toggle selection without it.
     */
    OnAdapterListener onAdapterListener = null;

    public GiftOfferAdapter(Context context, ArrayList<MemberOffer> offers) {
        this.context = context;
        this.offers = offers;
    }

    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        this.onAdapterListener = onAdapterListener;
    }

    @Override
    public long getItemId(int position) {
        // Defers to RecyclerView.Adapter, which returns NO_ID unless stable ids are set up.
        return super.getItemId(position);
    }

    @NonNull
    @Override
    public OffersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_gift_offer, parent, false);
        if(view != null)
            return new OffersViewHolder(view);

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull OffersViewHolder holder, int position) {

        MemberOffer offer = offers.get(position);

        holder.textOfferName.setText(offer.csName);
        // Points value, two spaces, then the localized points label; csPoints "50" gives "50  "
        // followed by that label.
        holder.textPoints.setText(offer.csPoints+"  "+context.getResources().getString(R.string.id_points));
        CommonMethods.showImage(context, offer.csTypeIcon, holder.imageOffer);

        // Both branches set a drawable so a recycled holder never keeps the previous row's circle.
        if(offer.isSelected)
            holder.imageSelect.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.select_circle, context));
        else
            holder.imageSelect.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.unselect_circle, context));

        holder.textOfferName.setText(offer.csName);
        holder.textPoints.setText(offer.csPoints+"  "+context.getResources().getString(R.string.id_points));
        CommonMethods.showImage(context, offer.csTypeIcon, holder.imageOffer);

        // Single-use offers show the single-use label; for multi-use offers the label is GONE but
        // dailyLayout is INVISIBLE, so it keeps its space in the row.
        if (!offer.isMultiUse) {
            holder.textDailyCoupon.setText(context.getResources().getString(R.string.id_single_use));
            holder.textDailyCoupon.setVisibility(View.VISIBLE);
            holder.dailyLayout.setVisibility(View.VISIBLE);
        } else {
            holder.textDailyCoupon.setVisibility(View.GONE);
            holder.dailyLayout.setVisibility(View.INVISIBLE);
        }

        if(offer.isLimitedTimeOffer)
            holder.offerTimeLayout.setVisibility(View.VISIBLE);
        else
            holder.offerTimeLayout.setVisibility(View.INVISIBLE);

        holder.offerTimeLayout.setVisibility(View.INVISIBLE);// Always hide the limited time offer

        // Reset on every bind because the branches below may hide it on a reused holder.
        holder.textPoints.setVisibility(View.VISIBLE);

        // A used-up single-use offer hides its points: either it was redeemed with points
        // redemption off, or it was already redeemed by points.
        if ((offer.isOfferRedeemed && !offer.isPointsRedeemEnable && !offer.isMultiUse)
                ||
                (offer.isPointsRedeemEnable && offer.isAlreadyRedeemByPoints && !offer.isMultiUse))
        {
            holder.textPoints.setVisibility(View.GONE);
        } else if (offer.isOfferRedeemed && offer.isPointsRedeemEnable && !offer.isAlreadyRedeemByPoints && !offer.isMultiUse) {
            // A redeemed single-use offer that can still be redeemed by points also hides the
            // points.
            holder.textPoints.setVisibility(View.GONE);

        } else if (offer.isOfferRedeemed && offer.isMultiUse) {

            // A redeemed multi-use offer keeps the points view visible but shows the used-today
            // text instead of the points.
            holder.textPoints.setText(context.getResources().getString(R.string.id_used_today));
        } else if(offer.isMeGifted) {
            // Reached only for offers in none of the redeemed cases; a gifted offer replaces the
            // single-use text with the send-as-gift text.
            holder.textDailyCoupon.setText(context.getResources().getString(R.string.id_send_as_gift));
            holder.textDailyCoupon.setVisibility(View.VISIBLE);
        }

        // offerPointLayout follows textPoints, going INVISIBLE rather than GONE so the row layout
        // does not shift.
        if(holder.textPoints.getVisibility() == View.GONE){
            holder.offerPointLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.offerPointLayout.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind so it captures this position's offer and holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Changes the shared list item itself, so a later bind of this position shows the
                // same state.
                offer.isSelected = !offer.isSelected;

                if(offer.isSelected)
                    holder.imageSelect.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.select_circle, context));
                else
                    holder.imageSelect.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.unselect_circle, context));
                // The listener receives the offer after isSelected has already flipped.
                if(onAdapterListener != null)
                    onAdapterListener.onOfferClick(offer);
            }
        });
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    public class OffersViewHolder extends RecyclerView.ViewHolder {

        ImageView imageSelect, imageOffer, imageOfferTime, imageLimitedTime;
        TextView textOfferName, textDailyCoupon, textOfferTime, textPoints;
        LinearLayout dailyLayout, offerTimeLayout, offerPointLayout;

        public OffersViewHolder(@NonNull View itemView) {
            super(itemView);

            imageSelect = itemView.findViewById(R.id.imageSelect);
            imageOffer = itemView.findViewById(R.id.imageOffer);
            imageOfferTime = itemView.findViewById(R.id.imageOfferTime);
            imageLimitedTime = itemView.findViewById(R.id.imageLimitedTime);
            textOfferName = itemView.findViewById(R.id.textOfferName);
            textDailyCoupon = itemView.findViewById(R.id.textDailyCoupon);
            textOfferTime = itemView.findViewById(R.id.textOfferTime);
            textPoints = itemView.findViewById(R.id.textPoints);
            dailyLayout = itemView.findViewById(R.id.dailyLayout);
            offerTimeLayout = itemView.findViewById(R.id.offerTimeLayout);
            offerPointLayout = itemView.findViewById(R.id.offerPointLayout);
        }
    }

    /**
     * Callback for row taps, fired with the tapped offer.
     */
    public interface OnAdapterListener{
        void onOfferClick(MemberOffer offer);
    }
}
