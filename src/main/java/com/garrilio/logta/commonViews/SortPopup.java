/*
 * Shows a dialog with two sort choices and reports the chosen one back through OnSortListener.
 * initPopupSort must run before updateSortFilter, because it inflates the layout and assigns the
 * view fields that updateSortFilter restyles. Each call builds a fresh dialog and replaces those
 * fields. eSort holds the current choice: the caller seeds it and a tap overwrites it.
 * updateSortFilter highlights the nearest row for eNear and the new-to-old row for every other
 * value, eNone included. The listener has to be set through setListener before the user taps a
 * row.
 */
package com.garrilio.logta.commonViews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrilio.logta.R;
import com.garrilio.logta.utils.CommonEnums;
import com.garrilio.logta.utils.CommonMethods;

public class SortPopup{
    Context myContext = null;
    OnSortListener onSortListener = null;
    String csFeedback = "";
    /**
     * The current selection. Only eNear selects the nearest row; every other value is drawn as the
     * new-to-old row being selected.
     */
    CommonEnums.SortEnum eSort = CommonEnums.SortEnum.eNone;
    /**
     * Assigned only in initPopupSort, so these stay null until it has run once.
     */
    LinearLayout newOldLayout,nearestLayout;
    TextView textOldNew,textNearest;
    ImageView imageNewOld,imageNearest;
    LayoutInflater inflater;

    /**
     * The inflater is stored for initPopupSort, which uses it to build the popup's view each time
     * it is called.
     */
    public SortPopup(Context context, LayoutInflater inflater){
        myContext = context;
        this.inflater = inflater;
    }

    /**
     * Called with eNew or eNear when a row is tapped, before the dialog closes.
     */
    public interface OnSortListener {
        public abstract void onSort(CommonEnums.SortEnum sort);
    }

    public void setListener(OnSortListener listener) {
        onSortListener = listener;
    }

    public void initPopupSort(CommonEnums.SortEnum sort) {
        eSort = sort;
        // The dialog is a local, so the two click handlers capture it in order to dismiss it.
        final Dialog dialog = new Dialog(myContext);
        View v = inflater.inflate(R.layout.popup_sort, null);
        dialog.setContentView(v);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog is not cancellable, so the back key does not close it; only a row tap does.
        dialog.setCancelable(false);
        newOldLayout = v.findViewById(R.id.newOldLayout);
        nearestLayout = v.findViewById(R.id.nearestLayout);
        textOldNew = v.findViewById(R.id.textOldNew);
        textNearest = v.findViewById(R.id.textNearest);
        imageNewOld = v.findViewById(R.id.imageNewOld);
        imageNearest = v.findViewById(R.id.imageNearest);
        // Copies the window's current attributes and sets a fixed height of 120 dp converted to
        // pixels. They are applied only after show() at the end of this method.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.height = CommonMethods.dpToPx(120,myContext);
        // Highlights the row that matches the incoming sort before the dialog appears.
        updateSortFilter();
        newOldLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is set before restyling so that updateSortFilter draws the new choice.
                // The listener hears about it before the dialog is dismissed.
                eSort = CommonEnums.SortEnum.eNew;
                onSortListener.onSort(CommonEnums.SortEnum.eNew);
                updateSortFilter();
                dialog.dismiss();
            }
        });
        nearestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eSort = CommonEnums.SortEnum.eNear;
                onSortListener.onSort(CommonEnums.SortEnum.eNear);
                updateSortFilter();
                dialog.dismiss();
            }
        });
        dialog.show();
        // Applied after show() so that the 120 dp height lands on the window that is now
        // displayed.
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Swaps the styling between the two rows. The selected row gets the select background, white
     * text and a white icon; the other row gets the plain background, black text and a black icon.
     */
    public void updateSortFilter(){
        if (eSort == CommonEnums.SortEnum.eNear){
            nearestLayout.setBackground(CommonMethods.getAppImageDrawable(R.drawable.attribute_cell_select_bg, myContext));
            newOldLayout.setBackground(CommonMethods.getAppImageDrawable(R.drawable.attribute_cell_bg, myContext));
            textNearest.setTextColor(myContext.getResources().getColor(android.R.color.white));
            textOldNew.setTextColor(myContext.getResources().getColor(android.R.color.black));
            imageNearest.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.nearest_white, myContext));
            imageNewOld.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.new_to_old_black, myContext));
        }else{
            nearestLayout.setBackground(CommonMethods.getAppImageDrawable(R.drawable.attribute_cell_bg, myContext));
            newOldLayout.setBackground(CommonMethods.getAppImageDrawable(R.drawable.attribute_cell_select_bg, myContext));
            textOldNew.setTextColor(myContext.getResources().getColor(android.R.color.white));
            textNearest.setTextColor(myContext.getResources().getColor(android.R.color.black));
            imageNearest.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.nearest_black, myContext));
            imageNewOld.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.new_to_old_white, myContext));
        }
    }
}
