/*
 * Shows one online brand's detail screen: its name, a favourite heart and a list of member offers.
 * updateScreenData stores the brand and calls getStoreData, which posts brand_details.json on a
 * worker thread and hands the reply to responseHandler on the handler's thread, where the brand
 * fields and offers are refilled and the adapter rebuilt. Tapping an offer opens PaidOfferPopup,
 * whose action may copy a promo code first and then calls OnlineOfferOpen, which posts
 * set_brand_access.json and, on success, opens the selected offer's link. apiCallEnum records
 * which request was started last, so resendTokenRequest can repeat it after an expired-token
 * reply. init (run from onCreateView) and setListener must both come before other calls, because
 * views, context, preferences and mListener are used without null checks.
 */
package com.garrilio.logta.fragments.MerchentFragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.style.ThreeBounce;
import com.garrilio.logta.R;
import com.garrilio.logta.activity.login.PhoneNumber;
import com.garrilio.logta.adapter.OnlineOffersListAdapter;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.Brand;
import com.garrilio.logta.classes.OnlineOffer;
import com.garrilio.logta.commonViews.CustomProgressDialog;
import com.garrilio.logta.commonViews.OnlineHaveProblemPopup;
import com.garrilio.logta.commonViews.PaidOfferPopup;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.Logger;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.OnlineFavoriteAPICall;
import com.garrilio.logta.utils.RefreshTokenAPICall;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one onClick method serves both the back icon and the
 * favourite icon, which init registers with this fragment.
 */
