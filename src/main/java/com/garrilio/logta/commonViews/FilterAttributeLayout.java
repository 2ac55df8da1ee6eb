/*
 * Builds one titled section of selectable filter chips inside a caller-supplied LinearLayout and
 * places the chips by hand as wrapping rows inside a FrameLayout. FilterAttributeLayoutInit stores
 * the inflater and the list, inflates the section and calls updateOffersList. updateOffersList
 * clears the chips and, in a posted runnable, adds up to MAX_ATTRIBUTES chips plus at most one
 * "more" cell. Each cell then sets its own position in a further posted runnable once its size is
 * known, using left and top margins derived from nFilterUsedWidth and nFilterLines, so positions
 * depend on those runnables running in the order the cells were added.
 */
package com.garrilio.logta.commonViews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.SearchAttribute;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.Logger;

import java.util.ArrayList;

public class FilterAttributeLayout {

    Context myContext = null;
    LayoutInflater inflater = null;
    TextView textName = null;
    FrameLayout filtersLayout = null;
    LinearLayout containerLayout;
    String csAttributeType = "";
    ArrayList<SearchAttribute> attributes = null;
    /**
     * Running x offset in pixels of the end of the current line, including the 5dp gaps; reset to
     * zero on each rebuild.
     */
    int nFilterUsedWidth = 0;
    /**
     * Number of lines above the current one; each adds 40dp of top margin to later cells.
     */
    int nFilterLines = 0;
    /**
     * Attributes at index 0 to 4 get their own chip; the one at index 5 is replaced by the "more"
     * cell and later ones are only counted.
     */
    int MAX_ATTRIBUTES = 5;
    /**
     * Padding in dp added to each chip's text plus icon width, and also subtracted from the row
     * width to cap the label.
     */
    int CELL_MARGIN = 18;
    public FilterAttributeLayout(Context myContext) {
        this.myContext = myContext;
    }
    /**
     * Clicks call this listener directly, so set it before the section can be tapped.
     */
    public interface OnFilterAttributeListener {
        void onAttributeClick(SearchAttribute searchAttribute);

        void onMoreClick();
    }

    public OnFilterAttributeListener onFilterAttributeListener = null;

    public void setOnFilterAttributeListener(OnFilterAttributeListener onFilterAttributeListener) {
        this.onFilterAttributeListener = onFilterAttributeListener;
    }

    /**
     * Must run before updateOffersList, because it supplies the inflater, the attribute list and
     * filtersLayout. The list is kept by reference, so chip taps flip isSelected on the caller's
     * own SearchAttribute objects.
     */
    public void FilterAttributeLayoutInit(LinearLayout containerLayout, LayoutInflater inflater, String csAttributeType, ArrayList<SearchAttribute> attributes) {
        this.containerLayout = containerLayout;
        this.inflater = inflater;
        this.csAttributeType = csAttributeType;

        this.attributes = attributes;
        View view = inflater.inflate(R.layout.cell_attribute_section, null);

        textName = view.findViewById(R.id.textName);
        filtersLayout = view.findViewById(R.id.filtersLayout);
        textName.setText(csAttributeType);
        // Chip creation is posted, so it runs after the section is added to the container below.
        updateOffersList();

        this.containerLayout.addView(view);

    }


