/*
 * Runs the app's home screen: it loads home data from the server, fills the category grid, the
 * store strip and the banner gallery, and passes taps to the host through
 * OnFragmentInteractionListener. init binds the views, attaches the adapters and starts
 * getHomeData, whose worker thread posts the parsed JSON to responseHandler on the handler's
 * looper. That handler rewrites the shared lists, flags and preferences that the click routing,
 * the banner updaters and the popups read afterwards. A successful load then calls
 * updateLocationInfo, which posts the device location and ends in openAppUpdatePopup, and then
 * initRatePopup. The permission callbacks, the location-settings prompt and activity results lead
 * back into getUserLocation or into a fresh getHomeData.
 */
package com.garrilio.logta.fragments.homeFragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.garrilio.logta.R;
import com.garrilio.logta.activity.login.PhoneNumber;
import com.garrilio.logta.activity.purchase.AddMemberActivity;
import com.garrilio.logta.activity.purchase.CartActivityV5;
import com.garrilio.logta.activity.purchase.OrgFreeUserActivity;
import com.garrilio.logta.adapter.CategoryListAdapter;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.Campaign;
import com.garrilio.logta.classes.Category;
import com.garrilio.logta.classes.City;
import com.garrilio.logta.classes.HomeBanner;
import com.garrilio.logta.classes.SearchResult;
import com.garrilio.logta.commonViews.AppUpdatePopup;
import com.garrilio.logta.commonViews.CompanyLogoPopup;
import com.garrilio.logta.commonViews.HomeGalleryLayout;
import com.garrilio.logta.commonViews.NotificationPopup;
import com.garrilio.logta.commonViews.PermissionPopup;
import com.garrilio.logta.commonViews.RatePopup;
import com.garrilio.logta.network.models.responses.NearestStoreResponse;
import com.garrilio.logta.network.retrofit.APIService;
import com.garrilio.logta.network.retrofit.RetrofitClient;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.AppConstants;
import com.garrilio.logta.utils.AppLocation;
import com.garrilio.logta.utils.CommonEnums;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the category grid's click callback itself, so init can pass this to
 * CategoryListAdapter; after each successful load the response handler builds a new adapter with a
 * method reference to OnCLick, which has the same effect.
 */