public class OnlineStoreDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    View FragmentView;
    /**
     * Remembers the last direction reported to the listener, so onScrollVertical fires only when
     * the direction changes, not on every scroll event.
     */
    boolean isScrollUP = false;
    /**
     * The brand on screen. updateScreenData sets it, and the detail reply overwrites its fields
     * one by one. getStoreData, OnlineOfferOpen and favoriteMerchant all read csId from it, so
     * updateScreenData must run before any of them.
     */
    Brand brand;


    Context myContext;
    LayoutInflater inflater;
    ImageView imageBack, imageFavorite;

    TextView textMerchantName, textCategoryName;
    RecyclerView offersList;
    OnlineOffersListAdapter onlineOffersListAdapter = null;

    /**
     * Two separate dialogs: progressDialog covers the brand detail request and
     * customProgressDialog covers the open-store request. Each handler dismisses only its own
     * dialog, and resendTokenRequest's failure path dismisses whichever one is showing.
     */
    CustomProgressDialog customProgressDialog;
    ProgressDialog progressDialog = null;
    /**
     * The offer last chosen, either through OpenPromoPopup or through the adapter's share
     * callback. openOfferClick, openHavingProblemPopup and the promo-code copy step all read this
     * field, not a parameter.
     */
    OnlineOffer selectedOnlineOffer = null;

    MyPreferences myPreferences = null;

    /**
     * Tags which server request was started last. resendTokenRequest uses the tag to decide which
     * call to repeat once a new token is obtained.
     */
    enum APICallEnum {
        eOnlineStoreDetail(0),
        eFavorite(1),
        eOpenCoupon(2);

        private final int value;

        APICallEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Maps the numbers 0, 1 and 2 to the matching constants. Any other value, for example 7,
         * falls out of the switch and yields eOnlineStoreDetail.
         */
        public static APICallEnum fromInteger(int x) {
            switch (x) {
                case 0:
                    return eOnlineStoreDetail;
                case 1:
                    return eFavorite;
                case 2:
                    return eOpenCoupon;
                default:
            }
            return eOnlineStoreDetail;
        }
    }

    APICallEnum apiCallEnum = APICallEnum.eOnlineStoreDetail;

    private OnFragmentInteractionListener mListener;

    public OnlineStoreDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the two strings into the fragment's arguments bundle, so they can be read back in
     * onCreate.
     */
    public static OnlineStoreDetailFragment newInstance(String param1, String param2) {
        OnlineStoreDetailFragment fragment = new OnlineStoreDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the plain constructor rather than
        // newInstance; mParam1 and mParam2 then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The app language is applied before inflating, so strings in the layout resolve in the
        // chosen language.
        CommonMethods.updateAppLanguage(getContext());
        FragmentView = inflater.inflate(R.layout.fragment_online_store, container, false);
        init();
        return FragmentView;
    }

    public void setListener(OnFragmentInteractionListener listener) {
        mListener = listener;
    }

    /**
     * Caches the context, preferences and inflater, and looks up every view the other methods use.
     * It must run before updateScreenData, resetData or any request, because all of them touch
     * these fields.
     */
    public void init() {
        myContext = getContext();
        myPreferences = new MyPreferences(myContext);
        inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        imageBack = FragmentView.findViewById(R.id.imageBack);
        imageFavorite = FragmentView.findViewById(R.id.imageFavorite);

        textMerchantName = FragmentView.findViewById(R.id.textMerchantName);
        textCategoryName = FragmentView.findViewById(R.id.textCategoryName);

        offersList = FragmentView.findViewById(R.id.offersList);
        offersList.setLayoutManager(new LinearLayoutManager(myContext,
                LinearLayoutManager.VERTICAL, false));

        // A positive dy means the list content moves up as the user scrolls down. For dy values of
        // 5, 3 and then -2, the listener gets onScrollVertical(true) once, nothing for the 3, and
        // onScrollVertical(false) for the -2.
        offersList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0 && !isScrollUP) {
                    isScrollUP = true;
                    mListener.onScrollVertical(true);
                } else if (dy < 0 && isScrollUP) {
                    isScrollUP = false;
                    mListener.onScrollVertical(false);
                }
                Logger.errorLog("dy = " + dy);
            }
        });

        imageBack.setOnClickListener(this);
        imageFavorite.setOnClickListener(this);
    }

    /**
     * populateDetail first shows whatever the given brand already holds. getStoreData then
     * refreshes it from the server, and populateDetail runs again when the reply arrives.
     */
    public void updateScreenData(final Brand selectedBrand) {
        brand = selectedBrand;
        populateDetail();
        getStoreData();
    }

    public void updateScreenDataForPopup(final String category, final String merchant) {
    }

    /**
     * Clears only the name, the category and the heart icon. The offers list and the brand field
     * are left as they are.
     */
    public void resetData() {
        imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(
                R.drawable.heart_gray, myContext));
        textMerchantName.setText("");
        textCategoryName.setText("");
    }

    public void refreshMerchantData() {
        getStoreData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Favouriting needs a stored token; with an empty token the user is asked to register
            // instead. getToken must not return null, since length() is called on its result.
            case R.id.imageFavorite:
                if (myPreferences.getToken().length() > 0)
                    favoriteMerchant();
                else
                    CommonMethods.showMessageRegister(getActivity(), false);
                break;
            case R.id.imageBack:
                mListener.onBackClick();
                break;
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call. Any
     * exception from building or showing the dialog is caught and only printed.
     */
    public void callDialogBox(final String csPhoneNumber) {
        try {
            new AlertDialog.Builder(new ContextThemeWrapper(myContext,
                    android.R.style.Theme_DeviceDefault_Light_Dialog))
                    .setMessage(csPhoneNumber)
                    .setPositiveButton(R.string.id_call,
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog,
                                                    final int which) {
                                    final Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                    callIntent.setData(Uri.parse("tel:"
                                            + csPhoneNumber));
                                    startActivity(callIntent);
                                }
                            })
                    .setNegativeButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog,
                                                    final int which) {
                                }
                            })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns early with a network error message, without showing a dialog, when no network is
     * available. The loading dialog is created only if none is showing, so a retry after a token
     * refresh reuses the dialog still on screen.
     */
    public void getStoreData() {
        apiCallEnum = APICallEnum.eOnlineStoreDetail;
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message),
                    myContext);
            return;
        }
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().
                    getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        // The request runs off the UI thread. Its outcome goes back through responseHandler as a
        // message code: 1 carries the parsed JSON, 0 carries an error text and -1 carries nothing.
        final Thread workThread = new Thread(new Runnable() {
            public void run() {
                HttpAppRequest httpRequest = new HttpAppRequest(myContext);
                try {
                    final Map<String, AppParam> parameters = new HashMap<>();
                    AppParam appParam = new AppParam();
                    appParam.csParam = String.valueOf(brand.csId);
                    parameters.put("brandid", appParam);

                    // brandid is always sent; the token is added only when a non-empty token is
                    // stored.
                    if (myPreferences.getToken().length() > 0) {
                        appParam = new AppParam();
                        appParam.csParam = myPreferences.getToken();
                        parameters.put("token", appParam);
                    }

                    final AppResponse httpResponse = httpRequest.postJSONData(
                            MyApplication.RELEASE_MODE.getBaseURL() + "brand_details.json",
                            parameters, true);
                    // A 200 reply is parsed and sent as code 1. Any other status, for example 500,
                    // is sent as code 0 with the text "Response Code = 500". A null response is
                    // sent as code -1. A parse failure lands in the catch and is sent as code 0
                    // with the exception message.
                    if (httpResponse != null && httpResponse.getStatusCode() == 200) {
                        final String jsonData = httpResponse.getContentData();
                        final JSONObject jsonObj = new JSONObject(jsonData);
                        responseHandler.obtainMessage(1, jsonObj).sendToTarget();
                    } else if (httpResponse != null) {
                        responseHandler.obtainMessage(0,
                                "Response Code = " + httpResponse.getStatusCode()).sendToTarget();
                    } else {
                        responseHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    final String errorString = e.getMessage();
                    responseHandler.obtainMessage(0, errorString).sendToTarget();
                }
            }
        });
        workThread.start();
    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the fragment, and handleMessage runs there rather than on the worker thread.
     */
    Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == 1) {
                try {
                    final JSONObject jsonObj = (JSONObject) msg.obj;
                    JSONArray parseArray;

                    // The integer in "success" picks the branch. SUCCESS refills the brand.
                    // EXPIRE_TOKEN leaves the dialog up and refreshes the token.
                    // REGISTER_OTHER_DEVICE and USER_NOT_FOUND clear preferences and show the
                    // server text. Any other code shows "description" when it is present. A reply
                    // with no "success" key only dismisses the dialog.
                    if (jsonObj.has("success")) {
                        if (jsonObj.getInt("success") == APIErrorCodes.SUCCESS) {
                            progressDialog.dismiss();
                            if (jsonObj.has("data")) {
                                final JSONObject jsonObject = jsonObj.getJSONObject("data");

                                // getString and getInt throw JSONException when a key is missing.
                                // The catch below then dismisses the dialog and shows the message,
                                // but any brand fields assigned before the missing key keep their
                                // new values.
                                brand.csId = jsonObject.getString("brandid");
                                brand.csName = jsonObject.getString("name");
                                brand.csCategoryId = jsonObject.getString("categoryid");
                                brand.csCategoryName = jsonObject.getString("category");
                                brand.csLogo = jsonObject.getString("logo");
                                brand.csBrandURL = jsonObject.getString("brand_url");
                                brand.relationshipMgr = jsonObject.getString("relationship_manager");
                                brand.csContactDetail = jsonObject.getString("contact_details");
                                brand.csMaxDiscount = jsonObject.getString("max_discount");
                                brand.csDiscountText = jsonObject.getString("discount_text");
                                // These server flags become true only for the integer 1; 0 or any
                                // other number gives false.
                                brand.isFavorite = jsonObject.getInt("is_favorite") == 1;
                                brand.isNew = jsonObject.getInt("new") == 1;
                                brand.hasHotOffer = jsonObject.getInt("hot_offers") == 1;
                                brand.isOfferUsed = jsonObject.getInt("is_offer_used") == 1;
                                brand.nFavoriteCount = jsonObject.getInt("favorite_count");
                                brand.nCouponCount = jsonObject.getInt("coupon_count");

                                // The list is cleared before refilling, so repeated refreshes do
                                // not duplicate offers.
                                if (brand.onlineOffers != null)
                                    brand.onlineOffers.clear();

                                if (jsonObject.has("member_offers")) {
                                    parseArray = jsonObject.getJSONArray("member_offers");
                                    for (int i = 0; i < parseArray.length(); i++) {
                                        final JSONObject jsonObject1 = parseArray.getJSONObject(i);
                                        final OnlineOffer onlineOffer = new OnlineOffer();
                                        // Each offer copies the brand's logo, name and isOfferUsed
                                        // flag, so an adapter row can show them without access to
                                        // the brand.
                                        onlineOffer.csBrandLogo = brand.csLogo;
                                        onlineOffer.csBrandName = brand.csName;
                                        onlineOffer.isBrandOfferUse = brand.isOfferUsed;
                                        onlineOffer.csId = jsonObject1.getString("offerid");
                                        onlineOffer.csName = jsonObject1.getString("offer");
                                        onlineOffer.csDetail = jsonObject1.getString("details");
                                        onlineOffer.csRestrictions = jsonObject1.getString("restrictions");
                                        onlineOffer.csHowRedeem = jsonObject1.getString("how_to_redeem");
                                        onlineOffer.nType = jsonObject1.getInt("offer_type");
                                        onlineOffer.csPromoCode = jsonObject1.getString("promocode");
                                        onlineOffer.csOfferLink = jsonObject1.getString("offer_link");
                                        onlineOffer.csExpiryDate = jsonObject1.getString("expiry_date");
                                        onlineOffer.isValidForAll = (jsonObject1.getInt("valid_for_all") == 1);
                                        onlineOffer.isHotDeal = (jsonObject1.getInt("is_hot_deal") == 1);
                                        onlineOffer.isLimitedTimeOffer = (jsonObject1.getInt("limited_time_offer") == 1);
                                        onlineOffer.isSingleUse = (jsonObject1.getInt("single_use") == 1);
                                        onlineOffer.isSaleOnSale = (jsonObject1.getInt("sale_on_sale") == 1);
                                        brand.onlineOffers.add(onlineOffer);
                                    }
                                }
                                // Rebuilds the header and a new adapter from the refilled brand.
                                // This runs only when "data" is present in a SUCCESS reply.
                                populateDetail();
                            }
                        } else if (jsonObj.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                            resendTokenRequest();
                        } else if (jsonObj.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE ||
                                jsonObj.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                            progressDialog.dismiss();
                            final String strMessage = jsonObj.getString("description");
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(getActivity(), strMessage);
                        } else {
                            progressDialog.dismiss();
                            if (jsonObj.has("description")) {
                                final String responseCode = jsonObj.getString("success");
                                final String responseDesc = jsonObj.getString("description");
                                CommonMethods.showMessageBox("", responseDesc, myContext);
                            }
                        }
                    } else {
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
            } else if (msg.what == 0) {
                progressDialog.dismiss();
                CommonMethods.showMessageBox("", (String) msg.obj, myContext);
            } else if (msg.what == -1) {
                progressDialog.dismiss();
            }
        }
    };

    /**
     * Mirrors responseHandler for the set_brand_access request. It dismisses customProgressDialog
     * instead of progressDialog, and on SUCCESS with "data" it goes on to open the selected offer.
     */
    Handler openStoreHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            if (msg.what == 1) {
                try {
                    final JSONObject jsonObj = (JSONObject) msg.obj;
                    if (jsonObj.has("success")) {
                        if (jsonObj.getInt("success") == APIErrorCodes.SUCCESS) {
                            customProgressDialog.dismiss();
                            if (jsonObj.has("data")) {
                                populateDetail();
                                // Opens the link of selectedOnlineOffer, the offer last passed to
                                // OpenPromoPopup or shared. The data in the reply itself is not read.
                                openOfferClick();
                            }
                        } else if (jsonObj.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                            resendTokenRequest();
                        } else if (jsonObj.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE ||
                                jsonObj.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                            customProgressDialog.dismiss();
                            final String strMessage = jsonObj.getString("description");
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(getActivity(), strMessage);
                        } else {
                            customProgressDialog.dismiss();
                            if (jsonObj.has("description")) {
                                final String responseCode = jsonObj.getString("success");
                                final String responseDesc = jsonObj.getString("description");
                                CommonMethods.showMessageBox("", responseDesc, myContext);
                            }
                        }
                    } else {
                        customProgressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    customProgressDialog.dismiss();
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
            } else if (msg.what == 0) {
                customProgressDialog.dismiss();
                CommonMethods.showMessageBox("", (String) msg.obj, myContext);
            } else if (msg.what == -1) {
                customProgressDialog.dismiss();
            }
        }
    };

    /**
     * OnlineFavoriteAPICall receives the brand id and the current favourite flag. Only on
     * OnSuccess is the local flag flipped and the heart swapped between red and gray. On OnFail
     * nothing changes, so the icon keeps the last state the server confirmed.
     */
    public void favoriteMerchant() {
        apiCallEnum = APICallEnum.eOnlineStoreDetail;
        final OnlineFavoriteAPICall favoriteAPICall = new OnlineFavoriteAPICall(getActivity(),
                brand.csId, brand.isFavorite);
        favoriteAPICall.setListener(new OnlineFavoriteAPICall.FavoriteListener() {
            @Override
            public void OnSuccess() {
                brand.isFavorite = !brand.isFavorite;
                if (brand.isFavorite)
                    imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(
                            R.drawable.heart_red_filled, myContext));
                else
                    imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(
                            R.drawable.heart_gray, myContext));
            }

            @Override
            public void OnFail() {

            }
        });
        favoriteAPICall.favoriteStoreOrOffer();
    }

    /**
     * Shows a "going to <brand name>" dialog unless one is already showing, then posts
     * set_brand_access.json on a worker thread. The reply goes through openStoreHandler, which
     * ends in openOfferClick when the server reports success.
     */
    public void OnlineOfferOpen() {
        apiCallEnum = APICallEnum.eOpenCoupon;
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message),
                    myContext);
            return;
        }

        if (customProgressDialog == null || !customProgressDialog.isShowing()) {
            final String message = myContext.getResources().getString(R.string.id_going_to)
                    + " " + brand.csName + " ";
            customProgressDialog = new CustomProgressDialog(myContext, inflater);
            customProgressDialog.initPopup(message);
            ThreeBounce bounce = new ThreeBounce();
            bounce.setColor(CommonMethods.getAppColor(R.color.colorPrimary, myContext));

            customProgressDialog.setCancelable(false);
            customProgressDialog.setCanceledOnTouchOutside(false);
            customProgressDialog.show();
        }

        final Thread workThread = new Thread(new Runnable() {
            public void run() {
                // keep the "going to" dialog visible for a moment before the request
                try {
                    Thread.sleep(2000);
                } catch (Exception e) {
                }
                HttpAppRequest httpRequest = new HttpAppRequest(myContext);
                try {
                    final Map<String, AppParam> parameters = new HashMap<>();
                    AppParam appParam = new AppParam();
                    appParam.csParam = String.valueOf(brand.csId);
                    parameters.put("brandid", appParam);

                    if (myPreferences.getToken().length() > 0) {
                        appParam = new AppParam();
                        appParam.csParam = myPreferences.getToken();
                        parameters.put("token", appParam);
                    }

                    // The same outcome mapping as getStoreData, but sent to openStoreHandler: 1
                    // for parsed JSON, 0 for an error text and -1 for no response.
                    final AppResponse httpResponse = httpRequest.postJSONData(
                            MyApplication.RELEASE_MODE.getBaseURL() + "set_brand_access.json",
                            parameters, true);
                    if (httpResponse != null && httpResponse.getStatusCode() == 200) {
                        final String jsonData = httpResponse.getContentData();
                        final JSONObject jsonObj = new JSONObject(jsonData);
                        openStoreHandler.obtainMessage(1, jsonObj).sendToTarget();
                    } else if (httpResponse != null) {
                        openStoreHandler.obtainMessage(0,
                                "Response Code = " + httpResponse.getStatusCode()).sendToTarget();
                    } else {
                        openStoreHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    final String errorString = e.getMessage();
                    openStoreHandler.obtainMessage(0, errorString).sendToTarget();
                }
            }
        });
        workThread.start();
    }

    /**
     * Requests a new token for the stored phone number. On success it repeats the request that
     * apiCallEnum names. On failure it dismisses both loading dialogs if they are showing, and for
     * REGISTER_OTHER_DEVICE it also clears preferences and shows the server text.
     */
    public void resendTokenRequest() {
        final RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                // retry the call that failed with an expired token
                if (apiCallEnum == APICallEnum.eOnlineStoreDetail)
                    getStoreData();
                else if (apiCallEnum == APICallEnum.eFavorite)
                    favoriteMerchant();
                else if (apiCallEnum == APICallEnum.eOpenCoupon)
                    OnlineOfferOpen();
            }

            @Override
            public void OnFail(int nCode, String description) {
                if (nCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {
                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(getActivity(), description);
                }

                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                if (customProgressDialog != null && customProgressDialog.isShowing())
                    customProgressDialog.dismiss();
            }
        });
        refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }

    /**
     * Sets the name and the heart from the current brand fields, then rebuilds the offers list.
     * textCategoryName is not written here.
     */
    private void populateDetail() {
        textMerchantName.setText(brand.csName);

        if (brand.isFavorite)
            imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(
                    R.drawable.heart_red_filled, myContext));
        else
            imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(
                    R.drawable.heart_gray, myContext));

        populateMembersOffer();
    }

    /**
     * Builds a new adapter on every call, over the brand's own offer list. A tap opens the promo
     * popup. A share stores the offer and goes straight to OnlineOfferOpen. A register request
     * shows the registration dialog. Reaching the bottom of the list does nothing.
     */
    public void populateMembersOffer() {
        onlineOffersListAdapter = new OnlineOffersListAdapter(myContext, brand.onlineOffers);
        onlineOffersListAdapter.setOnAdapterListener(new OnlineOffersListAdapter.OnAdapterListener() {
            @Override
            public void onOfferClick(OnlineOffer offer) {
                OpenPromoPopup(offer);
            }

            @Override
            public void onOfferShared(OnlineOffer offer) {
                selectedOnlineOffer = offer;
                OnlineOfferOpen();
            }

            @Override
            public void onRegister() {
                showMessageRegister();
            }

            @Override
            public void onBottomReached(int position) {

            }
        });
        offersList.setAdapter(onlineOffersListAdapter);
    }

    /**
     * The register button starts PhoneNumber with CLEAR_TOP and SINGLE_TOP, so an existing
     * instance of that activity is brought forward instead of a new one being stacked.
     */
    public void showMessageRegister() {
        try {
            new AlertDialog.Builder(new ContextThemeWrapper(myContext,
                    android.R.style.Theme_DeviceDefault_Light_Dialog))
                    .setTitle("")
                    .setMessage(getResources().getString(R.string.id_coupon_free_for_registered))
                    .setPositiveButton(R.string.id_register,
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog,
                                                    final int which) {
                                    final Intent iReciept = new Intent(myContext, PhoneNumber.class);
                                    iReciept.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(iReciept);
                                }
                            })
                    .setNegativeButton(android.R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog,
                                                    final int which) {
                                }
                            })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the offer first, because the popup callbacks read selectedOnlineOffer rather than
     * their own argument.
     */
    public void OpenPromoPopup(OnlineOffer onlineOffer) {
        selectedOnlineOffer = onlineOffer;
        final PaidOfferPopup paidOfferPopup = new PaidOfferPopup(myContext, inflater);
        paidOfferPopup.setListener(new PaidOfferPopup.OnOfferListener() {
            @Override
            public void onOfferClick() {
                // The promo code is copied only when the offer has a non-empty link and its type
                // is not OFFER_TYPE_LINK. A link-type offer, or a code offer with an empty link,
                // goes straight to OnlineOfferOpen. Both paths end by opening the link after the
                // server call succeeds.
                if (selectedOnlineOffer.csOfferLink != null &&
                        selectedOnlineOffer.csOfferLink.length() > 0 &&
                        selectedOnlineOffer.nType != OnlineOffer.OFFER_TYPE_LINK) {

                    ClipboardManager clipboard = (ClipboardManager) myContext
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    // "label" is only the clip's description; the copied text is the promo code.
                    ClipData clip = ClipData.newPlainText("label", selectedOnlineOffer.csPromoCode);
                    clipboard.setPrimaryClip(clip);
                    showCopyMessageBox();
                } else {
                    OnlineOfferOpen();
                }
            }

            @Override
            public void havingProblemClick() {
                openHavingProblemPopup();
            }
        });
        paidOfferPopup.initPopup(onlineOffer);
    }

    /**
     * Passes the brand name and the stored selected offer to the problem report popup.
     */
    public void openHavingProblemPopup() {
        OnlineHaveProblemPopup onlineHaveProblemPopup = new OnlineHaveProblemPopup(myContext,
                inflater);
        onlineHaveProblemPopup.initPopup(brand.csName, selectedOnlineOffer);
    }

    /**
     * A null or empty offer link does nothing. Otherwise ACTION_VIEW hands the link to whichever
     * app handles it, usually a browser.
     */
    public void openOfferClick() {
        if (selectedOnlineOffer.csOfferLink != null && selectedOnlineOffer.csOfferLink.length() > 0) {

            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(selectedOnlineOffer.csOfferLink));
            myContext.startActivity(browserIntent);
        }
    }

    /**
     * The notice has no buttons and is closed only by the worker thread below. runOnUiThread moves
     * the dismissal and OnlineOfferOpen back onto the UI thread, because dialogs must be handled
     * there.
     */
    public void showCopyMessageBox() {
        try {
            final AlertDialog copyAlertDialog = new AlertDialog.Builder(
                    new ContextThemeWrapper(myContext,
                            android.R.style.Theme_DeviceDefault_Light_Dialog))
                    .setTitle("")
                    .setMessage(
                            getResources()
                                    .getString(R.string.id_promocode_copied))
                    .setIcon(android.R.drawable.ic_dialog_alert).show();

            // dismiss the notice after a second, then open the store
            final Thread workThread = new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e2) {
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            copyAlertDialog.dismiss();
                            OnlineOfferOpen();
                        }
                    });

                }
            });
            workThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Callbacks the host must supply through setListener. onScrollVertical(true) reports that the
     * list is being scrolled down, false that it is being scrolled back up. onBackClick reports a
     * tap on the back icon.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        void onScrollVertical(boolean bUp);

        void onBackClick();
    }
}
