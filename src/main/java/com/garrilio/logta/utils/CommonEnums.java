/*
 * Groups the app's enums that map between the stored or server ints and strings and the values the
 * code works with. Most enums carry an int through getValue and parse it back with a fromInt or
 * fromInteger switch; unknown input falls back to a fixed default, not an exception. Several also
 * have string forms for the server: a fromString switch that matches exact, case-sensitive text,
 * and a getString switch that goes the other way. The string switches throw NullPointerException
 * on a null argument, as Java does for a switch on a null String or enum. ReleaseMode instead
 * holds per-environment settings, such as the base URL that API calls append their endpoint names
 * to.
 */
package com.garrilio.logta.utils;

import android.content.Context;

import com.garrilio.logta.R;

public interface CommonEnums {



    enum HomeBannerEnum {
        eCampaign(0),
        eTrial(1),
        eCity(2);
        private final int value;

        HomeBannerEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any value outside 0 to 2 falls back to eCity; for example, 7 returns eCity.
         */
        public static HomeBannerEnum fromInt(int value) {
            switch (value) {
                case 0:
                    return eCampaign;
                case 1:
                    return eTrial;
                case 2:
                    return eCity;
                default:
                    return eCity;
            }
        }
    }

    /**
     * Has no getValue, so its int values can only be read back through fromInt.
     */
    enum OnlineSortFilterEnum {
        eTop(0),
        eAll(1),
        eFavorite(2),
        eHotDeal(3);
        private final int value;

        OnlineSortFilterEnum(int value) {
            this.value = value;
        }

        /**
         * Unknown values such as -1 or 4 fall back to eTop.
         */
        public static OnlineSortFilterEnum fromInt(int value) {
            switch (value) {
                case 0:
                    return eTop;
                case 1:
                    return eAll;
                case 2:
                    return eFavorite;
                case 3:
                    return eHotDeal;
                default:
                    return eTop;
            }
        }

    }

    enum BottomBarEnum {
        eHome(0),
        eFavorite(1),
        eProfile(2),
        eNotification(3);

        private final int value;

        BottomBarEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Values outside 0 to 3 fall back to eHome.
         */
        public static BottomBarEnum fromInteger(int value) {
            switch (value) {
                case 0:
                    return eHome;
                case 1:
                    return eFavorite;
                case 2:
                    return eProfile;
                case 3:
                    return eNotification;


                default:
                    return eHome;
            }
        }

    }

    /**
     * Maps promotion kinds to the display strings Discount, FreeMonth and TryBuy; eNone has no
     * string form.
     */
    enum PromoEnum {
        eNone(0),
        eDiscount(1),
        eFreeMonth(2),
        eTryBuy(3);

        static final String Discount = "Discount";
        static final String FreeMonth = "Free Month";
        static final String TryBuy = "Try & Buy Offer";

        private final int value;

        PromoEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Both 0 and any unknown value return eNone.
         */
        public static PromoEnum fromInt(int value) {
            switch (value) {
                case 1:
                    return eDiscount;
                case 2:
                    return eFreeMonth;
                case 3:
                    return eTryBuy;
                default:
                    return eNone;
            }
        }

        /**
         * The match is exact and case-sensitive: "Discount" gives eDiscount, but "discount" gives
         * eNone.
         */
        public static PromoEnum fromString(String value) {
            switch (value) {
                case Discount:
                    return eDiscount;
                case FreeMonth:
                    return eFreeMonth;
                case TryBuy:
                    return eTryBuy;
                default:
                    return eNone;
            }
        }

        /**
         * eNone has no case here, so it returns the empty string.
         */
        public static String getString(PromoEnum ePromo) {
            String str = "";
            switch (ePromo) {
                case eDiscount:
                    str = Discount;
                    break;
                case eFreeMonth:
                    str = FreeMonth;
                    break;
                case eTryBuy:
                    str = TryBuy;
                    break;

            }
            return str;
        }
    }

    enum OrganizationTypeEnum {
        eCompany(0),
        eEducational(1);

        private final int value;
        static final String Company = "company";
        static final String Educational = "Education";

        OrganizationTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static OrganizationTypeEnum fromInt(int value) {
            switch (value) {
                case 0:
                    return eCompany;
                case 1:
                    return eEducational;
                default:
                    return eCompany;
            }
        }

        /**
         * Both "Education" and "Educational" give eEducational. Anything else, including "Company"
         * with a capital letter, gives eCompany.
         */
        public static OrganizationTypeEnum fromString(String strValue) {
            switch (strValue) {

                case Company:
                    return eCompany;
                case Educational:
                case "Educational":
                    return eEducational;
                default:
                    return eCompany;
            }
        }

        /**
         * Returns "Educational" for eEducational, which fromString accepts, so the round trip
         * keeps the value.
         */
        public static String getString(OrganizationTypeEnum eType) {
            if (eType.getValue() == 1) {
                return "Educational";
            } else {
                return "company";
            }
        }
    }

