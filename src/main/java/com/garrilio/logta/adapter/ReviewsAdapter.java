/*
 * Lists reviews in a RecyclerView and uses the shared ReviewViewHolder to fill each cell. Each
 * ViewHolder wraps one ReviewViewHolder, which is created and initialised once per inflated cell.
 * Every bind pushes the review into it and rewires two callbacks: a tap on the whole cell becomes
 * onReviewClick, and the row's review-link action becomes onReviewURLClick. setOnAdapterListener
 * has to be called before any cell is tapped, since both handlers call the listener without
 * checking it.
 */
package com.garrilio.logta.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilio.logta.R;
import com.garrilio.logta.adapter.viewHolder.ReviewViewHolder;
import com.garrilio.logta.classes.Review;

import java.util.ArrayList;

public class ReviewsAdapter extends RecyclerView.Adapter<ReviewsAdapter.ViewHolder> {
    Context context;
    /**
     * The initial empty list is replaced by the constructor argument, so the list the caller
     * passes is the one shown.
     */
    ArrayList<Review> reviews = new ArrayList<Review>();
    OnAdapterListener onAdapterListener = null;

    public ReviewsAdapter(Context context, ArrayList<Review> reviews) {
        this.context = context;
        this.reviews = reviews;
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
    public ReviewsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_merchant_review,parent,false);
        if (view != null) {
            return new ReviewsAdapter.ViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewsAdapter.ViewHolder holder, int position) {
        Review review = reviews.get(position);
        holder.reviewViewHolder.updateReviewRow(review);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onAdapterListener.onReviewClick(review);
            }
        });
        // The store action is left empty here, so only the review-link action reaches the adapter
        // listener.
        holder.reviewViewHolder.setListener(new ReviewViewHolder.OnReviewListener() {
            @Override
            public void onOpenStore(Review review) {

            }

            @Override
            public void onOpenReviewURL(Review review) {
                onAdapterListener.onReviewURLClick(review);
            }
        });
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ReviewViewHolder reviewViewHolder = null;

        public ViewHolder(View view) {
            super(view);
            // Built with the adapter's context and initialised once here, so each later bind only
            // updates the row.
            reviewViewHolder = new ReviewViewHolder(view, context);
            reviewViewHolder.SearchRowInit();
        }
    }

    public interface OnAdapterListener {
        void onReviewClick(Review review);
        void onReviewURLClick(Review review);
    }
}
