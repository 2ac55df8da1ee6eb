package com.garrilio.logta.classes;

import android.content.Context;
import android.text.TextUtils;

import com.garrilio.logta.R;
import com.garrilio.logta.utils.CommonEnums;

import java.io.Serializable;

/**
 * Purchasable package whose prices are kept as strings and formatted as text with the currency in
 * front. The discounted-price getters rewrite csDiscountedPrice in place, so later calls,
 * including getDiscountOnly, see the adjusted value.
 */
public class Purchase implements Serializable {

    public String csId = "";
    public String csName = "";
    public String csBannerImage = "";
    public String csPrice = "";
    public String csCurrency = "";
    public String csDiscountedPrice = "";
    public String csDiscountPercentage = "";
    public String csPromoCode = "";
    public boolean isPurchased = false;
    public boolean isFreeMonth = false;
    public boolean isDiscount = false;
    public boolean isLoyality = false;
    public boolean isFreeMember = false;
    public boolean isFamilyPackage = false;
    public boolean isTrialPackage = false;
    public boolean isAcceptCash = false;
    public int duration = 1;
    public int nFamilyMembers = 0;
    /**
     * Starts as eOther; getFeePurchase switches it to eFree.
     */
    public CommonEnums.PurchaseTypeEnum ePurchaseTypeEnum = CommonEnums.PurchaseTypeEnum.eOther;

    /**
     * Currency and price joined by one space, e.g. "<currency> 100".
     */
    public String getPrice() {
        return csCurrency + " " + csPrice;
    }

    public String getDiscountedPriceWithCurrency() {

        return (csCurrency + " " + getDiscountedPriceOnly());
    }

    public String getDiscountedPriceOnly() {
        // Uses csPrice when the discount is empty, "0", "null" in any case, or starts with "0" but
        // not "0.": "05" becomes csPrice, while "0.5" is kept. The result is written back into
        // csDiscountedPrice.
        csDiscountedPrice = (csDiscountedPrice.length() <= 0 || csDiscountedPrice.equalsIgnoreCase("0") ||
                csDiscountedPrice.startsWith("0") && !csDiscountedPrice.startsWith("0.") || csDiscountedPrice.equalsIgnoreCase("null")) ? csPrice : csDiscountedPrice;
        // Cuts at the first dot to drop a trailing ".0": "80.0" becomes "80".
        if (csDiscountedPrice.endsWith(".0")) {
            csDiscountedPrice = csDiscountedPrice.substring(0, csDiscountedPrice.indexOf(("."))
            );
        }
        return csDiscountedPrice;
    }

    /**
     * An empty discount becomes csPrice, so the difference is 0. An all-digit discount and price use
     * int subtraction: "100" minus "80" gives "<currency> 20". Anything else uses float: "99.5" minus
     * "80" gives "<currency> 19.5". A non-numeric price throws NumberFormatException.
     */
    public String getDiscountOnly() {
        csDiscountedPrice = (csDiscountedPrice.length() <= 0) ? csPrice : csDiscountedPrice;
        String finalResult = "";
        if (isDigits(csDiscountedPrice) && isDigits(csPrice)) {
            int res = (Integer.parseInt(csPrice) - Integer.parseInt(csDiscountedPrice));
            finalResult = csCurrency + " " + (String.valueOf(res));
        } else {
            float res = (Float.parseFloat(csPrice) - Float.parseFloat(csDiscountedPrice));
            finalResult = csCurrency + " " + (String.valueOf(res));
        }
        return finalResult;
    }

    /**
     * Whole-string regex test: "-12" and "12.5" match, "abc" does not.
     */
    public boolean isNumeric(String str) {
        return str.matches("-?\\d+(.\\d+)?");
    }

    /**
     * True only for a non-empty string of digits: "12" passes, while "1.5", "-3" and "" fail.
     */
    public boolean isDigits(String target) {
        return !TextUtils.isEmpty(target) && TextUtils.isDigitsOnly(target);

    }


    /**
     * Builds an entry with id "0" whose name and price both hold the id_free string resource; its
     * empty discount makes getDiscountedPriceOnly return that text.
     */
    public static Purchase getFeePurchase(Context context) {

        Purchase p = new Purchase();
        p.csId = "0";
        p.csName = context.getResources().getString(R.string.id_free);
        p.ePurchaseTypeEnum = CommonEnums.PurchaseTypeEnum.eFree;
        p.csPrice = context.getResources().getString(R.string.id_free);

        return p;
    }

}