    enum UserOrgTypeEnum {
        eEmployee(0),
        eStudent(1);

        private final int value;
        final static String Company = "company";
        final static String Education = "Education";

        UserOrgTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static UserOrgTypeEnum fromInt(int value) {
            switch (value) {
                case 0:
                    return eEmployee;
                case 1:
                    return eStudent;
                default:
                    return eEmployee;
            }
        }

        /**
         * Returns "Education" for students, not the "Educational" that
         * OrganizationTypeEnum.getString writes.
         */
        public static String getString(UserOrgTypeEnum eType) {
            if (eType.getValue() == 1) {
                return Education;
            } else {
                return Company;
            }
        }

        /**
         * Only the exact strings "company" and "Education" match. "Educational" and other text
         * fall back to eEmployee.
         */
        public static UserOrgTypeEnum fromString(String strValue) {
            switch (strValue) {

                case Company:
                    return eEmployee;
                case Education:
                    return eStudent;

                default:
                    return eEmployee;
            }
        }

    }

    /**
     * eHotDeal has value 3, but fromInt(3) returns eCash and getString(eHotDeal) returns "cash".
     */
    enum PaymentMethodEnum {
        eMasterVisa(0),
        eMada(1),
        eCash(2),
        eHotDeal(3);

        private final int value;


        PaymentMethodEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Values outside 0 to 2 return eCash.
         */
        public static PaymentMethodEnum fromInt(int value) {
            switch (value) {
                case 0:
                    return eMasterVisa;
                case 1:
                    return eMada;
                case 2:
                    return eCash;
                default:
                    return eCash;
            }
        }

        /**
         * Switches on the int value, so every value other than 0 and 1 maps to "cash".
         */
        public static String getString(PaymentMethodEnum eType) {

            switch (eType.getValue()) {
                case 0:
                    return "visamaster";
                case 1:
                    return "mada";
                default:
                    return "cash";
            }

        }
    }

    enum PurchaseTypeEnum {
        eFree(0),
        eOther(1);
        private final int value;


        PurchaseTypeEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static PurchaseTypeEnum fromInt(int value) {
            switch (value) {
                case 0:
                    return eFree;
                case 1:
                    return eOther;
                default:
                    return eFree;
            }
        }
    }

    enum OnlineSortEnum {
        eNewOld(0),
        eName(1),
        eDiscount(2);


        private final int value;


        OnlineSortEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }


        public static OnlineSortEnum fromInt(int value) {
            switch (value) {
                case 0:
                    return eNewOld;
                case 1:
                    return eName;
                case 2:
                    return eDiscount;
                default:
                    return eNewOld;
            }
        }

        /**
         * Gives the same text as getString, so string concatenation and getString produce the same
         * server parameter; an unknown value gives "newest".
         */
        @Override
        public String toString() {
            switch (getValue()) {
                case 1:
                    return "name";
                case 2:
                    return "discount";

                default:
                    return "newest";
            }
        }

