/*
 * Shows a list of app notifications in a RecyclerView using two row layouts. The layout is chosen
 * per item by its type string: items whose type equals "renew_membership", in any case, get the
 * renew cell, and all others get the plain cell. getItemViewType picks the layout,
 * onCreateViewHolder inflates it into the matching holder, and onBindViewHolder fills in the text,
 * a formatted creation date and an icon. Both row kinds share the same list, context and optional
 * click listener, and a tap hands the bound notification back to that listener.
 */
package com.garrilio.logta.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilio.logta.R;
import com.garrilio.logta.adapter.viewHolder.AppViewHolder;
import com.garrilio.logta.adapter.viewHolder.RenewNotificationHolder;
import com.garrilio.logta.classes.AppNotification;
import com.garrilio.logta.utils.CommonMethods;

import java.util.ArrayList;

public class AppNotificationAdapter extends RecyclerView.Adapter<AppViewHolder> {

    Context context;
    ArrayList<AppNotification> appNotifications;
    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder, so the two values must stay distinct.
     */
    public final static int notificationRow = 0;
    public final static int renewNotificationRow = 1;

    /**
     * Optional: every click path checks it for null, so taps do nothing until setOnAdapterListener
     * is called.
     */
    OnAdapterListener onAdapterListener = null;

    public AppNotificationAdapter(Context context, ArrayList<AppNotification> appNotifications) {
        this.context = context;
        this.appNotifications = appNotifications;
    }

    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        this.onAdapterListener = onAdapterListener;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so the renewNotificationRow code pairs the renew
        // layout with RenewNotificationHolder, which onBindViewHolder later casts back to.
        if (viewType == renewNotificationRow) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_notification_renew, parent, false);
            if (view != null)
                return new RenewNotificationHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_notification, parent, false);
            if (view != null)
                return new NotificationViewHolder(view);
        }

        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // csType must be non-null for every item because it is read here and in each bind branch.
        // Matching ignores case, so "RENEW_MEMBERSHIP" also gets the renew row.
        if (appNotifications.get(position).csType.equalsIgnoreCase("renew_membership"))
            return renewNotificationRow;

        return notificationRow;
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {

        // The item captured here is used by the click listeners, so a tap reports the notification
        // bound at this time. A later rebind replaces the listener with one for the new item.
        AppNotification appNotification = appNotifications.get(position);

        // The holder's own view type decides the cast, and it matches the layout chosen in
        // onCreateViewHolder.
        if (holder.getItemViewType() == notificationRow) {

            NotificationViewHolder notificationViewHolder = (NotificationViewHolder) holder;

            notificationViewHolder.textNotification.setText(appNotification.csNotification);

            notificationViewHolder.textNotificationDate.setText(CommonMethods.getDateFromTimeStampAndFormat(appNotification.nCreateDate, "dd/MM/yyyy hh:mm a"));

            // Known types map to bundled drawables. Any other type shows csImage when it is
            // non-empty and otherwise falls back to the renew drawable. For example, type "prize"
            // shows the membership icon and never loads csImage.
            if (appNotification.csType.equalsIgnoreCase("rate_experience"))
                notificationViewHolder.imageLogo.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.notification_rate, context));
            else if (appNotification.csType.equalsIgnoreCase("received_gift"))
                notificationViewHolder.imageLogo.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.notification_gift, context));
            else if (appNotification.csType.equalsIgnoreCase("membership") ||
                    appNotification.csType.equalsIgnoreCase("prize") ||
                    appNotification.csType.equalsIgnoreCase("add_free_member")) {
                notificationViewHolder.imageLogo.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.notification_membership, context));
            } else if (appNotification.csType.equalsIgnoreCase("remove_family_member") ||
                    appNotification.csType.equalsIgnoreCase("add_family_member")) {
                notificationViewHolder.imageLogo.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.notfication_family, context));
            } else if (appNotification.csType.equalsIgnoreCase("gift_promo_month_membership")) {
                notificationViewHolder.imageLogo.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.notification_renew, context));
            } else {
                // csImage must be non-null here because only its length is checked.
                if (appNotification.csImage.length() > 0)
                    CommonMethods.showImage(context, appNotification.csImage, notificationViewHolder.imageLogo);
                else
                    notificationViewHolder.imageLogo.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.notification_renew, context));
            }

            ((NotificationViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here the whole row is clickable, unlike the renew row, where only
                    // layoutRenew reacts.
                    if (onAdapterListener != null)
                        onAdapterListener.onNotificationClick(appNotification);
                }
            });
        } else if (holder.getItemViewType() == renewNotificationRow) {
            RenewNotificationHolder renewHolder = (RenewNotificationHolder) holder;

            renewHolder.textNotification.setText(appNotification.csNotification);

            renewHolder.textNotificationDate.setText(CommonMethods.getDateFromTimeStampAndFormat(appNotification.nCreateDate, "dd/MM/yyyy hh:mm a"));

            // Same mapping as the plain row, except that "add_free_member" and
            // "gift_promo_month_membership" are not listed, so this row shows csImage or the renew
            // drawable for those types.
            if (appNotification.csType.equalsIgnoreCase("rate_experience"))
                renewHolder.imageLogo.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.notification_rate, context));
            else if (appNotification.csType.equalsIgnoreCase("received_gift"))
                renewHolder.imageLogo.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.notification_gift, context));
            else if (appNotification.csType.equalsIgnoreCase("membership") || appNotification.csType.equalsIgnoreCase("prize")) {
                renewHolder.imageLogo.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.notification_membership, context));
            } else if (appNotification.csType.equalsIgnoreCase("remove_family_member") ||
                    appNotification.csType.equalsIgnoreCase("add_family_member")) {
                renewHolder.imageLogo.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.notfication_family, context));
            } else {
                if (appNotification.csImage.length() > 0)
                    CommonMethods.showImage(context, appNotification.csImage, renewHolder.imageLogo);
                else
                    renewHolder.imageLogo.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.notification_renew, context));
            }

            // Only the layoutRenew area of the renew cell takes taps, and it sends the same
            // callback as a plain row.
            renewHolder.layoutRenew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAdapterListener != null)
                        onAdapterListener.onNotificationClick(appNotification);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return appNotifications.size();
    }

    /**
     * Holder for the plain cell. Its three views are looked up once here and reused on every bind.
     */
    public class NotificationViewHolder extends AppViewHolder {
        ImageView imageLogo;
        TextView textNotification, textNotificationDate;

        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);

            imageLogo = itemView.findViewById(R.id.imageLogo);

            textNotification = itemView.findViewById(R.id.textNotification);

            textNotificationDate = itemView.findViewById(R.id.textNotificationDate);
        }
    }

    /**
     * Implemented by the host screen to react when any notification row is tapped.
     */
    public interface OnAdapterListener {
        void onNotificationClick(AppNotification appNotification);
    }

}
