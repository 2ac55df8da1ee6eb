/*
 * Runs merchant and campaign searches against the app's backend and passes the parsed results to a
 * SearchResultListener. A screen sets a group of search fields through getResultFromSearchScreen,
 * getBasicResultScreen or getCampaignFromSearchScreen, and that call then starts getSearchResult
 * or getCampaignSearchData. Those methods check the network, show a shared progress dialog, and
 * post parameters built from the fields on a worker thread. The worker forwards the JSON or an
 * error code to responseHandler, which parses results and reports success or failure. On an
 * expired token it calls resendTokenRequest, which refreshes the token and repeats the last
 * search. Fields persist across calls, so any value not passed in keeps its earlier setting.
 */
package com.garrilio.logta.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.google.android.gms.maps.model.LatLng;
import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.Campaign;
import com.garrilio.logta.classes.Category;
import com.garrilio.logta.classes.City;
import com.garrilio.logta.classes.SearchAttribute;
import com.garrilio.logta.classes.SearchResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.EventListener;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchAPICall {

    /**
     * Callbacks run on responseHandler's looper thread. OnSuccess receives the parsed page of
     * results together with the server's total_count. OnFail carries no detail; where there is a
     * message, it is shown in a dialog before OnFail runs.
     */
    public interface SearchResultListener extends EventListener {
        void OnSuccess(ArrayList<SearchResult> arrSearchResult, int nTotalCount);
        void OnFail();
    }

    /**
     * responseHandler calls this without a null check, so setListener must run before any search
     * response can arrive.
     */
    SearchResultListener searchResultListener = null;

    City defaultCity;
    Activity myContext;
    MyPreferences myPreferences = null;
    /**
     * Shared by both search kinds and by retries. A dialog that is still showing is reused rather
     * than stacked, and it is closed only in responseHandler or resendTokenRequest.
     */
    ProgressDialog progressDialog = null;

    /**
     * The activity supplies the dialogs, string resources, network check, HTTP request and
     * preferences used throughout.
     */
    public SearchAPICall(Activity context) {

        myContext = context;
        myPreferences = new MyPreferences(myContext);
    }

    public void setListener(SearchResultListener resultListener) {

        this.searchResultListener = resultListener;
    }

    /**
     * Sent as "page". Callers pass it in on every search, so the screen drives paging; nothing
     * here increments it.
     */
    int nPageNumber = 1;
    boolean isMapView = false;
    /**
     * Consulted only when isMapView is true. A map search shows the loading dialog only if this is
     * set, while a list search always shows it.
     */
    boolean isShowLoading = true;
    /**
     * Records which endpoint ran last, so resendTokenRequest repeats the same kind of search after
     * a token refresh.
     */
    boolean isCampaignSearch = false;

    public void isShowLoadingView(boolean isShow) {

        isShowLoading = isShow;
    }

    /**
     * Preferred source of lat and long; defaultCity's coordinates are used only when this is null.
     */
    LatLng lastLatLng = null;
    CommonEnums.SearchType eSearchType = CommonEnums.SearchType.eAll;
    Category category = null;
    Campaign campaign = null;
    /**
     * Both parameter builders iterate this list, so it must be non-null; the screen calls replace
     * it with whatever list the caller passes.
     */
    ArrayList<Category> categoryFilter = new ArrayList<Category>();
    ArrayList<SearchAttribute> filters = new ArrayList<SearchAttribute>();
    /**
     * Read only for category searches, meaning search types other than eAll and eRedeemPoints,
     * where it must be non-null.
     */
    CommonEnums.SearchFilter eSearchFilter = null;
    /**
     * Set only by getBasicResultScreen and cleared by getResultFromSearchScreen. getSearchParams
     * maps it to points_redeem, favorites, gifts, or one of the public, hot and luxury flags.
     */
    CommonEnums.BasicSearchType  eBasicSearchType;
    CommonEnums.SortEnum eSort = CommonEnums.SortEnum.eNone;

    boolean isHotDeal = false;
    boolean isLuxury = false;
    boolean isMember = false;
    boolean isPublic = false;
    boolean isFree = false;
    boolean isLimitedTimeOffer = false;
    boolean isCurrentTimeOffer = false;

    String csSearchText = "";

    /**
     * Sent only in map view, after integer division by 1000: the default 100 becomes 0, and 2500
     * becomes 2.
     */
    int nRadius = 100;

    /**
     * Replaces every general-search field and then starts the request. The campaign field is left
     * as it was, because only the campaign endpoint reads it.
     */
    public void getResultFromSearchScreen(LatLng currentLatlng, City selCity, Category selCat, ArrayList<Category> arrCatFilter, ArrayList<SearchAttribute> arrAttFilter, CommonEnums.SearchType eType, CommonEnums.SearchFilter eFilter, CommonEnums.SortEnum eSortVal, boolean bIsHotDeal, boolean bIsLuxury, boolean bIsMember, boolean bIsPublic, boolean bIsFree, boolean isMapMode, boolean bIsLimitedTimeOffer, boolean bIsCurrentTimeOffer, String csSearch, int nRadiusVal, int nPage) {

        lastLatLng = currentLatlng;
        defaultCity = selCity;
        category = selCat;
        categoryFilter = arrCatFilter;
        filters = arrAttFilter;
        eSearchType = eType;
        // Cleared so that a basic type chosen earlier through getBasicResultScreen does not add
        // points_redeem, favorites, gifts or a flag to this search.
        eBasicSearchType = null;
        eSearchFilter = eFilter;
        eSort = eSortVal;
        isHotDeal = bIsHotDeal;
        isLuxury = bIsLuxury;
        isMember = bIsMember;
        isPublic = bIsPublic;
        isFree = bIsFree;
        isMapView = isMapMode;
        isLimitedTimeOffer = bIsLimitedTimeOffer;
        isCurrentTimeOffer = bIsCurrentTimeOffer;
        csSearchText = csSearch;
        nRadius = nRadiusVal;
        nPageNumber = nPage;

        getSearchResult();
    }

    /**
     * Sets the fields that getCampaignSearchParams reads, plus sort and the limited-time flag,
     * which that method does not send. All of them stay on the instance for later general
     * searches.
     */
    public void getCampaignFromSearchScreen(LatLng currentLatlng, City selCity, Campaign selCampaign, ArrayList<Category> arrCatFilter, String csSearch, CommonEnums.SortEnum eSortVal, boolean isMapMode, boolean bIsLimitedTimeOffer, int nRadiusVal, int nPage) {

        lastLatLng = currentLatlng;
        defaultCity = selCity;
        campaign = selCampaign;
        categoryFilter = arrCatFilter;
        isMapView = isMapMode;
        csSearchText = csSearch;
        nRadius = nRadiusVal;
        nPageNumber = nPage;
        eSort = eSortVal;

        isLimitedTimeOffer = bIsLimitedTimeOffer;

        getCampaignSearchData();
    }

    /**
     * Only these fields are replaced, and the public, hot-deal and luxury flags are cleared. Search
     * type, the other flags, sort, radius and map mode keep the values from earlier calls on this
     * instance.
     */
    public void getBasicResultScreen(LatLng currentLatlng, City selCity, ArrayList<Category> arrCatFilter, CommonEnums.BasicSearchType eType, String csSearch, int nPage) {

        // getSearchParams may set one of these three flags from eBasicSearchType. Clearing them
        // first keeps a flag left by an earlier basic type out of this request.
        isPublic = false;
        isHotDeal = false;
        isLuxury = false;
        lastLatLng = currentLatlng;
        defaultCity = selCity;
        categoryFilter = arrCatFilter;
        eBasicSearchType = eType;
        csSearchText = csSearch;
        nPageNumber = nPage;

        getSearchResult();
    }

    /**
     * Steps run in this order: network check, dialog, then a worker thread that builds and posts
     * the parameters. The outcome reaches responseHandler as message 1, 0 or -1.
     */
    private void getSearchResult() {

        isCampaignSearch = false;
        // When offline, only a message box is shown. No dialog opens, and the listener gets
        // neither OnSuccess nor OnFail.
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", myContext.getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }

        // If a dialog from an earlier or retried search is still showing, it is kept, so a token
        // retry does not open a second one.
        if (progressDialog == null ||  !progressDialog.isShowing()) {
            // For example, list view always shows the dialog, while map view after
            // isShowLoadingView(false) runs silently and progressDialog may stay null.
            if ((!isMapView) || (isShowLoading)) {
                progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            }
        }

        // The HTTP call runs off the calling thread. Results come back only through
        // responseHandler, which is bound to the looper of the thread that created this object.
        new Thread(new Runnable() {

            @Override
            public void run() {
                HttpAppRequest request = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> postsParams = getSearchParams();
                    AppResponse response = request.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "search_v2.json", postsParams, true);
                    if (response != null && response.getStatusCode() == 200) {
                        String csResponse = response.getContentData();
                        JSONObject jsonObject = new JSONObject(csResponse);
                        // Code 1 carries the parsed body. A body that is not valid JSON throws
                        // above and is reported as code 0 through the catch below.
                        responseHandler.obtainMessage(1, jsonObject).sendToTarget();

                    } else if (response != null) {
                        // Any status other than 200 becomes an error text carrying the numeric
                        // code, for example "Response Code = 500".
                        responseHandler.obtainMessage(0, "Response Code = " + response.getStatusCode()).sendToTarget();

                    } else {
                        // A null response dismisses the dialog and calls OnFail. No message is
                        // shown.
                        responseHandler.sendEmptyMessage(-1);

                    }

                } catch (Exception e) {
                    // Failures in building the parameters, in the request and in JSON parsing all
                    // land here and are reported as code 0 with the exception message.
                    e.printStackTrace();
                    String csMessage = e.getMessage();
                    responseHandler.obtainMessage(0, csMessage).sendToTarget();
                }
            }

        }).start();
    }

    /**
     * Reads the current fields, so they must not change while the worker thread builds the map.
     * With neither lastLatLng nor defaultCity the request goes without lat and long.
     */
    public HashMap<String, AppParam> getSearchParams() {

        HashMap<String, AppParam> postsParams = new HashMap<String, AppParam>();

        // Coordinates come from the device location first, then from the selected city. For
        // example, with lastLatLng at (25.2, 55.3), the city's coordinates are ignored even when a
        // city is set.
        if (lastLatLng != null) {

            AppParam param = new AppParam();
            param.csParam = String.valueOf(lastLatLng.latitude);
            postsParams.put("lat", param);

            param = new AppParam();
            param.csParam = String.valueOf(lastLatLng.longitude);
            postsParams.put("long", param);

        } else if (defaultCity != null) {

            AppParam param = new AppParam();
            param.csParam = String.valueOf(defaultCity.latitude);
            postsParams.put("lat", param);

            param = new AppParam();
            param.csParam = String.valueOf(defaultCity.longitude);
            postsParams.put("long", param);
        }

        // An empty city id leaves cityid out of the request, while lat and long taken from that
        // city may still be sent.
        if (defaultCity != null && defaultCity.csId.length() > 0) {

            AppParam param = new AppParam();
            param.csParam = defaultCity.csId;
            postsParams.put("cityid", param);
        }

        // These two types search across categories: cid is fixed to -1, filter is fixed to the
        // generic eFilter value, and no type parameter is sent.
        if (eSearchType == CommonEnums.SearchType.eAll || eSearchType == CommonEnums.SearchType.eRedeemPoints) {

            AppParam param = new AppParam();
            param.csParam = "-1";
            postsParams.put("cid", param);

            param = new AppParam();
            param.csParam = String.valueOf(CommonEnums.SearchFilter.eFilter.getValue());
            postsParams.put("filter", param);

            ArrayList<String> arrCategoryIds = new ArrayList<String>();

            for (Category cat : categoryFilter) {
                // Entries with the all-types or hot-deal id are dropped. An empty result still
                // sends an empty preferences[] array.
                if (!cat.csId.equalsIgnoreCase(SearchAttribute.ALL_TYPE_ID) && !cat.csId.equalsIgnoreCase(SearchAttribute.HOT_DEAL_ID)) {
                    arrCategoryIds.add(cat.csId);
                }
            }

            param = new AppParam();
            param.paramArray = arrCategoryIds;
            postsParams.put("preferences[]", param);

            // Only the first matching case applies. The last three cases set instance flags
            // instead of parameters. Those flags are sent below as public, hot and luxury.
            if (eSearchType == CommonEnums.SearchType.eRedeemPoints || eBasicSearchType == CommonEnums.BasicSearchType.ePoints) {

                param = new AppParam();
                param.csParam = "1";
                postsParams.put("points_redeem", param);

            } else if (eBasicSearchType == CommonEnums.BasicSearchType.eFavorite) {

                param = new AppParam();
                param.csParam = "1";
                postsParams.put("favorites", param);

            } else if (eBasicSearchType == CommonEnums.BasicSearchType.eGifts) {

                param = new AppParam();
                param.csParam = "1";
                postsParams.put("gifts", param);

            } else if (eBasicSearchType == CommonEnums.BasicSearchType.ePublicOffer) {

                // These assignments persist on the instance after the call. Because they happen
                // before the flags are written below, the request sends public, hot or luxury as
                // 1.
                isPublic = true;

            } else if (eBasicSearchType == CommonEnums.BasicSearchType.eHotDeals) {

                isHotDeal = true;

            } else if (eBasicSearchType == CommonEnums.BasicSearchType.eLuxury) {

                isLuxury = true;
            }

        } else {

            AppParam param = new AppParam();
            // Category searches need both category and eSearchFilter to be non-null; the category
            // id is sent as cid.
            param.csParam = category.csId;
            postsParams.put("cid", param);

            String csFilterId = String.valueOf(eSearchFilter.getValue());

            // Any active filter forces the generic filter mode
            if (filters.size() > 0 || isLuxury || isHotDeal || isMember || isPublic || isLimitedTimeOffer || csSearchText.length() > 0) {
                // For example, a keyword "pizza" with no attributes still switches filter to
                // eFilter, whereas isFree or isCurrentTimeOffer on their own do not.
                csFilterId  = String.valueOf(CommonEnums.SearchFilter.eFilter.getValue());
            }

            param = new AppParam();
            param.csParam = csFilterId;
            postsParams.put("filter", param);

            ArrayList<String> arrIds = new ArrayList<String>();

            for (SearchAttribute attribute : filters) {

                // Besides the all-types and hot-deal ids, sort entries are dropped here; sorting
                // goes out separately as "sort".
                if (!attribute.csId.equalsIgnoreCase(SearchAttribute.ALL_TYPE_ID) && !attribute.csId.equalsIgnoreCase(SearchAttribute.HOT_DEAL_ID) && !attribute.csId.equalsIgnoreCase(SearchAttribute.SORT_ID)) {
                    arrIds.add(attribute.csId);
                }
            }

            param = new AppParam();
            param.paramArray = arrIds;
            postsParams.put("attribute[]", param);

            param = new AppParam();
            // Only category searches send type, taken from eSearchType's numeric value.
            param.csParam = String.valueOf(eSearchType.getValue());
            postsParams.put("type", param);

        }

        AppParam param = new AppParam();
        param.csParam = String.valueOf(nPageNumber);
        // Everything from here on is sent for every general search, whichever branch ran above.
        // The keyword is always put, even when empty.
        postsParams.put("page", param);

        param = new AppParam();
        param.csParam = csSearchText;
        postsParams.put("keyword", param);

        if (isMapView) {

            param = new AppParam();
            param.csParam = String.valueOf(nRadius / 1000);
            postsParams.put("radius", param);
        }

        param = new AppParam();
        param.csParam = isPublic ?  "1" : "0";
        postsParams.put("public", param);

        // Sort mapping: eNone sends an empty string, eNear sends its own value, and every other
        // sort value falls through to "New".
        String csSortValue = "";

        if(eSort == CommonEnums.SortEnum.eNone){

        } else if (eSort == CommonEnums.SortEnum.eNear) {

            csSortValue = "nearset";
        } else {

            csSortValue = "New";
        }

        param = new AppParam();
        param.csParam = csSortValue;
        postsParams.put("sort", param);

        param = new AppParam();
        param.csParam = isFree ? "1" : "0";
        postsParams.put("free", param);

        param = new AppParam();
        param.csParam = isLimitedTimeOffer ? "1" : "0";
        postsParams.put("time_limited_offer", param);

        param = new AppParam();
        param.csParam = isCurrentTimeOffer ? "1" : "0";
        postsParams.put("current_time", param);

        // Sends the ID of the device's default time zone, such as "America/New_York".
        TimeZone tz = Calendar.getInstance().getTimeZone();

        param = new AppParam();
        param.csParam = tz.getID();
        postsParams.put("timezone", param);

        param = new AppParam();
        param.csParam = isMember ? "1" : "0";
        postsParams.put("member", param);

        param = new AppParam();
        param.csParam = isHotDeal ? "1" : "0";
        postsParams.put("hot", param);

        param = new AppParam();
        param.csParam = isLuxury ? "1" : "0";
        postsParams.put("luxury", param);

        param = new AppParam();
        // The token is read each time the map is built, so a retry after resendTokenRequest sends
        // whatever token the preferences then hold.
        param.csParam = myPreferences.getToken();
        postsParams.put("token", param);

        return postsParams;
    }

    /**
     * Same flow as getSearchResult against search_campaigns.json. An expired-token reply is
     * retried through resendTokenRequest, which re-runs this method.
     */
    public void getCampaignSearchData() {

        // Set before the network check, so that resendTokenRequest repeats the campaign search
        // rather than the general one.
        isCampaignSearch = true;
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", myContext.getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }

        if (progressDialog == null ||  !progressDialog.isShowing()) {
            if((!isMapView) || (isShowLoading)) {
                progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            }
        }

        new Thread(new Runnable() {

            @Override
            public void run() {
                HttpAppRequest request = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> postsParams = getCampaignSearchParams();
                    AppResponse response = request.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "search_campaigns.json", postsParams, true);

                    if (response != null && response.getStatusCode() == 200) {
                        String csResponse = response.getContentData();
                        JSONObject jsonObject = new JSONObject(csResponse);
                        responseHandler.obtainMessage(1, jsonObject).sendToTarget();
                    } else if (response != null) {
                        responseHandler.obtainMessage(0, "Response Code = " + response.getStatusCode()).sendToTarget();
                    } else {
                        responseHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String csMessage = e.getMessage();
                    responseHandler.obtainMessage(0, csMessage).sendToTarget();
                }
            }

        }).start();
    }

    /**
     * Builds a smaller set than getSearchParams, with no filter, type, flags, sort, timezone or
     * token. campaign and categoryFilter must be non-null, and defaultCity must be set whenever
     * lastLatLng is null.
     */
    public HashMap<String, AppParam> getCampaignSearchParams() {

        HashMap<String, AppParam> postsParams = new HashMap<String, AppParam>();

        if (lastLatLng != null) {

            AppParam param = new AppParam();
            param.csParam = String.valueOf(lastLatLng.latitude);
            postsParams.put("lat", param);

            param = new AppParam();
            param.csParam = String.valueOf(lastLatLng.longitude);
            postsParams.put("long", param);

        } else {

            AppParam param = new AppParam();
            param.csParam = String.valueOf(defaultCity.latitude);
            postsParams.put("lat", param);

            param = new AppParam();
            param.csParam = String.valueOf(defaultCity.longitude);
            postsParams.put("long", param);
        }

       if (defaultCity != null && defaultCity.csId.length() > 0) {

            AppParam param = new AppParam();
            param.csParam = defaultCity.csId;
            postsParams.put("cityid", param);
        }

        AppParam param = new AppParam();
        param.csParam = String.valueOf(nPageNumber);
        postsParams.put("page", param);

        param = new AppParam();
        // The campaign id is sent as offerid, so getCampaignFromSearchScreen must have supplied a
        // campaign.
        param.csParam = String.valueOf(campaign.csId);
        postsParams.put("offerid", param);

        ArrayList<String> arrCategoryIds = new ArrayList<String>();

        for (Category cat : categoryFilter) {

            // Only the literal id "-1" is dropped here, unlike the all-types and hot-deal ids
            // filtered out in getSearchParams.
            if (!cat.csId.equalsIgnoreCase("-1")) {

                arrCategoryIds.add(cat.csId);
            }
        }

        param = new AppParam();
        param.paramArray = arrCategoryIds;
        postsParams.put("preferences[]", param);

        param = new AppParam();
        param.csParam = csSearchText;
        postsParams.put("keyword", param);

        if (isMapView) {

            param = new AppParam();
            // Same integer division by 1000 as in getSearchParams, so any value under 1000 sends
            // 0.
            param.csParam = String.valueOf(nRadius / 1000);
            postsParams.put("radius", param);
        }

        return postsParams;
    }

    // Receives the search responses from the worker threads: 1 = JSON result, 0 = error text, -1 = no response
    Handler responseHandler = new Handler() {

        // Runs on the looper thread that owns this handler. The expired-token path does not close
        // the dialog, so the retried search finds it still showing and reuses it.
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                try {

                    JSONObject jsonObject = (JSONObject) msg.obj;

                    if (jsonObject.has("success")) {

                        // "success" holds a status code that is compared against APIErrorCodes. On
                        // success without a data key, the dialog is closed and neither listener
                        // callback runs.
                        if (jsonObject.getInt("success") == APIErrorCodes.SUCCESS) {

                            // Mirrors the condition under which the dialog was shown, so a silent
                            // map search skips the dismiss.
                            if (!isMapView || isShowLoading) {
                                progressDialog.dismiss();
                            }

                            ArrayList<SearchResult> arrSearchResult = new ArrayList<SearchResult>();

                            if (jsonObject.has("data")) {

                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // total_count is read once and passed to OnSuccess alongside this
                                // page's list.
                                int nTotalCount = jsonObject.getInt("total_count");

                                for(int i = 0; i < jsonArray.length(); i++){

                                    JSONObject searchJsonObject = jsonArray.getJSONObject(i);
                                    
                                    // These keys are required. A missing one throws JSONException,
                                    // which abandons the whole page and reaches OnFail through the
                                    // catch below.
                                    String csMerchantId = searchJsonObject.getString("merchantid");
                                    String csMerchantName = searchJsonObject.getString("name");
                                    String csBranchId = searchJsonObject.getString("branchid");
                                    String csDistrict = searchJsonObject.getString("district");
                                    String csDistance = searchJsonObject.getString("distance");
                                    String csDistanceUnity = searchJsonObject.getString("distance_measurement");
                                    String csDiscountText = searchJsonObject.getString("discount_text");
                                    int nBranchCount = searchJsonObject.getInt("branch_count");
                                    String csCategory = searchJsonObject.getString("category");
                                    String csLogoPath = searchJsonObject.getString("logo");

                                    ArrayList<String> arrImages = new ArrayList<String>();

                                    // banner_images is optional; without it, the result gets an
                                    // empty image list.
                                    if (searchJsonObject.has("banner_images")) {

                                        JSONArray arrJsonImages = searchJsonObject.getJSONArray("banner_images");

                                        for (int j = 0; j < arrJsonImages.length(); j++){

                                            arrImages.add(arrJsonImages.getString(j));
                                        }
                                    }

                                    double lat = searchJsonObject.getDouble("lat");
                                    double lng = searchJsonObject.getDouble("lng");

                                    // A flag counts as true only when it equals 1; any other
                                    // number is false.
                                    boolean isHotOffer = searchJsonObject.getInt("has_hot_offers") == 1 ? true : false;

                                    boolean isLuxuryItem = false;

                                    // is_luxury_store is optional and defaults to false, unlike
                                    // the other flags.
                                    if (searchJsonObject.has("is_luxury_store")) {
                                        isLuxuryItem = searchJsonObject.getInt("is_luxury_store") == 1 ? true : false;
                                    }

                                    boolean isNew = searchJsonObject.getInt("new") == 1 ? true : false;
                                    boolean isSuggested = searchJsonObject.getInt("is_suggested") == 1 ? true : false;
                                    boolean isFavorite = searchJsonObject.getInt("is_favorite") == 1 ? true : false;
                                    boolean isReview = searchJsonObject.getInt("reviews") == 1 ? true : false;

                                    SearchResult searchResult = new SearchResult();
                                    searchResult.csMerchantId = csMerchantId;
                                    searchResult.csMerchantName = csMerchantName;
                                    searchResult.csBranchId = csBranchId;
                                    searchResult.csDistrict = csDistrict;
                                    searchResult.csCategory = csCategory;
                                    searchResult.csDistance = csDistance;
                                    searchResult.csDistanceUnit = csDistanceUnity;
                                    searchResult.csDiscountText = csDiscountText;
                                    searchResult.csLogo = csLogoPath;
                                    searchResult.storeImages = arrImages;
                                    searchResult.latitude = lat;
                                    searchResult.longitude = lng;
                                    searchResult.nBranchCount = nBranchCount;
                                    searchResult.isNew = isNew;
                                    searchResult.isHotOffer = isHotOffer;
                                    searchResult.isLuxuryStore = isLuxuryItem;
                                    searchResult.isSuggested = isSuggested;
                                    searchResult.isFavorite = isFavorite;
                                    searchResult.isReview = isReview;

                                    arrSearchResult.add(searchResult);
                                }


                                searchResultListener.OnSuccess(arrSearchResult, nTotalCount);

                                return;
                            }
                        } else if (jsonObject.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {

                            // The dialog stays open and OnFail is not called here.
                            // resendTokenRequest then either re-runs the same search or closes the
                            // dialog on failure.
                            resendTokenRequest();

                        } else if (jsonObject.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE ||
                                   jsonObject.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                            // For these codes, the stored preferences are wiped and the server's
                            // description is shown in its own dialog. The listener is not called.
                            dismissProgressDialog();

                            String csMessage = jsonObject.getString("description");

                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(myContext, csMessage);

                        } else {

                            // Any other code closes the dialog, shows the description when one is
                            // present, and always ends in OnFail.
                            dismissProgressDialog();

                            if (jsonObject.has("description")) {

                                jsonObject.getString("success");

                                CommonMethods.showMessageBox("", jsonObject.getString("description"), myContext);
                            }
                            searchResultListener.OnFail();
                        }
                    } else {

                        // A body without "success" only closes the dialog; no callback runs.
                        dismissProgressDialog();
                    }
                } catch (JSONException e) {
                    // Parse errors in the body, including a missing required key, are shown to the
                    // user and reported as OnFail.
                    dismissProgressDialog();
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                    searchResultListener.OnFail();
                }

            } else if (msg.what == 0) {
                // Code 0 comes from a status other than 200 or from an exception in the worker;
                // its text is shown before OnFail.
                dismissProgressDialog();
                CommonMethods.showMessageBox("", (String) msg.obj, myContext);
                searchResultListener.OnFail();
            } else if (msg.what == -1) {
                // Code -1 means postJSONData returned null.
                dismissProgressDialog();
                searchResultListener.OnFail();
            }
        }
    };


    /**
     * The map view may search without a dialog, so progressDialog can be null here.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Refreshes the token with the stored phone number. On success, it re-runs the last search,
     * getSearchResult or getCampaignSearchData, with the fields as they stand. On failure, it
     * closes any open dialog. REGISTER_OTHER_DEVICE
     * also clears preferences.
     */
    public void resendTokenRequest() {

        RefreshTokenAPICall apiCall = new RefreshTokenAPICall(myContext);
        apiCall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {

                if (isCampaignSearch) {
                    getCampaignSearchData();
                } else {
                    getSearchResult();
                }
            }

            @Override
            public void OnFail(int nErrorCode, String errorMsg) {

                if (nErrorCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {

                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(myContext, errorMsg);
                }

                // The search listener gets no OnFail on this path. The failure only closes the
                // dialog, plus the preference reset above for REGISTER_OTHER_DEVICE.
                if (progressDialog != null && progressDialog.isShowing()) {

                    progressDialog.dismiss();
                }
            }
        });

         // The refresh is keyed by the phone number stored in preferences.
         apiCall.refreshToken(myPreferences.getPhoneNumber());
    }
}
