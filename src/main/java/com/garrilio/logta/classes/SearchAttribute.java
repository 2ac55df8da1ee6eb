/*
 * Serializable search filter option with an id, a name, images and a selection flag. The static
 * constants reserve negative ids for the built-in options. The two factory methods build such
 * options and take their display names from the given Context's string resources.
 */
package com.garrilio.logta.classes;

import android.content.Context;

import com.garrilio.logta.R;

import java.io.Serializable;

public class SearchAttribute implements Serializable
{
    /**
     * Negative ids keep the built-in options apart from the options whose ids are filled in
     * elsewhere.
     */
    public static String ALL_TYPE_ID   = "-1";
    public static String OFFER_TIME_ID = "-2";
    public static String HOT_DEAL_ID   = "-3";
    public static String SORT_ID       = "-4";

    public String csId = "";
    public String csName = "";
    public String csBannerImage = "";
    public String csIcon = "";
    public String csSelectedIcon = "";
    public boolean isSelected = false;

    public static SearchAttribute getHotDealAttribute(Context baseContext) {
        SearchAttribute searchAttribute = new SearchAttribute();
        searchAttribute.csId = HOT_DEAL_ID;
        searchAttribute.csName = baseContext.getResources().getString(R.string.id_hot_deals);
        return searchAttribute;
    }

    /**
     * Builds the "all" option. It is the only one of the two factories that marks its result as
     * selected, so it starts out as the chosen filter.
     */
    public static SearchAttribute getSearchAllAttribute(Context baseContext)
    {
        SearchAttribute searchAttribute = new SearchAttribute();
        searchAttribute.csId = ALL_TYPE_ID;
        searchAttribute.csName = baseContext.getResources().getString(R.string.id_all);
        searchAttribute.isSelected = true;
        return searchAttribute;
    }
}
