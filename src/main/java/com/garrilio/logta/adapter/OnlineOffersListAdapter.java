/*
 * Lists online offers in a RecyclerView, drawing each row through an OnlineOfferViewHolder and
 * routing its events to the host's OnAdapterListener. A row tap is gated by stored membership and
 * login data read through MyPreferences. Free, unexpired members are stopped at offers not valid
 * for all, users with no token are sent to registration, and everyone else opens the offer.
 */
package com.garrilio.logta.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilio.logta.R;
import com.garrilio.logta.adapter.viewHolder.OnlineOfferViewHolder;
import com.garrilio.logta.classes.OnlineOffer;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.MyPreferences;

import java.util.ArrayList;

public class OnlineOffersListAdapter extends RecyclerView.Adapter<OnlineOffersListAdapter.ViewHolder> {
    Context context;
    ArrayList<OnlineOffer> onlineOffers = new ArrayList<>();
    OnAdapterListener onAdapterListener = null;
    /**
     * Created in the constructor from the context and read on every row tap, so the gating uses
     * the values stored at the time of the tap.
     */
    MyPreferences myPreferences = null;

    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        this.onAdapterListener = onAdapterListener;
    }

    public OnlineOffersListAdapter(Context context, ArrayList<OnlineOffer> onlineOffers) {
        this.context = context;
        this.onlineOffers = onlineOffers;
        myPreferences = new MyPreferences(context);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_online_offer, parent, false);
        if (cell != null) {
            return new ViewHolder(cell);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OnlineOffer onlineOffer = onlineOffers.get(position);

        // Row drawing and the share and register actions live in OnlineOfferViewHolder, and this
        // listener forwards their events straight to the host's listener.
        holder.viewHolder.updateSearchRow(onlineOffer);
        holder.viewHolder.setListener(new OnlineOfferViewHolder.OnSearchRowListener() {
            @Override
            public void onOfferClick(OnlineOffer offer) {
                onAdapterListener.onOfferClick(offer);
            }

            @Override
            public void onOfferShared(OnlineOffer offer) {
                onAdapterListener.onOfferShared(offer);
            }

            @Override
            public void onRegister() {
                onAdapterListener.onRegister();
            }

        });

        // CLICK EVENT
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click events
                if(onAdapterListener == null)
                    return;

                 // Membership status id "0" with no expiry is the case blocked here. For example,
                 // such a user tapping an offer with isValidForAll false sees the paid-only
                 // message, while the same tap on an offer valid for all falls through to the
                 // token check.
                 if(myPreferences.getMembershipStatusId().equalsIgnoreCase("0") && !myPreferences.getIsExpired() && !onlineOffer.isValidForAll)
                     CommonMethods.showMessageBox("", context.getResources().getString(R.string.id_special_for_paid), context);

                else if(myPreferences.getToken().length() <= 0)
                     onAdapterListener.onRegister();

                else
                    onAdapterListener.onOfferClick(onlineOffer);
            }
        });


    }
    public interface OnAdapterListener {
        void onOfferShared(OnlineOffer offer);
        void onOfferClick(OnlineOffer offer);
        void onRegister();
        void onBottomReached(int position);
    }

    @Override
    public int getItemCount() {
        return onlineOffers.size();
    }

    /**
     * Replaces the list reference without a notify call, so the rows change only after the caller
     * notifies.
     */
    public void updateSearchResult(ArrayList<OnlineOffer> offers) {
        this.onlineOffers =  offers;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Built once per inflated cell and initialised with SearchRowInit before any binding.
         */
        OnlineOfferViewHolder viewHolder = null;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            viewHolder = new OnlineOfferViewHolder(itemView, context);
            viewHolder.SearchRowInit();
        }
    }
}
