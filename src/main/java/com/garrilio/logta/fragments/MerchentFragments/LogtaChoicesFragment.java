/*
 * Shows expert reviews of one merchant branch, with an English/Arabic toggle and the branch's
 * social links. The host calls updateScreenData once the view exists. That call stores the branch
 * and city, which getReviewsList sends to the get_reviews endpoint on a worker thread. The result
 * comes back through responseHandler, which fills reviews and rebuilds the adapter. An expired
 * token runs resendTokenRequest, which fetches the list again on success, and an OK return from a
 * review's web view makes updateReview report that review id, handled by updateResponseHandler.
 */
package com.garrilio.logta.fragments.MerchentFragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilio.logta.R;
import com.garrilio.logta.activity.login.PrivacyWebView;
import com.garrilio.logta.adapter.ReviewsAdapter;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.City;
import com.garrilio.logta.classes.MerchantBranchInfo;
import com.garrilio.logta.classes.Review;
import com.garrilio.logta.commonViews.SocialMediaLayout;
import com.garrilio.logta.utils.APIErrorCodes;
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

public class LogtaChoicesFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    View FragmentView;

    LayoutInflater inflater;
    TextView textEnglish, textArabic;
    RecyclerView recyclerView;

    Context myContext;
    MyPreferences myPreferences = null;
    ReviewsAdapter reviewsAdapter;
    /**
     * Shared between the response handler, which clears and refills it, and each new
     * ReviewsAdapter. updateScreenData fetches only while it is empty, and resetData empties it to
     * force the next fetch.
     */
    ArrayList<Review> reviews = new ArrayList<>();
    /**
     * Set by updateScreenData; getReviewsList and initSocialMediaView both dereference it, so
     * neither may run before that call.
     */
    MerchantBranchInfo merchantBranchInfo = null;
    City defaultCity;
    /**
     * One loading dialog shared by getReviewsList, the response handler's result paths and the
     * token-refresh failure path, each of which may dismiss it.
     */
    ProgressDialog progressDialog = null;
    /**
     * Request code matched in onActivityResult to recognise the return from the review web view.
     */
    int INTENT_LOAD_WEBVIEW = 10011;
    /**
     * Language of the reviews requested: true sends "en", false sends "ar". It is read from the
     * stored choice in init and updateScreenData, and flipped by the two language buttons.
     */
    boolean isEnglish = false;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment LogtaChoicesFragment.
     */
    public static LogtaChoicesFragment newInstance(String param1, String param2) {
        // The arguments go into the Bundle so they survive recreation; onCreate reads them back
        // into mParam1 and mParam2.
        LogtaChoicesFragment fragment = new LogtaChoicesFragment();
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
        // Inflate the layout for this fragment
        FragmentView = inflater.inflate(R.layout.fragment_merchant_choices, container, false);
        // init needs FragmentView already inflated, because it looks up every view inside it.
        init();
        return FragmentView;
    }

    public void setListener(OnFragmentInteractionListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Binds the views, loads the stored language choice and wires the scroll and language
     * listeners. It also creates myPreferences, which updateScreenData needs, so the host must
     * call that only after this view is built.
     */
    public void init() {
        this.myContext = getContext();
        inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myPreferences = new MyPreferences(myContext);
        // The comparison ignores case, so "EN" also counts as English; any other stored value,
        // such as "ar", means Arabic.
        isEnglish = myPreferences.getChoiceLang().equalsIgnoreCase("en") ? true : false;
        textEnglish = (TextView) FragmentView.findViewById(R.id.textEnglish);
        textArabic = (TextView) FragmentView.findViewById(R.id.textArabic);
        recyclerView = (RecyclerView) FragmentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(myContext, LinearLayoutManager.VERTICAL, false));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int scrollY = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reports the scroll direction to the host: dy = 12 (moving down) gives true,
                // while dy = -5 or a zero delta gives false. mListener must be set through
                // setListener before the list scrolls.
                if (dy > 0) {
                    mListener.onScrollVertical(true);
                } else {
                    mListener.onScrollVertical(false);
                }
                Logger.errorLog("dy = " + dy);
            }
        });

        textEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a real change acts. Tapping English while English is already chosen does
                // nothing; otherwise the flag flips, the choice is stored, the bar is repainted
                // and the reviews are fetched in the new language.
                if (!isEnglish) {
                    isEnglish = !isEnglish;
                    myPreferences.setChoiceLang("en");
                    updateLangBar();
                    getReviewsList();
                }
            }
        });

        textArabic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the English button: it acts only when switching away from English.
                if (isEnglish) {
                    isEnglish = !isEnglish;
                    myPreferences.setChoiceLang("ar");
                    updateLangBar();
                    getReviewsList();
                }
            }
        });
    }

    /**
     * Highlights the selected half of the two-part language bar; isEnglish decides which side gets
     * the selected drawable.
     */
    private void updateLangBar() {
        if (isEnglish) {
            textEnglish.setBackground(CommonMethods.getAppImageDrawable(R.drawable.lang_left_select, myContext));
            textArabic.setBackground(CommonMethods.getAppImageDrawable(R.drawable.lang_right_un_select, myContext));
        } else {
            textEnglish.setBackground(CommonMethods.getAppImageDrawable(R.drawable.lang_left_un_select, myContext));
            textArabic.setBackground(CommonMethods.getAppImageDrawable(R.drawable.lang_right_select, myContext));
        }
    }

    public void updateScreenData(MerchantBranchInfo info, City defaultCity) {
        this.merchantBranchInfo = info;
        this.defaultCity = defaultCity;
        // The stored choice is read again here because the user may have changed it since init.
        isEnglish = myPreferences.getChoiceLang().equalsIgnoreCase("en") ? true : false;
        updateLangBar();
        // An empty list means nothing has been fetched yet, or resetData was called, so the
        // reviews are loaded from the server. Otherwise the cached reviews are bound to a fresh
        // adapter without any request.
        if (reviews.size() <= 0) {
            getReviewsList();
        } else {
            initReviewAdapter();
        }

        initSocialMediaView();
    }

    private void initSocialMediaView() {
        // Hands the branch's website, Twitter, Facebook and Instagram links to a SocialMediaLayout
        // built around the included socialMediaLayout view.
        View child = FragmentView.findViewById(R.id.socialMediaLayout);

        SocialMediaLayout socialMediaLayout = new SocialMediaLayout(myContext, child);
        socialMediaLayout.init(merchantBranchInfo.csWebsite, merchantBranchInfo.csTwitter,
                merchantBranchInfo.csFacebook, merchantBranchInfo.csInstagram);
    }

    /**
     * Clearing makes the next updateScreenData call fetch reviews again instead of reusing the
     * cached ones.
     */
    public void resetData() {
        reviews.clear();
    }


    /**
     * Callbacks to the host; of these, only onScrollVertical is called from this fragment's code.
     */
    public interface OnFragmentInteractionListener {
        void getFragmentHeight(int height);

        void onFragmentInteraction(Uri uri);

        void onScrollVertical(boolean isDown);

    }

    /**
     * With no network, a message is shown, no dialog is opened and one still showing from before a
     * token refresh is dismissed. The loading dialog is created only when none is showing, so a
     * call made after a token refresh reuses the dialog already on screen.
     */
    public void getReviewsList() {

        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("",
                    getResources().getString(R.string.id_network_error_message),
                    myContext);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return;

        }
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "",
                    myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        // The request runs off the main thread. Its outcome is posted to responseHandler as what =
        // 1 with the parsed JSON, what = 0 with an error text, or what = -1 when no response
        // object came back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpAppRequest appRequest = new HttpAppRequest(myContext);

                try {
                    HashMap<String, AppParam> appParamHashMap = new HashMap<>();
                    AppParam appParam = new AppParam();
                    // The coordinates sent are the branch's latitude and longitude, not the
                    // device's, together with the default city id.
                    appParam.csParam = String.valueOf(merchantBranchInfo.csMerchantId);
                    appParamHashMap.put("merchantid", appParam);

                    appParam = new AppParam();
                    if (isEnglish) {
                        appParam.csParam = "en";
                    } else {
                        appParam.csParam = "ar";
                    }
                    appParamHashMap.put("lang", appParam);

                    appParam = new AppParam();
                    appParam.csParam = String.valueOf(merchantBranchInfo.latitude);
                    appParamHashMap.put("lat", appParam);

                    appParam = new AppParam();
                    appParam.csParam = String.valueOf(merchantBranchInfo.longitude);
                    appParamHashMap.put("long", appParam);

                    appParam = new AppParam();
                    appParam.csParam = defaultCity.csId;
                    appParamHashMap.put("cityid", appParam);

                    // The token is added only when one is stored; with an empty token the key is
                    // left out of the request.
                    if (myPreferences.getToken().length() > 0) {
                        appParam = new AppParam();
                        appParam.csParam = myPreferences.getToken();
                        appParamHashMap.put("token", appParam);
                    }

                    AppResponse appResponse = appRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL()
                            + "get_reviews.json", appParamHashMap, true);

                    if (appResponse != null && appResponse.getStatusCode() == 200) {
                        String csContent = appResponse.getContentData();

                        // A body that is not valid JSON throws here, and the catch block reports
                        // it as an error message.
                        JSONObject jsonObject = new JSONObject(csContent);
                        responseHandler.obtainMessage(1, jsonObject).sendToTarget();

                    } else if (appResponse != null) {
                        responseHandler.obtainMessage(0, "Response Code = " + appResponse.getStatusCode()).sendToTarget();
                    } else {
                        responseHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    // Any failure, network or parsing, reaches the handler as what = 0 with the
                    // exception message, which can be null.
                    e.printStackTrace();
                    String errorMessage = e.getMessage();
                    responseHandler.obtainMessage(0, errorMessage).sendToTarget();
                }

            }
        }).start();
    }

    /**
     * Built without a Looper argument, so it handles messages on the looper of the thread that
     * constructs the fragment; the UI work below depends on that being the main thread.
     */
    Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // what = 1 carries the parsed reply. Its "success" code chooses between refilling the
            // list, refreshing the token, the other-device/user-not-found path and an error
            // message.
            if (msg.what == 1) {
                try {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject.has("success")) {
                        if (jsonObject.getInt("success") == APIErrorCodes.SUCCESS) {

                            // The list is cleared before "data" is read, so a successful reply
                            // without data leaves it empty.
                            reviews.clear();
                            progressDialog.dismiss();
                            if (jsonObject.has("data")) {
                                reviews.clear();

                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject dataObject = jsonArray.getJSONObject(j);
                                    Review review = new Review();
                                    // Each of these fields is required. A missing key throws
                                    // JSONException, which is caught below; the catch closes the
                                    // dialog and shows the exception text, and entries parsed
                                    // before it stay in the list.
                                    review.csReviewId = dataObject.getString("review_id");
                                    review.csTitle = dataObject.getString("title");
                                    review.csDetail = dataObject.getString("details");

                                    review.csUserName = dataObject.getString("expert_name");
                                    review.csUserImage = dataObject.getString("picture");
                                    review.csUserBio = dataObject.getString("expert_bio");
                                    review.csReviewURL = dataObject.getString("review_url");

                                    review.csReviewerName = dataObject.getString("reviewer_name");
                                    review.csReviewDate = dataObject.getString("review_date");
                                    // "review_images" is optional; when present, its strings are
                                    // appended in order to the review's image list.
                                    if (dataObject.has("review_images")) {
                                        JSONArray jsonArray1 = dataObject.getJSONArray("review_images");
                                        for (int index = 0; index < jsonArray1.length(); index++) {
                                            String reviewImage = jsonArray1.getString(index);
                                            review.reviewImages.add(reviewImage);
                                        }

                                    }
                                    reviews.add(review);
                                }

                                // The adapter is rebuilt only after the loop, so it binds the
                                // complete new list.
                                initReviewAdapter();

                            }

                        } else if (jsonObject.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                            // The dialog stays open here: after a successful refresh,
                            // getReviewsList runs again and reuses it.
                            resendTokenRequest();
                        } else if (jsonObject.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE
                                || jsonObject.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                            progressDialog.dismiss();
                            String description = jsonObject.getString("description");
                            // For another device or a missing user, stored preferences are wiped
                            // and the server's description is shown through
                            // showMessageRegisterOtherBox.
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(getActivity(), description);
                        } else {
                            // Any other code closes the dialog and shows the server's description
                            // when one is sent; without a description nothing is shown.
                            progressDialog.dismiss();
                            if (jsonObject.has("description")) {
                                String message = jsonObject.getString("success");
                                CommonMethods.showMessageBox("",
                                        jsonObject.getString("description"),
                                        myContext);
                            }
                        }
                    } else {
                        // A reply without "success" only closes the dialog.
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("",
                            e.getMessage(),
                            myContext);
                }
            } else if (msg.what == 0) {
                // what = 0 shows the error text built on the worker thread, such as "Response Code
                // = 500".
                progressDialog.dismiss();
                CommonMethods.showMessageBox("",
                        (String) msg.obj,
                        myContext);
            } else if (msg.what == -1) {
                // what = -1 (no response object) closes the dialog without a message.
                progressDialog.dismiss();
            }
        }
    };

    /**
     * Reports a review id to update_review_status on a worker thread. Unlike getReviewsList it
     * shows no loading dialog; its result goes to updateResponseHandler with the same 1/0/-1
     * message codes.
     */
    public void updateReview(final String csReviewId) {

        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("",
                    getResources().getString(R.string.id_network_error_message),
                    myContext);
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpAppRequest appRequest = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> appParamHashMap = new HashMap<>();
                    AppParam appParam = new AppParam();
                    appParam.csParam = csReviewId;
                    appParamHashMap.put("review_id", appParam);

                    AppResponse appResponse = appRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL()
                            + "update_review_status.json", appParamHashMap, true);
                    if (appResponse != null && appResponse.getStatusCode() == 200) {
                        String csContent = appResponse.getContentData();

                        JSONObject jsonObject = new JSONObject(csContent);
                        updateResponseHandler.obtainMessage(1, jsonObject).sendToTarget();
                    } else if (appResponse != null) {
                        updateResponseHandler.obtainMessage(0, "Response Code = " + appResponse.getStatusCode()).sendToTarget();
                    } else {
                        updateResponseHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorMessage = e.getMessage();
                    updateResponseHandler.obtainMessage(0, errorMessage).sendToTarget();
                }
            }
        }).start();
    }


    /**
     * Handles the status-update result. Success needs no action. An expired token runs
     * resendTokenRequest, whose success path reloads the review list rather than repeating this
     * update. The remaining codes are handled as in responseHandler, but without touching the
     * dialog.
     */
    Handler updateResponseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject.has("success")) {
                        if (jsonObject.getInt("success") == APIErrorCodes.SUCCESS) {

                        } else if (jsonObject.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                            resendTokenRequest();
                        } else if (jsonObject.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE
                                || jsonObject.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                            String description = jsonObject.getString("description");
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(getActivity(), description);
                        } else {
                            if (jsonObject.has("description")) {
                                String message = jsonObject.getString("success");
                                CommonMethods.showMessageBox("",
                                        jsonObject.getString("description"),
                                        myContext);
                            }
                        }
                    }
                } catch (JSONException e) {
                    CommonMethods.showMessageBox("",
                            e.getMessage(),
                            myContext);
                }
            } else if (msg.what == 0) {
                CommonMethods.showMessageBox("",
                        (String) msg.obj,
                        myContext);
            } else if (msg.what == -1) {
            }
        }
    };

    /**
     * Refreshes the token for the stored phone number. On success the review list is fetched
     * again. On failure the loading dialog is closed, and a REGISTER_OTHER_DEVICE failure also
     * wipes preferences and shows the message.
     */
    public void resendTokenRequest() {
        RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                getReviewsList();
            }

            @Override
            public void OnFail(int csMessageId, String errorMessage) {
                if (csMessageId == APIErrorCodes.REGISTER_OTHER_DEVICE) {
                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(getActivity(), errorMessage);
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }

    private void initReviewAdapter() {
        // A new adapter is built over the shared reviews list on every call; of its callbacks,
        // only the review-link one does anything.
        reviewsAdapter = new ReviewsAdapter(myContext, reviews);
        reviewsAdapter.setOnAdapterListener(new ReviewsAdapter.OnAdapterListener() {
            @Override
            public void onReviewClick(Review review) {

            }

            @Override
            public void onReviewURLClick(Review review) {
                // Reviews without a link are ignored. Otherwise the web view receives the URL, the
                // review id and a flag marking it as a review page, and is started for a result
                // under INTENT_LOAD_WEBVIEW.
                if (!review.csReviewURL.isEmpty()) {
                    Intent intent = new Intent(myContext, PrivacyWebView.class);
                    intent.putExtra("csURL", review.csReviewURL);
                    intent.putExtra("csReviewId", review.csReviewId);
                    intent.putExtra("isReviewURL", true);
                    startActivityForResult(intent, INTENT_LOAD_WEBVIEW);
                }
            }
        });
        recyclerView.setAdapter(reviewsAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the review web view acts: the returned "reviewId" is reported
        // through updateReview and a fixed message is shown. data must carry extras for this to
        // work.
        if (resultCode == Activity.RESULT_OK && requestCode == INTENT_LOAD_WEBVIEW) {
            Bundle userData = data.getExtras();
            int response = userData.getInt("pageResponse");
            String reviewID = userData.getString("reviewId");
            updateReview(reviewID);
            CommonMethods.showMessageBox("",
                    getResources().getString(R.string.id_review_error_msg),
                    myContext);

        }
    }


}
