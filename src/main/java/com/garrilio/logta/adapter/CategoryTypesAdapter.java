/*
 * Shows a row of selectable search filters in which three ids behave specially: an "all" entry, an
 * offer-time entry and a hot-deal entry. Selection lives in each SearchAttribute's isSelected
 * flag, which the click handler and the public methods change directly. updateAllSelection keeps
 * "all" selected exactly when no other entry is. Selected cells draw white text and icons on a red
 * background, and unselected cells the reverse.
 */
package com.garrilio.logta.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.SearchAttribute;
import com.garrilio.logta.utils.CommonMethods;

import java.util.ArrayList;

public class CategoryTypesAdapter extends RecyclerView.Adapter<CategoryTypesAdapter.ViewHolder> {

    Context context;
    ArrayList<SearchAttribute> categoryTypes;

    OnAdapterListener onAdapterListener = null;

    /**
     * Width that the cells split evenly when there are five items or fewer. See ViewHolder.
     */
    int nParentWidth = 0;

    public CategoryTypesAdapter(Context context, ArrayList<SearchAttribute> categoryTypes, int nParentWidth) {
        this.context = context;
        this.categoryTypes = categoryTypes;
        this.nParentWidth = nParentWidth;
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_category_type, parent, false);

        if (view != null) {


            return new ViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final SearchAttribute categoryType = categoryTypes.get(position);

        holder.textCell.setText(categoryType.csName);

        // The three special ids use bundled icons. Any other entry loads its selected icon, or its
        // banner image when that icon is null or empty.
        if (categoryType.isSelected) {
            holder.textCell.setTextColor(CommonMethods.getAppColor(android.R.color.white, context));

            holder.cellLayout.setBackground(CommonMethods.getAppImageDrawable(R.drawable.red_rounded_bg, context));

            if (categoryType.csId.equalsIgnoreCase(SearchAttribute.ALL_TYPE_ID)) {
                holder.imageCell.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.all_white, context));
            } else if (categoryType.csId.equalsIgnoreCase(SearchAttribute.OFFER_TIME_ID)) {
                holder.imageCell.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.offer_time_white, context));
            } else if (categoryType.csId.equalsIgnoreCase(SearchAttribute.HOT_DEAL_ID)) {
                holder.imageCell.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.hot_white, context));
            } else {
                if (categoryType.csSelectedIcon != null && categoryType.csSelectedIcon.length() > 0)
                    CommonMethods.showImage(context, categoryType.csSelectedIcon, holder.imageCell);
                else
                    CommonMethods.showImage(context, categoryType.csBannerImage, holder.imageCell);
            }
        } else {

            holder.textCell.setTextColor(CommonMethods.getAppColor(R.color.color_red, context));

            holder.cellLayout.setBackground(CommonMethods.getAppImageDrawable(R.drawable.white_rounded_bg, context));

            if (categoryType.csId.equalsIgnoreCase(SearchAttribute.ALL_TYPE_ID)) {
                holder.imageCell.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.all, context));
            } else if (categoryType.csId.equalsIgnoreCase(SearchAttribute.OFFER_TIME_ID)) {
                holder.imageCell.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.offer_time_red, context));
            } else if (categoryType.csId.equalsIgnoreCase(SearchAttribute.HOT_DEAL_ID)) {
                holder.imageCell.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.hot_red, context));
            } else {
                if (categoryType.csIcon != null && categoryType.csIcon.length() > 0)
                    CommonMethods.showImage(context, categoryType.csIcon, holder.imageCell);
                else
                    CommonMethods.showImage(context, categoryType.csBannerImage, holder.imageCell);
            }
        }

        holder.cellLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping anything except offer time first clears every regular selection, meaning
                // all entries other than all, offer time and hot deal, and reports each cleared
                // entry to the listener. Example: with hot deal and category A selected, tapping B
                // clears A, selects B and keeps hot deal, then updateAllSelection unselects all.
                if (!categoryType.csId.equalsIgnoreCase(SearchAttribute.OFFER_TIME_ID)) {
                    removeAllCategorySelectionExceptOfferTime();
                }

                // Because the clear above runs first, tapping an already selected regular entry
                // clears it there and this toggle turns it back on, so it ends selected.
                categoryType.isSelected = !categoryType.isSelected;
                // Selecting all clears every other entry, including offer time and hot deal,
                // without any listener calls. Every other outcome recomputes the all flag.
                if (categoryType.isSelected && categoryType.csId.equalsIgnoreCase(SearchAttribute.ALL_TYPE_ID)) {
                    removeAllCategorySelection();
                } else {
                    updateAllSelection();
                }

                notifyDataSetChanged();

                // Reported last, once all flags are final, so the listener sees the tapped entry's
                // new isSelected value.
                if (onAdapterListener != null)
                    onAdapterListener.onCategoryTypeClick(categoryType);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryTypes.size();
    }

    /**
     * Clears the first entry whose id matches, ignoring case, then recomputes all and refreshes.
     * If nothing matches, nothing changes and no refresh happens.
     */
    public void removeSelection(String csId) {

        for (SearchAttribute categoryType : categoryTypes) {
            if (categoryType.csId.equalsIgnoreCase(csId)) {
                categoryType.isSelected = false;

                updateAllSelection();

                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Selects the first matching entry and refreshes only on a match. updateAllSelection runs
     * after the loop whether or not an id matched.
     */
    public void addSelection(String csId) {
        for (SearchAttribute categoryType : categoryTypes) {
            if (categoryType.csId.equalsIgnoreCase(csId)) {
                categoryType.isSelected = true;
                notifyDataSetChanged();
                break;
            }
        }
        updateAllSelection();
    }

    /**
     * Leaves all's own flag untouched and neither refreshes nor calls the listener, so callers
     * must call notifyDataSetChanged themselves.
     */
    public void removeAllCategorySelection() {

        for (SearchAttribute categoryType : categoryTypes) {
            if (!categoryType.csId.equalsIgnoreCase(SearchAttribute.ALL_TYPE_ID)) {
                categoryType.isSelected = false;
            }
        }
    }

    /**
     * Each regular entry that was selected is reported to the listener as it is cleared. No
     * refresh happens here.
     */
    public void removeAllCategorySelectionExceptOfferTime() {

        for (SearchAttribute categoryType : categoryTypes) {
            if (!categoryType.csId.equalsIgnoreCase(SearchAttribute.ALL_TYPE_ID) &&
                    !categoryType.csId.equalsIgnoreCase(SearchAttribute.OFFER_TIME_ID) &&
                    !categoryType.csId.equalsIgnoreCase(SearchAttribute.HOT_DEAL_ID)) {
                if (categoryType.isSelected) {
                    categoryType.isSelected = false;
                    if (onAdapterListener != null)
                        onAdapterListener.onCategoryTypeClick(categoryType);
                }
            }
        }
    }

    /**
     * With no all entry in the list, nothing changes. Example: if only offer time is selected, all
     * becomes false.
     */
    public void updateAllSelection() {

        boolean isAnySelected = false;
        SearchAttribute allSearchAttribute = null;

        for (SearchAttribute categoryType : categoryTypes) {
            if (categoryType.csId.equalsIgnoreCase(SearchAttribute.ALL_TYPE_ID)) {
                allSearchAttribute = categoryType;
            } else if (categoryType.isSelected)
                isAnySelected = true;
        }

        if (!isAnySelected && allSearchAttribute != null) {
            allSearchAttribute.isSelected = true;
        } else if (allSearchAttribute != null) {
            allSearchAttribute.isSelected = false;
        }
    }

    /**
     * Clears the same list object passed to the constructor, without notifying RecyclerView.
     */
    public void emptyCategoryTypeList() {
        categoryTypes.clear();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageCell;
        TextView textCell;
        LinearLayout cellLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // With five or fewer entries, each cell gets an equal integer share of nParentWidth,
            // for example 1000 / 4 = 250. The count is read when the holder is created, so later
            // size changes do not resize existing cells.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();

            if (categoryTypes.size() <= 5) {
                layoutParams.width = nParentWidth / categoryTypes.size();

                itemView.setLayoutParams(layoutParams);
            }

            imageCell = itemView.findViewById(R.id.imageCell);

            textCell = itemView.findViewById(R.id.textCell);

            cellLayout = itemView.findViewById(R.id.cellLayout);
        }
    }

    /**
     * Called for the tapped entry and for each entry cleared by
     * removeAllCategorySelectionExceptOfferTime.
     */
    public interface OnAdapterListener {
        void onCategoryTypeClick(SearchAttribute categoryType);
    }
}