    /**
     * Can be called again to rebuild all chips from the current list, since it clears the cells
     * and resets both layout counters first.
     */
    public void updateOffersList() {
        filtersLayout.removeAllViewsInLayout();
        // Usable row width is the screen width minus 50dp; on a 1080px screen at density 3 that is
        // 1080 - 150 = 930px.
        int width = myContext.getResources().getDisplayMetrics().widthPixels - CommonMethods.dpToPx(50, myContext);
        Logger.errorLog("width Width = " + width);

        nFilterUsedWidth = 0;
        nFilterLines = 0;
        // Defers chip creation to a later turn of the UI thread's message loop.
        filtersLayout.post(new Runnable() {
            @Override
            public void run() {

                LinearLayout.LayoutParams skill_layout_param = (LinearLayout.LayoutParams) filtersLayout.getLayoutParams();
                Logger.errorLog("skill_layout_param Width = " + skill_layout_param.width);
                nFilterUsedWidth = 0;
                SearchAttribute searchAttribute = null;

                for (int nIndex = 0; nIndex < attributes.size(); nIndex++) {
                    searchAttribute = attributes.get(nIndex);

                    if(nIndex<MAX_ATTRIBUTES) {
                        populateAttribute(searchAttribute,width,nIndex);
                        continue;
                    }

                    // Count the selected attributes hidden behind the "more" cell
                    int nExtra = 0;
                    // Starts at nIndex itself, so the attribute the "more" cell replaces is
                    // counted too; with 8 attributes where those at 5 and 7 are selected, nExtra
                    // is 2 and the cell reads "+2".
                    for (int nIndexMore = nIndex; nIndexMore < attributes.size(); nIndexMore++) {
                        if(attributes.get(nIndexMore).isSelected) {
                            nExtra+=1;
                        }
                    }
                    populateMoreCell(searchAttribute, width, nIndex,nExtra);
                    break;
                }

            }
        });
    }
    /**
     * Adds a fixed 35dp overflow cell; with no hidden selections it keeps its image, otherwise it
     * shows "+N" on the selected background. A tap calls onMoreClick.
     */
    public void populateMoreCell(SearchAttribute searchAttribute, int width, int nIndex, int nExtra) {
        View view = inflater.inflate(R.layout.cell_attribute_more, null);
        TextView textMore = view.findViewById(R.id.textMore);
        ImageView imageMore = view.findViewById(R.id.imageMore);

        if(nExtra>0) {
            textMore.setText("+"+String.valueOf(nExtra));
            imageMore.setVisibility(View.GONE);
            view.setBackground(CommonMethods.getAppImageDrawable(R.drawable.attribute_cell_select_bg, myContext));
        }
        textMore.post(new Runnable() {
            @Override
            public void run() {

                int measuredWidth = CommonMethods.dpToPx(35,myContext);
                Logger.errorLog("Measured Width = " + measuredWidth);


                int nAddedFilterWidth = measuredWidth ;

                // The cell at index 0 starts at x 0 with no gap; every later one follows the used
                // width plus 5dp.
                if (nIndex != 0) {
                    nAddedFilterWidth += nFilterUsedWidth+ CommonMethods.dpToPx(5,myContext);
                }
                int leftMargineValue = 0;

                // Wrap to a new line when the cell no longer fits in the available width
                if (nAddedFilterWidth > width) {
                    nFilterLines++;
                    nFilterUsedWidth = measuredWidth;
                } else {
                    leftMargineValue = nAddedFilterWidth - measuredWidth;
                    nFilterUsedWidth = nAddedFilterWidth;
                }

                int topMargineValue = 0;
                if (nFilterLines > 0) {
                    topMargineValue = (CommonMethods.dpToPx(40,myContext) * nFilterLines);
                }

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(measuredWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(leftMargineValue, topMargineValue, 0, 0);

                view.setLayoutParams(lp);


            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFilterAttributeListener.onMoreClick();
            }
        });
        filtersLayout.addView(view);
    }
    /**
     * Adds one chip styled from its isSelected flag; a tap flips that flag in place, restyles this
     * chip without a rebuild and reports the attribute.
     */
    public void populateAttribute(SearchAttribute searchAttribute, int width, int nIndex) {
        View view = inflater.inflate(R.layout.cell_attribute, null);
        TextView textOfferType = view.findViewById(R.id.textOfferType);
        ImageView imageOffer = view.findViewById(R.id.imageOffer);
        textOfferType.setMaxWidth(width - CommonMethods.dpToPx(CELL_MARGIN, myContext));

        if (searchAttribute.isSelected) {
            view.setBackground(CommonMethods.getAppImageDrawable(R.drawable.attribute_cell_select_bg, myContext));
            textOfferType.setTextColor(myContext.getResources().getColor(android.R.color.white));
            CommonMethods.showImage(myContext, searchAttribute.csSelectedIcon, imageOffer);
        } else {
            view.setBackground(CommonMethods.getAppImageDrawable(R.drawable.attribute_cell_bg, myContext));
            textOfferType.setTextColor(myContext.getResources().getColor(android.R.color.black));
            CommonMethods.showImage(myContext, searchAttribute.csIcon, imageOffer);
        }

        textOfferType.setText(searchAttribute.csName);



        textOfferType.post(new Runnable() {
            @Override
            public void run() {


                // Read inside post so the text and icon have laid-out widths; the chip width is
                // their sum plus CELL_MARGIN.
                int measuredWidth = textOfferType.getWidth() + imageOffer.getWidth();
                Logger.errorLog("Measured Width = " + measuredWidth);
                int margin = CommonMethods.dpToPx(CELL_MARGIN, myContext);

                measuredWidth += margin;

                int nAddedFilterWidth = measuredWidth ;

                if (nIndex != 0) {
                    nAddedFilterWidth += nFilterUsedWidth+ CommonMethods.dpToPx(5,myContext);
                }
                int leftMargineValue = 0;

                // Wrap to a new line when the cell no longer fits in the available width
                if (nAddedFilterWidth > width) {
                    nFilterLines++;
                    nFilterUsedWidth = measuredWidth;
                } else {
                    leftMargineValue = nAddedFilterWidth - measuredWidth;
                    nFilterUsedWidth = nAddedFilterWidth;
                }

                int topMargineValue = 0;
                if (nFilterLines > 0) {
                    topMargineValue = (CommonMethods.dpToPx(40,myContext) * nFilterLines);
                }

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(measuredWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(leftMargineValue, topMargineValue, 0, 0);

                view.setLayoutParams(lp);


            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchAttribute.isSelected = !searchAttribute.isSelected;
                if (searchAttribute.isSelected) {
                    view.setBackground(CommonMethods.getAppImageDrawable(R.drawable.attribute_cell_select_bg, myContext));
                    textOfferType.setTextColor(myContext.getResources().getColor(android.R.color.white));
                    CommonMethods.showImage(myContext, searchAttribute.csSelectedIcon, imageOffer);
                } else {
                    view.setBackground(CommonMethods.getAppImageDrawable(R.drawable.attribute_cell_bg, myContext));
                    textOfferType.setTextColor(myContext.getResources().getColor(android.R.color.black));
                    CommonMethods.showImage(myContext, searchAttribute.csIcon, imageOffer);
                }
                onFilterAttributeListener.onAttributeClick(searchAttribute);
            }
        });
        filtersLayout.addView(view);
    }
}