public class HomeScreenFragment extends Fragment implements View.OnClickListener, CategoryListAdapter.MyViewHolder1.onCategoryClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Stays null until init runs, so every method that reads preferences, including the handlers
     * and click routing, must run after onCreateView.
     */
    MyPreferences myPreferences = null;
    /**
     * Holds the server categories followed by one appended online-coupon entry. The same list
     * object is handed to CategoryListAdapter and to the listener's updateCategoryListAndCity, so
     * it is cleared and refilled in place rather than replaced.
     */
    ArrayList<Category> categories = new ArrayList<>();
    ArrayList<City> cities = new ArrayList<>();
    /**
     * Backing lists for the two store tabs. StoresAdapter keeps a reference to the list it was
     * built with, so clearing and refilling these lists in place shows up after
     * notifyDataSetChanged without building a new adapter.
     */
    ArrayList<SearchResult> newStoresList = new ArrayList<>();
    ArrayList<SearchResult> suggestedStoresList = new ArrayList<>();
    CategoryListAdapter categoryAdapter = null;
    StoresAdapter storesAdapter = null;
    /**
     * Built from the response's "default" object and also saved to preferences; it is null until
     * the first successful load, which is why updateBannerText checks it before reading the banner
     * text.
     */
    City defaultCity = null;
    View FragmentView;
    Context myContext;
    ProgressDialog progressDialog;
    ScrollView scrollView;
    ImageView imageBanner, imageLocDeny;
    TextView textAlertBanner, textCampaignButton, textCityName;
    ImageView imageSearch, imageCart;
    LinearLayout cityNameLayout, topStoresLayout, layoutRegister, layoutPromoCode, layoutBuyMembership;
    RecyclerView recyclerViewCategories, suggestedStoresScrollView;
    View galleryLayout;
    TextView textNewStores, textSuggestedStores;
    LayoutInflater inflater;
    RelativeLayout layoutWhatsApp;
    /**
     * True when the server's "expired" flag is anything other than "0"; it steers the alert-banner
     * label, the register/promo/buy layouts and whether the membership trial banner is added.
     */
    boolean isExpired;
    /**
     * Read from the fragment arguments in onCreate; only when it is true does a location update
     * trigger the nearest-store request and dialog.
     */
    private boolean isFromStart = false;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    private APIService apiService;
    private int SHOWN_CATEGORY_SIZE = 10;
    /**
     * Request codes for activities started for a result; onActivityResult matches each one to
     * decide whether to reload home data or retry the location flow.
     */
    private int INTENT_CART = 10001;
    private int INTENT_ADD_MEMBER = 1003;
    private int REQUEST_CHECK_SETTINGS = 10002;
    /**
     * Counters copied from the last successful response; nRedeemCount also picks the promo/buy
     * layouts and is compared with the stored count to decide on the rate popup.
     */
    int nRedeemCount = 0, nSaving = 0, nNotificationCount = 0;
    /**
     * Set to true by init and cleared on the first successful response; while it is true the home
     * request carries last_opened_app=1, so only the launch load is flagged.
     */
    boolean isNewLaunch = false;
    /**
     * csCityId is sent as the "city" parameter of each home request; csWhatsAppNumber stays empty
     * until a response supplies it, and the WhatsApp tap does nothing while it is empty.
     */
    String csCityId = "1", csCurrency = "", csUserCity = "", csScreenText = "", csWhatsAppNumber = "";
    Campaign campaign = null;
    /**
     * csAppVersion holds the server's published version and is compared with the running version
     * in openAppUpdatePopup; the default of 1 applies until a response arrives.
     */
    int nFamilyOwner = 0, csAppVersion = 1;
    double userLat = 0.0;
    boolean isNewStore = true;
    /**
     * These flags decide whether cart-style taps open AddMemberActivity or the cart;
     * isPendingMessageShow makes the server's pending message appear at most once per fragment
     * instance.
     */
    boolean isFreeMemberAllowed = false, isPendingPayment = false, isPendingMessageShow = false;
    /**
     * Gallery entries in display order: the campaign banner first when present, then the
     * membership trial banner, then each default-city banner.
     */
    ArrayList<HomeBanner> homeBanners = new ArrayList<>();
    boolean showPromoCodePopup = false;
    Boolean isRegisteredRightNow = false;
    /**
     * A Handler built with no looper argument binds to the looper of the thread that creates it.
     * getHomeData's worker thread posts what=1 with the parsed JSONObject, what=0 with error text,
     * or an empty what=-1 when no response came back.
     */
    Handler responseHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    JSONObject mainObject = (JSONObject) msg.obj;
                    if (mainObject.has("success")) {
                        if (mainObject.getInt("success") == APIErrorCodes.SUCCESS) {
                            isNewLaunch = false;
                            // The spinner is dismissed before any parsing, so a JSONException
                            // thrown further down this block is caught below and shown as a
                            // message without leaving the spinner up.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // Each load replaces the list contents in place. storesAdapter is
                            // notified at once because it holds one of these lists, and
                            // RecyclerView must not bind positions that no longer exist.
                            categories.clear();
                            newStoresList.clear();
                            suggestedStoresList.clear();
                            homeBanners.clear();
                            storesAdapter.notifyDataSetChanged();
                            String csAlertMessage = "", csMessage = "";
                            if (mainObject.has("data")) {
                                JSONObject dataObject = mainObject.getJSONObject("data");
                                JSONArray categoryArray = dataObject.getJSONArray("category");
                                // Any value other than "0", compared case-insensitively, counts as
                                // expired: "0" gives false and "1" gives true.
                                isExpired = !dataObject.getString("expired").equalsIgnoreCase("0");
                                // These keys are read with getters that throw JSONException when
                                // the key is missing, which skips the rest of the success handling
                                // and shows the exception message instead; the optional keys below
                                // are guarded by has.
                                int isPaidMember = dataObject.getInt("paid_member");
                                nRedeemCount = dataObject.getInt("redeem_count");
                                nNotificationCount = dataObject.getInt("notifications_count");
                                nSaving = dataObject.getInt("savings");
                                csCurrency = dataObject.getString("currency");
                                csAppVersion = dataObject.getInt("version");
                                csWhatsAppNumber = dataObject.getString("whatsapp");
                                myPreferences.setWhatsappNumber(csWhatsAppNumber);
                                if (dataObject.has("free_member"))
                                    isFreeMemberAllowed = !dataObject.getString("free_member").equalsIgnoreCase("0");
                                if (dataObject.has("pending_payment"))
                                    isPendingPayment = !dataObject.getString("pending_payment").equalsIgnoreCase("0");
                                if (dataObject.has("pending_message"))
                                    csMessage = dataObject.getString("pending_message");
                                // The expiry stays 0 when the key is absent, and it is stored only
                                // together with the membership status below, that is, only for a
                                // logged-in user.
                                long nExpiryDate = 0l;
                                if (dataObject.has("expiry_date")) {
                                    nExpiryDate = dataObject.getLong("expiry_date");
                                }
                                // A latitude is kept only when it is zero or positive; for
                                // example, -3.5 leaves userLat at its previous value.
                                if (dataObject.getString("lat") != null && dataObject.getDouble("lat") >= 0.0) {
                                    userLat = dataObject.getDouble("lat");
                                }
                                if (dataObject.has("family_owner"))
                                    nFamilyOwner = dataObject.getInt("family_owner");
                                if (dataObject.has("screen_text"))
                                    csScreenText = dataObject.getString("screen_text");
                                if (dataObject.has("alert_msg")) {
                                    csAlertMessage = dataObject.getString("alert_msg");
                                }
                                myPreferences.setIsExpired(isExpired);
                                // The paid-member status and expiry are persisted only when a
                                // token exists, so a guest's stored membership status is left as
                                // it was.
                                if (myPreferences.getToken().length() > 0) {
                                    myPreferences.setMembershipStatusId(String.valueOf(isPaidMember));
                                    myPreferences.setMembershipExpiryDate(nExpiryDate);
                                }
                                String csBannerText = "";
                                // This must come after the status write above because it reads the
                                // status just stored: the trial banner text is taken only for
                                // status "0" with an unexpired account.
                                if (dataObject.has("membership_banner") && myPreferences.getMembershipStatusId().equalsIgnoreCase("0") && !isExpired)
                                    csBannerText = dataObject.getString("membership_banner");
                                JSONObject settingsObject = dataObject.getJSONObject("settings");
                                updateSettings(settingsObject);
                                String companyURL = dataObject.getString("company_logo");
                                // Only the integer 1 makes the user a company user, and only the
                                // exact string "1" turns on the company banner; onCartClick and
                                // initCompanyPopup read these values back from preferences.
                                boolean is_company_user = (dataObject.getInt("is_company_user") == 1) ? true : false;
                                String message_ar = "", message_en = "";
                                message_ar = dataObject.optString("welcome_message_ar");
                                message_en = dataObject.optString("welcome_message_en");
                                Boolean show_company_banner = (dataObject.getString("show_company_banner").equals("1")) ? true : false;

                                // The organisation offer type defaults to an empty string, which
                                // onCartClick treats as not "Free", so the standard cart opens.
                                String orgOfferType = "";
                                if (dataObject.has("org_offer_type"))
                                    orgOfferType = dataObject.getString("org_offer_type");
                                if (dataObject.has("org_discount_expiry")) {
                                    myPreferences.setOrgDiscountExpire(dataObject.getLong("org_discount_expiry"));
                                }
                                if (dataObject.has("org_discount")) {
                                    myPreferences.setOrgDiscount(dataObject.getInt("org_discount"));
                                }

                                myPreferences.setWelcomeMessageEn(message_en);
                                myPreferences.setWelcomeMessageAr(message_ar);
                                myPreferences.setShowCompanyBanner(show_company_banner);
                                myPreferences.setIsCompanyUser(is_company_user);
                                myPreferences.setCompanyURL(companyURL);
                                myPreferences.setOrgOfferType(orgOfferType);

                                // Each category must carry id, name, icon and main_image; a
                                // missing key throws and ends parsing here, leaving the categories
                                // parsed so far in the list.
                                for (int i = 0; i < categoryArray.length(); i++) {
                                    JSONObject jsonCat = categoryArray.getJSONObject(i);
                                    String id = jsonCat.getString("id");
                                    String name = jsonCat.getString("name");
                                    String image_url = jsonCat.getString("icon");
                                    String main_image_url = jsonCat.getString("main_image");
                                    Category category = new Category();
                                    category.csId = id;
                                    category.csName = name;
                                    category.csImageURL = image_url;
                                    category.csMainImageUrl = main_image_url;
                                    categories.add(category);
                                }
                                //Add Online coupon category
                                Category onlineCategory = new Category("100", myContext.getResources().getString(R.string.id_online_coupon), "", "");
                                // Appended after the server categories, so it is always last;
                                // OnCLick relies on that position. For example, six server
                                // categories give a size of seven, and position six opens online
                                // search.
                                categories.add(onlineCategory);
                                if (dataObject.has("newstores")) {
                                    JSONArray jsonStoresArray = dataObject.getJSONArray("newstores");
                                    for (int i = 0; i < jsonStoresArray.length(); i++) {
                                        JSONObject jsonStore = jsonStoresArray.getJSONObject(i);
                                        SearchResult newStore = new SearchResult();
                                        newStore.csMerchantId = jsonStore.getString("merchantid");
                                        newStore.csBranchId = jsonStore.getString("branchid");
                                        newStore.csMerchantName = jsonStore.getString("store_name");
                                        newStore.csBranchName = jsonStore.getString("branch_name");
                                        newStore.csDistrict = jsonStore.getString("district");
                                        newStore.csLogo = jsonStore.getString("square_image");
                                        // Stores without a square image are dropped; for example,
                                        // five entries of which two have empty images yield three
                                        // tiles. The top-stores loop below applies the same
                                        // filter.
                                        if (newStore.csLogo != null && newStore.csLogo.length() > 0)
                                            newStoresList.add(newStore);
                                    }
                                }
                                if (dataObject.has("topstores")) {
                                    // The top stores fill suggestedStoresList, which the Suggested
                                    // tab binds; the new stores fill the default tab.
                                    JSONArray jsonStoresArray = dataObject.getJSONArray("topstores");
                                    for (int i = 0; i < jsonStoresArray.length(); i++) {
                                        JSONObject jsonStore = jsonStoresArray.getJSONObject(i);
                                        SearchResult newStore = new SearchResult();
                                        newStore.csMerchantId = jsonStore.getString("merchantid");
                                        newStore.csBranchId = jsonStore.getString("branchid");
                                        newStore.csMerchantName = jsonStore.getString("store_name");
                                        newStore.csBranchName = jsonStore.getString("branch_name");
                                        newStore.csDistrict = jsonStore.getString("district");
                                        newStore.csLogo = jsonStore.getString("square_image");
                                        if (newStore.csLogo != null && newStore.csLogo.length() > 0)
                                            suggestedStoresList.add(newStore);
                                    }
                                }
                                if (dataObject.has("campaign")) {
                                    JSONObject jsonCampaign = dataObject.getJSONObject("campaign");
                                    // A campaign is built only when the object has a title, and
                                    // its screen image becomes the first gallery entry, because no
                                    // other banner has been added yet at this point.
                                    if (jsonCampaign.has("title")) {
                                        campaign = new Campaign();
                                        campaign.csId = jsonCampaign.getString("offerid");
                                        campaign.csType = jsonCampaign.getString("type");
                                        campaign.csTitle = jsonCampaign.getString("title");
                                        campaign.csButtonText = jsonCampaign.getString("button_text");
                                        campaign.csExternalLink = jsonCampaign.getString("external_link");
                                        campaign.csScreenImage = jsonCampaign.getString("screen_image");
                                        campaign.csBannerImage = jsonCampaign.getString("campaign_banner");
                                        campaign.csStoreBanner = jsonCampaign.getString("campaign_store_banner");
                                        campaign.csIcon = jsonCampaign.getString("campaign_icon");
                                        HomeBanner homeBanner = new HomeBanner();
                                        homeBanner.csImageURL = campaign.csScreenImage;
                                        homeBanner.eHomeBanner = CommonEnums.HomeBannerEnum.eCampaign;
                                        homeBanners.add(homeBanner);
                                    }
                                }
                                // The trial banner follows the campaign banner and holds the
                                // membership_banner value taken earlier, which is non-empty only
                                // for an unexpired status "0".
                                if (csBannerText != null && csBannerText.length() > 0) {
                                    HomeBanner homeBanner = new HomeBanner();
                                    homeBanner.csImageURL = csBannerText;
                                    homeBanner.eHomeBanner = CommonEnums.HomeBannerEnum.eTrial;
                                    homeBanners.add(homeBanner);
                                }
                                JSONArray citiesArray = dataObject.getJSONArray("cities");
                                for (int i = 0; i < citiesArray.length(); i++) {
                                    JSONObject jsonCity = citiesArray.getJSONObject(i);
                                    String id = jsonCity.getString("id");
                                    String name = jsonCity.getString("name");
                                    // City coordinates arrive as strings and are converted with
                                    // Double.parseDouble rather than read as JSON numbers.
                                    double lat = Double.parseDouble(jsonCity.getString("lat"));
                                    double _long = Double.parseDouble(jsonCity.getString("long"));
                                    City city = new City();
                                    city.csId = id;
                                    city.csName = name;
                                    city.latitude = lat;
                                    city.longitude = _long;
                                    cities.add(city);
                                }
                                // The "default" object is required; its name fills the header and
                                // its banner list drives the city entries of the gallery.
                                JSONObject defaultObject = dataObject.getJSONObject("default");
                                String id = defaultObject.getString("id");
                                String name = defaultObject.getString("name");
                                String banner_image = defaultObject.getString("banner_image");
                                String banner_text = defaultObject.getString("banner_text");
                                double default_lat = Double.parseDouble(defaultObject.getString("lat"));
                                double default_long = Double.parseDouble(defaultObject.getString("long"));
                                JSONArray bannersArray = defaultObject.getJSONArray("banners");
                                ArrayList<String> bannerImages = new ArrayList<>();
                                // Each banner URL goes both into the city's bannerImages and into
                                // the gallery as an eCity entry. For example, a campaign, a trial
                                // banner and three city banners give positions 0 to 4, with the
                                // campaign at 0.
                                for (int j = 0; j < bannersArray.length(); j++) {
                                    bannerImages.add(bannersArray.getString(j));
                                    HomeBanner homeBanner = new HomeBanner();
                                    homeBanner.csImageURL = bannersArray.getString(j);
                                    homeBanner.eHomeBanner = CommonEnums.HomeBannerEnum.eCity;
                                    homeBanners.add(homeBanner);
                                }
                                defaultCity = new City();
                                defaultCity.csId = id;
                                defaultCity.csName = name;
                                defaultCity.csImageURL = banner_image;
                                defaultCity.csBannerText = banner_text;
                                defaultCity.latitude = default_lat;
                                defaultCity.longitude = default_long;
                                defaultCity.bannerImages = bannerImages;
                                myPreferences.setDefaultCity(defaultCity);
                                textCityName.setText(defaultCity.csName);
                            }
                            // Runs even when the response has no data object, and then rebuilds
                            // the gallery from the just-cleared, empty banner list.
                            updateCityImages();
                            if (campaign != null) {
                                textCampaignButton.setVisibility(View.VISIBLE);
                                textCampaignButton.setText(campaign.csButtonText);
                            }
                            //Show pending message
                            if (csMessage != null && csMessage.length() > 0 && !isPendingMessageShow) {
                                // The flag is set before the message box is shown, so later
                                // reloads in the same fragment instance skip the message even if
                                // the server still sends it.
                                isPendingMessageShow = true;
                                CommonMethods.showMessageBox("", csMessage, myContext);
                            }
                            // Both banner updaters read the flags parsed above, such as
                            // isPendingPayment, isExpired and nRedeemCount, so they must run after
                            // parsing.
                            updateAlertBannerText();
                            updateBannerText();
                            topStoresLayout.setVisibility(View.GONE);
                            // The global count is written before the listener is told to refresh,
                            // so a host that reads AppConstants.NOTIFICATION_COUNT sees the new
                            // value.
                            AppConstants.NOTIFICATION_COUNT = nNotificationCount;
                            if (mListener != null) {
                                mListener.onUpdateNotificationCount();
                                mListener.updateCategoryListAndCity(categories, defaultCity);
                            }

                            // A new adapter is attached on every successful load, bound to the
                            // same categories list and routed to OnCLick.
                            categoryAdapter = new CategoryListAdapter(myContext, categories, HomeScreenFragment.this::OnCLick);
                            recyclerViewCategories.setAdapter(categoryAdapter);
                            categoryAdapter.notifyDataSetChanged();
                            storesAdapter.notifyDataSetChanged();
                            // updateLocationInfo either opens the update popup at once or posts
                            // the location and opens it from signUpHandler; initRatePopup then
                            // checks the redeem count parsed above.
                            updateLocationInfo();
                            initRatePopup();
                            // The server's alert message is shown last, after the screen has been
                            // refreshed.
                            if (csAlertMessage != null && csAlertMessage.length() > 0) {
                                CommonMethods.showMessageBox("", csAlertMessage, myContext);
                            }
                        } else if (mainObject.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                            // The token expired: resendTokenRequest refreshes it and reloads
                            // without opening a new spinner, so any spinner already showing stays
                            // up until that reload answers.
                            resendTokenRequest();
                        } else if (mainObject.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE || mainObject.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                            progressDialog.dismiss();
                            String message = mainObject.getString("description");
                            // The account is registered on another device or no longer exists, so
                            // local preferences, the token among them, are reset before the
                            // register prompt.
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(getActivity(), message);
                        } else {
                            progressDialog.dismiss();
                            // Any other code shows the server's description when there is one;
                            // without a description only the spinner is closed.
                            if (mainObject.has("description")) {
                                String csStatus = mainObject.getString("success");
                                CommonMethods.showMessageBox("", mainObject.getString("description"), myContext);
                            }
                        }
                    } else {
                        // A response without a "success" key only closes the spinner and changes
                        // nothing else.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
            } else if (msg.what == 0) {
                // what=0 carries either "Response Code = " plus the HTTP status, or the exception
                // message from the worker thread.
                CommonMethods.showMessageBox("", (String) msg.obj, myContext);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } else if (msg.what == -1) {
                // what=-1 means postJSONData returned null; only the spinner is closed and no
                // message is shown.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
    };
    /**
     * Receives the result of the set_user_location request from updateLocationInfo's worker
     * thread. It closes the spinner first whatever the outcome, and on success it goes on to
     * openAppUpdatePopup.
     */
    Handler signUpHandler = new Handler() {
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            if (msg.what == 1) {
                try {
                    JSONObject mainObject = (JSONObject) msg.obj;
                    if (mainObject.has("success")) {
                        if (mainObject.getInt("success") == APIErrorCodes.SUCCESS) {
                            // A successful location post is the second path into the update popup;
                            // the other is updateLocationInfo returning early.
                            openAppUpdatePopup();
                        } else if (mainObject.has("description")) {
                            String csStatus = mainObject.getString("success");
                            CommonMethods.showMessageBox("", mainObject.getString("description"), myContext);
                        }
                    }
                } catch (JSONException e) {
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
            } else if (msg.what == 0) {
                CommonMethods.showMessageBox("", (String) msg.obj, myContext);
            }
        }
    };

    public HomeScreenFragment() {
    }

    /**
     * Fills only the two string arguments. The "isFromStart" key is not set here, so onCreate
     * reads false for a fragment made this way, because Bundle.getBoolean returns false for a
     * missing key.
     */
    public static HomeScreenFragment newInstance(String param1, String param2) {
        HomeScreenFragment fragment = new HomeScreenFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made with the bare constructor has no arguments, and then every field keeps
        // its default, isFromStart included.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            isFromStart = getArguments().getBoolean("isFromStart");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The app language is applied before inflating, so the layout's strings resolve in the
        // chosen language.
        CommonMethods.updateAppLanguage(getContext());
        FragmentView = inflater.inflate(R.layout.fragment_home_screen, container, false);
        // init reads FragmentView, so it must run after the inflate above and before the view is
        // returned.
        init();
        return FragmentView;
    }

    @Override
    public void OnCLick(int position) {
        // The last entry is the online coupon category
        if (position == categories.size() - 1) {
            mListener.onOnlineSearchClick();
        } else {
            // Every position before the last maps one-to-one onto a server category. mListener is
            // used here without a null check, so the host must call setListener before the grid
            // can be tapped.
            mListener.onCategoryClick(categories.get(position));
        }
    }

    /**
     * The host must call this before any tap; the click paths, the store tiles and the
     * notification routing call mListener without a null check, while the response handler and
     * scroll observer do check it.
     */
    public void setListener(OnFragmentInteractionListener listener) {
        this.mListener = listener;
    }

    /**
     * The views are bound and the adapters attached before getHomeData starts, because the
     * response handler uses storesAdapter, textCityName and the other views. The data load starts
     * before the location permission flow.
     */
    public void init() {
        myContext = getContext();
        myPreferences = new MyPreferences(myContext);
        inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutWhatsApp = (RelativeLayout) FragmentView.findViewById(R.id.layoutWhatsApp);
        cityNameLayout = (LinearLayout) FragmentView.findViewById(R.id.cityNameLayout);
        topStoresLayout = (LinearLayout) FragmentView.findViewById(R.id.topStoresLayout);
        layoutRegister = (LinearLayout) FragmentView.findViewById(R.id.layoutRegister);
        layoutPromoCode = (LinearLayout) FragmentView.findViewById(R.id.layoutPromoCode);
        layoutBuyMembership = (LinearLayout) FragmentView.findViewById(R.id.layoutBuyMembership);
        textCampaignButton = (TextView) FragmentView.findViewById(R.id.textCampaignButton);
        textAlertBanner = (TextView) FragmentView.findViewById(R.id.textAlertBanner);
        textCityName = (TextView) FragmentView.findViewById(R.id.textCityName);
        scrollView = (ScrollView) FragmentView.findViewById(R.id.scrollView);
        galleryLayout = FragmentView.findViewById(R.id.galleryLayout);
        imageLocDeny = (ImageView) FragmentView.findViewById(R.id.imageLocDeny);
        imageSearch = (ImageView) FragmentView.findViewById(R.id.imageSearch);
        imageCart = (ImageView) FragmentView.findViewById(R.id.imageCart);
        imageBanner = (ImageView) FragmentView.findViewById(R.id.imageBanner);
        recyclerViewCategories = (RecyclerView) FragmentView.findViewById(R.id.recyclerViewCategories);
        suggestedStoresScrollView = (RecyclerView) FragmentView.findViewById(R.id.suggestedStoresScrollView);
        textNewStores = (TextView) FragmentView.findViewById(R.id.textNewStores);
        textSuggestedStores = (TextView) FragmentView.findViewById(R.id.textSuggestedStores);
        // The store strip scrolls horizontally and starts on the new-stores tab, matching the
        // default value of isNewStore.
        suggestedStoresScrollView.setLayoutManager(new LinearLayoutManager(myContext, RecyclerView.HORIZONTAL, false));

        // Both adapters start on empty lists, which the response handler fills in place.
        categoryAdapter = new CategoryListAdapter(myContext, categories, this);
        recyclerViewCategories.setLayoutManager(new GridLayoutManager(myContext, 2));
        recyclerViewCategories.setAdapter(categoryAdapter);
        storesAdapter = new StoresAdapter(myContext, newStoresList);
        suggestedStoresScrollView.setAdapter(storesAdapter);

        cityNameLayout.setOnClickListener(this);
        imageCart.setOnClickListener(this);
        imageSearch.setOnClickListener(this);
        textCampaignButton.setOnClickListener(this);
        textAlertBanner.setOnClickListener(this);
        textNewStores.setOnClickListener(this);
        textSuggestedStores.setOnClickListener(this);
        layoutRegister.setOnClickListener(this);
        layoutPromoCode.setOnClickListener(this);
        layoutBuyMembership.setOnClickListener(this);
        imageLocDeny.setOnClickListener(this);
        layoutWhatsApp.setOnClickListener(this);
        // Set before getHomeData so that the launch request carries last_opened_app=1.
        isNewLaunch = true;
        getHomeData(true, isRegisteredRightNow);
        TakeLocationPermission();
    }

    //On Screen Update
    public void updateScreenData(boolean showPoup, Boolean isRegisteredRightNow) {
        // Lets the host refresh the screen. When showPoup is true, a popup appears straight away
        // rather than after the reload: company users get the logo popup, and everyone else gets
        // the promo-code prompt.
        showPromoCodePopup = showPoup;
        getHomeData(showPoup, isRegisteredRightNow);
        if (showPoup) {
            if (myPreferences.getIsCompanyUser())
                initCompanyPopup();
            else
                showPromoMessageBox();
        }
    }

    public void onNotificationClick(String csPayload, String csDisplay, String csScreen) {
        // Only a popup aimed at the home screen is shown here, and its click listener does
        // nothing. Every other combination goes to openOnNotificationScreen, which handles the
        // popup display for other screens.
        if (csDisplay.equalsIgnoreCase("popup") && csScreen.equalsIgnoreCase("home")) {
            NotificationPopup popup = new NotificationPopup(myContext, inflater);
            popup.setOnNextListener(new NotificationPopup.OnClickListener() {
                @Override
                public void onPopupClick(String payload) {
                }
            });
            popup.initPopup(csPayload);
        } else {
            openOnNotificationScreen(csDisplay, csPayload);
        }
    }


    /**
     * Parses the payload as JSON and routes on landing_page: "store" opens a merchant and
     * "category" opens a category built from the payload's id and name. Any other landing page
     * does nothing, and a parse failure is only logged.
     */
    public void openOnNotificationScreen(String csDisplay, String csPayload) {
        try {
            JSONObject dataObject = new JSONObject(csPayload);
            String landing_page = dataObject.getString("landing_page");
            if (landing_page.equalsIgnoreCase("store")) {
                String merchantId = dataObject.getString("merchantid");
                String merchantName = dataObject.getString("store_name");
                String branchId = dataObject.getString("branchid");
                // The popup display passes the raw payload on, so the host can show the popup on
                // the target screen; any other display opens the target directly.
                if (csDisplay.equalsIgnoreCase("popup"))
                    mListener.onMerchantClickWithPopup(merchantId, merchantName, branchId, csPayload);
                else
                    mListener.onMerchantClick(merchantId, merchantName, branchId);
            } else if (landing_page.equalsIgnoreCase("category")) {
                String categoryId = dataObject.getString("category_id");
                String categoryName = dataObject.getString("category_name");
                Category category = new Category();
                category.csId = categoryId;
                category.csName = categoryName;
                if (csDisplay.equalsIgnoreCase("popup"))
                    mListener.onCategoryClickWithPopup(category, csPayload);
                else
                    mListener.onCategoryClick(category);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.errorLog("JSONException = " , e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cityNameLayout:
                // Opens the city information screen; any city change made there does not reach
                // this fragment through shown code.
                startActivity(new Intent(myContext, CityInfoActivity.class));
                break;
            case R.id.imageCart:
                // The routing shared by the cart icon and the buy and promo layouts: status "1"
                // with a free member allowed and no pending payment opens AddMemberActivity, and
                // only when logged in. Otherwise, for example status "0" with a token, the cart
                // opens, and without a token the register prompt appears.
                if (myPreferences.getMembershipStatusId().equalsIgnoreCase("1") && isFreeMemberAllowed && !isPendingPayment) {
                    if (myPreferences.getToken().length() > 0)
                        openAddMember();
                } else {
                    if (myPreferences.getToken().length() > 0) {
                        onCartClick();
                    } else {
                        CommonMethods.showMessageRegister(getActivity(), false);
                    }
                }
                break;
            case R.id.imageLocDeny:
                // With GPS on, the permission flow runs again; with GPS off, the system
                // location-settings dialog is requested, and its result comes back through
                // onActivityResult.
                if (AppLocation.isGPSAvailable(myContext)) {
                    updateLocationImage(true);
                    TakeLocationPermission();
                } else {
                    displayLocationSettingsRequest();
                }
                break;
            case R.id.imageSearch:
                mListener.onSearchClick();
                break;
            case R.id.layoutBuyMembership:
                // Same routing as the cart icon above.
                if (myPreferences.getMembershipStatusId().equalsIgnoreCase("1") && isFreeMemberAllowed && !isPendingPayment) {
                    if (myPreferences.getToken().length() > 0)
                        openAddMember();
                } else {
                    if (myPreferences.getToken().length() > 0) {
                        onCartClick();
                    } else {
                        CommonMethods.showMessageRegister(getActivity(), false);
                    }
                }
                break;
            case R.id.layoutPromoCode:
                // Same routing as the cart icon above.
                if (myPreferences.getMembershipStatusId().equalsIgnoreCase("1") && isFreeMemberAllowed && !isPendingPayment) {
                    if (myPreferences.getToken().length() > 0)
                        openAddMember();
                } else {
                    if (myPreferences.getToken().length() > 0) {
                        onCartClick();
                    } else {
                        CommonMethods.showMessageRegister(getActivity(), false);
                    }
                }
                break;
            case R.id.layoutRegister:
                openRegisterScreen();
                break;
            case R.id.layoutWhatsApp:
                // The number comes from the last home response; before any response arrives it is
                // empty and the tap is ignored.
                if (csWhatsAppNumber.length() > 0)
                    CommonMethods.openWhatsapp(myContext, csWhatsAppNumber);
                break;
            case R.id.textAlertBanner:
                // Unlike the cart icon, a guest tapping the alert banner goes straight to the
                // phone-number registration screen instead of the register prompt.
                if (myPreferences.getToken().length() > 0) {
                    if (myPreferences.getMembershipStatusId().equalsIgnoreCase("1") && isFreeMemberAllowed && !isPendingPayment) {
                        openAddMember();
                    } else {
                        onCartClick();
                    }
                } else {
                    openRegisterScreen();
                }
                break;
            case R.id.textCampaignButton:
                if (campaign != null)
                    mListener.onCampaignClick(campaign);
                break;
            case R.id.textNewStores:
                // The tap acts only when the tab actually changes: it flips isNewStore, moves the
                // highlight and binds a new adapter to the other list.
                if (!isNewStore) {
                    isNewStore = true;
                    updateStoreButton();
                    storesAdapter = new StoresAdapter(myContext, newStoresList);
                    suggestedStoresScrollView.setAdapter(storesAdapter);
                }
                break;
            case R.id.textSuggestedStores:
                if (isNewStore) {
                    isNewStore = false;
                    updateStoreButton();
                    storesAdapter = new StoresAdapter(myContext, suggestedStoresList);
                    suggestedStoresScrollView.setAdapter(storesAdapter);
                }
                break;
        }
    }

    private void openRegisterScreen() {
        Intent intent = new Intent(myContext, PhoneNumber.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing PhoneNumber instance on the back stack is
        // brought forward and the activities above it are closed, instead of stacking a second
        // copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        getActivity().startActivity(intent);
    }

    private void openAddMember() {
        Intent intent = new Intent(getActivity(), AddMemberActivity.class);
        // AddMemberActivity receives an empty image URL and the free-member flag; its OK result
        // comes back under INTENT_ADD_MEMBER and reloads the home data.
        intent.putExtra("PurchaseImageURL", "");
        intent.putExtra("isFreeMemberAllowed", isFreeMemberAllowed);
        startActivityForResult(intent, INTENT_ADD_MEMBER);
    }

    private void updateStoreButton() {
        // Exactly one tab carries the yellow rounded background and the other a transparent one,
        // following isNewStore.
        if (isNewStore) {
            textNewStores.setBackground(CommonMethods.getAppImageDrawable(R.drawable.rounded_button_yellow, myContext));
            textSuggestedStores.setBackgroundColor(CommonMethods.getAppColor(android.R.color.transparent, myContext));
        } else {
            textSuggestedStores.setBackground(CommonMethods.getAppImageDrawable(R.drawable.rounded_button_yellow, myContext));
            textNewStores.setBackgroundColor(CommonMethods.getAppColor(android.R.color.transparent, myContext));
        }
    }

    public void getHomeData(boolean isShowLoading, Boolean isRegisteredRightNow) {
        // The spinner opens when isShowLoading is true, or when isRegisteredRightNow is true and
        // none is showing; for example, (false, true) with no spinner opens one. The parameter is
        // unboxed here, so a null value throws when isShowLoading is false.
        if (isShowLoading || (isRegisteredRightNow && (progressDialog == null || !progressDialog.isShowing()))) {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading),
                    true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            // This resets the field, not the parameter of the same name, so a later call that
            // passes the field does not force a spinner again.
            this.isRegisteredRightNow = false;
        }
        new Thread(new Runnable() {
            public void run() {
                HttpAppRequest mHttpAppRequest = new HttpAppRequest(myContext);
                HashMap<String, AppParam> _postParams = new HashMap<String, AppParam>();
                Double nLatitude = AppConstants.locationInfo.getLatitude();
                Double nLongitude = AppConstants.locationInfo.getLongitude();
            }
        });
        // The worker thread builds the POST body: "city" only when csCityId is non-empty,
        // "phone_type" always, "token" only for a logged-in user and "last_opened_app" only during
        // the launch load.
        new Thread(new Runnable() {
            public void run() {
                HttpAppRequest mHttpAppRequest = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> _postParams = new HashMap<String, AppParam>();
                    if (csCityId != null && csCityId.length() > 0) {
                        AppParam param1 = new AppParam();
                        param1.csParam = csCityId;
                        _postParams.put("city", param1);
                    }
                    AppParam param2 = new AppParam();
                    param2.csParam = CommonMethods.getDeviceName();
                    _postParams.put("phone_type", param2);
                    if (myPreferences.getToken().length() > 0) {
                        AppParam param3 = new AppParam();
                        param3.csParam = myPreferences.getToken();
                        _postParams.put("token", param3);
                    }
                    if (isNewLaunch) {
                        AppParam param4 = new AppParam();
                        param4.csParam = "1";
                        _postParams.put("last_opened_app", param4);
                    }
                    // A 200 response is parsed into JSON on the worker thread; a parse failure
                    // falls into the catch below and reaches the handler as a what=0 message
                    // carrying the exception text.
                    AppResponse mResponse = mHttpAppRequest
                            .postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "home.json", _postParams, true);
                    if ((mResponse != null) && (mResponse.getStatusCode() == 200)) {
                        String csResultData = mResponse.getContentData();
                        JSONObject mainObject = new JSONObject(csResultData);
                        responseHandler.obtainMessage(1, mainObject).sendToTarget();
                    } else if (mResponse != null) {
                        String errorCode = "Response Code = " + mResponse.getStatusCode();
                        responseHandler.obtainMessage(
                                0, errorCode).sendToTarget();
                    } else {
                        // A null response becomes an empty what=-1 message, which only closes the
                        // spinner.
                        responseHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorCode = e.getMessage();
                    responseHandler.obtainMessage(
                            0, errorCode).sendToTarget();
                }
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Refreshes the token using the stored phone number. On success it reloads with the current
     * value of isRegisteredRightNow, which is false after any spinner-forcing call, so normally no
     * new spinner opens.
     */
    public void resendTokenRequest() {
        RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                getHomeData(false, isRegisteredRightNow);
            }

            @Override
            public void OnFail(int statusCode, String message) {
                // The failure callback can arrive after the fragment has been detached, so nothing
                // is touched unless it is still added. A login on another device also resets
                // preferences and shows the register prompt.
                if (myContext != null && isAdded()) {
                    if (statusCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {
                        myPreferences.resetPreferences();
                        CommonMethods.showMessageRegisterOtherBox(getActivity(), message);
                    }
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
        refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }

    public void updateAlertBannerText() {
        // Skips all work when the fragment is not attached, because getResources below needs an
        // attached fragment.
        if (myContext == null || !isAdded())
            return;
        String csLabel = "";
        // The first matching rule wins: pending payment, then guest, then status "0", then status
        // "1" or "2" when expired, then status "1" with a free member allowed. For example, status
        // "2" unexpired matches none, so the banner is hidden.
        if (isPendingPayment)
            csLabel = getResources().getString(R.string.id_pay_pending_amount);
        else {
            if (myPreferences.getToken().length() <= 0) {
                csLabel = getResources().getString(R.string.id_register_and_get_trial);
            } else if (myPreferences.getMembershipStatusId().equalsIgnoreCase("0")) {
                csLabel = getResources().getString(R.string.id_buy_or_promo_code);
            } else if ((myPreferences.getMembershipStatusId().equalsIgnoreCase("1") || myPreferences.getMembershipStatusId().equalsIgnoreCase("2")) && isExpired) {
                csLabel = getResources().getString(R.string.id_renew_membership);
            } else if (myPreferences.getMembershipStatusId().equalsIgnoreCase("1") && isFreeMemberAllowed) {
                csLabel = getResources().getString(R.string.id_additional_member_message);
            }
        }
        if (csLabel.length() > 0) {
            textAlertBanner.setText(csLabel);
            textAlertBanner.setVisibility(View.VISIBLE);
        } else {
            textAlertBanner.setVisibility(View.GONE);
        }
    }

    public void updateBannerText() {
        if (myContext == null || !isAdded())
            return;
        // All three layouts are hidden first and at most one rule shows them again. A non-empty
        // csScreenText keeps them all hidden.
        layoutRegister.setVisibility(View.GONE);
        layoutPromoCode.setVisibility(View.GONE);
        layoutBuyMembership.setVisibility(View.GONE);
        if (csScreenText.length() <= 0) {
            if (myPreferences.getToken().length() <= 0) {
                layoutRegister.setVisibility(View.VISIBLE);
            } else if (myPreferences.getMembershipStatusId().equalsIgnoreCase("0") && !isExpired & nRedeemCount > 0) {
                // Shown only for status "0", an unexpired account and at least one redemption; for
                // example, nRedeemCount 2 shows both, and nRedeemCount 0 shows neither.
                layoutPromoCode.setVisibility(View.VISIBLE);
                layoutBuyMembership.setVisibility(View.VISIBLE);
            } else if ((!myPreferences.getMembershipStatusId().equalsIgnoreCase("0") || isExpired)
                    && !myPreferences.getMembershipStatusId().equalsIgnoreCase("2")
                    && (!myPreferences.getMembershipStatusId().equalsIgnoreCase("1") || nFamilyOwner > 0)
                    && (!myPreferences.getMembershipStatusId().equalsIgnoreCase("1") || nFamilyOwner <= 0)) {
                String csLabel = "";
                if (defaultCity != null && defaultCity.csBannerText.length() > 0)
                    csLabel = defaultCity.csBannerText;
            }
        }
        // A live campaign overrides everything above and hides all three layouts, leaving the
        // campaign button as the call to action.
        if (campaign != null) {
            layoutRegister.setVisibility(View.GONE);
            layoutPromoCode.setVisibility(View.GONE);
            layoutBuyMembership.setVisibility(View.GONE);
        }
    }

    public void TakeLocationPermission() {
        // Without fine-location permission, the explanatory popup runs first; with permission
        // already granted, the location is fetched at once.
        if (ContextCompat.checkSelfPermission(myContext,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            openPermissionDialog();
        } else {
            getUserLocation();
        }
    }

    public void openPermissionDialog() {
        // The system permission request is made only after the user accepts this popup. Choosing
        // later still runs getUserLocation, which then skips the fetch because permission is
        // missing.
        PermissionPopup permissionPopup = new PermissionPopup(myContext, inflater);
        permissionPopup.setOnPermissionListener(new PermissionPopup.OnPermissionListener() {
            @Override
            public void OnPermissionGranted() {
                // Request code 101 is handled together with 100 in onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
            }

            @Override
            public void OnPermissionLater() {
                updateLocationImage(false);
                getUserLocation();
            }
        });
        permissionPopup.initPopup();
    }

    public void getUserLocation() {

        // Without a network, a message is shown and no location work starts at all, not even the
        // location-image update.
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }
        boolean isLocationOn = AppLocation.isGPSAvailable(myContext);
        updateLocationImage(isLocationOn);
        AppLocation algo = new AppLocation(getActivity(), myContext);
        // The update callback reads the position from AppConstants.locationInfo rather than from a
        // parameter, and it does nothing unless the fragment was opened with isFromStart.
        algo.setListener(new AppLocation.OnLocationUpdateListener() {
            @Override
            public void onLocationUpdate() {
                if (isFromStart)
                {
                    Double latitude = AppConstants.locationInfo.getLatitude();
                    Double longitude = AppConstants.locationInfo.getLongitude();
                    if (latitude != null && longitude != null) {
                        apiService = RetrofitClient.getRetrofit().create(APIService.class);
                        // An empty token selects the anonymous endpoint; otherwise the token goes
                        // with the coordinates and the app language.
                        Call<NearestStoreResponse> storeCall = myPreferences.getToken().equals("")
                                ? apiService.nearestStoreWithoutToken(latitude, longitude, myPreferences.getAppLanguage())
                                : apiService.nearestStoreWithToken(latitude, longitude, myPreferences.getAppLanguage(), myPreferences.getToken());

                        storeCall.enqueue(new Callback<NearestStoreResponse>() {
                            @Override
                            public void onResponse(Call<NearestStoreResponse> call, Response<NearestStoreResponse> response) {
                                // The dialog appears only for HTTP 200 with a non-empty store
                                // list, and it shows only the first store in the list.
                                if (response.code() == 200) {
                                    if (!response.body().data.isEmpty()) {
                                        View nearestDialogueView = LayoutInflater.from(myContext).inflate(R.layout.custom_dialog, null);
                                        AlertDialog NearestStoreDialogue = new AlertDialog.Builder(myContext)
                                                .create();
                                        // A transparent window background lets the custom dialog
                                        // layout's own shape and corners show.
                                        NearestStoreDialogue.getWindow().getDecorView().setBackground(new ColorDrawable(Color.TRANSPARENT));
                                        NearestStoreDialogue.setView(nearestDialogueView);
                                        ImageView cancelNearestStoreDialogueImage = nearestDialogueView.findViewById(R.id.nearestStoreCancelImage);
                                        cancelNearestStoreDialogueImage.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                NearestStoreDialogue.dismiss();
                                            }
                                        });

                                        TextView storeNameText = nearestDialogueView.findViewById(R.id.storeNameText);
                                        storeNameText.setText(response.body().data.get(0).name);
                                        TextView storeDiscountText = nearestDialogueView.findViewById(R.id.storeSaveUpTp);
                                        storeDiscountText.setText(response.body().data.get(0).discountText);
                                        ImageView storeLogo = nearestDialogueView.findViewById(R.id.storeLogoImage);
                                        CommonMethods.showImage(myContext, response.body().data.get(0).logo, storeLogo);
                                        TextView storeDistanceText = nearestDialogueView.findViewById(R.id.storeMerchantDistance);
                                        if (response.body().data.get(0).distanceMeasurement.equalsIgnoreCase("km")) {
                                            double distance = CommonMethods.convertToMeters(response.body().data.get(0).distance);
                                            storeDistanceText.setText((int) distance + "M");
                                        }
                                        if (response.body().data.get(0).distanceMeasurement.equalsIgnoreCase("m")) {
                                            double distance = CommonMethods.convertToKiloMeters(response.body().data.get(0).distance);
                                            storeDistanceText.setText(distance + "KM");
                                        }
                                        LinearLayout dialogueLayout = nearestDialogueView.findViewById(R.id.nearestStoreDialogueLayout);
                                        // Tapping the dialog body closes it and opens the first
                                        // store's merchant page through the listener; the cancel
                                        // image only closes it.
                                        dialogueLayout.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                NearestStoreDialogue.dismiss();
                                                mListener.onMerchantClick(response.body().data.get(0).merchantid, response.body().data.get(0).name, response.body().data.get(0).branchid);
                                            }
                                        });
                                        NearestStoreDialogue.show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<NearestStoreResponse> call, Throwable t) {
                                // A failed nearest-store call is only logged and the screen is
                                // left unchanged.
                                Log.e("Response ", t.toString());
                            }
                        });

                    }
                }
            }

            @Override
            public void onLatestLocation(Location latestLocation) {

            }

            @Override
            public void onLocationFailed() {

            }
        });
        // The location fetch starts only with the permission granted, so the "later" path in
        // openPermissionDialog ends here without a fetch.
        if (ContextCompat.checkSelfPermission(myContext,
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            algo.getUserUpdatedLocation(true);
        }
    }

    /**
     * Codes 100 and 101 are handled alike. An empty result array, which happens when the request
     * is interrupted, is treated as a denial and shows the explanatory dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100:
            case 101:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    getUserLocation();
                    updateLocationImage(true);
                } else {
                    showPermissionPopup();
                    updateLocationImage(false);
                }
                break;
            default:
                break;
        }
    }

    public void showPermissionPopup() {
        // The localized permission name is inserted into the denial message with String.format; if
        // the name resource is empty, no dialog is shown.
        String permission = getResources().getString(R.string.id_location);
        if (permission.length() <= 0)
            return;
        String message = String.format(getResources().getString(R.string.id_permission_denied_msg), permission);

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(myContext, android.R.style.Theme_DeviceDefault_Light_Dialog));
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.id_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * A company user with the company banner on and an offer type of "Free", in any letter case,
     * gets the organisation screen; everyone else gets the cart. Both use INTENT_CART, so a
     * purchase result reloads either way.
     */
    public void onCartClick() {
        if (myPreferences.getIsCompanyUser() && myPreferences.getShowCompanyBanner() && myPreferences.getOrgOfferType().equalsIgnoreCase("Free")) {
            startActivityForResult(new Intent(getActivity(), OrgFreeUserActivity.class), INTENT_CART);
        } else
            startActivityForResult(new Intent(getActivity(), CartActivityV5.class), INTENT_CART);
    }

    public void showPromoMessageBox() {
        // The flag is cleared as soon as the prompt is built. Answering yes goes through
        // onCartClick, and answering no only closes the dialog.
        showPromoCodePopup = false;
        try {
            new AlertDialog.Builder(new ContextThemeWrapper(myContext, android.R.style.Theme_DeviceDefault_Light_Dialog))
                    .setTitle("")
                    .setMessage(getResources().getString(R.string.id_promocode_number))
                    .setPositiveButton(getResources().getString(R.string.id_yes),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    onCartClick();
                                }
                            })
                    .setNegativeButton(getResources().getString(R.string.id_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each branch needs RESULT_OK and non-null data. For the cart, a missing "isPurchased" extra
     * reads as false, so no reload happens; for the settings request, the permission flow reruns
     * only if GPS is now on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == INTENT_CART && data != null) {
            boolean isSuccess = data.getBooleanExtra("isPurchased", false);
            if (isSuccess) {
                getHomeData(true, isRegisteredRightNow);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CHECK_SETTINGS && data != null) {
            boolean isLocationOn = AppLocation.isGPSAvailable(myContext);
            if (isLocationOn) {
                updateLocationImage(true);
                TakeLocationPermission();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == INTENT_ADD_MEMBER && data != null) {
            getHomeData(true, isRegisteredRightNow);
        }
    }

    public void updateLocationImage(boolean isLocationOn) {
    }

    /**
     * Binds store tiles from the list it was given. Because it keeps the list reference, in-place
     * changes made by the response handler show up after notifyDataSetChanged.
     */
    public class StoresAdapter extends RecyclerView.Adapter<StoresAdapter.StoresViewHolder> {
        ArrayList<SearchResult> storesList = null;
        Context context;

        public StoresAdapter(Context context, ArrayList<SearchResult> storesList) {
            this.context = context;
            this.storesList = storesList;
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public StoresAdapter.StoresViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent's context and attachToRoot false, so RecyclerView attaches
            // the row itself.
            View v = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.cell_top_store, parent, false);
            final StoresAdapter.StoresViewHolder vh;
            if (v != null) {
                vh = new StoresAdapter.StoresViewHolder(v);
                return vh;
            }
            return null;
        }

        @Override
        public void onBindViewHolder(StoresAdapter.StoresViewHolder holder, int position) {
            // The click listener captures this row's store, so tapping the tile opens that
            // merchant and branch through mListener.
            SearchResult searchResult = storesList.get(position);
            holder.textStoreName.setText(searchResult.csMerchantName);
            if (searchResult.csLogo != null && searchResult.csLogo.length() > 0) {
                CommonMethods.showImage(myContext, searchResult.csLogo, holder.imageLogo);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onMerchantClick(searchResult.csMerchantId, searchResult.csMerchantName, searchResult.csBranchId);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count follows the list bound at construction, so switching tabs needs a new
            // adapter rather than a notify.
            return storesList.size();
        }

        public class StoresViewHolder extends RecyclerView.ViewHolder {
            ImageView imageLogo;
            TextView textStoreName;

            public StoresViewHolder(View itemView) {
                super(itemView);
                imageLogo = (ImageView) itemView.findViewById(R.id.imageLogo);
                textStoreName = (TextView) itemView.findViewById(R.id.textStoreName);
            }
        }
    }

    /**
     * Makes the banner move at half the scroll speed and reports the scroll direction to the
     * listener. The offset is clamped to the banner height: with a banner 600 px high, a scroll of
     * 800 gives a clamped 600 and a translation of 300.
     */
    private class ScrollPositionObserver implements ViewTreeObserver.OnScrollChangedListener {
        private int mImageViewHeight = getResources().getDimensionPixelSize(R.dimen.banner_height);
        private int yPosition = 0;

        @Override
        public void onScrollChanged() {
            int scrollY = Math.min(
                    Math.max(scrollView.getScrollY(), 0), mImageViewHeight);
            imageBanner.setTranslationY(scrollY / 2);
            if (mListener != null) {
                // The direction comes from comparing with the previous scroll position; an
                // unchanged position sends nothing, and the stored position is updated after every
                // callback.
                if (yPosition < scrollView.getScrollY()) {
                    mListener.onScrollVertical(true);
                } else if (yPosition > scrollView.getScrollY()) {
                    mListener.onScrollVertical(false);
                }
            }
            yPosition = scrollView.getScrollY();
        }
    }

    /**
     * Lets the banner grow while the user drags downward, then snaps it back on release. It
     * returns false, so the touch still reaches the view underneath for normal scrolling.
     */
    private class ScrollTouchEvenListener implements View.OnTouchListener {
        float nInitialTouchPointX = 0, nInitialTouchPointY = 0, nLastTouchIndex = 0;
        private int mImageViewHeight = getResources().getDimensionPixelSize(R.dimen.banner_height);

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getActionMasked();
            float x, y, dy;
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    x = event.getRawX();
                    y = event.getRawY();
                    // Zero marks that no drag has started yet, so the first move event sets the
                    // reference point; ACTION_UP resets it to zero.
                    if (nInitialTouchPointY <= 0) {
                        nInitialTouchPointY = y;
                    }
                    dy = y - nInitialTouchPointY;
                    Logger.errorLog("nInitialTouchPointY = " + nInitialTouchPointY);
                    Logger.errorLog("y = " + y);
                    Logger.errorLog("dy = " + dy);
                    // The banner grows by 10 px on each move event whose downward distance is
                    // positive and differs from the last one; five such events add 50 px.
                    if (dy > 0 && nLastTouchIndex != dy) {
                        nLastTouchIndex = dy;
                        LinearLayout.LayoutParams imageBannerParam = (LinearLayout.LayoutParams) imageBanner.getLayoutParams();
                        imageBannerParam.height = imageBannerParam.height + 10;
                        Logger.errorLog("R.dimen.banner_height = " + getResources().getDimension(R.dimen.banner_height));
                        Logger.errorLog("imageBannerParam.height = " + imageBannerParam.height);
                        imageBanner.setLayoutParams(imageBannerParam);
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    x = event.getRawX();
                    y = event.getRawY();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    Logger.errorLog("ACTION_CANCEL");
                    break;
                case MotionEvent.ACTION_UP:
                    Logger.errorLog("Action Up");
                    // On release, a banner taller than banner_height is set back to exactly that
                    // height.
                    if (imageBanner.getHeight() > (int) getResources().getDimension(R.dimen.banner_height)) {
                        LinearLayout.LayoutParams imageBannerParam = (LinearLayout.LayoutParams) imageBanner.getLayoutParams();
                        imageBannerParam.height = (int) getResources().getDimension(R.dimen.banner_height);
                        imageBanner.setLayoutParams(imageBannerParam);
                    }
                    nInitialTouchPointY = 0;
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * The callbacks the host supplies through setListener: navigation to categories, merchants,
     * search, campaigns and online search, plus badge, scroll and category-list updates.
     */
    public interface OnFragmentInteractionListener {
        void onCategoryClick(Category category);

        void onMerchantClick(String merchantId, String merchantName, String branchId);

        void onCartClick();

        void onSearchClick();

        void onUpdateNotificationCount();

        void onScrollVertical(boolean isUp);

        void showAllCategories();

        void onOnlineSearchClick();

        void updateCategoryListAndCity(ArrayList<Category> categories, City city);

        void onFragmentInteraction(Uri uri);

        void onCategoryClickWithPopup(Category category, String payload);

        void onMerchantClickWithPopup(String merchantId, String merchantName, String branchId, String payload);

        void onCampaignClick(Campaign campaign);
    }

    public void updateCityImages() {
        // Creates a new gallery on every call, given a Handler on the calling thread, and feeds it
        // the current banner list.
        final Handler uiHandler = new Handler();
        // Handle main layout design for gallery layout
        HomeGalleryLayout homeGalleryLayout = new HomeGalleryLayout(myContext, inflater, uiHandler);
        homeGalleryLayout.ViewGalleryLayoutInit(FragmentView, homeBanners);
        homeGalleryLayout.setListener(new HomeGalleryLayout.PageChangeListener() {
            @Override
            public void OnPageSelected(int position) {
                // The campaign button is hidden on every page change and shown again only on an
                // eCampaign page, which is position 0 whenever a campaign exists.
                textCampaignButton.setVisibility(View.GONE);
                if (homeBanners.get(position).eHomeBanner == CommonEnums.HomeBannerEnum.eCampaign) {
                    textCampaignButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void updateLocationInfo() {
        // Without location data or a token, nothing is posted and the update popup check runs at
        // once; otherwise it runs after the post succeeds, in signUpHandler.
        if (AppConstants.locationInfo == null || myPreferences.getToken().length() <= 0) {
            openAppUpdatePopup();
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                HttpAppRequest mHttpAppRequest = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> _postParams = new HashMap<String, AppParam>();
                    if (AppConstants.locationInfo != null) {
                        AppParam param2 = new AppParam();
                        param2.csParam = String.valueOf(AppConstants.locationInfo.getLatitude());
                        _postParams.put("lat", param2);
                        AppParam param3 = new AppParam();
                        param3.csParam = String.valueOf(AppConstants.locationInfo.getLongitude());
                        _postParams.put("long", param3);
                        AppParam param4 = new AppParam();
                        // "city" is sent as an empty string; the coordinates and country name come
                        // from AppConstants.locationInfo.
                        param4.csParam = "";
                        _postParams.put("city", param4);
                        AppParam param5 = new AppParam();
                        param5.csParam = AppConstants.locationInfo.csCountryName;
                        _postParams.put("country", param5);
                    }
                    if (myPreferences.getToken().length() > 0) {
                        AppParam param = new AppParam();
                        param.csParam = myPreferences.getToken();
                        _postParams.put("token", param);
                    }
                    AppResponse mResponse = mHttpAppRequest
                            .postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "set_user_location.json", _postParams, true);
                    if ((mResponse != null)
                            && (mResponse.getStatusCode() == 200)) {
                        String csResultData = mResponse.getContentData();
                        JSONObject mainObject = new JSONObject(csResultData);
                        // The result goes to signUpHandler, which closes the spinner and, on
                        // success, opens the update check.
                        signUpHandler.obtainMessage(1, mainObject).sendToTarget();
                    } else if (mResponse != null) {

                        String errorCode = "Response Code = " + mResponse.getStatusCode();
                        signUpHandler.obtainMessage(
                                0, errorCode).sendToTarget();
                    } else {
                        signUpHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorCode = e.getMessage();
                    signUpHandler.obtainMessage(
                            0, errorCode).sendToTarget();
                }
            }
        }).start();
    }

    public void openAppUpdatePopup() {
        // A popup appears only when the server's version is higher than the running one and the
        // last reminder, in epoch seconds, is older than 86400 s. For example, a stored 1000 with
        // the current time at 90000 gives 87400 < 90000, so the popup shows; 0 means never
        // reminded.
        if (csAppVersion > MyApplication.RELEASE_MODE.getAppVersion()) {
            long nTime = myPreferences.getLastReminderTime();
            // Remind at most once a day
            if (nTime + 86400L < (System.currentTimeMillis() / 1000) || nTime == 0) {
                AppUpdatePopup popup = new AppUpdatePopup(myContext, inflater);
                popup.setOnUpdateListener(new AppUpdatePopup.OnUpdateListener() {
                    @Override
                    public void onUpdateClick() {
                        final String appPackageName = myContext.getPackageName();
                        try {
                            // The store app's market: link is tried first; if no activity can
                            // handle it, the same package page opens on the Play Store website.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                });
                popup.initPopup();
            }
        }
    }

    public void updateSettings(JSONObject settingsObject) {
        try {
            String startTime = settingsObject.getString("start_time");
            String stopTime = settingsObject.getString("end_time");
            String locationradius = settingsObject.getString("distance");
            String recurrency = settingsObject.getString("frequency");
            String checkLocation = settingsObject.getString("check_location");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void displayLocationSettingsRequest() {
        // Asks for a high-accuracy request (1000 ms interval, 500 ms fastest) with setAlwaysShow,
        // so the system prompt appears. When resolution is required, the system dialog is started
        // under REQUEST_CHECK_SETTINGS; any other failure is ignored.
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(myContext)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(500);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        Task<LocationSettingsResponse> result =
                LocationServices.getSettingsClient(myContext).checkLocationSettings(builder.build());
        result.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
                // The client is disconnected as soon as the check completes; the result itself is
                // used only when it throws.
                googleApiClient.disconnect();
                try {
                    LocationSettingsResponse response = task.getResult(ApiException.class);
                } catch (ApiException ex) {
                    switch (ex.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                ResolvableApiException resolvableApiException = (ResolvableApiException) ex;
                                resolvableApiException.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException e) {
                            }
                            break;
                    }
                }
            }
        });
    }

    public void initRatePopup() {
        // A rate popup needs three things: the server's redeem count above the stored one, no
        // rating recorded yet, and at least 604800 s since the last one. For example, stored 2 and
        // server 3 with a last date of 0 shows it and stores the current time.
        long ratePopupTime = myPreferences.getRatePopupDate();
        if (myPreferences.getRedeemCount() < nRedeemCount) {
            if (!myPreferences.getIsRatePopupShow()) {
                // Show at most once every seven days
                if (ratePopupTime + 604800L < (System.currentTimeMillis() / 1000) || ratePopupTime == 0) {
                    RatePopup ratePopup = new RatePopup(myContext, inflater);
                    ratePopup.setOnSendListener(new RatePopup.OnRateListener() {
                        @Override
                        public void onRateDone() {
                            // Only a completed rating marks the popup as done and saves the redeem
                            // count; dismissing it leaves both, so it can return after seven days.
                            myPreferences.setIsRatePopupShow(true);
                            myPreferences.setRedeemCount(nRedeemCount);
                        }
                    });
                    ratePopup.initPopupRate1();
                    myPreferences.setRatePopupDate(System.currentTimeMillis() / 1000);
                }
            }
        }
    }

    public void initCompanyPopup() {
        // The logo popup needs both a stored company logo URL and the company-user flag, each
        // saved by the last home response.
        if (myPreferences.getCompanyURL().length() > 0
                && myPreferences.getIsCompanyUser() ) {
            CompanyLogoPopup logoPopup = new CompanyLogoPopup(myContext, inflater);
            logoPopup.initPopup();
        }
    }
}
