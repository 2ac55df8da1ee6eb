/*
 * Shows a small dialog with three sort choices (new/old, name, discount) and highlights the
 * current one. initPopupSort stores the starting choice, finds the row views and paints the
 * highlight before showing. Tapping a row stores that choice, reports it to OnSortListener,
 * repaints and closes the dialog. Because setCancelable(false) is set, back presses and outside
 * taps do not close it; a row tap does.
 */
package com.garrilio.logta.commonViews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrilio.logta.R;
import com.garrilio.logta.utils.CommonEnums.OnlineSortEnum;
import com.garrilio.logta.utils.CommonMethods;

public class OnlineSortPopup {

Context myContext = null;
LayoutInflater inflater;
OnSortListener onSortListener = null;
/**
 * Holds the highlighted choice; updateSortFilter reads it, so it must be set before each repaint.
 */
OnlineSortEnum onlineSortEnum = OnlineSortEnum.eNewOld;
/**
 * Kept as fields so updateSortFilter can restyle them; they are null until initPopupSort has run,
 * so updateSortFilter must not be called before that.
 */
LinearLayout newOldLayout, nameLayout, discountLayout;
TextView textOldNew, textName, textDiscount;

public OnlineSortPopup(Context myContext, LayoutInflater inflater) {
    this.myContext = myContext;
    this.inflater = inflater;
}

public void setListener(OnSortListener onSortListener) {
    this.onSortListener = onSortListener;
}

public void initPopupSort(OnlineSortEnum sortEnum) {

    onlineSortEnum = sortEnum;

    final Dialog dialog = new Dialog(myContext);
    View layOut = inflater.inflate(R.layout.popup_online_sort, null);
    dialog.setContentView(layOut);

    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setCancelable(false);

    newOldLayout = layOut.findViewById(R.id.newOldLayout);
    nameLayout = layOut.findViewById(R.id.nameLayout);
    discountLayout = layOut.findViewById(R.id.discountLayout);
    textOldNew = layOut.findViewById(R.id.textOldNew);
    textName = layOut.findViewById(R.id.textName);
    textDiscount = layOut.findViewById(R.id.textDiscount);

    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    layoutParams.copyFrom(dialog.getWindow().getAttributes());

    layoutParams.height = CommonMethods.dpToPx(190, myContext);
    layoutParams.width = CommonMethods.dpToPx(250, myContext);

    // Paints the highlight before show(), so the dialog opens with the passed-in sort already
    // marked.
    updateSortFilter();

    newOldLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onlineSortEnum = OnlineSortEnum.eNewOld;
            // setListener must be called before a row is tapped, since the listener is called here
            // without a null check.
            onSortListener.onSort(OnlineSortEnum.eNewOld);
            updateSortFilter();
            dialog.dismiss();
        }
    });

    nameLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onlineSortEnum = OnlineSortEnum.eName;
            onSortListener.onSort(OnlineSortEnum.eName);
            updateSortFilter();
            dialog.dismiss();
        }
    });

    discountLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onlineSortEnum = OnlineSortEnum.eDiscount;
            onSortListener.onSort(OnlineSortEnum.eDiscount);
            updateSortFilter();
            dialog.dismiss();
        }
    });


    dialog.show();

    dialog.getWindow().setAttributes(layoutParams);
}

/**
 * Exactly one row gets the selected background and white text while the others get the plain
 * background and black text; any value other than eNewOld or eName falls to the discount branch.
 */
public void updateSortFilter()
{
    if (onlineSortEnum == OnlineSortEnum.eNewOld)
    {
        newOldLayout.setBackground(CommonMethods.getAppImageDrawable(R.drawable.attribute_cell_select_bg, myContext));
        nameLayout.setBackground(CommonMethods.getAppImageDrawable(R.drawable.attribute_cell_bg, myContext));
        discountLayout.setBackground(CommonMethods.getAppImageDrawable(R.drawable.attribute_cell_bg, myContext));

        textOldNew.setTextColor(myContext.getResources().getColor(android.R.color.white));
        textName.setTextColor(myContext.getResources().getColor(android.R.color.black));
        textDiscount.setTextColor(myContext.getResources().getColor(android.R.color.black));
    }
    else if (onlineSortEnum == OnlineSortEnum.eName)
    {
        newOldLayout.setBackground(CommonMethods.getAppImageDrawable(R.drawable.attribute_cell_bg, myContext));
        nameLayout.setBackground(CommonMethods.getAppImageDrawable(R.drawable.attribute_cell_select_bg, myContext));
        discountLayout.setBackground(CommonMethods.getAppImageDrawable(R.drawable.attribute_cell_bg, myContext));

        textOldNew.setTextColor(myContext.getResources().getColor(android.R.color.black));
        textName.setTextColor(myContext.getResources().getColor(android.R.color.white));
        textDiscount.setTextColor(myContext.getResources().getColor(android.R.color.black));
    }
    else
    {
        newOldLayout.setBackground(CommonMethods.getAppImageDrawable(R.drawable.attribute_cell_bg, myContext));
        nameLayout.setBackground(CommonMethods.getAppImageDrawable(R.drawable.attribute_cell_bg, myContext));
        discountLayout.setBackground(CommonMethods.getAppImageDrawable(R.drawable.attribute_cell_select_bg, myContext));

        textOldNew.setTextColor(myContext.getResources().getColor(android.R.color.black));
        textName.setTextColor(myContext.getResources().getColor(android.R.color.black));
        textDiscount.setTextColor(myContext.getResources().getColor(android.R.color.white));
    }
}

/**
 * Receives the choice the user tapped; it is not called when the dialog opens with the existing
 * sort.
 */
public interface OnSortListener {
    public void onSort(OnlineSortEnum sortEnum);
}
}
