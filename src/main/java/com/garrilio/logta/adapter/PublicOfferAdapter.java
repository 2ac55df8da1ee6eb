/*
 * Shows a list of public offers in a RecyclerView, one cell per offer with its name and image. The
 * adapter reads the caller's list directly, so binding and the item count follow whatever that
 * list holds at the time. Each bound cell forwards taps to the optional OnAdapterListener, which
 * may be set before or after binding because the click handler reads the field only when tapped.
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
import com.garrilio.logta.classes.PublicOffer;
import com.garrilio.logta.utils.CommonMethods;

import java.util.ArrayList;

public class PublicOfferAdapter extends RecyclerView.Adapter<PublicOfferAdapter.OffersViewHolder> {
    Context context;
    ArrayList<PublicOffer> offers;
    /**
     * Stays null until setOnAdapterListener is called; until then taps are ignored rather than
     * forwarded.
     */
    OnAdapterListener onAdapterListener = null;

    public PublicOfferAdapter(Context context, ArrayList<PublicOffer> offers) {
        this.context = context;
        this.offers = offers;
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
    public OffersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView itself adds the cell to the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_public_offer,parent,false);
        if (view != null) {
            return new OffersViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull OffersViewHolder holder, int position) {
        PublicOffer offer = offers.get(position);
        holder.textOfferName.setText(offer.csName);

        // Image loading is delegated to CommonMethods and uses the adapter's context rather than
        // the parent's.
        CommonMethods.showImage(context, offer.csImageURL, holder.imageOffer);
        // A new listener is set on every bind, replacing the one from the cell's previous
        // position, so a recycled cell reports the offer it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onAdapterListener != null) {
                    onAdapterListener.onOfferClick(offer);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    public class OffersViewHolder extends RecyclerView.ViewHolder {
        ImageView imageOffer;
        TextView textOfferName;

        public OffersViewHolder(View view) {
            super(view);
            imageOffer      = view.findViewById(R.id.imageOffer);
            textOfferName   = view.findViewById(R.id.textOfferName);
        }
    }
    public interface OnAdapterListener {
        public void onOfferClick(PublicOffer offer);
    }
}
