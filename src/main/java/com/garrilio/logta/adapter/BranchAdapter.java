/*
 * Lists a merchant's branches with each one's name, phone, and district plus distance, and
 * forwards taps on a row's map or phone area to a listener. The adapter keeps the list it was
 * given and reads it by position on each bind. The listener must be set through
 * setOnAdapterListener before any tap, because the click handlers call it without a null check.
 */
package com.garrilio.logta.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.BranchInfo;

import java.util.ArrayList;

public class BranchAdapter extends RecyclerView.Adapter<BranchAdapter.OffersViewHolder> {

    Context context;
    ArrayList<BranchInfo> branchInfos;

    OnAdapterListener onAdapterListener = null;

    public BranchAdapter(Context context, ArrayList<BranchInfo> branchInfos) {
        this.context = context;
        this.branchInfos = branchInfos;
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_merchant_branch, parent, false);
        if (view != null)
            return new OffersViewHolder(view);

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull OffersViewHolder holder, int position) {

        // Declared final so the two click handlers below capture the branch from this bind.
        final BranchInfo branchInfo = branchInfos.get(position);

        holder.branchName.setText(branchInfo.csBranchName);

        holder.textPhoneNumber.setText(branchInfo.csBranchPhone);

        // Built as the district, a spaced dash, then the text returned by BranchInfo.getDistance.
        holder.textBranchDistance.setText(branchInfo.csDistrict + " - " + branchInfo.getDistance());

        // Each bind replaces both listeners, so a recycled row reports the branch it currently
        // shows.
        holder.mapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdapterListener.onMapClick(branchInfo);
            }
        });

        holder.phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdapterListener.onPhoneClick(branchInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return branchInfos.size();
    }

    /**
     * Holds the five views of one branch cell, looked up once when the cell is inflated and reused
     * on every bind.
     */
    public class OffersViewHolder extends RecyclerView.ViewHolder {

        TextView branchName, textPhoneNumber, textBranchDistance;
        LinearLayout mapLayout, phoneLayout;

        public OffersViewHolder(@NonNull View itemView) {
            super(itemView);

            branchName = itemView.findViewById(R.id.branchName);

            textPhoneNumber = itemView.findViewById(R.id.textPhoneNumber);

            textBranchDistance = itemView.findViewById(R.id.textBranchDistance);

            mapLayout = itemView.findViewById(R.id.mapLayout);

            phoneLayout = itemView.findViewById(R.id.phoneLayout);
        }

    }

    /**
     * Implemented by the host screen. Each callback receives the branch whose map or phone area
     * was tapped.
     */
    public interface OnAdapterListener {

        void onMapClick(BranchInfo branchInfo);

        void onPhoneClick(BranchInfo branchInfo);
    }
}
