/*
 * Fetches country, state and city lists from the backend and hands each parsed list to a listener
 * the caller supplies. Each get method checks connectivity on the calling thread, shows one shared
 * progress dialog that the user cannot cancel, then posts a JSON request on a new worker thread.
 * The worker sends either the parsed reply or an error string to the matching Handler, which runs
 * on the looper of the thread that built this object. That handler dismisses the dialog, turns the
 * "data" array into model objects and calls the listener, or shows a message box instead. Callers
 * set the listener for a kind of list before requesting it.
 */
package com.garrilio.logta.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.City;
import com.garrilio.logta.classes.Country;
import com.garrilio.logta.classes.States;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationNamesAPICalls {
    /**
     * Shared by all three requests: a new dialog is created only when none is showing, so
     * overlapping requests reuse one dialog and the first handler to run dismisses it.
     */
    ProgressDialog progressDialog;
    /**
     * Called without a null check once a successful reply with "data" arrives, so
     * setCountryListListener must run before getCountryList gets such a reply.
     */
    CountryListener countryListener = null;
    /**
     * Like countryListener, this must be set before getStateList gets a successful reply.
     */
    StateListener stateListener = null;
    /**
     * Like countryListener, this must be set before getCityList gets a successful reply.
     */
    CityListener cityListener = null;
    Context myContext;
    MyPreferences myPreferences = null;
    /**
     * The Handler is built with the no-argument constructor, so it binds to the looper of the
     * thread that constructs this object, normally the UI thread, which the dialog and message
     * boxes need. A message with what 1 carries a JSONObject, what 0 carries an error string, and
     * what -1 (a null response) only dismisses the dialog.
     */
    Handler countryListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dismissing comes before any branch, so the dialog closes for every kind of reply,
            // including -1.
            progressDialog.dismiss();
            if (msg.what == 1) {
                try {
                    JSONObject responseJSON = (JSONObject) msg.obj;
                    // A body without "success" has no effect beyond closing the dialog.
                    if (responseJSON.has("success")) {
                        int csStatus = responseJSON.getInt("success");
                        // Any other status shows the server's "description" if present, and shows
                        // nothing otherwise.
                        if (csStatus == APIErrorCodes.SUCCESS) {
                            ArrayList<Country> countries_list = new ArrayList<>();
                            // Without a "data" key the listener is not called at all; an empty
                            // array still calls it with an empty list.
                            if (responseJSON.has("data")) {
                                JSONArray dataJSON = responseJSON.getJSONArray("data");
                                for (int i = 0; i < dataJSON.length(); i++) {
                                    JSONObject tmpJSON = dataJSON.getJSONObject(i);
                                    Country tmpObject = new Country();
                                    // getString throws JSONException when a key is missing, so one
                                    // incomplete entry abandons the whole list and the parse error
                                    // is shown instead.
                                    tmpObject.csCountryId = tmpJSON.getString("id");
                                    tmpObject.csCountryName = tmpJSON.getString("name");
                                    tmpObject.csNationality = tmpJSON.getString("nationality");
                                    countries_list.add(tmpObject);
                                }
                                countryListener.OnCountryList(countries_list);
                            }
                        } else if (responseJSON.has("description")) {
                            String csDescription = responseJSON.getString("success");
                            // The "description" text becomes the box message, with an empty title.
                            CommonMethods.showMessageBox("", responseJSON.getString("description"), myContext);
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors, including a missing key in any entry, surface as a message box
                    // holding the exception text.
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
            } else if (msg.what == 0) {
                // This is either "Response Code = N" for a non-200 status or an exception message
                // from the worker.
                String responseMessage = (String) msg.obj;
                CommonMethods.showMessageBox("", responseMessage, myContext);
            }
        }
    };
    /**
     * Same flow as countryListHandler, but each entry keeps only the required "id" and "name".
     */
    Handler stateListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            if (msg.what == 1) {
                try {
                    JSONObject responseJSON = (JSONObject) msg.obj;
                    if (responseJSON.has("success")) {
                        int csStatus = responseJSON.getInt("success");
                        if (csStatus == APIErrorCodes.SUCCESS) {
                            ArrayList<States> states_list = new ArrayList<>();
                            if (responseJSON.has("data")) {
                                JSONArray dataJSON = responseJSON.getJSONArray("data");
                                for (int i = 0; i < dataJSON.length(); i++) {
                                    JSONObject tmpJSON = dataJSON.getJSONObject(i);
                                    States tmpObject = new States();
                                    tmpObject.csStateId = tmpJSON.getString("id");
                                    tmpObject.csStateName = tmpJSON.getString("name");
                                    states_list.add(tmpObject);
                                }
                                stateListener.OnStateList(states_list);
                            }
                        } else if (responseJSON.has("description")) {
                            String csDescription = responseJSON.getString("success");
                            CommonMethods.showMessageBox("", responseJSON.getString("description"), myContext);
                        }
                    }
                } catch (JSONException e) {
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
            } else if (msg.what == 0) {
                String responseMessage = (String) msg.obj;
                CommonMethods.showMessageBox("", responseMessage, myContext);
            }
        }
    };
    /**
     * Same flow again, except "banner_image" and "banner_text" are optional for each city and
     * leave their fields untouched when absent, while "id" and "name" are required.
     */
    Handler cityListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            if (msg.what == 1) {
                try {
                    JSONObject responseJSON = (JSONObject) msg.obj;
                    if (responseJSON.has("success")) {
                        int csStatus = responseJSON.getInt("success");
                        if (csStatus == APIErrorCodes.SUCCESS) {
                            ArrayList<City> cities_list = new ArrayList<>();
                            if (responseJSON.has("data")) {
                                JSONArray dataJSON = responseJSON.getJSONArray("data");
                                for (int i = 0; i < dataJSON.length(); i++) {
                                    JSONObject tmpJSON = dataJSON.getJSONObject(i);
                                    City tmpObject = new City();
                                    tmpObject.csId = tmpJSON.getString("id");
                                    tmpObject.csName = tmpJSON.getString("name");
                                    if (tmpJSON.has("banner_image"))
                                        tmpObject.csImageURL = tmpJSON.getString("banner_image");
                                    if (tmpJSON.has("banner_text"))
                                        tmpObject.csBannerText = tmpJSON.getString("banner_text");
                                    cities_list.add(tmpObject);
                                }
                                cityListener.OnCityList(cities_list);
                            }
                        } else if (responseJSON.has("description")) {
                            String csDescription = responseJSON.getString("success");
                            CommonMethods.showMessageBox("", responseJSON.getString("description"), myContext);
                        }
                    }
                } catch (JSONException e) {
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
            } else if (msg.what == 0) {
                String responseMessage = (String) msg.obj;
                CommonMethods.showMessageBox("", responseMessage, myContext);
            }
        }
    };

    /**
     * The context is used for dialogs, resources and message boxes, so it has to be one that can
     * show a dialog, such as an Activity.
     */
    public LocationNamesAPICalls(Context aContext) {
        myContext = aContext;
        myPreferences = new MyPreferences(myContext);
    }

    /**
     * Replaces any earlier listener, so only one listener per list kind is notified.
     */
    public void setCountryListListener(CountryListener mListener) {
        countryListener = mListener;
    }

    public void getCountryList() {
        // Connectivity is checked before the dialog appears, so an offline call only shows the
        // network error message and starts no thread.
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", myContext.getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }
        // A dialog already on screen is reused rather than a second one stacked;
        // setCancelable(false) keeps it up until a handler dismisses it.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // The HTTP call runs off the calling thread, and each outcome returns to
        // countryListHandler as one message.
        Thread getNationalityThread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpAppRequest httpRequest = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> AppJSONData = new HashMap<>();
                    // Posts an empty parameter map to get_countries.json under the base URL chosen
                    // by MyApplication.RELEASE_MODE.
                    AppResponse jsonResponse = httpRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "get_countries.json", AppJSONData, true);
                    if (jsonResponse != null) {
                        if (jsonResponse.getStatusCode() == HttpsURLConnection.HTTP_OK) {
                            String JsonResponse = jsonResponse.getContentData();
                            // Parsing happens on the worker, so malformed JSON reaches the catch
                            // below and is reported as what 0 instead of reaching the handler as
                            // an object.
                            JSONObject jsonObj = new JSONObject(JsonResponse);
                            countryListHandler.obtainMessage(1, jsonObj).sendToTarget();
                        } else {
                            countryListHandler.obtainMessage(0, "Response Code = " + jsonResponse.getStatusCode()).sendToTarget();
                        }
                    } else {
                        // A null response sends what -1, and the handler answers it only by
                        // closing the dialog.
                        countryListHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // The exception message becomes the message box text.
                    String IO_EX_Message = ex.getMessage();
                    countryListHandler.obtainMessage(0, IO_EX_Message).sendToTarget();
                }
            }
        });
        // Each call starts its own thread, so repeated calls can run at the same time and their
        // replies can arrive in any order.
        getNationalityThread.start();
    }

    public void setStateListListener(StateListener mListener) {
        stateListener = mListener;
    }

    /**
     * csCountryId is sent as the "country" field; it is final so the worker's anonymous Runnable
     * can capture it.
     */
    public void getStateList(final String csCountryId) {
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", myContext.getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        Thread getNationalityThread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpAppRequest httpRequest = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> AppJSONData = new HashMap<>();
                    AppParam countryId = new AppParam();
                    countryId.csParam = csCountryId;
                    // The value is wrapped in AppParam because postJSONData takes a map of
                    // AppParam values keyed by request field name.
                    AppJSONData.put("country", countryId);
                    // From here the flow matches getCountryList, reporting to stateListHandler
                    // instead.
                    AppResponse jsonResponse = httpRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "get_states.json", AppJSONData, true);
                    if (jsonResponse != null) {
                        if (jsonResponse.getStatusCode() == HttpsURLConnection.HTTP_OK) {
                            String JsonResponse = jsonResponse.getContentData();
                            JSONObject jsonObj = new JSONObject(JsonResponse);
                            stateListHandler.obtainMessage(1, jsonObj).sendToTarget();
                        } else {
                            stateListHandler.obtainMessage(0, "Response Code = " + jsonResponse.getStatusCode()).sendToTarget();
                        }
                    } else {
                        stateListHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    String IO_EX_Message = ex.getMessage();
                    stateListHandler.obtainMessage(0, IO_EX_Message).sendToTarget();
                }
            }
        });
        getNationalityThread.start();
    }

    public void setCityListListener(CityListener mListener) {
        cityListener = mListener;
    }

    /**
     * Mirrors getStateList: csStateId is sent as the "state" field to get_cities.json, and results
     * go to cityListHandler.
     */
    public void getCityList(final String csStateId) {
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", myContext.getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        Thread getNationalityThread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpAppRequest httpRequest = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> AppJSONData = new HashMap<>();
                    AppParam stateId = new AppParam();
                    stateId.csParam = csStateId;
                    AppJSONData.put("state", stateId);
                    AppResponse jsonResponse = httpRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "get_cities.json", AppJSONData, true);
                    if (jsonResponse != null) {
                        if (jsonResponse.getStatusCode() == HttpsURLConnection.HTTP_OK) {
                            String JsonResponse = jsonResponse.getContentData();
                            JSONObject jsonObj = new JSONObject(JsonResponse);
                            cityListHandler.obtainMessage(1, jsonObj).sendToTarget();
                        } else {
                            cityListHandler.obtainMessage(0, "Response Code = " + jsonResponse.getStatusCode()).sendToTarget();
                        }
                    } else {
                        cityListHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    String IO_EX_Message = ex.getMessage();
                    cityListHandler.obtainMessage(0, IO_EX_Message).sendToTarget();
                }
            }
        });
        getNationalityThread.start();
    }

    /**
     * The listener callbacks run on the handler's thread and receive a newly built list for each
     * reply.
     */
    public interface CountryListener extends EventListener {
        void OnCountryList(ArrayList<Country> countries_list);
    }

    public interface StateListener extends EventListener {
        void OnStateList(ArrayList<States> states_list);
    }

    public interface CityListener extends EventListener {
        void OnCityList(ArrayList<City> cities_list);
    }
}
