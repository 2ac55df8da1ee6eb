/*
 * Shows a merchant's branches: an optional detail text, the nearest branch in a fixed header, and
 * the remaining branches in a vertical list, fetched from the get_branches.json endpoint.
 * updateScreenData must run after onCreateView, because init binds the views it writes to; it
 * triggers a fetch only while the branch list is empty. The fetch runs on a worker thread and
 * posts its outcome to responseHandler, which parses it, makes the first entry the nearest branch
 * and calls populateBranches. An expired token starts a token refresh that repeats the fetch.
 * Scrolling in both the scroll view and the list is reported to the listener as a direction.
 */
package com.garrilio.logta.fragments.MerchentFragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilio.logta.R;
import com.garrilio.logta.activity.MapActivity;
import com.garrilio.logta.adapter.BranchAdapter;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.BranchInfo;
import com.garrilio.logta.classes.City;
import com.garrilio.logta.classes.MerchantBranchInfo;
import com.garrilio.logta.commonViews.SocialMediaLayout;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.AppConstants;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.Logger;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.RefreshTokenAPICall;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BranchesFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    View FragmentView;
    private String mParam1;
    private String mParam2;
    Context myContext;
    MyPreferences myPreferences = null;
    TextView textDetail, branchName, textPhoneNumber, textBranchDistance;
    NestedScrollView scrollView;
    RecyclerView branchesRecyclerView;
    BranchAdapter branchAdapter;
    LayoutInflater inflater;
    LinearLayout otherBranchesLayout;
    /**
     * Holds every branch from the last response except the first one; it is cleared by
     * resetScreenData and at the start of each successful parse.
     */
    ArrayList<BranchInfo> branchInfos = new ArrayList<>();
    /**
     * First entry of the last non-empty response; null until one arrives.
     */
    BranchInfo nearestBranchInfo = null;
    private OnFragmentInteractionListener mListener;
    /**
     * Shared by getBranchesList, responseHandler and the token-refresh failure path; it is created
     * lazily and reused while it is still showing.
     */
    ProgressDialog progressDialog;

    LinearLayout mapLayout, phoneLayout;
    MerchantBranchInfo merchantBranchInfo = null;
    City defaultCity;

    /**
     * Runs on the looper of the thread that creates the fragment and receives what 1 with a
     * JSONObject, what 0 with an error string, or what -1 with nothing. Every path dismisses the
     * progress dialog except the expired-token path, which leaves it showing while the refresh and
     * the repeated fetch run.
     */
    Handler responseHandler = new Handler() {
        public void handleMessage(Message msg) {

            if (msg.what == 1) {

                try {
                    JSONObject jsonObj = (JSONObject) msg.obj;
                    if (jsonObj.has("success")) {
                        if (jsonObj.getInt("success") == APIErrorCodes.SUCCESS) {
                            progressDialog.dismiss();
                            if (jsonObj.has("data")) {
                                // Clearing first makes a repeated fetch replace the list instead
                                // of appending to it.
                                branchInfos.clear();
                                JSONArray apsArray = jsonObj.getJSONArray("data");
                                for (int k = 0; k < apsArray.length(); k++) {
                                    JSONObject apsDict = apsArray.getJSONObject(k);
                                    BranchInfo branchInfo = new BranchInfo();
                                    branchInfo.csBranchId = apsDict.getString("branchid");
                                    branchInfo.csBranchName = apsDict.getString("branch_name");
                                    branchInfo.csBranchPhone = apsDict.getString("branch_phone");
                                    branchInfo.csAddress = apsDict.getString("address");
                                    branchInfo.latitude = apsDict.getDouble("lat");
                                    branchInfo.longitude = apsDict.getDouble("lng");
                                    branchInfo.csDistrict = apsDict.getString("district");
                                    branchInfo.csDistance = apsDict.getString("distance");
                                    branchInfo.csDistanceUnit = apsDict.getString("distance_measurement");
                                    // Example: a data array of three entries makes entry 0 the
                                    // nearest branch and puts entries 1 and 2 in branchInfos, so
                                    // the other-branches list shows two rows.
                                    if (k == 0) {
                                        nearestBranchInfo = branchInfo;
                                    } else {
                                        branchInfos.add(branchInfo);
                                    }
                                }

                                // An empty array leaves the views and nearestBranchInfo as they
                                // were before this response.
                                if (apsArray.length() > 0) {
                                    populateBranches();
                                }
                            }
                        } else if (jsonObj.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                            // Token is expired
                            resendTokenRequest();
                        } else if (jsonObj.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE
                                || jsonObj.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                            // Stored preferences are reset before the message box is shown, for
                            // both the other-device and user-not-found codes.
                            progressDialog.dismiss();
                            String msgStr = jsonObj.getString("description");
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(getActivity(), msgStr);
                        } else {
                            progressDialog.dismiss();
                            // Any other success code without a description only dismisses the
                            // dialog, with no message.
                            if (jsonObj.has("description")) {

                                String success = jsonObj.getString("success");
                                CommonMethods.showMessageBox("", jsonObj.getString("description"), myContext);
                            }
                        }
                    } else {
                        // A response without a success key is dropped silently apart from
                        // dismissing the dialog.
                        progressDialog.dismiss();
                    }

                } catch (JSONException e) {
                    // A missing or mistyped field in any entry throws here and stops the loop;
                    // entries added before it stay in branchInfos, but populateBranches is not
                    // called.
                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);

                }
            } else if (msg.what == 0) {
                // what 0 carries either a non-200 status text or an exception message from the
                // worker thread.
                progressDialog.dismiss();
                CommonMethods.showMessageBox("", (String) msg.obj, myContext);
            } else if (msg.what == -1) {
                // what -1 means postJSONData returned null; the dialog closes without a message.
                progressDialog.dismiss();
            }
        }
    };


    public BranchesFragment() {
    }

    /**
     * The two strings travel in the arguments bundle and are read back into mParam1 and mParam2 in
     * onCreate.
     */
    public static BranchesFragment newInstance(String param1, String param2) {
        BranchesFragment fragment = new BranchesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        CommonMethods.updateAppLanguage(getContext());
        FragmentView = inflater.inflate(R.layout.fragment_merchant_branches, container, false);
        // init looks up every view from FragmentView, so it must run after the inflation above.
        init();
        return FragmentView;
    }

    public void setListener(OnFragmentInteractionListener listener) {
        mListener = listener;
    }

    /**
     * onScrollVertical receives true when the content moves toward its end (the scroll offset
     * grows) and false when it moves back.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        void getFragmentHeight(int scrollY);

        void onScrollVertical(boolean isDownScrolled);
    }

    /**
     * Uses getContext(), so it needs the fragment attached. It binds the views, wires the map and
     * phone clicks to the nearest branch, and installs both scroll listeners.
     */
    public void init() {
        myContext = getContext();
        inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myPreferences = new MyPreferences(myContext);
        textDetail = (TextView) FragmentView.findViewById(R.id.textDetail);
        branchName = (TextView) FragmentView.findViewById(R.id.branchName);
        textPhoneNumber = (TextView) FragmentView.findViewById(R.id.textPhoneNumber);
        textBranchDistance = (TextView) FragmentView.findViewById(R.id.textBranchDistance);
        otherBranchesLayout = (LinearLayout) FragmentView.findViewById(R.id.otherBranchesLayout);
        branchesRecyclerView = (RecyclerView) FragmentView.findViewById(R.id.branchesRecyclerView);
        branchesRecyclerView.setLayoutManager(new LinearLayoutManager(myContext, RecyclerView.VERTICAL, false));
        mapLayout = (LinearLayout) FragmentView.findViewById(R.id.mapLayout);
        phoneLayout = (LinearLayout) FragmentView.findViewById(R.id.phoneLayout);

        scrollView = (NestedScrollView) FragmentView.findViewById(R.id.scrollView);
        // The observer fires for scroll changes in this view tree and compares the scroll view's
        // offset with the last one it saw.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollPositionObserver());
        mapLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMapView(nearestBranchInfo);
            }
        });
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (nearestBranchInfo != null) {
                    callDialogBox(nearestBranchInfo.csBranchPhone);
                }
            }
        });

        // mListener is called without a null check, so setListener must be called before the list
        // can scroll.
        branchesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int scrollY = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A dy of 0 is reported as false, the same as an upward scroll.
                if (dy > 0) {
                    mListener.onScrollVertical(true);
                } else {
                    mListener.onScrollVertical(false);
                }
                Logger.errorLog("dy = " + dy);
            }
        });
    }

    /**
     * The merchant and city stored here are read later by the worker thread and by openMapView.
     * The detail text is hidden when it is null or empty.
     */
    public void updateScreenData(MerchantBranchInfo merchantBranchInfo, City defaultCity) {
        this.merchantBranchInfo = merchantBranchInfo;
        this.defaultCity = defaultCity;

        if (merchantBranchInfo.csDetail != null && merchantBranchInfo.csDetail.length() > 0) {
            textDetail.setText(merchantBranchInfo.csDetail);
        } else {
            textDetail.setVisibility(View.GONE);
        }

        // branchInfos excludes the nearest branch, so for a merchant with exactly one branch it
        // stays empty and every call fetches again.
        if (branchInfos.size() <= 0) {
            getBranchesList();
        }
        initSocialMediaView();
    }

    /**
     * Builds the footer from the merchant's website and social fields; it runs again on each
     * updateScreenData call.
     */
    private void initSocialMediaView() {
        View socialMediaViewFooter = FragmentView.findViewById(R.id.socialMediaLayout);
        SocialMediaLayout socialMedia = new SocialMediaLayout(myContext, socialMediaViewFooter);
        socialMedia.init(merchantBranchInfo.csWebsite, merchantBranchInfo.csTwitter, merchantBranchInfo.csFacebook,
                merchantBranchInfo.csInstagram);
    }

    /**
     * Emptying the list makes the next updateScreenData fetch again. The header views and
     * nearestBranchInfo keep their values.
     */
    public void resetScreenData() {
        branchInfos.clear();
        textDetail.setText("");
    }

    public void getBranchesList() {
        // Without a network the user sees an error, any showing dialog is closed, and no request
        // is sent.
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return;
        }
        // A dialog that is already showing is reused, so the fetch repeated after a token refresh
        // shows no second dialog.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // The request runs off the main thread, and results reach the views only through
        // responseHandler.
        Thread loginThread = new Thread(new Runnable() {
            @Override
            public void run() {

                HttpAppRequest request = new HttpAppRequest(myContext);
                try {

                    HashMap<String, AppParam> postData = new HashMap<String, AppParam>();
                    AppParam params = new AppParam();
                    // All parameters are sent as strings, so the merchant id goes through
                    // String.valueOf.
                    params.csParam = String.valueOf(merchantBranchInfo.csMerchantId);
                    postData.put("merchantid", params);

                    // The city's coordinates are the default position sent with the request.
                    double latitude = defaultCity.latitude;
                    double longitude = defaultCity.longitude;

                    if (AppConstants.locationInfo != null) {
                        // Device coordinates replace the city's when the latitude is known (not
                        // 0). A latitude of exactly 0 keeps the city coordinates.
                        if (AppConstants.locationInfo.getLatitude() != 0) {
                            latitude = AppConstants.locationInfo.getLatitude();
                            longitude = AppConstants.locationInfo.getLongitude();
                        }
                    }
                    // Coordinates are sent in Java's double-to-string form, for example 24.7
                    // becomes "24.7".
                    params = new AppParam();
                    params.csParam = String.valueOf(latitude);
                    postData.put("lat", params);

                    params = new AppParam();
                    params.csParam = String.valueOf(longitude);
                    postData.put("long", params);

                    params = new AppParam();
                    params.csParam = defaultCity.csId;
                    postData.put("cityid", params);

                    // The token is added only when it is non-empty; getToken must not return null,
                    // because length is called on it.
                    if (myPreferences.getToken().length() > 0) {
                        params = new AppParam();
                        params.csParam = myPreferences.getToken();
                        postData.put("token", params);
                    }

                    String ApiURL = MyApplication.RELEASE_MODE.getBaseURL() + "get_branches.json";
                    // The final argument to postJSONData is passed as true.
                    AppResponse response = request.postJSONData(ApiURL, postData, true);

                    // Only status 200 is parsed. A body that is not valid JSON throws and reaches
                    // the catch block as a what 0 message.
                    if (response != null && response.getStatusCode() == 200) {

                        String resultStr = response.getContentData();
                        JSONObject jsonObj = new JSONObject(resultStr);
                        responseHandler.obtainMessage(1, jsonObj).sendToTarget();
                    } else {
                        if (response != null) {
                            responseHandler.obtainMessage(0, "Response Code = " + response.getStatusCode()).sendToTarget();
                        } else {
                            responseHandler.sendEmptyMessage(-1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String errDescr = e.getMessage();
                    // Exception messages can be null; the handler passes the value on as the text
                    // of the message box.
                    responseHandler.obtainMessage(0, errDescr).sendToTarget();
                }
            }
        });
        loginThread.start();
    }

    /**
     * Refreshes the token for the stored phone number. On success the whole fetch runs again, and
     * the still-showing dialog is reused.
     */
    public void resendTokenRequest() {
        RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                getBranchesList();
            }

            @Override
            public void OnFail(int errorCode, String errorDesc) {
                // Only the other-device error resets preferences and shows the message; every
                // failure closes the dialog.
                if (errorCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {
                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(getActivity(), errorDesc);
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }

    /**
     * yPosition is the last offset seen. Example: going from 0 to 120 reports true, from 120 to 80
     * reports false, and an unchanged offset reports nothing.
     */
    private class ScrollPositionObserver implements ViewTreeObserver.OnScrollChangedListener {
        private int yPosition = 0;

        @Override
        public void onScrollChanged() {
            if (yPosition < scrollView.getScrollY()) {
                mListener.onScrollVertical(true);
            } else if (yPosition > scrollView.getScrollY()) {
                mListener.onScrollVertical(false);
            }
            yPosition = scrollView.getScrollY();
        }
    }

    /**
     * Needs nearestBranchInfo to be non-null; the handler calls this method only after parsing at
     * least one entry. The header line joins the district and the distance with " - ".
     */
    public void populateBranches() {
        branchName.setText(nearestBranchInfo.csBranchName);
        textPhoneNumber.setText(nearestBranchInfo.csBranchPhone);
        String distance = nearestBranchInfo.csDistrict + " - " + nearestBranchInfo.getDistance();
        textBranchDistance.setText(distance);
        // With a single branch the other-branches section is hidden entirely.
        if (branchInfos.size() <= 0) {
            otherBranchesLayout.setVisibility(View.GONE);
        } else {
            otherBranchesLayout.setVisibility(View.VISIBLE);
            // A new adapter is built on each call, over the same branchInfos list that the handler
            // refills.
            branchAdapter = new BranchAdapter(myContext, branchInfos);
            branchAdapter.setOnAdapterListener(new BranchAdapter.OnAdapterListener() {
                @Override
                public void onMapClick(BranchInfo branchInfo) {
                    openMapView(branchInfo);
                }

                @Override
                public void onPhoneClick(BranchInfo branchInfo) {
                    callDialogBox(branchInfo.csBranchPhone);
                }
            });
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) branchesRecyclerView.getLayoutParams();

            branchesRecyclerView.setAdapter(branchAdapter);
            branchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The branch goes to MapActivity as an extra, so BranchInfo must be Serializable or Parcelable
     * for putExtra to accept it. The merchant id and name come from the last updateScreenData
     * call.
     */
    private void openMapView(BranchInfo branchInfo) {
        Intent intent = new Intent(getContext(), MapActivity.class);
        intent.putExtra("branchInfo", branchInfo);
        intent.putExtra("MerchantId", merchantBranchInfo.csMerchantId);
        intent.putExtra("MerchantName", merchantBranchInfo.csMerchantName);
        startActivity(intent);
    }

    /**
     * A null or empty number shows nothing. Otherwise a light dialog shows the number, and any
     * exception while building or showing it is caught and printed.
     */
    public void callDialogBox(final String csPhoneNumber) {
        if (csPhoneNumber != null && csPhoneNumber.length() > 0) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder
                        (new ContextThemeWrapper(myContext,
                                android.R.style.Theme_DeviceDefault_Light_Dialog));
                builder.setMessage(csPhoneNumber)
                        .setPositiveButton(R.string.id_call, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // ACTION_DIAL opens the dialer with the tel: number filled in,
                                // without placing the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + csPhoneNumber));
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            // Cancel only closes the dialog.
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
