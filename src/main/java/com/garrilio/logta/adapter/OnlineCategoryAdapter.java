/*
 * Shows category names as selectable chips in a RecyclerView. Tapping a chip toggles the
 * isSelected flag on its OnlineCategory and tells the host through OnAdapterListener. Selection
 * lives in the model objects, not in the adapter, so several categories can be selected at once
 * and the state survives rebinding.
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
import com.garrilio.logta.classes.OnlineCategory;
import com.garrilio.logta.utils.CommonMethods;

import java.util.ArrayList;

public class OnlineCategoryAdapter extends RecyclerView.Adapter<OnlineCategoryAdapter.ViewHolder> {
    Context context;
    /**
     * Shared with the caller, so emptyCategoryTypeList clears this very list object.
     */
    ArrayList<OnlineCategory> categoryTypes;

    OnAdapterListener onAdapterListener = null;


    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        this.onAdapterListener = onAdapterListener;
    }

    public OnlineCategoryAdapter(Context contex, ArrayList<OnlineCategory> catTypes) {
        this.context = contex;
        this.categoryTypes = catTypes;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_online_category_type, parent, false);
        if (cell != null) {
            return new ViewHolder(cell);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OnlineCategory categoryType = categoryTypes.get(position);
        holder.textName.setText(categoryType.csName);
        // Both branches set the background and the text color, so a reused holder never keeps the
        // look of the other state.
        if(categoryType.isSelected)
        {
            holder.textName.setBackground(CommonMethods.getAppImageDrawable(R.drawable.rounded_cat_grey_bg, context));
            holder.textName.setTextColor(CommonMethods.getAppColor(R.color.color_category_select, context));
        }
        else
        {
            holder.textName.setBackground(CommonMethods.getAppImageDrawable(R.drawable.rounded_cat_white_bg, context));
            holder.textName.setTextColor(CommonMethods.getAppColor(R.color.color_category_un_select, context));
        }
        holder.textName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles only this category, then rebinds all rows so the new colors show; the
                // listener runs afterwards and sees the updated flag.
                categoryType.isSelected = !categoryType.isSelected;
                notifyDataSetChanged();
                if(onAdapterListener != null)
                    onAdapterListener.onCategoryTypeClick(categoryType);
            }
        });
    }
    public interface OnAdapterListener {
        void onCategoryTypeClick(OnlineCategory category);
    }

    @Override
    public int getItemCount() {
        return categoryTypes.size();
    }

    /**
     * Clears the list in place without notifying, so the rows update only on a later notify call.
     */
    public void emptyCategoryTypeList()
    {
        categoryTypes.clear();
    }

    public void updateCategoryTypeList(ArrayList<OnlineCategory> catTypes)
    {
        // Swaps the reference rather than copying the list, then redraws every row.
        this.categoryTypes = catTypes;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textName;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.getLayoutParams();
            textName = itemView.findViewById(R.id.textName);
        }
    }
}
