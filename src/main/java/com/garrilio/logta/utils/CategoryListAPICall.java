/*
 * Fetches the popular search attributes for one category from the server and hands them to a
 * listener. getCategoryTypesData checks the network, shows a blocking progress dialog, then posts
 * the city id, coordinates and category id from a background thread. The result comes back to
 * responseHandler as a Message: what 1 carries the parsed JSON, what 0 an error string, and what
 * -1 means there was no response at all. The handler closes the dialog and parses "data.popular"
 * into SearchAttribute objects. setCategoryTypeListener must be called before a request, because
 * the handler calls the listener without a null check.
 */
package com.garrilio.logta.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.Category;
import com.garrilio.logta.classes.City;
import com.garrilio.logta.classes.SearchAttribute;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryListAPICall {

    Context myContext = null;
    FavoriteListener favoriteListener = null;
    CategoryTypeListener categoryTypeListener;
    MyPreferences myPreferences = null;
    Category category = null;
    City city = null;

    ProgressDialog progressDialog;


    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that builds this
     * object. Construct this class on the main thread so the dialog and the listener callbacks run
     * there. It expects what 1 with a JSONObject, or what 0 with a String. For what -1, only the
     * dialog is dismissed and the listener gets no callback.
     */
    Handler responseHandler = new Handler() {
        public void handleMessage(Message msg) {
            // The dialog always exists here, because getCategoryTypesData returns before starting
            // the thread when it does not create one.
            progressDialog.dismiss();
            if (msg.what == 1) {
                try {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    // A body with no "success" key produces no listener callback; the dialog still
                    // closes.
                    if (jsonObject.has("success")) {
                        int successResponse = jsonObject.getInt("success");
                        if (successResponse == APIErrorCodes.SUCCESS) {

                            ArrayList<SearchAttribute> arSearchAttribute = new ArrayList<>();
                            // When "data" is absent, the listener gets an empty list rather than
                            // OnFail.
                            if (jsonObject.has("data")) {
                                JSONObject jsonDataObject = jsonObject.getJSONObject("data");
                                // A missing "popular" array or a missing item key throws
                                // JSONException. That goes to the catch below, which reports
                                // OnFail and shows the exception message.
                                JSONArray jArray = jsonDataObject.getJSONArray("popular");
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject jcatObject = jArray.getJSONObject(i);

                                    String csId = jcatObject.getString("attributid");
                                    String csName = jcatObject.getString("name");
                                    String csBannerImage = jcatObject.getString("banner_image");
                                    String csSelectedIcon = jcatObject.getString("icon");
                                    // The server's "icon" is stored as the selected icon and
                                    // "unselected_icon" as the plain icon.
                                    String csIcon = jcatObject.getString("unselected_icon");

                                    SearchAttribute catType = new SearchAttribute();
                                    catType.csId = csId;
                                    catType.csName = csName;
                                    catType.csBannerImage = csBannerImage;
                                    catType.csIcon = csIcon;
                                    catType.csSelectedIcon = csSelectedIcon;

                                    // Every parsed attribute starts unselected.
                                    catType.isSelected = false;
                                    arSearchAttribute.add(catType);

                                }
                            }
                            categoryTypeListener.OnGetCategoryTypesList(arSearchAttribute);

                        } else {
                            // error response from API
                            String strErrorMessage = "";
                            // Only "description" is shown to the user. OnFail always gets an empty
                            // string, whether or not a description exists.
                            if (jsonObject.has("description")) {
                                strErrorMessage = jsonObject.getString("success");
                                strErrorMessage = jsonObject.getString("description");
                                CommonMethods.showMessageBox("", strErrorMessage, myContext);
                            }
                            categoryTypeListener.OnFail("");

                        }
                    }
                } catch (JSONException e) {
                    categoryTypeListener.OnFail("");
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
            } else if (msg.what == 0) {
                categoryTypeListener.OnFail("");
                String strErrorMessage = (String) msg.obj;
                CommonMethods.showMessageBox("", strErrorMessage, myContext);
            }
        }
    };

    /**
     * Stores the category and the city for the request. The request reads category.csId, and it
     * reads the city's coordinates when no device location is known.
     */
    public CategoryListAPICall(Context context, Category cat, City city) {
        myContext = context;
        myPreferences = new MyPreferences(myContext);
        this.category = cat;
        this.city = city;
    }

    public interface CategoryTypeListener extends EventListener {
        void OnGetCategoryTypesList(ArrayList<SearchAttribute> arResultSearchAttributesList);

        void OnFail(String message);
    }

    public void setCategoryTypeListener(CategoryTypeListener _listener) {
        categoryTypeListener = _listener;
    }


    public interface FavoriteListener extends EventListener {
        void OnSuccess();

        void OnFail();
    }

    public void setListener(FavoriteListener _listener) {
        favoriteListener = _listener;
    }

    /**
     * Does nothing but show the network error message when offline; no thread starts and the
     * listener gets no callback. Otherwise the JSON parsing and the listener callback happen later
     * on the handler's thread, so this method returns before any result exists.
     */
    public void getCategoryTypesData() {

        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", myContext.getResources().getString(R.string.id_network_error_message), myContext);
            return;
        } else {
            // Reuses a dialog that is already showing, so calling again while a request runs does
            // not stack dialogs.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {

                HttpAppRequest httpAppRequest = new HttpAppRequest(myContext);


                try {


                    AppParam appParamCityId = new AppParam();
                    AppParam appParamLat = new AppParam();
                    AppParam appParamLong = new AppParam();
                    AppParam appParamCategoryId = new AppParam();


                    HashMap<String, AppParam> hashMap = new HashMap<String, AppParam>();
                    // A null category throws here inside the try, so it ends in a what-0 message
                    // carrying the exception text.
                    appParamCategoryId.csParam = category.csId;
                    // A null city or an empty id sends "cityid" as an empty string.
                    if (city != null && city.csId.length() > 0) {
                        appParamCityId.csParam = city.csId;
                    } else {
                        appParamCityId.csParam = "";
                    }
                    // Device coordinates are used when the latitude is known (not 0). For example,
                    // 24.7 or -33.9 sends the device position, while 0 sends the city's latitude
                    // and longitude.
                    if (AppConstants.locationInfo != null && AppConstants.locationInfo.getLatitude() != 0) {
                        appParamLat.csParam = String.valueOf(AppConstants.locationInfo.getLatitude());
                        appParamLong.csParam = String.valueOf(AppConstants.locationInfo.getLongitude());
                    } else {
                        // This branch reads the city's coordinates, so city must be non-null here.
                        // Otherwise the exception reaches the catch and a what-0 message is
                        // posted.
                        appParamLat.csParam = String.valueOf(city.latitude);
                        appParamLong.csParam = String.valueOf(city.longitude);
                    }


                    hashMap.put("cityid", appParamCityId);
                    hashMap.put("lat", appParamLat);
                    hashMap.put("long", appParamLong);
                    hashMap.put("cid", appParamCategoryId);

                    // The endpoint is the release mode's base URL followed by
                    // "category_details.json"; the four params are keyed "cityid", "lat", "long"
                    // and "cid".
                    AppResponse response = httpAppRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "category_details.json", hashMap, true);
                    // Only status 200 is parsed. For example, a 404 posts what 0 with "Response
                    // Code = 404", and a null response posts what -1.
                    if (response != null && response.getStatusCode() == 200) {
                        String strResponse = response.getContentData();
                        // Parsing happens on the worker thread, so a body that is not a JSON
                        // object throws here and is reported as a what-0 message.
                        JSONObject responseObject = new JSONObject(strResponse);
                        responseHandler.obtainMessage(1, responseObject)
                                .sendToTarget();
                    } else if (response != null) {
                        String strError = "Response Code = " + response.getStatusCode();
                        responseHandler
                                .obtainMessage(0, strError).sendToTarget();
                    } else {
                        responseHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String strError = e.getMessage();
                    responseHandler
                            .obtainMessage(0, strError).sendToTarget();
                }
            }
        }).start();
    }


    /**
     * Asks RefreshTokenAPICall for a new token using the stored phone number. On failure it clears
     * the stored preferences when the error code is REGISTER_OTHER_DEVICE, and it closes any
     * progress dialog still showing. The success callback does nothing.
     */
    private void resendTokenRequest() {

        RefreshTokenAPICall refreshTokenAPI = new RefreshTokenAPICall(myContext);
        refreshTokenAPI.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
            }

            @Override
            public void OnFail(int nErrorCode, String strMessage) {

                if (nErrorCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {
                    myPreferences.resetPreferences();
                }

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        refreshTokenAPI.refreshToken(myPreferences.getPhoneNumber());
    }
}
