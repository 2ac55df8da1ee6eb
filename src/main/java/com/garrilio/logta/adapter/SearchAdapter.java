/*
 * Shows search results as store cells in a RecyclerView and turns taps and scrolling into
 * OnAdapterListener calls. Each cell's SearchRowViewHolder fills the row and reports store opens.
 * Taps on the whole cell or on the row's open-store action call onSearchResultClick with
 * openReviews false, while a tap on the reviews text passes true. Binding the last position also
 * calls onBottomReached, which gives the caller a hook to load more. The listener must be set
 * before the first bind, because binding the last row calls it unconditionally.
 */
package com.garrilio.logta.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilio.logta.R;
import com.garrilio.logta.adapter.viewHolder.SearchRowViewHolder;
import com.garrilio.logta.classes.SearchResult;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    Context context;
    ArrayList<SearchResult> searchResults = new ArrayList<SearchResult>();
    OnAdapterListener onAdapterListener = null;

    public SearchAdapter(Context context, ArrayList<SearchResult> searchResults) {
        this.context = context;
        this.searchResults = searchResults;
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
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_store,parent,false);
        if (view != null) {
            return new ViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SearchResult searchResult = searchResults.get(position);
        // Example: with 20 results, binding position 19 calls onBottomReached(19); this fires
        // again whenever that last cell is rebound.
        if(position == searchResults.size() - 1) {
            onAdapterListener.onBottomReached(position);
        }
        // The reviews text gets its own listener, so a tap there passes openReviews true instead
        // of reaching the cell's handler.
        holder.reviewsTextView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onAdapterListener.onSearchResultClick(searchResult,true);
            }
        });
        holder.searchRowViewHolder.updateSearchRow(searchResult);
        holder.searchRowViewHolder.setListener(new SearchRowViewHolder.OnSearchRowListener() {
            @Override
            public void onOpenStore(SearchResult searchResult) {
                onAdapterListener.onSearchResultClick(searchResult, false);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAdapterListener.onSearchResultClick(searchResult, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchResults.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        SearchRowViewHolder searchRowViewHolder = null;
        TextView reviewsTextView;
        public ViewHolder(View view) {
            super(view);
            searchRowViewHolder = new SearchRowViewHolder(view, context);
            reviewsTextView = (TextView) view.findViewById(R.id.reviewsTextView);
            searchRowViewHolder.SearchRowInit();
        }
    }

    public interface OnAdapterListener {
        void onSearchResultClick(SearchResult searchResult, boolean openReviews);
        void onBottomReached(int position);
    }

    /**
     * Only swaps the list reference; getItemCount and binding read the new list from then on.
     */
    public void updateSearchResult(ArrayList<SearchResult> searchResults) {
        this.searchResults = searchResults;
    }
}
