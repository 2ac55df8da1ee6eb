/*
 * Fetches one page of redeem stores from get_redeem_stores.json and hands them to a
 * PointsStoreListener. getPointsData stores the page number, shows a blocking progress dialog and
 * posts the token and page from a background thread. That thread reports back through
 * responseHandler with message codes 1 (parsed JSON), 0 (error text) and -1 (no response object).
 * An EXPIRE_TOKEN status leads to resendTokenRequest, which refreshes the token and calls
 * getPointsData again with the stored page while the same dialog stays up. Error paths dismiss the
 * dialog and may show a message, but nothing in this class calls the listener's OnFail.
 */
package com.garrilio.logta.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.RedeemStore;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointsStoreAPICall {

    PointsStoreListener pointsStoreListener = null;
    Activity myContext;
    MyPreferences myPreferences = null;
    /**
     * Kept so that a retry after a token refresh asks for the same page.
     */
    int nPageNumber = 1;

    public void setListener(PointsStoreListener pointsStoreListener){
        this.pointsStoreListener = pointsStoreListener;
    }

    ProgressDialog progressDialog;

    public PointsStoreAPICall(Activity context){
        this.myContext = context;
        myPreferences = new MyPreferences(myContext);
    }

    /**
     * The page is stored before the network check, so a call that stops for lack of network still
     * changes nPageNumber.
     */
    public void getPointsData(int pageNumber){
        nPageNumber = pageNumber;

        // Without a network only a message is shown; no dialog, request or listener call follows.
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("",
                    myContext.getResources().getString(R.string.id_network_error_message),
                    myContext);
            return;
        }
        // Reuses a dialog that is already showing, which is the case when this runs again from
        // resendTokenRequest.
        if(progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "",
                    myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpAppRequest httpAppRequest = new HttpAppRequest(myContext);
                try{
                    HashMap<String, AppParam> params = new HashMap<>();
                    AppParam token = new AppParam();
                    // The token is read when the worker runs, so a retry sends whatever token
                    // preferences hold at that point.
                    token.csParam = myPreferences.getToken();

                    AppParam page = new AppParam();
                    page.csParam = String.valueOf(nPageNumber);
                    params.put("token", token);
                    params.put("page", page);

                    AppResponse response = httpAppRequest.postJSONData(
                            MyApplication.RELEASE_MODE.getBaseURL() + "get_redeem_stores.json", params,
                            true);
                    // A non-200 status becomes an error text such as "Response Code = 401", and a
                    // null response becomes what -1.
                    if(response != null && response.getStatusCode() == 200){
                        String csJsonData = response.getContentData();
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
     * Refreshes the token with the stored phone number. On success it repeats the request for
     * nPageNumber; on failure it clears preferences for REGISTER_OTHER_DEVICE and dismisses the
     * dialog.
     */
    public void resendTokenRequest(){
        RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                getPointsData(nPageNumber);
            }

            @Override
            public void OnFail(int serverCode, String serverMsg) {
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
     * Uses the no-argument constructor, so messages run on the Looper of the thread that created
     * this object, where the dialog and listener are used.
     */
    Handler responseHandler = new Handler(){
        @Override
        public void handleMessage(Message message) {
            if(message.what == 1){
                try{
                    JSONObject jsonResponse = (JSONObject)message.obj;
                    if(jsonResponse.has("success")){
                        if(jsonResponse.getInt("success") == APIErrorCodes.SUCCESS){
                            progressDialog.dismiss();
                            ArrayList<RedeemStore> pointsStoreArrayList = new ArrayList<>();
                            // Unlike the search call, data here is an object whose stores key
                            // holds the array, while total_count is read from the top level.
                            // Without data the dialog closes and no listener method runs.
                            if(jsonResponse.has("data")){
                                JSONObject jsonObject = jsonResponse.getJSONObject("data");
                                JSONArray jsonDataArray = jsonObject.getJSONArray("stores");
                                int nCount = jsonResponse.getInt("total_count");
                                for(int pointsCount = 0; pointsCount<jsonDataArray.length(); pointsCount++){
                                    JSONObject jsonSearchResultObj = jsonDataArray.getJSONObject(pointsCount);
                                    RedeemStore pointsStore = new RedeemStore();
                                    // Only four fields are taken per store; a missing key throws
                                    // JSONException, and the page is then reported through a
                                    // message box instead of the listener.
                                    pointsStore.csMerchantId = jsonSearchResultObj.getString("merchantid");
                                    pointsStore.csMerchantName = jsonSearchResultObj.getString("name");
                                    pointsStore.csBranchId = jsonSearchResultObj.getString("branchid");
                                    pointsStore.csLogo = jsonSearchResultObj.getString("logo");
                                    pointsStoreArrayList.add(pointsStore);
                                }
                                pointsStoreListener.OnSuccess(pointsStoreArrayList, nCount);
                            }

                        }
                        else if(jsonResponse.getInt("success") == APIErrorCodes.EXPIRE_TOKEN){
                            resendTokenRequest();
                        }
                        else if(jsonResponse.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE ||
                                jsonResponse.getInt("success") == APIErrorCodes.USER_NOT_FOUND){
                            progressDialog.dismiss();
                            String msg = jsonResponse.getString("description");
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
                        }
                    }
                    else {
                        // A response without success only hides the dialog.
                        progressDialog.dismiss();
                    }
                }
                catch (JSONException e){
                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
            }
            else if(message.what == 0){
                progressDialog.dismiss();
                CommonMethods.showMessageBox("", (String)message.obj, myContext);
            }
            else if(message.what == -1){
                progressDialog.dismiss();
            }
        }
    };

    /**
     * OnSuccess receives the stores of one page and the server's total_count.
     */
    public interface PointsStoreListener extends EventListener {
        void OnSuccess(ArrayList<RedeemStore> stores, int nCount);
        void OnFail();
    }
}
