/*
 * Shows the signed-in user's notifications in a vertical list and lets the user open or
 * swipe-delete them. getNotificationData posts the stored token to get_notifications.json on a
 * worker thread and hands the outcome to responseHandler on the main thread. That handler parses
 * the JSON into AppNotification objects and rebuilds the adapter through populateNotificationList.
 * A swipe sets selectedNotification and runs removeNotification, whose result goes to
 * removeNotificationHandler. Both requests record apiCallEnum and share progressDialog, so an
 * expired token can be refreshed and the same call repeated. init must run, via onCreateView,
 * before either request; setListener must be called before a fetch succeeds.
 */
package com.garrilio.logta.fragments.notificationFragment;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilio.logta.R;
import com.garrilio.logta.activity.RateStoreActivity;
import com.garrilio.logta.activity.login.PrivacyWebView;
import com.garrilio.logta.activity.profile.PrizeTicketHistoryActivity;
import com.garrilio.logta.adapter.AppNotificationAdapter;
import com.garrilio.logta.classes.AppNotification;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.City;
import com.garrilio.logta.classes.GiftOffer;
import com.garrilio.logta.classes.Purchase;
import com.garrilio.logta.commonViews.AcceptGiftPopup;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.AppConstants;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.RefreshTokenAPICall;
import com.garrilio.logta.utils.SwipeToDeleteCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationListFragment extends Fragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads back, so the values survive the
     * fragment being recreated.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    Context myContext;
    private Bundle savedInstanceState = null;
    View FragmentView;
    LayoutInflater inflater = null;
    /**
     * Copied from the arguments bundle in onCreate.
     */
    private String mParam1;
    private String mParam2;
    MyPreferences myPreferences = null;
    /**
     * One dialog shared by both requests. A request creates a new one only when none is showing,
     * so a retry after a token refresh reuses the dialog still on screen.
     */
    ProgressDialog progressDialog;
    private OnFragmentInteractionListener mListener;
    /**
     * Request code for the ticket web view. onActivityResult only reloads for INTENT_ADD_MEMBER,
     * so results for this code and INTENT_RATE_EXPERIENCE do not trigger a reload.
     */
    int INTENT_LOAD_WEBVIEW = 10011;
    RecyclerView scrollview;
    AppNotificationAdapter appNotificationAdapter = null;
    /**
     * Backing list given to the adapter. responseHandler clears and refills this same instance,
     * and removeNotificationHandler removes from it, so the adapter sees changes through its
     * notify calls.
     */
    ArrayList<AppNotification> appNotifications = new ArrayList<>();
    City defaultCity = null;
    /**
     * Set by the swipe listener just before removeNotification. getRemoveMemberParams and
     * removeNotificationHandler both read it, so it must be non-null whenever a removal runs.
     */
    AppNotification selectedNotification = null;
    int INTENT_RATE_EXPERIENCE = 1001;
    int INTENT_ADD_MEMBER = 1002;
    /**
     * Kept so the next populateNotificationList can detach the previous helper before attaching a
     * new one.
     */
    private ItemTouchHelper itemTouchhelper = null;
    /**
     * Last request started. resendTokenRequest uses it to decide which call to repeat after a
     * token refresh.
     */
    APICallEnum apiCallEnum = APICallEnum.eGetNotification;

    public NotificationListFragment() {
        // Required empty public constructor
    }

    /**
     * Factory that stores both strings in the arguments bundle rather than in fields, so the
     * system can restore them.
     */
    public static NotificationListFragment newInstance(String param1, String param2) {
        NotificationListFragment fragment = new NotificationListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the bare constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        FragmentView = inflater.inflate(R.layout.fragment_notifications, container, false);
        // FragmentView must be assigned before init, which looks up the RecyclerView inside it.
        this.savedInstanceState = savedInstanceState;
        init();
        return FragmentView;
    }

    public void setListener(OnFragmentInteractionListener listener) {
        mListener = listener;
    }

    public void init() {
        // getContext is only non-null while the fragment is attached, so init relies on being
        // called from onCreateView.
        myContext = getContext();
        myPreferences = new MyPreferences(myContext);
        inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        scrollview = (RecyclerView) FragmentView.findViewById(R.id.scrollview);
        // The adapter is attached later, when the first successful fetch calls
        // populateNotificationList.
        scrollview.setLayoutManager(new LinearLayoutManager(myContext, RecyclerView.VERTICAL, false));
    }

    /**
     * Entry point for the host. The city is stored in defaultCity, but the request body built in
     * getNotificationData carries only the token.
     */
    public void updateScreenData(City defaultCity) {
        this.defaultCity = defaultCity;
        getNotificationData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the list only when the add-member screen returns RESULT_OK; any other code or
        // result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == INTENT_ADD_MEMBER) {
            getNotificationData();
        }
    }

    public void getNotificationData() {
        apiCallEnum = APICallEnum.eGetNotification;
        // With no network the method shows a message and returns before any dialog or thread is
        // created, so nothing is left to dismiss.
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // The HTTP call runs off the main thread. Results go back through responseHandler as what
        // codes: 1 with the parsed JSONObject, 0 with an error string, or -1 for a null response.
        new Thread(new Runnable() {
            public void run() {
                final HttpAppRequest request = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> postObject = new HashMap<String, AppParam>();

                    // The token is sent only when stored and non-empty; otherwise the request body
                    // is an empty map.
                    if (myPreferences.getToken().length() > 0) {
                        AppParam token = new AppParam();
                        token.csParam = myPreferences.getToken();
                        postObject.put("token", token);
                    }

                    final AppResponse response = request.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "get_notifications.json", postObject, true);
                    if (null != response && response.getStatusCode() == 200) {
                        String result = response.getContentData();
                        // Parsing happens on the worker thread. A malformed body throws
                        // JSONException, which the catch below turns into a code 0 message.
                        final JSONObject mainObj = new JSONObject(result);
                        responseHandler.obtainMessage(1, mainObj).sendToTarget();
                    } else {
                        if (null != response) {
                            // A non-200 status reaches the user as text, e.g. a 500 becomes
                            // "Response Code = 500".
                            String result = "Response Code = " + response.getStatusCode();
                            responseHandler.obtainMessage(0, result).sendToTarget();
                        } else {
                            responseHandler.sendEmptyMessage(-1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String errMsg = e.getMessage();
                    responseHandler.obtainMessage(0, errMsg).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Same flow as getNotificationData, but it posts to remove_notification.json and reports to
     * removeNotificationHandler. It needs selectedNotification set beforehand.
     */
    public void removeNotification() {
        apiCallEnum = APICallEnum.eRemove;
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        new Thread(new Runnable() {
            public void run() {
                final HttpAppRequest request = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> postObject = getRemoveMemberParams();

                    final AppResponse response = request.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "remove_notification.json", postObject, true);
                    if (null != response && response.getStatusCode() == 200) {
                        String result = response.getContentData();
                        final JSONObject mainObj = new JSONObject(result);
                        removeNotificationHandler.obtainMessage(1, mainObj).sendToTarget();
                    } else {
                        if (null != response) {
                            String result = "Response Code = " + response.getStatusCode();
                            removeNotificationHandler.obtainMessage(0, result).sendToTarget();
                        } else {
                            removeNotificationHandler.sendEmptyMessage(-1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String errMsg = e.getMessage();
                    removeNotificationHandler.obtainMessage(0, errMsg).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Builds the removal body. The token entry is added only when the stored token is non-empty,
     * while the id is always added. For example, an empty token and a selected id "42" give a map
     * holding only "id".
     */
    public HashMap<String, AppParam> getRemoveMemberParams() {

        HashMap<String, AppParam> postObject = new HashMap<String, AppParam>();
        AppParam token = new AppParam();
        token.csParam = myPreferences.getToken();
        if (myPreferences.getToken().length() > 0)
            postObject.put("token", token);

        AppParam id = new AppParam();
        id.csParam = selectedNotification.csId;
        postObject.put("id", id);

        return postObject;
    }

    /**
     * Refreshes the session using the stored phone number. On success it repeats whichever request
     * apiCallEnum records, and progressDialog stays up so the retry reuses it.
     */
    public void resendTokenRequest() {
        final RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                if (apiCallEnum == APICallEnum.eGetNotification) {
                    getNotificationData();
                } else if (apiCallEnum == APICallEnum.eRemove) {
                    removeNotification();
                }
            }

            @Override
            public void OnFail(int errorCode, String csMsg) {
                // A device-conflict failure clears stored preferences before showing the sign-in
                // message.
                if (errorCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {
                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(getActivity(), csMsg);
                }
                // Every refresh failure closes the dialog that the handler deliberately left open
                // for the expired-token case.
                if (null != progressDialog && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }

    /**
     * A Handler built with the no-argument constructor uses the looper of the constructing thread,
     * normally the main thread here. That lets it touch the adapter and dialogs, which the worker
     * thread cannot.
     */
    Handler removeNotificationHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // process incoming messages here
            switch (msg.what) {
                // Error text from a non-200 status or an exception is shown to the user as it is.
                case 0:
                    progressDialog.dismiss();
                    String errMgs = (String) msg.obj;
                    CommonMethods.showMessageBox("", errMgs, myContext);
                    break;
                // A null response only closes the dialog, with no message shown.
                case -1:
                    progressDialog.dismiss();
                    break;
                case 1:
                    try {
                        final JSONObject mainObj = (JSONObject) msg.obj;
                        if (mainObj.has("success")) {
                            if (mainObj.getInt("success") == APIErrorCodes.SUCCESS) {
                                progressDialog.dismiss();
                                // The item is dropped locally only after the server confirms the
                                // removal. Until then, the swiped row stays in the list.
                                appNotifications.remove(selectedNotification);
                                appNotificationAdapter.notifyDataSetChanged();
                            } else if (mainObj.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                                resendTokenRequest();
                            } else if (mainObj.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE || mainObj.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                                progressDialog.dismiss();
                                String csMessage = mainObj.getString("description");
                                myPreferences.resetPreferences();
                                CommonMethods.showMessageRegisterOtherBox(getActivity(), csMessage);
                            } else {
                                progressDialog.dismiss();
                                // For any other code, a message is shown only when the server sent
                                // a description; otherwise the dialog just closes.
                                if (mainObj.has("description")) {
                                    String code = mainObj.getString("success");
                                    String message = mainObj.getString("description");
                                    CommonMethods.showMessageBox("", message, myContext);
                                }
                            }

                        } else {
                            progressDialog.dismiss();
                        }

                    } catch (JSONException e) {
                        progressDialog.dismiss();
                        String message = e.getMessage();
                        CommonMethods.showMessageBox("", message, myContext);
                    }
                    break;
            }
        }

    };

    /**
     * Handles get_notifications results on the main thread, using the same what codes and error
     * branches as removeNotificationHandler.
     */
    Handler responseHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // process incoming messages here
            switch (msg.what) {
                case 0:
                    progressDialog.dismiss();
                    String errMgs = (String) msg.obj;
                    CommonMethods.showMessageBox("", errMgs, myContext);
                    break;
                case -1:
                    progressDialog.dismiss();
                    break;
                case 1:
                    try {
                        final JSONObject mainObj = (JSONObject) msg.obj;
                        if (mainObj.has("success")) {
                            if (mainObj.getInt("success") == APIErrorCodes.SUCCESS) {
                                progressDialog.dismiss();

                                // Clearing before parsing means the list holds only the new server
                                // items. If a JSONException stops the loop partway, the adapter is
                                // not rebuilt.
                                appNotifications.clear();
                                if (mainObj.has("data")) {
                                    JSONArray jsonArray = mainObj.getJSONArray("data");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject obj = jsonArray.getJSONObject(i);
                                        AppNotification appNotification = new AppNotification();
                                        appNotification.csId = obj.getString("id");
                                        appNotification.csActionId = obj.getString("actionid");
                                        appNotification.csAction = obj.getString("action");
                                        appNotification.csType = obj.getString("type");
                                        // ticketurl is read only when the type is exactly
                                        // "Ticket", a case-sensitive match, while the checks on
                                        // extra below ignore case.
                                        if (obj.getString("type").equals("Ticket"))
                                            appNotification.csTicketUrl = obj.getString("ticketurl");
                                        appNotification.csNotification = obj.getString("notification");
                                        if (obj.has("image"))
                                            appNotification.csImage = obj.getString("image");
                                        // created_at is required; a missing value throws and
                                        // aborts the whole list.
                                        appNotification.nCreateDate = obj.getLong("created_at");

                                        // The meaning of isUsed depends on the type: a review
                                        // already sent, a gift accepted, or a free membership
                                        // allowed. Types not matched below leave extra unread.
                                        if (obj.has("extra")) {
                                            JSONObject extra = obj.getJSONObject("extra");
                                            if (appNotification.csType.equalsIgnoreCase("rate_experience")) {
                                                appNotification.csMerchantId = extra.getString("merchantid");
                                                appNotification.csBranchId = extra.getString("branchid");
                                                appNotification.csMerchantName = extra.getString("storeName");
                                                appNotification.isUsed = extra.getInt("sent") == 1 ? true : false;
                                            }
                                            if (appNotification.csType.equalsIgnoreCase("received_gift")) {
                                                appNotification.giftOffer = new GiftOffer();
                                                appNotification.giftOffer.csGiftId = extra.getString("giftid");
                                                appNotification.giftOffer.csOfferId = extra.getString("offerid");
                                                appNotification.giftOffer.csOfferName = extra.getString("offer_name");
                                                appNotification.giftOffer.csSenderName = extra.getString("sender_name");
                                                appNotification.giftOffer.csMerchantName = extra.getString("storeName");
                                                appNotification.giftOffer.csOfferIcon = extra.getString("type_icon");
                                                appNotification.giftOffer.csLogo = extra.getString("image");
                                                // Any non-zero value counts as accepted; e.g.
                                                // isaccepted 2 sets isUsed to true.
                                                appNotification.isUsed = extra.getInt("isaccepted") == 0 ? false : true;
                                                appNotification.isExpired = extra.getInt("expired") == 1 ? true : false;
                                            }
                                            if (appNotification.csType.equalsIgnoreCase("membership")) {
                                                appNotification.purchase = new Purchase();
                                                appNotification.purchase.csName = extra.getString("title");
                                                appNotification.purchase.csPrice = extra.getString("price");
                                                appNotification.purchase.csCurrency = extra.getString("currency");
                                                appNotification.purchase.csBannerImage = extra.getString("banner_image");
                                                appNotification.isUsed = extra.getInt("free_member_allow") == 1 ? true : false;
                                            }
                                        }
                                        appNotifications.add(appNotification);
                                    }
                                }

                                // Resets the shared unread count, then tells the host so it can
                                // refresh its badge. mListener must already be set through
                                // setListener.
                                AppConstants.NOTIFICATION_COUNT = 0;
                                mListener.onUpdateNotificationCount();
                                populateNotificationList();
                            } else if (mainObj.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                                // Leaves the dialog up for the retry, as in the removal handler.
                                resendTokenRequest();
                            } else if (mainObj.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE || mainObj.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                                progressDialog.dismiss();
                                String csMessage = mainObj.getString("description");
                                myPreferences.resetPreferences();
                                CommonMethods.showMessageRegisterOtherBox(getActivity(), csMessage);
                            } else {
                                progressDialog.dismiss();
                                if (mainObj.has("description")) {
                                    String code = mainObj.getString("success");
                                    String message = mainObj.getString("description");
                                    CommonMethods.showMessageBox("", message, myContext);
                                }
                            }

                        } else {
                            progressDialog.dismiss();
                        }

                    } catch (JSONException e) {
                        progressDialog.dismiss();
                        String message = e.getMessage();
                        CommonMethods.showMessageBox("", message, myContext);
                    }
                    break;
            }
        }

    };

    /**
     * Creates a fresh adapter on every successful fetch and reattaches the swipe helper, so the
     * click and swipe listeners always point at the current list.
     */
    public void populateNotificationList() {
        appNotificationAdapter = new AppNotificationAdapter(myContext, appNotifications);
        appNotificationAdapter.setOnAdapterListener(new AppNotificationAdapter.OnAdapterListener() {
            @Override
            public void onNotificationClick(AppNotification selectedNotification) {
                // Only unused rate requests open the rating screen. A used one matches none of the
                // typed branches and reaches the final ticket-URL branch.
                if (selectedNotification.csType.equalsIgnoreCase("rate_experience") && !selectedNotification.isUsed) {
                    Intent rateStoreActivity = new Intent(getContext(), RateStoreActivity.class);
                    rateStoreActivity.putExtra("csNotificationId", selectedNotification.csId);
                    rateStoreActivity.putExtra("csMerchantId", selectedNotification.csMerchantId);
                    rateStoreActivity.putExtra("csMerchantName", selectedNotification.csMerchantName);
                    rateStoreActivity.putExtra("csBranchId", selectedNotification.csBranchId);
                    startActivityForResult(rateStoreActivity, INTENT_RATE_EXPERIENCE);
                } else if (selectedNotification.csType.equalsIgnoreCase("received_gift") && !selectedNotification.isUsed) {
                    // An accepted gift skips the popup for the same reason and also falls through
                    // to the final branch.
                    OpenGiftAcceptPopup(selectedNotification.giftOffer);
                } else if (selectedNotification.csType.equalsIgnoreCase("membership")) {
                    // membership notifications have no click action
                } else if (selectedNotification.csType.equalsIgnoreCase("prize")) {
                    // Prize notifications open the ticket history without passing any notification
                    // data.
                    Intent activity = new Intent(getContext(), PrizeTicketHistoryActivity.class);
                    startActivity(activity);
                } else {
                    // The web view opens only when a ticket URL is present and non-empty.
                    if (selectedNotification.csTicketUrl.length() > 0) {
                        Intent webView = new Intent(myContext, PrivacyWebView.class);
                        webView.putExtra("csURL", selectedNotification.csTicketUrl);
                        webView.putExtra("csReviewId", selectedNotification.csId);
                        webView.putExtra("isReviewURL", false);
                        startActivityForResult(webView, INTENT_LOAD_WEBVIEW);
                    }
                }

            }
        });
        scrollview.setAdapter(appNotificationAdapter);

        // The helper is rebuilt here because the adapter and list were just replaced.
        enableSwipeToDeleteAndUndo();
    }

    /**
     * A successful accept reloads the list so the gift shows as used; a failure leaves the list as
     * it is.
     */
    public void OpenGiftAcceptPopup(GiftOffer giftOffer) {
        final AcceptGiftPopup acceptGiftPopup = new AcceptGiftPopup(getActivity(), inflater);
        acceptGiftPopup.setOnSendListener(new AcceptGiftPopup.OnPopupListener() {
            @Override
            public void onSuccess() {
                getNotificationData();
            }

            @Override
            public void onFail() {

            }
        });
        acceptGiftPopup.initPopup(giftOffer);
    }

    private void enableSwipeToDeleteAndUndo() {
        SwipeToDeleteCallback swipeToDeleteCallback = new SwipeToDeleteCallback(getContext());
        swipeToDeleteCallback.setListener(new SwipeToDeleteCallback.SwipeListener() {
            @Override
            public void OnSwiped(int position) {
                selectedNotification = appNotifications.get(position);
                // Redraws the swiped row back in place, so it stays visible until the server
                // confirms the removal.
                appNotificationAdapter.notifyItemChanged(position);
                removeNotification();
            }
        });

        // Detaching the old helper means only one helper at a time handles swipes on the
        // RecyclerView.
        if (itemTouchhelper != null) {
            itemTouchhelper.attachToRecyclerView(null);
        }
        itemTouchhelper = new ItemTouchHelper(swipeToDeleteCallback);
        itemTouchhelper.attachToRecyclerView(scrollview);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        void onMerchantClick(String merchantId, String merchantName, String branchId);

        /**
         * The only listener method this fragment calls, after each successful fetch.
         */
        void onUpdateNotificationCount();
    }

    /**
     * Tags which request is in flight. The int values let the enum be rebuilt from a plain number.
     */
    enum APICallEnum {
        eGetNotification(0),
        eRemove(1);
        private final int value;

        APICallEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any unknown value maps to eGetNotification; for example, fromInteger(7) returns
         * eGetNotification.
         */
        public static APICallEnum fromInteger(int value) {
            switch (value) {
                case 0:
                    return eGetNotification;
                case 1:
                    return eRemove;
            }
            return eGetNotification;
        }
    }
}
