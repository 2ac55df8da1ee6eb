/*
 * Binds MemberOffer items to rows of a RecyclerView, each showing the offer's name, icon and
 * badges, plus an overlay that explains why the offer cannot be used now. onBindViewHolder reads
 * the flags on each MemberOffer (redeemed, multi-use, gifted, points redemption, limited time) to
 * choose what the row shows. It also attaches a click handler that applies the same flags to
 * decide whether to show a message box or call one of the three OnAdapterListener callbacks.
 * getDaysAfterRedeem and getHoursAfterRedeem turn the offer's redeem timestamp into elapsed time
 * for those decisions. The adapter keeps the caller's list by reference, and row clicks do nothing
 * until a listener is set.
 */
package com.garrilio.logta.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.MemberOffer;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class MembersOfferAdapter_V2 extends RecyclerView.Adapter<MembersOfferAdapter_V2.OffersViewHolder> {
    /**
     * Used for string resources, image loading and message boxes, both while binding and while
     * handling clicks.
     */
    Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear in the rows
     * after a notify call.
     */
    ArrayList<MemberOffer> offers;

    /**
     * Stays null until setOnAdapterListener is called; while it is null, a row click returns at
     * once.
     */
    OnAdapterListener onAdapterListener = null;


    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        this.onAdapterListener = onAdapterListener;
    }

    public MembersOfferAdapter_V2(Context contex, ArrayList<MemberOffer> offers) {
        this.context = contex;
        this.offers = offers;
    }

    /**
     * Delegates to the base adapter, which returns RecyclerView.NO_ID, so items have no stable
     * ids.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Inflates with attachToRoot false so that the RecyclerView, not the parent, adds the cell.
     */
    @NonNull
    @Override
    public OffersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_members_offer_v2, parent, false);
        if (cell != null) {
            return new OffersViewHolder(cell);
        }
        return null;
    }

    /**
     * Each block sets the visibility of every view it touches on every branch, because holders are
     * reused for other offers. The status block decides textUsed, redeemPointsView and textPoints,
     * and the overlay block decides shadLayout.
     */
    @Override
    public void onBindViewHolder(@NonNull OffersViewHolder holder, int position) {
        MemberOffer offer = offers.get(position);
        holder.textOfferName.setText(offer.csName);
        // Hidden first so that only the multi-use "used today" branch below can make it visible,
        // and that in turn decides offerPointLayout.
        holder.textPoints.setVisibility(View.GONE);
        CommonMethods.showImage(context, offer.csTypeIcon, holder.imageOffer);

        // if single offer
        if(!offer.isMultiUse){
            holder.textDailyCoupon.setText(context.getResources().getString(R.string.id_single_use));
            holder.textDailyCoupon.setVisibility(View.VISIBLE);
            holder.dailyLayout.setVisibility(View.VISIBLE);
            holder.imageDaily.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE keeps the space of the daily area, so multi-use rows stay aligned with
            // single-use rows.
            holder.dailyLayout.setVisibility(View.INVISIBLE);
        }

        // if time based offer
        if(offer.isLimitedTimeOffer){
            // Times are formatted in GMT, so the hours shown do not shift with the device time
            // zone.
            String  startTime   = CommonMethods.getDateFromTimeStampTimeZoneAndFormat(offer.offerStartTime, "hh:mm a", "GMT");
            String  endTime     = CommonMethods.getDateFromTimeStampTimeZoneAndFormat(offer.offerEndTime, "hh:mm a", "GMT");
            holder.textOfferTime.setText(startTime + " - " + endTime);
            holder.offerTimeLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.offerTimeLayout.setVisibility(View.INVISIBLE);
        }

        if(offer.isHot)
            holder.imageHotDeals.setVisibility(View.VISIBLE);
        else
            holder.imageHotDeals.setVisibility(View.GONE);

        // Shows the used label for a finished single-use offer: one redeemed with no points
        // option, or one already redeemed with points. For example, isOfferRedeemed true,
        // isPointsRedeemEnable false and isMultiUse false take this branch.
        if((offer.isOfferRedeemed && !offer.isPointsRedeemEnable && !offer.isMultiUse) || (offer.isPointsRedeemEnable && offer.isAlreadyRedeemByPoints && !offer.isMultiUse) ) {
            holder.textUsed.setVisibility(View.VISIBLE);
            holder.redeemPointsView.setVisibility(View.GONE);
            holder.textPoints.setVisibility(View.GONE);
        }
        else if(offer.isOfferRedeemed && offer.isPointsRedeemEnable && !offer.isAlreadyRedeemByPoints && !offer.isMultiUse)
        {
            // Reached for a redeemed single-use offer whose points redemption is enabled but not
            // yet used, so the redeem-by-points view replaces the used label.
            holder.textUsed.setVisibility(View.GONE);
            holder.redeemPointsView.setVisibility(View.VISIBLE);
            holder.textPoints.setVisibility(View.GONE);
        }
        else if(offer.isOfferRedeemed && offer.isMultiUse){
            // A redeemed multi-use offer shows "used today" in textPoints, and this is the only
            // branch that makes textPoints visible.
            holder.textPoints.setText(context.getResources().getString(R.string.id_used_today));
            holder.textPoints.setVisibility(View.VISIBLE);
            holder.textUsed.setVisibility(View.GONE);
            holder.redeemPointsView.setVisibility(View.GONE);
        }
        else {
            holder.textUsed.setVisibility(View.GONE);
            holder.redeemPointsView.setVisibility(View.GONE);

            // A gifted offer reuses the daily coupon text, overwriting the single-use text set
            // above.
            if(offer.isMeGifted)
            {
                holder.textDailyCoupon.setText(context.getResources().getString(R.string.id_send_as_gift));
                holder.textDailyCoupon.setVisibility(View.VISIBLE);
            }
        }

        // The point layout follows textPoints, so it is visible only after the multi-use "used
        // today" branch.
        if(holder.textPoints.getVisibility() == View.GONE)
            holder.offerPointLayout.setVisibility(View.INVISIBLE);
        else
            holder.offerPointLayout.setVisibility(View.VISIBLE);



        // Check user already redeemed or not
        if(offer.isOfferRedeemed && !offer.isGifted && !offer.isMultiUse) {
            // A redeemed single-use offer that was not gifted gets the overlay with the
            // already-redeemed message.
            holder.shadLayout.setVisibility(View.VISIBLE);
            holder.shadeText.setText(context.getResources().getString(R.string.id_already_redeem_msg));
        }
        else if (offer.isOfferRedeemed && !offer.isGifted && getDaysAfterRedeem(offer) < Integer.parseInt(offer.validateDays) && offer.isMultiUse){
            // For a redeemed multi-use offer, the overlay stays while fewer days than validateDays
            // have passed since redemption. validateDays is parsed as an integer here for every
            // redeemed, non-gifted multi-use offer.
            holder.shadLayout.setVisibility(View.VISIBLE);
            holder.shadeText.setText(context.getResources().getString(R.string.id_already_used_msg));
        }
        else if(!offer.isOfferRedeemed && !offer.isGifted && offer.isLimitedTimeOffer && !offer.isValidTime) {
            // An unredeemed limited-time offer outside its valid time shows the window in which it
            // can be used, formatted in GMT like the row time.
            String offerStartTime = CommonMethods.getDateFromTimeStampTimeZoneAndFormat(offer.offerStartTime, "hh:mm a", "GMT");
            String offerEndTime = CommonMethods.getDateFromTimeStampTimeZoneAndFormat(offer.offerEndTime, "hh:mm a", "GMT");
            String message = String.format(context.getResources().getString(R.string.id_coupon_not_available_desc), offerStartTime, offerEndTime);
            holder.shadLayout.setVisibility(View.VISIBLE);
            holder.shadeText.setText(message);
        }
        else {
            // Gifted offers and every other case clear the overlay, so a reused holder does not
            // keep an older message.
            holder.shadLayout.setVisibility(View.GONE);
        }

        // The click handler repeats the flag checks of the overlay, with the gift check first, so
        // an offer gifted to the user never reaches the listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    if(onAdapterListener == null)
                        return;

                    if(offer.isMeGifted) {
                        CommonMethods.showMessageBox("", context.getResources().getString(R.string.id_gift_error), context);
                        return;
                    }

                    // Already redeemed ?
                    if(offer.isOfferRedeemed && (offer.isGifted || getDaysAfterRedeem(offer) < Integer.parseInt(offer.validateDays) || !offer.isMultiUse)) {
                        // Redeem Offer by points, if it is possible
                         if(!offer.isGifted && offer.isOfferRedeemed && offer.isPointsRedeemEnable && !offer.isAlreadyRedeemByPoints && !offer.isMultiUse)
                             onAdapterListener.onRedeemByPointsClick(offer);
                         else
                         {
                             // User can redeem after x hours
                             int hours = getHoursAfterRedeem(offer);
                             // More than one hour after redemption, onUsedOfferClick handles the
                             // tap; at one hour or less, a message box explains the limit instead.
                             if (hours > 1)
                                 onAdapterListener.onUsedOfferClick(offer);
                             else {
                                 // Builds the message from the used-already text, then adds the
                                 // one-time limit for single-use offers or the day limit with
                                 // validateDays for multi-use offers, then the last transaction id
                                 // on a new line.
                                 String msg = context.getResources().getString(R.string.id_used_already);
                                 if(!offer.isMultiUse)
                                     msg += " " + context.getResources().getString(R.string.id_redeem_coupon_one_time_limit);
                                 else
                                 {
                                     msg += " " + String.format(context.getResources().getString(R.string.id_redeem_coupon_days_limit), offer.validateDays );
                                 }

                                 msg += "\n" + String.format(context.getResources().getString(R.string.id_last_redemption_code), offer.csTransactionID);
                                 CommonMethods.showMessageBox(context.getResources().getString(R.string.id_oops), msg, context);
                             }
                         }
                    }

                    // Limited offer ?
                    else if(offer.isLimitedTimeOffer && !offer.isValidTime)
                    {
                        // Reached when the offer is not blocked as redeemed (it is not redeemed,
                        // or it is a multi-use offer past validateDays) but is limited in time and
                        // outside its valid time. The GMT window is shown instead of calling the
                        // listener.
                        String title = context.getResources().getString(R.string.id_coupon_not_available_title);
                        String  startTime   = CommonMethods.getDateFromTimeStampTimeZoneAndFormat(offer.offerStartTime, "hh:mm a", "GMT");
                        String  endTime     = CommonMethods.getDateFromTimeStampTimeZoneAndFormat(offer.offerEndTime, "hh:mm a", "GMT");
                        String body = String.format(context.getResources().getString(R.string.id_coupon_not_available_desc), startTime, endTime);
                        String msg = title + "\n" + body;
                        CommonMethods.showMessageBox(context.getResources().getString(R.string.id_oops), msg, context);
                    }

                    else {
                        // Only offers that pass every check above reach onOfferClick.
                        onAdapterListener.onOfferClick(offer);
                    }
                }
                catch (Exception e) {
                    // Any exception, such as a NumberFormatException from parsing validateDays, is
                    // logged and the click is dropped.
                    Logger.errorLog(e.getMessage());
                }
            }
        });
    }

    /**
     * Moves today's local calendar to 04:00:00.000 and passes that time and the redeem time to
     * CommonMethods.getDaysDifference. redeemDateTime is multiplied by 1000, so it is read as
     * seconds since the epoch.
     */
    public int getDaysAfterRedeem(MemberOffer offer)
    {
        Calendar calNow     = Calendar.getInstance();
        calNow.set(Calendar.HOUR_OF_DAY, 4);
        calNow.set(Calendar.MINUTE, 0);
        calNow.set(Calendar.SECOND, 0);
        calNow.set(Calendar.MILLISECOND, 0);
        Long redeemedDate    = offer.redeemDateTime * 1000l;       // in milliseconds

        Long allowAfterDate  = calNow.getTimeInMillis();      // in milliseconds

        int days = CommonMethods.getDaysDifference(redeemedDate, allowAfterDate);
        return days;
    }

    public int getHoursAfterRedeem(MemberOffer offer)
    {
        // The GMT zone does not change getTimeInMillis, which returns the current epoch time in
        // milliseconds either way.
        Calendar calNow     = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

        Long redeemedDate    = offer.redeemDateTime * 1000l;       // in milliseconds

        Long currentDate  = calNow.getTimeInMillis();      // in milliseconds

        int hours = CommonMethods.getHoursDifference(redeemedDate, currentDate);
        return hours;
    }

    /**
     * Returns true exactly when the offer has not been redeemed; no other flag is checked.
     */
    public boolean canUserOfferRedeemed(MemberOffer offer)
    {
        boolean canRedeem = true;
        if(offer.isOfferRedeemed)
            canRedeem = false;

        return canRedeem;
    }
    /**
     * Implemented by the host to act on row clicks that pass the checks in onBindViewHolder.
     */
    public interface OnAdapterListener {
        void onRedeemByPointsClick(MemberOffer offer);
        void onOfferClick(MemberOffer offer);
        void onUsedOfferClick(MemberOffer offer);
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    /**
     * Holds the row's views, looked up once per inflated cell so that binding does not search the
     * view tree again.
     */
    public class OffersViewHolder extends RecyclerView.ViewHolder {

        ImageView imageOffer, imageLimitedTime, imageHotDeals, imageDaily, imageOfferTime;
        TextView textOfferName, textPoints, textAlreadyRedeemed, textUsed, textOfferTime, textDailyCoupon, shadeText;
        LinearLayout redeemPointsView, dailyLayout, offerTimeLayout, offerPointLayout;
        RelativeLayout shadLayout;
        public OffersViewHolder(@NonNull View itemView) {
            super(itemView);
            imageOffer = itemView.findViewById(R.id.imageOffer);
            imageOfferTime = itemView.findViewById(R.id.imageOfferTime);
            imageLimitedTime = itemView.findViewById(R.id.imageLimitedTime);
            imageHotDeals = itemView.findViewById(R.id.imageHotDeals);
            imageDaily = itemView.findViewById(R.id.imageDaily);
            textOfferName = itemView.findViewById(R.id.textOfferName);
            textDailyCoupon = itemView.findViewById(R.id.textDailyCoupon);
            textOfferTime = itemView.findViewById(R.id.textOfferTime);
            textPoints = itemView.findViewById(R.id.textPoints);
            textAlreadyRedeemed = itemView.findViewById(R.id.textAlreadyRedeemed);
            textUsed = itemView.findViewById(R.id.textUsed);
            shadeText = itemView.findViewById(R.id.shadeText);
            shadLayout = itemView.findViewById(R.id.shadLayout);
            redeemPointsView = itemView.findViewById(R.id.redeemPointsView);
            dailyLayout = itemView.findViewById(R.id.dailyLayout);
            offerTimeLayout = itemView.findViewById(R.id.offerTimeLayout);
            offerPointLayout = itemView.findViewById(R.id.offerPointLayout);
        }
    }
}
