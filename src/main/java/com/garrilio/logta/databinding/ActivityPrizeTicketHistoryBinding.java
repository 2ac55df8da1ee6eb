/*
 * Builds a typed holder for the activity_prize_ticket_history layout. inflate inflates the layout
 * and passes its root to bind; a root inflated elsewhere can go to bind directly. bind finds
 * fifteen views by id in a fixed order, including the list recyclerView and the two containers
 * ticketHistoryLayout and ticketHistoryEmptyLayout. It calls the private constructor only when all
 * fifteen are present, and otherwise throws with the resource name of the first one missing.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

/**
 * Holds only references; it sets no adapter, text or visibility itself, so all widget setup, such
 * as giving recyclerView its adapter, is left to the caller.
 */
public final class ActivityPrizeTicketHistoryBinding implements ViewBinding {
    /**
     * Exposed through getRoot typed as LinearLayout; bind casts the supplied root to that type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout campaignRulesLayout;

    @NonNull
    public final ImageView imageBack;

    @NonNull
    public final ImageView imageBanner;

    @NonNull
    public final ImageView imageCoponLogo;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textCampaignName;

    @NonNull
    public final TextView textCampaignUnder;

    @NonNull
    public final TextView textEndDate;

    @NonNull
    public final TextView textNoTicketDisplay;

    @NonNull
    public final TextView textReportIssue;

    @NonNull
    public final TextView textStartDate;

    @NonNull
    public final TextView textStatus;

    @NonNull
    public final TextView textStickerCampaign;

    @NonNull
    public final RelativeLayout ticketHistoryEmptyLayout;

    @NonNull
    public final LinearLayout ticketHistoryLayout;

    /**
     * Private so that only bind, after every lookup has succeeded, can create an instance; the
     * argument order matches the lookup order in bind.
     */
    private ActivityPrizeTicketHistoryBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout campaignRulesLayout, @NonNull ImageView imageBack,
            @NonNull ImageView imageBanner, @NonNull ImageView imageCoponLogo,
            @NonNull RecyclerView recyclerView, @NonNull TextView textCampaignName,
            @NonNull TextView textCampaignUnder, @NonNull TextView textEndDate,
            @NonNull TextView textNoTicketDisplay, @NonNull TextView textReportIssue,
            @NonNull TextView textStartDate, @NonNull TextView textStatus,
            @NonNull TextView textStickerCampaign,
            @NonNull RelativeLayout ticketHistoryEmptyLayout,
            @NonNull LinearLayout ticketHistoryLayout) {
        this.rootView = rootView;
        this.campaignRulesLayout = campaignRulesLayout;
        this.imageBack = imageBack;
        this.imageBanner = imageBanner;
        this.imageCoponLogo = imageCoponLogo;
        this.recyclerView = recyclerView;
        this.textCampaignName = textCampaignName;
        this.textCampaignUnder = textCampaignUnder;
        this.textEndDate = textEndDate;
        this.textNoTicketDisplay = textNoTicketDisplay;
        this.textReportIssue = textReportIssue;
        this.textStartDate = textStartDate;
        this.textStatus = textStatus;
        this.textStickerCampaign = textStickerCampaign;
        this.ticketHistoryEmptyLayout = ticketHistoryEmptyLayout;
        this.ticketHistoryLayout = ticketHistoryLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrizeTicketHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent or attach, leaving the caller to add getRoot to a container or
        // set it as content.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrizeTicketHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying the parent with attachToRoot false gives the root LayoutParams suited to that
        // parent while still returning the root itself rather than the parent.
        View root = inflater.inflate(R.layout.activity_prize_ticket_history, parent, false);
        // If this is true, parent must be non-null, or the addView call throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind searches only within root and its descendants, so attaching it first has no effect
        // on the lookups.
        return bind(root);
    }

    @NonNull
    public static ActivityPrizeTicketHistoryBinding bind(@NonNull View rootView) {
        // Looks up every required view; leaves the block with the id of the first missing one.
        int id;
        // Each lookup stores its id in id before searching; a null result breaks out with that id
        // intact. The fixed order means that if both imageBanner and textStatus are missing,
        // imageBanner is the one reported.
        missingId: {
            id = R.id.campaignRulesLayout;
            LinearLayout campaignRulesLayout = rootView.findViewById(id);
            if (campaignRulesLayout == null) {
                break missingId;
            }

            id = R.id.imageBack;
            ImageView imageBack = rootView.findViewById(id);
            if (imageBack == null) {
                break missingId;
            }

            id = R.id.imageBanner;
            ImageView imageBanner = rootView.findViewById(id);
            if (imageBanner == null) {
                break missingId;
            }

            id = R.id.imageCoponLogo;
            ImageView imageCoponLogo = rootView.findViewById(id);
            if (imageCoponLogo == null) {
                break missingId;
            }

            // Declared as the androidx RecyclerView; a view under this id of another type would
            // fail the assignment with ClassCastException rather than take the missing-view path.
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.textCampaignName;
            TextView textCampaignName = rootView.findViewById(id);
            if (textCampaignName == null) {
                break missingId;
            }

            id = R.id.textCampaignUnder;
            TextView textCampaignUnder = rootView.findViewById(id);
            if (textCampaignUnder == null) {
                break missingId;
            }

            id = R.id.textEndDate;
            TextView textEndDate = rootView.findViewById(id);
            if (textEndDate == null) {
                break missingId;
            }

            id = R.id.textNoTicketDisplay;
            TextView textNoTicketDisplay = rootView.findViewById(id);
            if (textNoTicketDisplay == null) {
                break missingId;
            }

            id = R.id.textReportIssue;
            TextView textReportIssue = rootView.findViewById(id);
            if (textReportIssue == null) {
                break missingId;
            }

            id = R.id.textStartDate;
            TextView textStartDate = rootView.findViewById(id);
            if (textStartDate == null) {
                break missingId;
            }

            id = R.id.textStatus;
            TextView textStatus = rootView.findViewById(id);
            if (textStatus == null) {
                break missingId;
            }

            id = R.id.textStickerCampaign;
            TextView textStickerCampaign = rootView.findViewById(id);
            if (textStickerCampaign == null) {
                break missingId;
            }

            // Typed as RelativeLayout, unlike the LinearLayout containers found before and after
            // it, so the element under this id in the layout must match that type.
            id = R.id.ticketHistoryEmptyLayout;
            RelativeLayout ticketHistoryEmptyLayout = rootView.findViewById(id);
            if (ticketHistoryEmptyLayout == null) {
                break missingId;
            }

            id = R.id.ticketHistoryLayout;
            LinearLayout ticketHistoryLayout = rootView.findViewById(id);
            if (ticketHistoryLayout == null) {
                break missingId;
            }

            // Reached only after all fifteen views were found; the cast requires the layout's top
            // element to be a LinearLayout.
            return new ActivityPrizeTicketHistoryBinding((LinearLayout) rootView,
                    campaignRulesLayout, imageBack, imageBanner, imageCoponLogo, recyclerView,
                    textCampaignName, textCampaignUnder, textEndDate, textNoTicketDisplay,
                    textReportIssue, textStartDate, textStatus, textStickerCampaign,
                    ticketHistoryEmptyLayout, ticketHistoryLayout);
        }
        // Runs only after a break; resolving id to its full resource name, such as one ending in
        // id/recyclerView, makes the message point at the absent entry.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means no half-filled binding is ever returned; every field of an instance
        // is non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
