/*
 * Runs a paged brand search against the server's brand_search.json endpoint and hands the parsed
 * results to a SearchResultListener. getResultFromSearchScreen stores the query in fields.
 * getSearchResult then shows a blocking progress dialog and posts the parameters from
 * getSearchParams on a background thread, which reports back through responseHandler with message
 * codes 1, 0 and -1. The handler turns the JSON into OnlineSearchResult objects. When the server
 * reports an expired token, it instead calls resendTokenRequest, which refreshes the token and
 * repeats the same search from the stored fields. The dialog stays up across that retry and is
 * dismissed when a result, an error or a failed refresh arrives.
 */
package com.garrilio.logta.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.OnlineCategory;
import com.garrilio.logta.classes.OnlineSearchResult;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineSearchAPICall {

    /**
     * Must be set through setListener before a search whose response reaches OnSuccess or OnFail,
     * since the handler calls it directly.
     */
    SearchResultListener searchResultListener = null;
    Activity myContext;
    MyPreferences myPreferences = null;
    /**
     * Query state kept between calls so getSearchResult can be re-run unchanged after a token
     * refresh; the defaults are page 1, the eTop filter, empty search text, no category and empty
     * sort.
     */
    int nPageNumber = 1;
    CommonEnums.OnlineSortFilterEnum eOnlineSearchFilter = CommonEnums.OnlineSortFilterEnum.eTop;
    String csSearchText = "";
    OnlineCategory onlineCategory = null;
    String csSort = "";

    public void setListener(SearchResultListener searchResultListener){
        this.searchResultListener = searchResultListener;
    }

    /**
     * Shared by the first attempt and any retry: a new dialog is only created when none is
     * showing, so a retry after a token refresh keeps the same one.
     */
    ProgressDialog progressDialog;

    public OnlineSearchAPICall(Activity context){
        this.myContext = context;
        myPreferences = new MyPreferences(myContext);
    }

    /**
     * Records the whole query before starting, because resendTokenRequest calls getSearchResult
     * with no arguments and relies on these fields.
     */
    public void getResultFromSearchScreen(CommonEnums.OnlineSortFilterEnum _eOnlineSearchFilter,
                                          OnlineCategory _onlineCategory,
                                          String _csSort, String _searchText, int pageNumber){
        onlineCategory = _onlineCategory;
        eOnlineSearchFilter = _eOnlineSearchFilter;
        csSearchText = _searchText;
        nPageNumber = pageNumber;
        csSort = _csSort;
        getSearchResult();
    }

    private void getSearchResult(){
        // Without a network the method only shows a message and returns; no dialog is shown and
        // the listener is not called.
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("",
                    myContext.getResources().getString(R.string.id_network_error_message),
                    myContext);
            return;
        }
        if(progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "",
                    myContext.getResources().getString(R.string.id_loading), true);
            // Back press and outside touches cannot close it, so it stays until the handler or a
            // failed refresh dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpAppRequest httpAppRequest = new HttpAppRequest(myContext);
                try{
                    // Parameters are built inside the thread, so the token is read from
                    // preferences at the moment of each attempt, including a retry.
                    HashMap<String, AppParam> params = getSearchParams();
                    AppResponse response = httpAppRequest.postJSONData(
                            MyApplication.RELEASE_MODE.getBaseURL() + "brand_search.json", params,
                            true);
                    // Only HTTP 200 is parsed; for example, a 500 response becomes a what-0
                    // message with the text "Response Code = 500".
                    if(response != null && response.getStatusCode() == 200){
                        String csJsonData = response.getContentData();
                        // A body that is not valid JSON throws here and reaches the catch below,
                        // which sends it on as a what-0 message.
                        JSONObject jsonObject = new JSONObject(csJsonData);
                        Message message = responseHandler.obtainMessage(1, jsonObject);
                        message.sendToTarget();
                    }
                    else{
                        if(response != null) {
                            String msg = "Response Code = " + response.getStatusCode();
                            Message message = responseHandler.obtainMessage(0, msg);
                            message.sendToTarget();
                        }
                        else{
                            responseHandler.sendEmptyMessage(-1);
                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    String msgError = e.getMessage();
                    Message message = responseHandler.obtainMessage(0, msgError);
                    message.sendToTarget();
                }
            }
        });

        thread.start();

    }

    /**
     * Builds the POST body from the stored fields, with every key always present. The filter enum
     * sets at most one of top, hot and favorites to "1": for example, eHotDeal gives top "0", hot
     * "1" and favorites "0". A value other than eTop, eHotDeal and eFavorite gives all three "0".
     */
    public HashMap<String, AppParam> getSearchParams(){
        HashMap<String, AppParam> params = new HashMap<>();

        AppParam pageParam = new AppParam();
        pageParam.csParam = String.valueOf(nPageNumber);
        params.put("page", pageParam);

        AppParam keyword = new AppParam();
        keyword.csParam = csSearchText;
        params.put("keyword", keyword);

        // A null category is sent as an empty cid rather than omitted.
        if(onlineCategory != null) {
            AppParam cid = new AppParam();
            cid.csParam = onlineCategory.csId;
            params.put("cid", cid);
        }
        else{
            AppParam cid = new AppParam();
            cid.csParam = "";
            params.put("cid", cid);
        }

        AppParam top = new AppParam();
        top.csParam = (eOnlineSearchFilter == CommonEnums.OnlineSortFilterEnum.eTop) ? "1" : "0";
        params.put("top", top);

        AppParam sort = new AppParam();
        sort.csParam = csSort;
        params.put("sort", sort);


        AppParam hot = new AppParam();
        hot.csParam = (eOnlineSearchFilter == CommonEnums.OnlineSortFilterEnum.eHotDeal) ? "1" : "0";
        params.put("hot", hot);

        AppParam favorites = new AppParam();
        favorites.csParam = (eOnlineSearchFilter == CommonEnums.OnlineSortFilterEnum.eFavorite) ?
                "1" : "0";
        params.put("favorites", favorites);

        AppParam token = new AppParam();
        token.csParam = myPreferences.getToken();
        params.put("token", token);


        return params;
    }

    /**
     * Runs when the server answers EXPIRE_TOKEN, leaving the dialog showing. It refreshes using
     * the stored phone number and, on success, re-runs getSearchResult with the same stored query.
     */
    public void resendTokenRequest(){
        RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                getSearchResult();
            }

            @Override
            public void OnFail(int serverCode, String serverMsg) {
                // On REGISTER_OTHER_DEVICE the stored preferences are cleared before the notice is
                // shown; any failure then dismisses the dialog, and the search listener is not
                // told.
                if(serverCode == APIErrorCodes.REGISTER_OTHER_DEVICE){
                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(myContext, serverMsg);
                }
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });
        refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }

    /**
     * Built in a field initializer with the no-argument Handler constructor, so it binds to the
     * Looper of the thread that constructs this object, and the worker thread's messages are
     * handled there.
     */
    Handler responseHandler = new Handler(){
        @Override
        public void handleMessage(Message message) {
            // what 1 carries the parsed JSONObject. what 0 carries an error text, which may be
            // null. what -1 means no response object; it hides the dialog and calls OnFail without
            // a message.
            if(message.what == 1){
                try{
                    JSONObject jsonResponse = (JSONObject)message.obj;
                    if(jsonResponse.has("success")){
                        // success holds the server status code, which is compared against
                        // APIErrorCodes values.
                        if(jsonResponse.getInt("success") == APIErrorCodes.SUCCESS){
                            progressDialog.dismiss();
                            ArrayList<OnlineSearchResult> onlineSearchResultArrayList = new ArrayList<>();
                            // If data is missing on success, the dialog is dismissed but the
                            // listener gets neither OnSuccess nor OnFail.
                            if(jsonResponse.has("data")){
                                JSONArray jsonDataArray = jsonResponse.getJSONArray("data");
                                // total_count comes from the top-level object, not from data, so
                                // it can differ from the number of items in this page.
                                int nCount = jsonResponse.getInt("total_count");
                                for(int onlineSearchCount = 0; onlineSearchCount<jsonDataArray.length(); onlineSearchCount++){
                                    JSONObject jsonSearchResultObj = jsonDataArray.getJSONObject(onlineSearchCount);
                                    OnlineSearchResult onlineSearchResult = new OnlineSearchResult();
                                    onlineSearchResult.csId = jsonSearchResultObj.getString("brandid");
                                    onlineSearchResult.csName = jsonSearchResultObj.getString("name");
                                    onlineSearchResult.csBrandURL = jsonSearchResultObj.getString("brand_url");
                                    onlineSearchResult.csCategoryId = jsonSearchResultObj.getString("categoryid");
                                    onlineSearchResult.csCategory = jsonSearchResultObj.getString("category");
                                    onlineSearchResult.csLogo = jsonSearchResultObj.getString("logo");
                                    onlineSearchResult.nCouponCount = jsonSearchResultObj.getInt("coupon_count");
                                    onlineSearchResult.csDiscount = jsonSearchResultObj.getString("discount");
                                    // Each flag is true only for 1; any other integer, such as 0
                                    // or 2, gives false.
                                    onlineSearchResult.isHotOffer = (jsonSearchResultObj.getInt("hot_offers") == 1);
                                    onlineSearchResult.isNew = (jsonSearchResultObj.getInt("new") == 1);
                                    onlineSearchResult.isFavorite = (jsonSearchResultObj.getInt("is_favorite") == 1);
                                    onlineSearchResult.isSaleOnSale = (jsonSearchResultObj.getInt("sale_on_sale") == 1);
                                    onlineSearchResultArrayList.add(onlineSearchResult);
                                }
                                searchResultListener.OnSuccess(onlineSearchResultArrayList, nCount);
                            }

                        }
                        else if(jsonResponse.getInt("success") == APIErrorCodes.EXPIRE_TOKEN){
                            // The dialog is not dismissed here; it stays up through the refresh
                            // and the retry.
                            resendTokenRequest();
                        }
                        else if(jsonResponse.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE ||
                                jsonResponse.getInt("success") == APIErrorCodes.USER_NOT_FOUND){
                            progressDialog.dismiss();
                            String msg = jsonResponse.getString("description");
                            // Both codes clear the stored preferences before the server's
                            // description is shown.
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(myContext, msg);
                        }
                        else {
                            progressDialog.dismiss();
                            if (jsonResponse.has("description")) {
                                String errorCode = jsonResponse.getString("success");
                                CommonMethods.showMessageBox("", jsonResponse.getString
                                                ("description"),
                                        myContext);
                            }
                            searchResultListener.OnFail();
                        }
                    }
                    else {
                        // A response without a success key only hides the dialog; the listener is
                        // not called.
                        progressDialog.dismiss();
                    }
                }
                catch (JSONException e){
                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                    searchResultListener.OnFail();
                }
            }
            else if(message.what == 0){
                progressDialog.dismiss();
                CommonMethods.showMessageBox("", (String)message.obj, myContext);
                searchResultListener.OnFail();
            }
            else if(message.what == -1){
                progressDialog.dismiss();
                searchResultListener.OnFail();
            }
        }
    };

    public interface SearchResultListener extends EventListener {
        void OnSuccess(ArrayList<OnlineSearchResult> onlineSearchResultArrayList, int nCount);
        void OnFail();
    }
}
