/*
 * Lists online store search results in a RecyclerView, drawing each row through an
 * OnlineStoreRowViewHolder. Taps on the row and on its open-store action both go to
 * onSearchResultClick. Binding the last row calls onBottomReached, so the host can load more
 * results and pass them in with updateSearchResult.
 */
package com.garrilio.logta.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilio.logta.R;
import com.garrilio.logta.adapter.viewHolder.OnlineStoreRowViewHolder;
import com.garrilio.logta.classes.OnlineSearchResult;

import java.util.ArrayList;

public class OnlineStoreListAdapter extends RecyclerView.Adapter<OnlineStoreListAdapter.ViewHolder> {
    Context context;
    ArrayList<OnlineSearchResult> searchResults = new ArrayList<>();
    OnAdapterListener onAdapterListener = null;

    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        this.onAdapterListener = onAdapterListener;
    }

    public OnlineStoreListAdapter(Context context, ArrayList<OnlineSearchResult> searchResults) {
        this.context = context;
        this.searchResults = searchResults;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_online_stores, parent, false);
        if (cell != null) {
            return new ViewHolder(cell);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The listener is called during binding as well as on taps, so it has to be set before the
        // first row is bound. Binding the last position fires onBottomReached each time that row
        // is bound, including rebinds after scrolling back.
        OnlineSearchResult searchResult = searchResults.get(position);

        // Load more
        if(position == (searchResults.size() - 1))
            onAdapterListener.onBottomReached(position);

        holder.searchRowViewHolder.updateSearchRow(searchResult);
        // The row's open-store action and the whole-row tap below report the same result.
        holder.searchRowViewHolder.setListener(new OnlineStoreRowViewHolder.OnSearchRowListener() {
            @Override
            public void onOpenStore(OnlineSearchResult searchResult) {
                onAdapterListener.onSearchResultClick(searchResult);
            }
        });


        // CLICK EVENT
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Click events
                onAdapterListener.onSearchResultClick(searchResult);
            }
        });

    }
    public interface OnAdapterListener {
        void onSearchResultClick(OnlineSearchResult searchResult);
        void onBottomReached(int position);
    }

    @Override
    public int getItemCount() {
        return searchResults.size();
    }

    public void updateSearchResult(ArrayList<OnlineSearchResult> onlineSearchResults) {
        // Swaps the reference without notifying, so the new results appear once the caller
        // notifies the adapter.
        this.searchResults =  onlineSearchResults;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        OnlineStoreRowViewHolder searchRowViewHolder = null;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Created once per inflated cell and set up with SearchRowInit before any binding.
            searchRowViewHolder = new OnlineStoreRowViewHolder(itemView, context);
            searchRowViewHolder.SearchRowInit();
        }
    }
}
