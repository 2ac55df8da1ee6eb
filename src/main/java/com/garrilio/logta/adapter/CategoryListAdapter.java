/*
 * Shows categories as image cards with names. Each card's picture is loaded from the server base
 * URL joined with the category's image path, except the last card, which always shows a bundled
 * image. A tap on a card's CardView passes the holder's adapter position to the listener given to
 * the constructor, and the host maps it back to its own list.
 */
package com.garrilio.logta.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilio.logta.R;
import com.garrilio.logta.classes.Category;
import com.garrilio.logta.utils.MyApplication;

import java.util.ArrayList;

public class CategoryListAdapter extends RecyclerView.Adapter {
    private ArrayList<Category> data = new ArrayList<Category>();
    private Context context;

    private MyViewHolder1.onCategoryClickListener categoryClickListener;

    public CategoryListAdapter(Context context, ArrayList<Category> Coupons, MyViewHolder1.onCategoryClickListener onCategoryClickListener) {

        this.data = Coupons;
        this.context = context;
        this.categoryClickListener = onCategoryClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder1(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_category, parent, false), categoryClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder1) holder).textCategoryName.setText(data.get(position).csName);

        // Only the final position skips the network load. With 5 items, positions 0 to 3 load
        // csMainImageUrl and position 4 shows online_coupons.
        if (position != data.size() - 1)
            Glide.with(this.context).load(MyApplication.RELEASE_MODE.getBaseURL() + data.get(position).csMainImageUrl).into(((MyViewHolder1) holder).imageCategory);
        else
            ((MyViewHolder1) holder).imageCategory.setImageResource(R.drawable.online_coupons);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView reuses a holder
     * only for that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public static class MyViewHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener {


        ImageView imageCategory;
        TextView textCategoryName;
        onCategoryClickListener categoryClickListener;
        CardView categoryCardView;

        MyViewHolder1(View v, onCategoryClickListener categoryClickListener) {
            super(v);

            this.categoryClickListener = categoryClickListener;

            imageCategory = v.findViewById(R.id.imageCategory);

            textCategoryName = v.findViewById(R.id.textCategoryName);

            categoryCardView = v.findViewById(R.id.categoryCardView);
            // The holder is its own click listener, set once here, and onClick reads the position
            // at tap time rather than at bind time.
            categoryCardView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a layout update is
            // pending, and that value is passed on unchanged.
            categoryClickListener.OnCLick(getAdapterPosition());
        }

        public interface onCategoryClickListener {
            void OnCLick(int pos);
        }
    }
}
