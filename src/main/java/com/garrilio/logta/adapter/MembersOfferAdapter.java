/*
 * Shows a list of MemberOffer items as member offer rows and sends each tap to the right listener
 * callback or to a message box. onBindViewHolder sets name, points, icon, a single-use or gift
 * label, up to two restriction rows, and "used" or "redeem by points" markers from the offer's
 * redemption flags. The click handler chooses among onOfferClick, onRedeemByPointsClick,
 * onUsedOfferClick and error dialogs from those flags and from how long ago the offer was
 * redeemed, measured by getDaysAfterRedeem and getHoursAfterRedeem. Any exception raised while
 * handling a tap is logged rather than rethrown.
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

public class MembersOfferAdapter extends RecyclerView.Adapter<MembersOfferAdapter.OffersViewHolder> {

    Context context;
    /**
     * The caller's list is used as given; binds and getItemCount read it live.
     */
    ArrayList<MemberOffer> offers;
    /**
     * While this is null, taps do nothing at all, not even the gift error message.
     */
    OnAdapterListener onAdapterListener = null;

    public MembersOfferAdapter(Context context, ArrayList<MemberOffer> offers) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_members_offer, parent, false);
        if(view != null)
            return new OffersViewHolder(view);

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final OffersViewHolder holder, int position) {

        // Declared final so the anonymous click listener below can capture it.
        final MemberOffer offer = offers.get(position);

        holder.textOfferName.setText(offer.csName);
        holder.textPoints.setText(offer.csPoints+"  "+context.getResources().getString(R.string.id_points));
        // Reset on every bind because the redemption branches below may hide it on a reused
        // holder.
        holder.textPoints.setVisibility(View.VISIBLE);

        CommonMethods.showImage(context, offer.csTypeIcon, holder.imageOffer);

        if (!offer.isMultiUse) {
            holder.textDailyCoupon.setText(context.getResources().getString(R.string.id_single_use));
            holder.textDailyCoupon.setVisibility(View.VISIBLE);
        } else {
            holder.textDailyCoupon.setVisibility(View.GONE);
        }

        if (offer.isLimitedTimeOffer) {
            holder.imageLimitedTime.setVisibility(View.VISIBLE);
        }
        else {
            holder.imageLimitedTime.setVisibility(View.GONE);
        }

        holder.imageLimitedTime.setVisibility(View.GONE); // Always hide the limited time offer

        // A used-up single-use offer shows the used marker and hides both the redeem-by-points
        // view and the points.
        if ((offer.isOfferRedeemed && !offer.isPointsRedeemEnable && !offer.isMultiUse)
                ||
                (offer.isPointsRedeemEnable && offer.isAlreadyRedeemByPoints && !offer.isMultiUse))
        {
            holder.textUsed.setVisibility(View.VISIBLE);
            holder.redeemPointsView.setVisibility(View.GONE);
            holder.textPoints.setVisibility(View.GONE);
        } else if (offer.isOfferRedeemed && offer.isPointsRedeemEnable && !offer.isAlreadyRedeemByPoints && !offer.isMultiUse) {
            // A redeemed single-use offer that still allows points redemption shows the
            // redeem-by-points view instead of the used marker.
            holder.textUsed.setVisibility(View.GONE);
            holder.redeemPointsView.setVisibility(View.VISIBLE);
            holder.textPoints.setVisibility(View.GONE);
        } else if (offer.isOfferRedeemed && offer.isMultiUse) {

            // A redeemed multi-use offer keeps the points view visible but shows the used-today
            // text, with neither marker.
            holder.textPoints.setText(context.getResources().getString(R.string.id_used_today));
            holder.textUsed.setVisibility(View.GONE);
            holder.redeemPointsView.setVisibility(View.GONE);
        } else {
            // Offers that are not redeemed show neither marker; a gifted one replaces the
            // single-use text with the send-as-gift text.
            holder.textUsed.setVisibility(View.GONE);
            holder.redeemPointsView.setVisibility(View.GONE);

            if(offer.isMeGifted) {
               holder.textDailyCoupon.setText(context.getResources().getString(R.string.id_send_as_gift));
               holder.textDailyCoupon.setVisibility(View.VISIBLE);
            }
        }

        // Requires a non-null restrictions list; only the first two restrictions are shown, so a
        // third or later one is never displayed.
        if(offer.restrictions.size() > 0){
            holder.restrictionLayout.setVisibility(View.VISIBLE);
            holder.textAlreadyRedeemed.setVisibility(View.GONE);
            holder.restrictionLayout1.setVisibility(View.VISIBLE);

            holder.textRestriction1.setText(offer.restrictions.get(0).csName);
            CommonMethods.showImage(context, offer.restrictions.get(0).csImageURL, holder.imageRestriction1);

            if(offer.restrictions.size() >= 2){
                holder.restrictionLayout2.setVisibility(View.VISIBLE);
                holder.textRestriction2.setText(offer.restrictions.get(1).csName);
                CommonMethods.showImage(context, offer.restrictions.get(1).csImageURL, holder.imageRestriction2);
            } else {
                holder.restrictionLayout2.setVisibility(View.GONE);
            }
        } else {
            // With no restrictions, both restriction rows are hidden.
            holder.restrictionLayout1.setVisibility(View.GONE);
            holder.restrictionLayout2.setVisibility(View.GONE);
        }

        // couponPointsView follows textPoints, so it disappears whenever a branch above hid the
        // points.
        if(holder.textPoints.getVisibility() == View.GONE){
            holder.couponPointsView.setVisibility(View.GONE);
        } else {
            holder.couponPointsView.setVisibility(View.VISIBLE);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                try {

                    if (onAdapterListener != null)
                    {
                        // Checked first, so a gifted offer shows the gift error whatever its
                        // redemption state.
                        if (offer.isMeGifted)
                        {
                            // This offer was gifted to the user and cannot be used here.
                            CommonMethods.showMessageBox("",context.getResources().getString(R.string.id_gift_error),context);
                        }
                        else
                        {
                            // Enters the already-used path for a redeemed offer that is a gift
                            // coupon, is single-use, or is still inside its validateDays window;
                            // with validateDays "3" and 1 day since redemption, 1 < 3 enters.
                            // getDaysAfterRedeem runs only when isGifted is false, and a
                            // non-numeric validateDays throws NumberFormatException, which is
                            // caught below and leaves the tap without effect.
                            if(offer.isOfferRedeemed && (offer.isGifted || getDaysAfterRedeem(offer) < Integer.parseInt(offer.validateDays) || !offer.isMultiUse))//offer.isGifted for all gift coupons
                            {
                                // Gift offers cannot be redeemed twice, whether or not points redemption was used, for any number of days or multi use
                                if (!offer.isGifted && offer.isOfferRedeemed && offer.isPointsRedeemEnable && !offer.isAlreadyRedeemByPoints && !offer.isMultiUse)
                                {
                                    // Checked before the hour rule, so a non-gift single-use offer
                                    // that was redeemed but not yet redeemed by points always goes
                                    // to points redemption.
                                    onAdapterListener.onRedeemByPointsClick(offer);
                                }
                                else if (getHoursAfterRedeem(offer) > 1) //More than 1 hour
                                {
                                    // Once the hours difference from CommonMethods exceeds 1, the
                                    // tap opens the used offer instead of the error dialog.
                                    onAdapterListener.onUsedOfferClick(offer);
                                }
                                else
                                {
                                    String msg;
                                    // Within that hour the user gets a dialog: the already-used
                                    // text, the limit that applies, and the last transaction ID on
                                    // a new line.
                                    msg = context.getResources().getString(R.string.id_used_already);
                                    if (!offer.isMultiUse)
                                    {
                                        msg += " "+context.getResources().getString(R.string.id_redeem_coupon_one_time_limit);

                                    } else
                                    {
                                        // Multi-use offers put validateDays into the days-limit
                                        // text; single-use offers get the one-time-limit text
                                        // instead.
                                        msg += " "+String.format(context.getResources().getString(R.string.id_redeem_coupon_days_limit), offer.validateDays);
                                    }
                                    msg += "\n"+String.format(context.getResources().getString(R.string.id_last_redemption_code), offer.csTransactionID);
                                    CommonMethods.showMessageBox(context.getResources().getString(R.string.id_oops), msg, context);
                                }
                            }
                            else if (offer.isLimitedTimeOffer && offer.isValidTime == false)
                            {
                                // Outside the offer's time window: tell the user when it is available
                                String msg;
                                // isValidTime is read as given here; the dialog shows the offer
                                // window as 12-hour times with AM/PM, formatted in GMT.
                                msg = context.getResources().getString(R.string.id_coupon_not_available_title);
                                String startTime = CommonMethods.getDateFromTimeStampTimeZoneAndFormat(offer.offerStartTime, "hh:mm a", "GMT");
                                String endTime = CommonMethods.getDateFromTimeStampTimeZoneAndFormat(offer.offerEndTime, "hh:mm a", "GMT");
                                msg += "\n"+String.format(context.getResources().getString(R.string.id_coupon_not_available_desc), startTime, endTime);
                                CommonMethods.showMessageBox(context.getResources().getString(R.string.id_oops), msg, context);
                            }
                            else
                            {
                                // Every other case, including multi-use offers whose validateDays
                                // window has passed, is handed on as a normal offer tap.
                                onAdapterListener.onOfferClick(offer);
                            }
                        }
                    }
                } catch (Exception e)
                {
                    // Only the exception message is logged; the user sees nothing for that tap.
                    Logger.errorLog(e.getMessage());
                }
            }
        });
    }

    /**
     * Measures days from redemption up to 04:00 of today's date in the device's default zone, not
     * up to the current instant; at both 02:00 and 10:00 the end point is that day's 04:00.
     */
    public int getDaysAfterRedeem(MemberOffer offer) {

        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.set(Calendar.HOUR_OF_DAY, 4);
        todayCalendar.set(Calendar.MINUTE, 0);
        todayCalendar.set(Calendar.SECOND, 0);
        todayCalendar.set(Calendar.MILLISECOND, 0);

        Long currentHoursTime = todayCalendar.getTimeInMillis();

        // redeemDateTime is treated as seconds; multiplying by 1000L gives milliseconds and makes
        // the arithmetic long.
        return CommonMethods.getDaysDifference(offer.redeemDateTime * 1000L, currentHoursTime);
    }

    public int getHoursAfterRedeem(MemberOffer offer) {

        // The GMT zone does not change getTimeInMillis, which is the same epoch instant in any
        // zone, so this is the time from redemption to now.
        Calendar todayCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        Long currentHoursTime = todayCalendar.getTimeInMillis();

        return CommonMethods.getHoursDifference(offer.redeemDateTime * 1000L, currentHoursTime);
    }

    /**
     * Returns true exactly when the offer has not been redeemed.
     */
    public boolean canUserOfferRedeemed(MemberOffer offer) {

        if (!offer.isOfferRedeemed) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    public class OffersViewHolder extends RecyclerView.ViewHolder {

        /**
         * Child views are looked up once per inflated row and reused on every bind.
         */
        ImageView imageOffer, imageRestriction1, imageRestriction2, imageLimitedTime, imageHotDeals;
        TextView textOfferName, textDailyCoupon, textRestriction1, textRestriction2, textPoints, textAlreadyRedeemed, textUsed;
        LinearLayout redeemPointsView, restrictionLayout1, restrictionLayout2;
        RelativeLayout restrictionLayout, couponPointsView;

        public OffersViewHolder(@NonNull View itemView) {
            super(itemView);

            imageOffer = itemView.findViewById(R.id.imageOffer);
            imageRestriction1 = itemView.findViewById(R.id.imageRestriction1);
            imageRestriction2 = itemView.findViewById(R.id.imageRestriction2);
            imageLimitedTime = itemView.findViewById(R.id.imageLimitedTime);
            imageHotDeals = itemView.findViewById(R.id.imageHotDeals);
            textOfferName = itemView.findViewById(R.id.textOfferName);
            textDailyCoupon = itemView.findViewById(R.id.textDailyCoupon);
            textRestriction1 = itemView.findViewById(R.id.textRestriction1);
            textRestriction2 = itemView.findViewById(R.id.textRestriction2);
            textPoints = itemView.findViewById(R.id.textPoints);
            textAlreadyRedeemed = itemView.findViewById(R.id.textAlreadyRedeemed);
            textUsed = itemView.findViewById(R.id.textUsed);
            redeemPointsView = itemView.findViewById(R.id.redeemPointsView);
            restrictionLayout1 = itemView.findViewById(R.id.restrictionLayout1);
            restrictionLayout2 = itemView.findViewById(R.id.restrictionLayout2);
            restrictionLayout = itemView.findViewById(R.id.restrictionLayout);
            couponPointsView = itemView.findViewById(R.id.couponPointsView);
        }
    }

    /**
     * Exactly one of these callbacks fires per tap, chosen by the click handler's redemption
     * checks.
     */
    public interface OnAdapterListener{
        void onOfferClick(MemberOffer offer);
        void onRedeemByPointsClick(MemberOffer offer);
        void onUsedOfferClick(MemberOffer offer);
    }
}