        public static String getString(OnlineSortEnum eType) {
            switch (eType.getValue()) {
                case 0:
                    return "newest";
                case 1:
                    return "name";
                case 2:
                    return "discount";

                default:
                    return "newest";

            }

        }
    }

    enum SortEnum {
        eNear(0),
        eNew(1),
        eNone(2);

        private final int value;

        SortEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Both 2 and any unknown value return eNone.
         */
        public static SortEnum fromInt(int value) {
            switch (value) {
                case 0:
                    return eNear;
                case 1:
                    return eNew;
                case 2:
                    return eNone;
                default:
                    return eNone;
            }

        }

        /**
         * Takes a PaymentMethodEnum, not a SortEnum, and uses the same table as
         * PaymentMethodEnum.getString: 0 gives "visamaster", 1 gives "mada", and anything else
         * gives "cash".
         */
        public static String getString(PaymentMethodEnum eType) {

            switch (eType.getValue()) {
                case 0:
                    return "visamaster";
                case 1:
                    return "mada";
                default:
                    return "cash";
            }

        }
    }

    enum GenderEnum {
        eMale(0),
        eFemale(1),
        eNone(2);

        /**
         * Female holds "FeMale". fromString accepts it and also "Female", while getString writes
         * "Female".
         */
        final static String Male = "Male";
        final static String Female = "FeMale";
        private final int value;


        GenderEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }


        /**
         * Values outside 0 to 2 return eNone.
         */
        public static GenderEnum fromInteger(int x) {
            switch (x) {
                case 0:
                    return eMale;
                case 1:
                    return eFemale;
                case 2:
                    return eNone;
            }
            return eNone;
        }

        /**
         * eNone maps to the empty string.
         */
        public static String getString(GenderEnum eType) {
            switch (eType) {
                case eMale:
                    return Male;
                case eFemale:
                    return "Female";
                default:
                    return "";
            }
        }

        /**
         * Starts from eMale, so any unmatched string, including "" or "male", gives eMale rather
         * than eNone.
         */
        public static GenderEnum fromString(String strGender) {
            GenderEnum eGender = eMale;
            switch (strGender) {
                case Male:
                    eGender = eMale;
                    break;
                case Female:
                case "Female":
                    eGender = eFemale;
                    break;
            }
            return eGender;
        }

    }

    /**
     * eHotDeals and eLuxury share value 1. fromInteger(1) returns eLuxury, so eHotDeals never
     * comes back from it.
     */
    enum BasicSearchType {
        eFavorite(0),
        eHotDeals(1),
        eLuxury(1),
        eGifts(2),
        ePoints(3),
        ePublicOffer(4);

        private final int value;

        BasicSearchType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Values outside 0 to 4 return eFavorite.
         */
        public static BasicSearchType fromInteger(int x) {
            switch (x) {
                case 0:
                    return eFavorite;
                case 1:
                    return eLuxury;
                case 2:
                    return eGifts;
                case 3:
                    return ePoints;
                case 4:
                    return ePublicOffer;
            }
            return eFavorite;
        }

        /**
         * Starts from the favorites string, so eHotDeals, which has no case, also gets the
         * favorites text.
         */
        public static String getString(BasicSearchType eType, Context myContext) {
            String str = myContext.getResources().getString(R.string.id_favorites);

            switch (eType) {
                case eFavorite:
                    str = myContext.getResources().getString(R.string.id_favorites);
                    break;
                case eLuxury:
                    str = myContext.getResources().getString(R.string.id_luxury);
                    break;
                case eGifts:
                    str = myContext.getResources().getString(R.string.id_gifts);
                    break;
                case ePoints:
                    str = myContext.getResources().getString(R.string.id_points);
                    break;
                case ePublicOffer:
                    str = myContext.getResources().getString(R.string.id_public_offer);
                    break;
            }
            return str;
        }
    }

    enum UserType {
        eNon(-1),
        eFree(0),
        eMember(1),
        eFamily(2);

        private final int value;

        UserType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Values outside -1 to 2 return eNon.
         */
        public static UserType fromInteger(int x) {
            switch (x) {
                case -1:
                    return eNon;
                case 0:
                    return eFree;
                case 1:
                    return eMember;
                case 2:
                    return eFamily;
            }
            return eNon;
        }
    }

    enum SearchType {
        eNone(0),
        eNearBy(1),
        ePopularCategory(2),
        eSuggestedStore(3),
        eCampaign(4),
        eAll(5),
        eRedeemPoints(6);

        private final int value;

        SearchType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * There is no case for 0, so both 0 and unknown values return eNearBy; eNone is never
         * returned.
         */
        public static SearchType fromInteger(int x) {
            switch (x) {
                case 1:
                    return eNearBy;
                case 2:
                    return ePopularCategory;
                case 3:
                    return eSuggestedStore;
                case 4:
                    return eCampaign;
                case 5:
                    return eAll;
                case 6:
                    return eRedeemPoints;
            }
            return eNearBy;
        }
    }

    enum SearchFilter {
        eAll(1),
        eFilter(2);

        private final int value;

        SearchFilter(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any value other than 1 or 2 returns eAll.
         */
        public static SearchFilter fromInteger(int x) {
            switch (x) {
                case 1:
                    return eAll;
                case 2:
                    return eFilter;

            }
            return eAll;
        }
    }

    /**
     * Each mode holds the base URL, merchant email, two further URL strings and an app version
     * number for one environment. CategoryListAPICall builds its endpoint as
     * MyApplication.RELEASE_MODE.getBaseURL() plus the endpoint file name, so the base URL must
     * end with a slash.
     */
    enum ReleaseMode {
        eLive("https://api.example/", "", "merchant@store.example", "", 5),
        eBeta("https://beta.example/", "", "merchant@store.example", "", 3);
        private final String csBaseURL;
        private final String csFlurryURL;
        private final String csMerchantEmail;
        private final String csXMPPDomainURL;
        private final int csAppVersion;

        ReleaseMode(String csBaseURL, String csFlurryURL, String csMerchantEmail, String csXMPPDomainURL, int csAppVersion) {
            this.csBaseURL = csBaseURL;
            this.csFlurryURL = csFlurryURL;
            this.csMerchantEmail = csMerchantEmail;
            this.csXMPPDomainURL = csXMPPDomainURL;
            this.csAppVersion = csAppVersion;
        }

        public String getBaseURL() {
            return csBaseURL;
        }

        public String getFlurryURL() {
            return csFlurryURL;
        }

        public String getMerchantEmail() {
            return csMerchantEmail;
        }

        public String getXMPPDomainURL() {
            return csXMPPDomainURL;
        }

        public int getAppVersion() {
            return csAppVersion;
        }
    }
}
