/*
 * Shows the full detail screen for one merchant branch, covering banner pager, header, rating,
 * social links, amenities grid, campaign cell and three offer lists, and lets the user act on it.
 * The host calls updateScreenData, which seeds merchantBranchInfo with ids, draws that partial
 * model and starts getMerchantData. That method posts merchant_details.json on a worker thread and
 * hands the parsed JSON to responseHandler on the handler's thread. The handler then replaces
 * merchantBranchInfo and calls populateMerchantDetail to refill every view and adapter. Gifting
 * goes through openGiftDialog or openGiftPhoneNumberPopup, then GiftOffers and
 * giftOfferResponseHandler, which reloads the details on success. An expired-token reply runs
 * resendTokenRequest, which repeats the request recorded in apiCallEnum.
 */
package com.garrilio.logta.fragments.MerchentFragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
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
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.garrilio.logta.R;
import com.garrilio.logta.activity.MapActivity;
import com.garrilio.logta.activity.UsedOfferActivity;
import com.garrilio.logta.activity.login.PrivacyWebView;
import com.garrilio.logta.adapter.MembersOfferAdapter;
import com.garrilio.logta.adapter.PublicOfferAdapter;
import com.garrilio.logta.classes.Amenity;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.CampaignOffer;
import com.garrilio.logta.classes.City;
import com.garrilio.logta.classes.MemberOffer;
import com.garrilio.logta.classes.MerchantBranchInfo;
import com.garrilio.logta.classes.PublicOffer;
import com.garrilio.logta.classes.Restriction;
import com.garrilio.logta.commonViews.NotificationPopup;
import com.garrilio.logta.commonViews.RedeemByPointsPopup;
import com.garrilio.logta.commonViews.SendGiftPopup;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.FavoriteAPICall;
import com.garrilio.logta.utils.GiftOfferModule;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.Logger;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.RefreshTokenAPICall;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the header and link icons registered in init. Every populate
 * method, adapter and click handler reads the branch through the merchantBranchInfo field, so
 * whichever object that field holds at the moment is what they show or send.
 */
public class MerchantDetailFragment extends Fragment implements View.OnClickListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    View FragmentView;
    Context myContext;
    /**
     * The one model of the displayed branch. updateScreenData replaces it with a seed that holds
     * only ids and name, and each successful detail response replaces it again with a fully parsed
     * object. Code that captured the old object keeps the old object, while code that reads the
     * field sees the new one.
     */
    MerchantBranchInfo merchantBranchInfo;
    /**
     * Its csId is sent as "cityid" on every detail request, so it must be non-null before
     * getMerchantData runs. A null city makes the worker throw, and that failure reaches
     * responseHandler as a what == 0 message.
     */
    City defaultCity;
    BannerImagePagerAdapter bannerImagePagerAdapter;
    /**
     * Each populate method replaces its adapter with a new instance bound to the current model's
     * list. Previous adapter instances are dropped instead of being refreshed.
     */
    AmenitiesAdapter amenitiesAdapter = null;
    MembersOfferAdapter membersOfferAdapter = null;
    MembersOfferAdapter giftOfferAdapter = null;
    PublicOfferAdapter publicOfferAdapter = null;
    private OnFragmentInteractionListener mListener;

    ViewPager bannerPager;
    WormDotsIndicator wormDotsIndicator;
    LayoutInflater inflater;
    ImageView imageFavorite, imageBack;
    ImageView imageMenu, imageCall, imageLocation,
            imageGift, imageRating, imageMoreText, imageMoreAmenities,
            imageFacebook, imageInstagram, imageTwitter, imageWebSite;
    TextView textMerchantName, textCategoryName, textRating, textBranchName,
            textLocation, textType, textArea, textDescription, textDistance,
            textOfferDetail, textExpired, textMore;
    View campaignLayout;
    LinearLayout membersOfferLayout, giftsOfferLayout, publicOfferLayout;
    LinearLayout outletDetailLayout, socialMediaLayout, amenitiesLayout, offerDetailLayout;
    LinearLayout menuLayout, callLayout;

    RecyclerView membersRecyclerView, giftsRecyclerView, publicRecyclerView;
    ScrollView scrollView;
    GridView amenitiesGridView;
    /**
     * Used as the grid's column count, as the divisor for the square cell size and for the row
     * count. For example, 12 amenities with 5 per row give 12 / 5 = 2 plus one row for the
     * remainder 2, so 3 rows.
     */
    int AMENITIES_PER_ROW = 5;
    /**
     * Set by populateAmenities to the grid width divided by AMENITIES_PER_ROW. It serves both as
     * the collapsed grid height (one row) and as the unit of the expanded height.
     */
    int GridCellWidth = 0;
    /**
     * Full line counts of the description and offer-detail texts, measured in runnables that
     * populateMerchantDetail posts. The expand toggles in onClick do nothing while a count is 2 or
     * less.
     */
    int nDescriptionRows = 0;
    int nOfferDetailRows = 0;
    /**
     * Both come from the detail response. nRedeemCount above zero together with membership status
     * "0" selects the free-member banner in updateBannerText and blocks member-offer clicks.
     */
    int nRedeemCount = 0, nSaving = 0;

    View prizeCampaignLayout;
    MyPreferences myPreferences = null;
    /**
     * Refreshed from the "expired" field of each detail response and also written to preferences.
     * The gift icon, the campaign cell and every offer-list click check it before doing anything
     * else.
     */
    boolean isExpired;
    /**
     * Shared by the detail and gift requests. Each request creates a new dialog only when none is
     * showing, so a retry after a token refresh reuses the dialog that is still on screen instead
     * of stacking a second one.
     */
    ProgressDialog progressDialog;
    /**
     * The recipient number and the offers chosen in the send-gift popup. They are stored on the
     * fragment before GiftOffers starts because its worker thread reads them, and because a
     * token-refresh retry of GiftOffers must resend the same values.
     */
    public String csGiftPhoneNumber = "";
    ArrayList<MemberOffer> giftOfferIds = new ArrayList<>();
    /**
     * Records which request to repeat once resendTokenRequest has obtained a new token; the
     * integer values give each constant a fixed code.
     */
    enum APICallEnum{
        eMerchantDetail(0), eFavorite(1), eSendGift(2);
        private final int value;
        private APICallEnum(int value) {
            this.value = value;
        }
        public int getValue() {
            return value;
        }

        /**
         * Maps a code back to a constant. For example, 2 gives eSendGift, and any code outside 0
         * to 2, such as 7, falls back to eMerchantDetail.
         */
        public static APICallEnum fromInteger(int value) {
            switch (value) {
                case 0:
                    return eMerchantDetail;
                case 1:
                    return eFavorite;
                case 2:
                    return eSendGift;
            }
            return eMerchantDetail;
        }
    }

    /**
     * Starts as the detail request, so a token refresh that happens before any other call reloads
     * the merchant details.
     */
    APICallEnum apiCallEnum = APICallEnum.eMerchantDetail;

    public MerchantDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MerchantDetailFragment.
     */
    public static MerchantDetailFragment newInstance(String param1, String param2) {
        // Stores both strings in the arguments bundle rather than in fields, so the system can
        // supply them again when it recreates the fragment. onCreate reads them back.
        MerchantDetailFragment fragment = new MerchantDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when the fragment was built with the public constructor
        // without setArguments. In that case both parameter fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        CommonMethods.updateAppLanguage(getContext());
        // The language update runs before inflation, so the layout's text resources resolve after
        // it.
        FragmentView = inflater.inflate(R.layout.fragment_merchant_detail, container, false);
        // init looks up every view through FragmentView, so it can only run after the inflate
        // above has assigned it.
        init();
        return FragmentView;
    }

    /**
     * This is the only place mListener is assigned. The back, campaign and offer handlers call it
     * without a null check, so the host must set it before the user can tap those views.
     */
    public void setListener(OnFragmentInteractionListener listener){
        mListener = listener;
    }


    /**
     * Must run after FragmentView is inflated and before any populate method, because it resolves
     * all view fields, attaches vertical layout managers to the three offer lists and registers
     * this fragment for the icon clicks handled in onClick.
     */
    public void init(){
        myContext = getContext();
        myPreferences = new MyPreferences(myContext);
        // The system inflater is kept in a field because the banner pager adapter and the popups
        // used later inflate with it, long after onCreateView's own inflater parameter is out of
        // scope.
        inflater = (LayoutInflater) myContext.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        bannerPager = FragmentView.findViewById(R.id.bannerPager);
        wormDotsIndicator = FragmentView.findViewById(R.id.worm_dots_indicator);
        imageBack = FragmentView.findViewById(R.id.imageBack);
        imageFavorite = FragmentView.findViewById(R.id.imageFavorite);
        imageMenu = FragmentView.findViewById(R.id.imageMenu);
        imageCall = FragmentView.findViewById(R.id.imageCall);
        imageLocation = FragmentView.findViewById(R.id.imageLocation);
        imageGift = FragmentView.findViewById(R.id.imageGift);
        imageRating = FragmentView.findViewById(R.id.imageRating);
        imageMoreAmenities = FragmentView.findViewById(R.id.imageMoreAmenities);
        imageMoreText = FragmentView.findViewById(R.id.imageMoreText);
        imageWebSite = FragmentView.findViewById(R.id.imageWebSite);
        imageInstagram = FragmentView.findViewById(R.id.imageInstagram);
        imageTwitter = FragmentView.findViewById(R.id.imageTwitter);
        imageFacebook = FragmentView.findViewById(R.id.imageFacebook);
        textExpired = FragmentView.findViewById(R.id.textExpired);
        textMerchantName = FragmentView.findViewById(R.id.textMerchantName);
        textCategoryName = FragmentView.findViewById(R.id.textCategoryName);
        textRating = FragmentView.findViewById(R.id.textRating);
        textBranchName = FragmentView.findViewById(R.id.textBranchName);
        textLocation = FragmentView.findViewById(R.id.textLocation);
        textArea = FragmentView.findViewById(R.id.textArea);
        textDistance = FragmentView.findViewById(R.id.textDistance);
        textType = FragmentView.findViewById(R.id.textType);
        textDescription = FragmentView.findViewById(R.id.textDescription);
        textOfferDetail = FragmentView.findViewById(R.id.textOfferDetail);
        textMore = FragmentView.findViewById(R.id.textMore);

        prizeCampaignLayout = FragmentView.findViewById(R.id.prizeCampaignLayout);
        campaignLayout = FragmentView.findViewById(R.id.campaignLayout);
        membersOfferLayout = FragmentView.findViewById(R.id.multiUseOfferLayout);
        giftsOfferLayout = FragmentView.findViewById(R.id.giftsOfferLayout);
        publicOfferLayout = FragmentView.findViewById(R.id.publicOfferLayout);
        amenitiesLayout = FragmentView.findViewById(R.id.amenitiesLayout);
        outletDetailLayout = FragmentView.findViewById(R.id.outletDetailLayout);
        socialMediaLayout = FragmentView.findViewById(R.id.socialMediaLayout);
        offerDetailLayout = FragmentView.findViewById(R.id.offerDetailLayout);
        menuLayout = FragmentView.findViewById(R.id.menuLayout);
        callLayout = FragmentView.findViewById(R.id.callLayout);
        scrollView = FragmentView.findViewById(R.id.scrollView);

        amenitiesGridView = FragmentView.findViewById(R.id.amenitiesGridView);
        membersRecyclerView = FragmentView.findViewById(R.id.multiUseRecyclerView);
        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView at a time.
        RecyclerView.LayoutManager layoutManager1 = new
                LinearLayoutManager(myContext,RecyclerView.VERTICAL, false);
        membersRecyclerView.setLayoutManager(layoutManager1);

        giftsRecyclerView = FragmentView.findViewById(R.id.giftsRecyclerView);
        RecyclerView.LayoutManager layoutManager2 = new
                LinearLayoutManager(myContext,RecyclerView.VERTICAL, false);
        giftsRecyclerView.setLayoutManager(layoutManager2);

        publicRecyclerView = FragmentView.findViewById(R.id.publicRecyclerView);
        RecyclerView.LayoutManager layoutManager3 = new
                LinearLayoutManager(myContext,RecyclerView.VERTICAL, false);
        publicRecyclerView.setLayoutManager(layoutManager3);
        // imageMoreAmenities is not registered here; populateAmenities gives it its own listener,
        // and the campaign cell gets its listener in populateSeasonalCampaignCell.
        imageBack.setOnClickListener(this);
        imageFavorite.setOnClickListener(this);
        imageMenu.setOnClickListener(this);
        imageCall.setOnClickListener(this);
        imageLocation.setOnClickListener(this);
        imageGift.setOnClickListener(this);
        imageMoreText.setOnClickListener(this);
        imageWebSite.setOnClickListener(this);
        imageInstagram.setOnClickListener(this);
        imageTwitter.setOnClickListener(this);
        imageFacebook.setOnClickListener(this);
        textMore.setOnClickListener(this);
    }

    /**
     * Loads the branch exactly as updateScreenData does and then shows csMessage in a
     * NotificationPopup at once, while the detail request is still in flight.
     */
    public void updateScreenDataForPopup(String csMerchantId, String merchantName,
                                         String csBranchId, City defaultCity, String csMessage){
        updateScreenData(csMerchantId, merchantName, csBranchId, defaultCity);
        NotificationPopup notificationPopup = new NotificationPopup(myContext, inflater);
        notificationPopup.initPopup(csMessage);
    }

    /**
     * Replaces the model with a seed holding only the two ids and the name. The lat and long sent
     * by getMerchantData are therefore those of this fresh object, not values from the previous
     * branch.
     */
    public void updateScreenData(String csMerchantId, String merchantName, String
            csBranchId, City defaultCity){
        merchantBranchInfo = new MerchantBranchInfo();
        merchantBranchInfo.csMerchantId = csMerchantId;
        merchantBranchInfo.csBranchId = csBranchId;
        merchantBranchInfo.csMerchantName = merchantName;
        this.defaultCity = defaultCity;

        // The seed is drawn before the data arrives so the name appears at once.
        // populateMerchantDetail calls length and size on the model's strings and lists, so the
        // seed's default fields must be non-null.
        populateBannerImages();
        populateMerchantDetail();
        // Forced visible after populateMerchantDetail may have hidden them, because the seed has
        // no booklet or phone. The next populate from the real response decides their visibility
        // again.
        menuLayout.setVisibility(View.VISIBLE);
        callLayout.setVisibility(View.VISIBLE);
        scrollView.scrollTo(0, 0);
        // Reset to the top before the request because populateMerchantDetail only scrolls
        // smoothly, which starts from the previous branch's position.
        getMerchantData();
    }

    /**
     * Clears the header and greys the heart, but reads merchantBranchInfo, so it needs a model to
     * be set already.
     */
    public void resetData(){
        imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.heart_gray, myContext));
        textMerchantName.setText("");
        textCategoryName.setText("");
        updateRatingIcon();
        // The rating label shows the "views" count here (stored as nRatingCount), while
        // populateMerchantDetail writes the rating value. When the count is zero the label keeps
        // whatever text it had.
        if (merchantBranchInfo.nRatingCount > 0){
            textRating.setText(String.valueOf(merchantBranchInfo.nRatingCount));
        }
    }

    /**
     * Called after a gift is sent so the offer lists reflect the server's new state. It sends the
     * ids of the currently loaded model.
     */
    public void refreshMerchantData(){
        getMerchantData();
    }

    @Override
    public void onClick(View view){
        // Handles only the views registered in init; the campaign cell, the amenity toggle and the
        // adapter rows have their own listeners.
        switch (view.getId()){
            case R.id.textMore: {
                // Nothing to expand when the measured text fits in two lines. Otherwise the toggle
                // flips between two lines and the full count. For example, with 5 lines a click
                // sets max 5 and the label to "less", and the next click sets max 2 and the label
                // to "more".
                if (nOfferDetailRows <= 2){
                    break;
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textOfferDetail.getLayoutParams();
                if (textOfferDetail.getMaxLines() > 2) {
                    textOfferDetail.setMaxLines(2);
                    textMore.setText(getResources().getString(R.string.id_more));
                } else {
                    textOfferDetail.setMaxLines(nOfferDetailRows);
                    textMore.setText(getResources().getString(R.string.id_less));
                }
            }
            break;

            case R.id.imageCall:
                try {
                    // The branch phone is preferred, and the store phone is used when the branch
                    // phone is null or empty. The number is only shown in a confirmation dialog at
                    // this point.
                    String csPhoneNumber = merchantBranchInfo.csBranchPhone;
                    if (csPhoneNumber ==  null || csPhoneNumber.length() <= 0){
                        csPhoneNumber = merchantBranchInfo.csPhoneNumber;
                    }
                    callDialogBox(csPhoneNumber);
                }catch (ActivityNotFoundException e) {
                    Logger.errorLog("Call failed = "+e);
                }
                break;

            case R.id.imageFavorite:
                // Favoriting needs a logged-in user, shown by a non-empty token. Guests get the
                // registration prompt instead.
                if (myPreferences.getToken().length() > 0) {
                    favoriteMerchant();
                } else{
                    CommonMethods.showMessageRegister(getActivity(), false);
                }
                break;

            case R.id.imageMenu:
                if (merchantBranchInfo.csStoreBooklet != null &&
                        merchantBranchInfo.csStoreBooklet.length() > 0) {
                    // One leading slash is removed before the path is appended to the base URL.
                    // The trimmed value is written back into the model, so later taps see it
                    // already trimmed. For example, "/menu.pdf" becomes "menu.pdf".
                    if (merchantBranchInfo.csStoreBooklet.startsWith("/")) {
                        merchantBranchInfo.csStoreBooklet = merchantBranchInfo.csStoreBooklet.substring(1);
                    }
                    Intent intent = new Intent(myContext, PrivacyWebView.class);
                    String csURL = MyApplication.RELEASE_MODE.getBaseURL() + merchantBranchInfo.csStoreBooklet;
                    intent.putExtra("csURL", csURL);
                    startActivity(intent);
                }
                break;

            case R.id.imageGift:
                // An expired membership is rejected before the login check, so even a logged-in
                // user sees the purchase message.
                if (isExpired){
                    CommonMethods.showMessageBox("",
                            getResources().getString(R.string.id_purchase_membership_for_redeem),
                            myContext);
                    return;
                }

                // Gifting requires both a token and a membership status other than "0". Either
                // missing one shows the purchase-for-gift message.
                if (myPreferences.getToken().length() > 0 &&
                        !myPreferences.getMembershipStatusId().equalsIgnoreCase("0")){
                    openGiftDialog();
                } else{
                    CommonMethods.showMessageBox("",
                            getResources().getString(R.string.id_purchase_membership_for_gift),
                            myContext);
                }
                break;

            case R.id.imageLocation: {
                // The whole model travels as an intent extra, so MerchantBranchInfo has to be
                // Parcelable or Serializable for this putExtra to compile.
                Intent intent = new Intent(getContext(), MapActivity.class);
                intent.putExtra("branchMerchant", merchantBranchInfo);
                startActivity(intent);
            }
            break;

            case R.id.imageBack:
                mListener.onBackClick();
                break;

            case R.id.imageWebSite:
                if (merchantBranchInfo.csWebsite != null &&
                        merchantBranchInfo.csWebsite.length() > 0) {
                    if (!merchantBranchInfo.csWebsite.startsWith("http://") &&
                        !merchantBranchInfo.csWebsite.startsWith("https://")){
                        merchantBranchInfo.csWebsite = "https://" + merchantBranchInfo.csWebsite;
                    }
                    Intent intent = new Intent(myContext, PrivacyWebView.class);
                    intent.putExtra("csURL", merchantBranchInfo.csWebsite);
                    startActivity(intent);
                }
                break;

            case R.id.imageFacebook:
                // The handle is appended to a fixed profile base. The icon is hidden by
                // updateUIForSocialMedia when the handle is empty, so this runs only with a
                // non-empty handle.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.facebook.com/" + merchantBranchInfo.csFacebook)));
                break;

            case R.id.imageTwitter:
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://twitter.com/#!/" + merchantBranchInfo.csTwitter)));
                break;

            case R.id.imageInstagram:
                try {
                    // getPackageInfo throws NameNotFoundException when the Instagram app is
                    // absent, which sends control to the catch and opens the plain profile URL.
                    // When the app is present, the "_u/" form of the URL is used.
                    myContext.getPackageManager().getPackageInfo("com.instagram.android", 0);
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/_u/" + merchantBranchInfo.csInstagram)));
                }catch(Exception e){
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://instagram.com/" + merchantBranchInfo.csInstagram)));
                }
                break;

            case R.id.imageMoreText:
                // Same two-line toggle as the offer detail, but without a label change.
                // Descriptions of two lines or fewer are left as they are.
                if (nDescriptionRows <= 2){
                    break;
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textDescription.getLayoutParams();
                if (textDescription.getMaxLines() > 2) {
                    textDescription.setMaxLines(2);
                } else {
                    textDescription.setMaxLines(nDescriptionRows);
                }
                break;
        }
    }

    /**
     * Shows the number with Call and Cancel buttons. Call opens the dialer with the number filled
     * in through a "tel:" URI, because ACTION_DIAL does not place the call itself. Any exception
     * while building or showing the dialog is only printed.
     */
    public void callDialogBox(final String csPhoneNumber){
        try{
            new AlertDialog.Builder(new ContextThemeWrapper(myContext, android.R.style.Theme_DeviceDefault_Light_Dialog))
                    .setMessage(csPhoneNumber)
                    .setPositiveButton(R.string.id_call, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + csPhoneNumber));
                            startActivity(intent);
                        }}
                    )
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton){
                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert).show();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Marks the detail call as the one to repeat, shows the shared progress dialog and posts the
     * request off the main thread. The worker reports back to responseHandler with what 1 and the
     * parsed JSON, what 0 and an error text, or what -1 when no response object came back.
     */
    public void getMerchantData(){
        apiCallEnum = APICallEnum.eMerchantDetail;
        // Without a network the method returns before the progress dialog is created, so there is
        // nothing to dismiss.
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("",
                    getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }

        // A dialog still showing from a token-refresh retry is reused. Creating another would
        // leave the first one on screen, since only the field's current dialog is ever dismissed.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "",
                    myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // The HTTP call runs on its own thread because Android forbids network access on the main
        // thread. Results come back only through responseHandler, never by touching views here.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                HttpAppRequest httpRequest = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> parameters = new HashMap<>();
                    AppParam appParam = new AppParam();
                    // These values come from whichever model is current. On a first load they are
                    // the seed's values; on a refresh they are the server's values from the
                    // previous response.
                    appParam.csParam = String.valueOf(merchantBranchInfo.csBranchId);
                    parameters.put("branchid", appParam);
                    AppParam appParam1 = new AppParam();
                    appParam1.csParam = String.valueOf(merchantBranchInfo.latitude);
                    parameters.put("lat", appParam1);
                    AppParam appParam2 = new AppParam();
                    appParam2.csParam = String.valueOf(merchantBranchInfo.longitude);
                    parameters.put("long", appParam2);
                    AppParam appParam3 = new AppParam();
                    appParam3.csParam = defaultCity.csId;
                    parameters.put("cityid", appParam3);
                    AppParam appParam4 = new AppParam();
                    // Sends the device's default time-zone ID string, for example a region/city
                    // form, so the server can evaluate offer times in local terms.
                    appParam4.csParam = String.valueOf(Calendar.getInstance()
                            .getTimeZone().getID());
                    parameters.put("timezone", appParam4);
                    // The token is added only for logged-in users. Guests send no token field at
                    // all.
                    if (myPreferences.getToken().length() > 0) {
                        AppParam appParam5 = new AppParam();
                        appParam5.csParam = String.valueOf(myPreferences.getToken());
                        parameters.put("token", appParam5);
                    }
                    AppResponse response = httpRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() +
                            "merchant_details.json", parameters, true);
                    // The body is parsed on the worker thread. A malformed body throws
                    // JSONException, which the catch below turns into a what 0 message carrying
                    // the exception text.
                    if (response != null && response.getStatusCode() == 200) {
                        String results = response.getContentData();
                        JSONObject jsonObject = new JSONObject(results);
                        responseHandler.obtainMessage(1, jsonObject).sendToTarget();
                    } else if (response != null) {
                        // A non-200 status becomes readable text, for example "Response Code =
                        // 500", which responseHandler shows in a message box.
                        responseHandler.obtainMessage(0, "Response Code = " +
                                response.getStatusCode()).sendToTarget();
                    } else {
                        // A null response sends only what -1, which dismisses the dialog without
                        // any message.
                        responseHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String str = e.getMessage();
                    responseHandler.obtainMessage(0, str).sendToTarget();
                }
            }
        });
        thread.start();
    }

    /**
     * Sends the current favorite state to FavoriteAPICall. Only OnSuccess flips the local flag and
     * the heart icon, so a failure leaves both showing the previous state.
     */
    public void favoriteMerchant(){
        apiCallEnum = APICallEnum.eMerchantDetail;
        FavoriteAPICall favoriteAPICall = new FavoriteAPICall(getActivity(), merchantBranchInfo.csMerchantId,
                merchantBranchInfo.csBranchId, "", merchantBranchInfo.isFavorite);
        favoriteAPICall.setListener(new FavoriteAPICall.FavoriteListener() {
            @Override
            public void OnSuccess() {
                // The flag is flipped after the server confirms, so the heart always follows the
                // last confirmed state. For example, false becomes true and the icon becomes the
                // filled red heart.
                merchantBranchInfo.isFavorite = !merchantBranchInfo.isFavorite;
                if (merchantBranchInfo.isFavorite) {
                    imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.heart_red_filled,
                            myContext));
                } else {
                    imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.heart_gray,
                            myContext));
                }
            }

            @Override
            public void OnFail() {

            }
        });
        favoriteAPICall.favoriteStoreOrOffer();
    }

    /**
     * Refreshes the token using the stored phone number. On success it reruns the request named by
     * apiCallEnum, which reuses the still-showing progress dialog. On failure it dismisses the
     * dialog, and only REGISTER_OTHER_DEVICE also clears preferences and shows the other-device
     * prompt.
     */
    public void resendTokenRequest() {
        RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                // A detail retry sends the same branch ids, and a gift retry resends the stored
                // phone number and giftOfferIds.
                if (apiCallEnum == APICallEnum.eMerchantDetail){
                    getMerchantData();
                } else if (apiCallEnum == APICallEnum.eFavorite){
                    favoriteMerchant();
                } else if (apiCallEnum == APICallEnum.eSendGift){
                    GiftOffers();
                }
            }

            @Override
            public void OnFail(int nErrorCode, String csMessage) {
                if (nErrorCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {
                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(getActivity(), csMessage);
                }
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
        refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     * handleMessage therefore runs there, which lets it update views when that thread is the main
     * thread.
     */
    @SuppressLint("HandlerLeak")
    Handler responseHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                if (msg.what == 1) {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    // A body without "success" only dismisses the dialog at the else below,
                    // without any message.
                    if (jsonObject.has("success")) {
                        int nSuccess = jsonObject.getInt("success");
                        if (nSuccess == APIErrorCodes.SUCCESS) {
                            // The dialog is dismissed before parsing, so a reply with no "data"
                            // returns and leaves the screen as it was.
                            progressDialog.dismiss();
                            if (!jsonObject.has("data")) {
                                return;
                            }
                            JSONObject dataJSONObject = jsonObject.getJSONObject("data");
                            // getString, getInt, getLong and getDouble throw JSONException when a
                            // key is missing. Every unconditional key read in this block is
                            // therefore required, and a missing one aborts to the catch at the end
                            // with the exception message.
                            String csMerchantId = dataJSONObject.getString("merchantid");
                            String csMerchantName = dataJSONObject.getString("store_name");
                            String csCategoryName = dataJSONObject.getString("category");
                            String csLogoURL = dataJSONObject.getString("logo");
                            String csMainImageURL = dataJSONObject.getString("main_image");
                            String csCurrency = dataJSONObject.getString("currency");
                            String csComplaintMessage = dataJSONObject.getString("complaint_msg");
                            String csBranchId = dataJSONObject.getString("branchid");
                            String csBranchName = dataJSONObject.getString("branch_name");
                            String csAddress = dataJSONObject.getString("address");
                            String csOfferDetail = dataJSONObject.getString("offer_details");
                            String csDetail = dataJSONObject.getString("details");
                            String csDistrict = dataJSONObject.getString("district");
                            String csDistance = dataJSONObject.getString("distance");
                            String csDistanceUnit = dataJSONObject.getString("distance_measurement");
                            String csBranchPhone = dataJSONObject.getString("branch_phone");
                            double latitude = dataJSONObject.getDouble("lat");
                            double longitude = dataJSONObject.getDouble("lng");
                            String csWebsite = dataJSONObject.getString("website");
                            String csPhoneNumber = dataJSONObject.getString("store_phone");
                            String csFacebook = dataJSONObject.getString("facebook");
                            String csTwitter = dataJSONObject.getString("twitter");
                            String csInstagram = dataJSONObject.getString("instagram");
                            String csStoreBooklet = dataJSONObject.getString("store_booklet");
                            boolean isNew = false;
                            // Integer flags in this response use 1 for true and any other value
                            // for false.
                            if (dataJSONObject.getInt("new") == 1) {
                                isNew = true;
                            }
                            boolean isFavorite = false;
                            if (dataJSONObject.getInt("is_favorite") == 1) {
                                isFavorite = true;
                            }
                            
                            isExpired = false;
                            if (dataJSONObject.getInt("expired") == 1){
                                isExpired = true;
                            }
                            // Compares the field's text with "0", ignoring case. "0" means not
                            // expired and anything else means expired. This value is what the
                            // guards read and what goes to preferences below.
                            isExpired = dataJSONObject.getString("expired").equalsIgnoreCase("0") ? false : true;

                            // These three are stored on the fragment before the model is rebuilt,
                            // so later failure in parsing still leaves the new values in place.
                            int paidMember = dataJSONObject.getInt("paid_member");
                            nRedeemCount = dataJSONObject.getInt("redeem_count");
                            nSaving = dataJSONObject.getInt("savings");

                            String csRatingValue = dataJSONObject.getString("rating");
                            int nViews = dataJSONObject.getInt("views");
                            myPreferences.setIsExpired(isExpired);

                            // The membership status is written only for a logged-in user, so a
                            // guest's stored status is never overwritten from this response.
                            if (myPreferences.getToken().length() > 0){
                                myPreferences.setMembershipStatusId(String.valueOf(paidMember));
                            }

                            // Banner URLs are read when present. A non-empty main image is then
                            // inserted at index 0 so it is the first page. For example, banners
                            // [a, b] with main image m give [m, a, b].
                            ArrayList<String> bannerImagesArrayList = new ArrayList<>();
                            if (dataJSONObject.has("banner_images")) {
                                JSONArray bannerImageJSONArray = dataJSONObject.getJSONArray("banner_images");
                                for (int i = 0; i < bannerImageJSONArray.length(); i++) {
                                    bannerImagesArrayList.add(bannerImageJSONArray.getString(i));
                                }
                            }
                            if (csMainImageURL != null && csMainImageURL.length() > 0) {
                                bannerImagesArrayList.add(0, csMainImageURL);
                            }

                            // Each amenity needs both "name" and "icon". An empty or absent array
                            // leaves the list empty, which hides the amenities section.
                            ArrayList<Amenity> amenities = new ArrayList<>();
                            if (dataJSONObject.has("amenities")) {
                                JSONArray amenityJSONArray = dataJSONObject.getJSONArray("amenities");
                                for (int i = 0; i < amenityJSONArray.length(); i++) {
                                    JSONObject amenityJSONObject = amenityJSONArray.getJSONObject(i);
                                    String csName = amenityJSONObject.getString("name");
                                    String csImageURL = amenityJSONObject.getString("icon");
                                    Amenity amenity = new Amenity();
                                    amenity.csName = csName;
                                    amenity.csImageULR = csImageURL;
                                    amenities.add(amenity);
                                }
                            }

                            // In member offers nearly every field is required, including the
                            // points and time fields and the "restrictions" array. Only
                            // "valid_time_offer" is optional, and it leaves isValidTime at the
                            // MemberOffer default when absent.
                            ArrayList<MemberOffer> multiUseOffers = new ArrayList<>();
                            if (dataJSONObject.has("member_offers")) {
                                JSONArray membersJSONArray = dataJSONObject.getJSONArray("member_offers");
                                for (int i = 0; i < membersJSONArray.length(); i++) {
                                    JSONObject offerJSONObject = membersJSONArray.getJSONObject(i);
                                    MemberOffer memberOffer = new MemberOffer();
                                    memberOffer.csId = offerJSONObject.getString("offer_id");
                                    memberOffer.csName = offerJSONObject.getString("name");
                                    memberOffer.csTypeId = offerJSONObject.getString("offertypeid");
                                    memberOffer.csTypeName = offerJSONObject.getString("type_name");
                                    memberOffer.csTypeIcon = offerJSONObject.getString("type_icon");
                                    memberOffer.averageSaving = offerJSONObject.getString("average_saving");
                                    memberOffer.csTransactionID = offerJSONObject.getString("tid");
                                    memberOffer.csPoints = offerJSONObject.getString("earned_points");
                                    memberOffer.offerEndDateTime = offerJSONObject.getLong("offer_end");
                                    memberOffer.validateDays = offerJSONObject.getString("validate_days");
                                    memberOffer.redeemDateTime = offerJSONObject.getLong("redeemdate");
                                    memberOffer.userPoints = offerJSONObject.getInt("user_points");
                                    memberOffer.redeemPoints = offerJSONObject.getInt("redeem_points");
                                    memberOffer.offerStartTime = offerJSONObject.getLong("start_time");
                                    memberOffer.offerEndTime = offerJSONObject.getLong("end_time");
                                    memberOffer.isOfferRedeemed = offerJSONObject.getInt("redeem") == 1 ? true:false;
                                    memberOffer.isPointsRedeemEnable = offerJSONObject.getInt("is_redeem_points_offer") == 1 ? true:false;
                                    memberOffer.isMeGifted = offerJSONObject.getInt("is_gifted") == 1 ? true:false;
                                    memberOffer.isLimitedTimeOffer = offerJSONObject.getInt("time_limited_offer") == 1 ? true:false;
                                    memberOffer.isMultiUse = offerJSONObject.getInt("multiuse") == 1 ? true:false;
                                    memberOffer.isAlreadyRedeemByPoints = offerJSONObject.getInt("alredy_redeem_by_points") == 1 ? true:false;
                                    if (offerJSONObject.has("valid_time_offer")) {
                                        memberOffer.isValidTime = offerJSONObject.getInt("valid_time_offer") == 1 ? true : false;
                                    }

                                    // Each restriction is read from its JSON object by index and
                                    // appended to the offer's own restrictions list, which must
                                    // already exist in a new MemberOffer.
                                    JSONArray restrictionJSONArray = offerJSONObject.getJSONArray("restrictions");
                                    for (int j = 0; j < restrictionJSONArray.length(); j++){
                                        Restriction restriction = new Restriction();
                                        restriction.csName = restrictionJSONArray.getJSONObject(j).
                                                getString("name");
                                        restriction.csImageURL = restrictionJSONArray.getJSONObject(j).
                                                getString("icon");
                                        memberOffer.restrictions.add(restriction);
                                    }
                                    multiUseOffers.add(memberOffer);
                                }
                            }


                            // Gift entries use the same parser with looser rules. "start_time" and
                            // "end_time" are read together only when "start_time" exists, and
                            // "alredy_redeem_by_points" is optional. Points fields are not read at
                            // all.
                            ArrayList<MemberOffer> giftOffers = new ArrayList<>();
                            if (dataJSONObject.has("gifts")) {
                                JSONArray giftJSONObject = dataJSONObject.getJSONArray("gifts");
                                for (int i = 0; i < giftJSONObject.length(); i++) {
                                    JSONObject offerJSONObject = giftJSONObject.getJSONObject(i);
                                    MemberOffer memberOffer = new MemberOffer();
                                    memberOffer.csId = offerJSONObject.getString("offer_id");
                                    memberOffer.csName = offerJSONObject.getString("name");
                                    memberOffer.csTypeId = offerJSONObject.getString("offertypeid");
                                    memberOffer.csTypeName = offerJSONObject.getString("type_name");
                                    memberOffer.csTypeIcon = offerJSONObject.getString("type_icon");
                                    memberOffer.averageSaving = offerJSONObject.getString("average_saving");
                                    memberOffer.csTransactionID = offerJSONObject.getString("tid");
                                    memberOffer.csPoints = offerJSONObject.getString("earned_points");
                                    memberOffer.offerEndDateTime = offerJSONObject.getLong("offer_end");
                                    memberOffer.validateDays = offerJSONObject.getString("validate_days");
                                    memberOffer.redeemDateTime = offerJSONObject.getLong("redeemdate");
                                    // Only "start_time" is checked, so an entry with a start time
                                    // but no "end_time" still throws here.
                                    if (offerJSONObject.has("start_time")) {
                                        memberOffer.offerStartTime = offerJSONObject.getLong("start_time");
                                        memberOffer.offerEndTime = offerJSONObject.getLong("end_time");
                                    }
                                    memberOffer.isOfferRedeemed = offerJSONObject.getInt("redeem") == 1 ? true:false;
                                    memberOffer.isMultiUse = offerJSONObject.getInt("multiuse") == 1 ? true:false;
                                    memberOffer.isLimitedTimeOffer = offerJSONObject.getInt("time_limited_offer") == 1 ? true:false;
                                    if (offerJSONObject.has("alredy_redeem_by_points")){
                                        memberOffer.isAlreadyRedeemByPoints = offerJSONObject.getInt("alredy_redeem_by_points") == 1 ? true:false;
                                    }
                                    if (offerJSONObject.has("valid_time_offer")) {
                                        memberOffer.isValidTime = offerJSONObject.getInt("valid_time_offer") == 1 ? true:false;
                                    }
                                    // Marks offers that came from the "gifts" array.
                                    // openGiftDialog filters member offers on the separate
                                    // isMeGifted flag instead.
                                    memberOffer.isGifted = true;

                                    JSONArray restrictionJSONArray = offerJSONObject.getJSONArray("restrictions");
                                    for (int j = 0; j < restrictionJSONArray.length(); j++){
                                        Restriction restriction = new Restriction();
                                        restriction.csName = restrictionJSONArray.getJSONObject(j).
                                                getString("name");
                                        restriction.csImageURL = restrictionJSONArray.getJSONObject(j).
                                                getString("icon");
                                        memberOffer.restrictions.add(restriction);
                                    }
                                    giftOffers.add(memberOffer);
                                }
                            }

                            // "campaigns" is read as a single object. A campaign is built only
                            // when it carries "offerid", otherwise campaignOffer stays null and
                            // populateMerchantDetail hides both campaign layouts.
                            CampaignOffer campaignOffer = null;
                            if (dataJSONObject.has("campaigns")) {
                                JSONObject campaignJSONObject = dataJSONObject.getJSONObject("campaigns");
                                if (campaignJSONObject.has("offerid")) {
                                    campaignOffer = new CampaignOffer();
                                    campaignOffer.csId = campaignJSONObject.getString("offerid");
                                    campaignOffer.csTitle = campaignJSONObject.getString("campaign_title");
                                    campaignOffer.csName = campaignJSONObject.getString("name");
                                    campaignOffer.csCampaignType = campaignJSONObject.getString("type");
                                    campaignOffer.csTypeId = campaignJSONObject.getString("offertypeid");
                                    campaignOffer.csTypeName = campaignJSONObject.getString("type_name");
                                    campaignOffer.csTypeIcon = campaignJSONObject.getString("type_icon");
                                    campaignOffer.averageSaving = campaignJSONObject.getString("average_saving");
                                    campaignOffer.csScreenImage = campaignJSONObject.getString("screen_image");
                                    campaignOffer.csBannerImage = campaignJSONObject.getString("banner");
                                    campaignOffer.csIcon = campaignJSONObject.getString("icon");
                                    campaignOffer.offerEndTime = campaignJSONObject.getLong("offer_end");
                                    campaignOffer.csTransactionID = campaignJSONObject.getString("tid");
                                    campaignOffer.redeemDateTime = campaignJSONObject.getLong("redeemdate");
                                    campaignOffer.isOfferRedeemed = campaignJSONObject.getInt("redeem") == 1 ? true:false;
                                }
                            }

                            // Public offers need name, image, link and "is_hot". Their links are
                            // normalised only later, when one is clicked.
                            ArrayList<PublicOffer> publicOffers = new ArrayList<>();
                            if (dataJSONObject.has("public_offers")) {
                                JSONArray publicOfferJSONArray = dataJSONObject.getJSONArray("public_offers");
                                for (int i = 0; i < publicOfferJSONArray.length(); i++) {
                                    JSONObject offerJSONObject = publicOfferJSONArray.getJSONObject(i);
                                    PublicOffer publicOffer = new PublicOffer();
                                    publicOffer.csName = offerJSONObject.getString("name");
                                    publicOffer.csImageURL = offerJSONObject.getString("offer_image");
                                    publicOffer.csLink = offerJSONObject.getString("link");
                                    publicOffer.isHot = offerJSONObject.getInt("is_hot") == 1 ? true:false;
                                    publicOffers.add(publicOffer);
                                }
                            }
                            // Everything above was parsed into locals first, so a JSONException in
                            // any list leaves the previous model untouched. The only exceptions
                            // are isExpired, the redeem and savings counters and the preference
                            // writes made earlier.
                            merchantBranchInfo = new MerchantBranchInfo();
                            merchantBranchInfo.csMerchantId = csMerchantId;
                            merchantBranchInfo.csMerchantName = csMerchantName;
                            merchantBranchInfo.csCategory = csCategoryName;
                            merchantBranchInfo.csLogo = csLogoURL;
                            merchantBranchInfo.bannerImages = bannerImagesArrayList;
                            merchantBranchInfo.csCurrency = csCurrency;
                            merchantBranchInfo.csComplaintMessage = csComplaintMessage;
                            merchantBranchInfo.csBranchId = csBranchId;
                            merchantBranchInfo.csBranchName = csBranchName;
                            merchantBranchInfo.csAddress = csAddress;
                            merchantBranchInfo.csDetail = csDetail;
                            merchantBranchInfo.csDistrict = csDistrict;
                            merchantBranchInfo.csDistance = csDistance;
                            merchantBranchInfo.csDistanceUnit = csDistanceUnit;
                            merchantBranchInfo.csBranchPhone = csBranchPhone;
                            merchantBranchInfo.latitude = latitude;
                            merchantBranchInfo.longitude = longitude;
                            merchantBranchInfo.csOfferDetail = csOfferDetail;
                            merchantBranchInfo.csWebsite = csWebsite;
                            merchantBranchInfo.csPhoneNumber = csPhoneNumber;
                            merchantBranchInfo.csFacebook = csFacebook;
                            merchantBranchInfo.csTwitter = csTwitter;
                            merchantBranchInfo.csInstagram = csInstagram;
                            merchantBranchInfo.csStoreBooklet = csStoreBooklet;
                            merchantBranchInfo.isNew = isNew;
                            merchantBranchInfo.isFavorite = isFavorite;
                            merchantBranchInfo.amenities = amenities;
                            merchantBranchInfo.multiUseOffer = multiUseOffers;
                            merchantBranchInfo.giftsOffer = giftOffers;
                            merchantBranchInfo.publicOffers = publicOffers;
                            merchantBranchInfo.campaignOffer = campaignOffer;
                            merchantBranchInfo.csRating = csRatingValue;
                            merchantBranchInfo.nRatingCount = nViews;
                            // Redraws every section from the new model. The progress dialog was
                            // already dismissed at the top of this branch.
                            populateMerchantDetail();
                        } else if (jsonObject.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                            // The progress dialog stays up on purpose. resendTokenRequest either
                            // retries into it or dismisses it on failure.
                            resendTokenRequest();
                        } else if (jsonObject.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE ||
                                jsonObject.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                            // Both codes end the session: the dialog closes, stored preferences
                            // are cleared and the host activity shows the server's description.
                            progressDialog.dismiss();
                            String csMessage = jsonObject.getString("description");
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(getActivity(), csMessage);
                        } else {
                            // For any other code the dialog closes, and a message appears only
                            // when the reply includes "description".
                            progressDialog.dismiss();
                            if (!jsonObject.has("description")) {
                                return;
                            }
                            String success = jsonObject.getString("success");
                            String description = jsonObject.getString("description");
                            CommonMethods.showMessageBox("", description, myContext);
                        }
                    } else {
                        progressDialog.dismiss();
                    }
                } else if (msg.what == 0) {
                    // The text is either the "Response Code = ..." string or an exception message
                    // from the worker, and either may be shown to the user as is.
                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", (String) msg.obj, myContext);
                } else if (msg.what == -1) {
                    progressDialog.dismiss();
                }
            } catch (JSONException e) {
                // Reached when a required key is missing or has the wrong type; the exception
                // message is shown.
                progressDialog.dismiss();
                CommonMethods.showMessageBox("", e.getMessage(), myContext);
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler favoriteResponseHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject.has("success")) {
                        int nSuccess = jsonObject.getInt("success");
                        if (nSuccess == APIErrorCodes.SUCCESS) {
                            progressDialog.dismiss();
                            merchantBranchInfo.isFavorite = !merchantBranchInfo.isFavorite;
                            if (merchantBranchInfo.isFavorite) {
                                imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.favorite_select,
                                        myContext));
                            } else {
                                imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.favorite_empty,
                                        myContext));
                            }
                        } else if (jsonObject.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                            resendTokenRequest();
                        } else if (jsonObject.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE ||
                                jsonObject.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                            String csMessage = jsonObject.getString("description");
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(getActivity(), csMessage);
                        } else {
                            progressDialog.dismiss();
                            if (!jsonObject.has("description")) {
                                return;
                            }
                            String success = jsonObject.getString("success");
                            String description = jsonObject.getString("description");
                            CommonMethods.showMessageBox("", description, myContext);
                        }
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                } catch (Exception e) {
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
     * Rebuilds every section from merchantBranchInfo: visibility of the menu, call, offer-detail,
     * campaign, amenity and offer sections, texts, measured text lengths, heart icon and adapters.
     * It ends with a smooth scroll to the top. It needs the model's strings and lists to be
     * non-null.
     */
    private void populateMerchantDetail(){
        updateBannerText();
        updateRatingIcon();
        // The menu button appears only when a booklet path exists, matching the check in the
        // imageMenu click.
        if (merchantBranchInfo.csStoreBooklet != null &&
                merchantBranchInfo.csStoreBooklet.length() > 0) {
            menuLayout.setVisibility(View.VISIBLE);
        } else{
            menuLayout.setVisibility(View.GONE);
        }

        // Visibility depends on the store phone alone, while the call click prefers the branch
        // phone. A branch phone without a store phone therefore keeps the button hidden.
        if (merchantBranchInfo.csPhoneNumber != null &&
                merchantBranchInfo.csPhoneNumber.length() > 0) {
            callLayout.setVisibility(View.VISIBLE);
        } else {
            callLayout.setVisibility(View.GONE);
        }
        textMerchantName.setText(merchantBranchInfo.csMerchantName);
        textCategoryName.setText(merchantBranchInfo.csCategory);
        textBranchName.setText(merchantBranchInfo.csBranchName);
        textDescription.setText(merchantBranchInfo.csDetail);
        textOfferDetail.setText(merchantBranchInfo.csOfferDetail);
        textLocation.setText(merchantBranchInfo.csAddress);
        textArea.setText(merchantBranchInfo.csDistrict);
        // The number and unit are joined without a space. For example, "2.5" and "km" give
        // "2.5km".
        textDistance.setText(merchantBranchInfo.csDistance + merchantBranchInfo.csDistanceUnit);
        textType.setText(merchantBranchInfo.csCategory);
        // An empty or "0" rating leaves the label's previous text in place instead of showing
        // zero.
        if (merchantBranchInfo.csRating.length() > 0 &&
                !merchantBranchInfo.csRating.equalsIgnoreCase("0")){
            textRating.setText(merchantBranchInfo.csRating);
        }

        // The limit is lifted first so the posted measurement sees the full text rather than the
        // two-line cap left by a previous branch.
        textDescription.setMaxLines(Integer.MAX_VALUE);
        textOfferDetail.setMaxLines(Integer.MAX_VALUE);

        if (merchantBranchInfo.csOfferDetail.length() > 0){
            offerDetailLayout.setVisibility(View.VISIBLE);
        } else{
            offerDetailLayout.setVisibility(View.GONE);
        }

        updateUIForSocialMedia();
        // Posted so the count is read after the new text has been laid out. The text is then
        // collapsed to two lines, and the onClick toggles compare against that count.
        textDescription.post(new Runnable() {
            @Override
            public void run() {
                nDescriptionRows = textDescription.getLineCount();
                textDescription.setMaxLines(2);
            }
        });
        textOfferDetail.post(new Runnable() {
            @Override
            public void run() {
                nOfferDetailRows = textOfferDetail.getLineCount();
                textOfferDetail.setMaxLines(2);
                textMore.setText(getResources().getString(R.string.id_more));
            }
        });

        // A campaign type of "Seasonal", in any case, uses the seasonal cell, and any other type
        // uses the prize cell. The layout not chosen is hidden so only one campaign cell shows.
        if (merchantBranchInfo.campaignOffer != null){
            if (merchantBranchInfo.campaignOffer.csCampaignType.equalsIgnoreCase("Seasonal")){
                prizeCampaignLayout.setVisibility(View.GONE);
                populateSeasonalCampaignCell();
            } else{
                campaignLayout.setVisibility(View.GONE);
                populatePrizeCampaignCell();
            }
        } else{
            campaignLayout.setVisibility(View.GONE);
            prizeCampaignLayout.setVisibility(View.GONE);
        }

        // The heart reflects the server's is_favorite value on every load, replacing any state
        // left from the previous branch.
        if (merchantBranchInfo.isFavorite) {
            imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.heart_red_filled, myContext));
        } else {
            imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.heart_gray, myContext));
        }

        // The pager is rebuilt only when there are banners. The adapter reads the model through
        // the field, so a new adapter shows the new list.
        if (merchantBranchInfo.bannerImages.size() > 0){
            populateBannerImages();
        }

        // Each section is filled only when its list has items, and is hidden otherwise, so an
        // empty list never leaves a blank block.
        if (merchantBranchInfo.amenities.size() > 0){
            populateAmenities();
            amenitiesLayout.setVisibility(View.VISIBLE);
        } else {
            amenitiesLayout.setVisibility(View.GONE);
        }

        if (merchantBranchInfo.multiUseOffer.size() > 0){
            populateMembersOffer();
            membersOfferLayout.setVisibility(View.VISIBLE);
        } else {
            membersOfferLayout.setVisibility(View.GONE);
        }

        if (merchantBranchInfo.giftsOffer.size() > 0){
            populateGiftOffer();
            giftsOfferLayout.setVisibility(View.VISIBLE);
        } else {
            giftsOfferLayout.setVisibility(View.GONE);
        }

        if (merchantBranchInfo.publicOffers.size() > 0){
            populatePublicOffer();
            publicOfferLayout.setVisibility(View.VISIBLE);
        } else {
            publicOfferLayout.setVisibility(View.GONE);
        }
        // Scrolls back to the top after the content above may have changed the page height.
        scrollView.smoothScrollTo(0 , 0);
    }
    
    /**
     * Each icon is hidden when its handle or URL is empty. Empty strings are expected here, since
     * length is called on all four fields.
     */
    public void updateUIForSocialMedia(){
        if (merchantBranchInfo.csWebsite.length() <= 0){
            imageWebSite.setVisibility(View.GONE);
        } else{
            imageWebSite.setVisibility(View.VISIBLE);
        }

        if (merchantBranchInfo.csTwitter.length() <= 0){
            imageTwitter.setVisibility(View.GONE);
        } else{
            imageTwitter.setVisibility(View.VISIBLE);
        }

        if (merchantBranchInfo.csFacebook.length() <= 0){
            imageFacebook.setVisibility(View.GONE);
        } else{
            imageFacebook.setVisibility(View.VISIBLE);
        }

        if (merchantBranchInfo.csInstagram.length() <= 0){
            imageInstagram.setVisibility(View.GONE);
        } else{
            imageInstagram.setVisibility(View.VISIBLE);
        }

        // The whole social row is hidden when the Facebook, Instagram and Twitter icons are all
        // hidden.
        if (imageFacebook.getVisibility() == View.GONE &&
            imageInstagram.getVisibility() == View.GONE &&
            imageTwitter.getVisibility() == View.GONE){
            socialMediaLayout.setVisibility(View.GONE);
        } else{
            socialMediaLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts from the five-star icon and steps down by threshold. For example, "4.3" gives rate_4
     * and "0.5" gives rate_1, while "0" matches no branch and keeps rate_5. A non-numeric rating
     * makes parseDouble throw NumberFormatException.
     */
    public void updateRatingIcon(){
        imageRating.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.rate_5, myContext));
        if (merchantBranchInfo.csRating.length() > 0) {
            if (Double.parseDouble(merchantBranchInfo.csRating) >= 5) {
                imageRating.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.rate_5, myContext));
            } else if (Double.parseDouble(merchantBranchInfo.csRating) >= 4) {
                imageRating.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.rate_4, myContext));
            } else if (Double.parseDouble(merchantBranchInfo.csRating) >= 3) {
                imageRating.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.rate_3, myContext));
            } else if (Double.parseDouble(merchantBranchInfo.csRating) >= 2) {
                imageRating.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.rate_2, myContext));
            } else if (Double.parseDouble(merchantBranchInfo.csRating) > 0) {
                imageRating.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.rate_1, myContext));
            }
        }
    }
    
    /**
     * Fills the seasonal cell from the campaign's icon, banner, title and name, and shows the
     * "used" label once it is redeemed. The views are looked up again on each call, and the cell's
     * click listener is replaced each time.
     */
    public void populateSeasonalCampaignCell(){
        if (merchantBranchInfo.campaignOffer != null){
            campaignLayout.setVisibility(View.VISIBLE);
            ImageView imageType = FragmentView.findViewById(R.id.imageType);
            ImageView imageBannerOffer = FragmentView.findViewById(R.id.imageBannerOffer);
            TextView textCampaignName = FragmentView.findViewById(R.id.textCampaignName);
            TextView textOfferName = FragmentView.findViewById(R.id.textOfferName);
            TextView textUsed = FragmentView.findViewById(R.id.textUsed);
            CommonMethods.showImage(myContext, merchantBranchInfo.campaignOffer.csTypeIcon, imageType);
            CommonMethods.showImage(myContext, merchantBranchInfo.campaignOffer.csBannerImage, imageBannerOffer);
            String csOfferTitle = merchantBranchInfo.campaignOffer.csTitle;
            String csOfferName = merchantBranchInfo.campaignOffer.csName;
            textCampaignName.setText(csOfferTitle);
            textOfferName.setText(csOfferName);
            if (merchantBranchInfo.campaignOffer.isOfferRedeemed){
                textUsed.setVisibility(View.VISIBLE);
            } else {
                textUsed.setVisibility(View.GONE);
            }

            campaignLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Expiry is checked before login, matching the gift icon's order. A logged-in
                    // user then opens the campaign with no member offer and isGiftOffer false.
                    if (isExpired){
                        CommonMethods.showMessageBox("",
                                getResources().getString(R.string.id_purchase_membership_for_redeem),
                                myContext);
                        return;
                    }
                    if (myPreferences.getToken().length() > 0) {
                        mListener.onOfferClick(merchantBranchInfo, null,
                                merchantBranchInfo.campaignOffer, false);
                    } else{
                        CommonMethods.showMessageRegister(getActivity(), false);
                    }
                }
            });
        } else {
            campaignLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Resets the label to visible black on white, then picks one message by membership status and
     * expiry. For example, status "0", not expired and 3 redemptions show the free-member message;
     * status "0" and expired show the trial-expired text; status "1", not expired hides the label.
     */
    public void updateBannerText(){
        textExpired.setVisibility(View.VISIBLE);
        textExpired.setTextColor(CommonMethods.getAppColor(android.R.color.black, myContext));
        textExpired.setBackgroundColor(CommonMethods.getAppColor(android.R.color.white, myContext));
        if (myPreferences.getMembershipStatusId().equalsIgnoreCase("0") &&
                !isExpired && nRedeemCount > 0){
            textExpired.setText(getResources().getString(R.string.id_free_member_avail_offer));
            textExpired.setTextColor(CommonMethods.getAppColor(android.R.color.white, myContext));
            textExpired.setBackground(CommonMethods.getAppImageDrawable(R.drawable.rounded_pink_bg, myContext));
        } else if (myPreferences.getMembershipStatusId().equalsIgnoreCase("0") && isExpired){
            textExpired.setText(getResources().getString(R.string.id_free_trial_expire));
            textExpired.setTextColor(CommonMethods.getAppColor(android.R.color.white, myContext));
            textExpired.setBackground(CommonMethods.getAppImageDrawable(R.drawable.rounded_pink_bg, myContext));
        } else if ((myPreferences.getMembershipStatusId().equalsIgnoreCase("1") ||
                myPreferences.getMembershipStatusId().equalsIgnoreCase("1")) && isExpired){
            // Shown only for status "1" with an expired membership. Statuses other than "0" and
            // "1" fall through to the hidden label.
            textExpired.setText(getResources().getString(R.string.id_membership_expired_message));
            textExpired.setTextColor(CommonMethods.getAppColor(android.R.color.white, myContext));
            textExpired.setBackground(CommonMethods.getAppImageDrawable(R.drawable.rounded_pink_bg, myContext));
        } else {
            textExpired.setVisibility(View.GONE);
        }
    }

    /**
     * Shows only the campaign banner. The prize icon and name views are hidden, and this cell gets
     * no click listener.
     */
    public void populatePrizeCampaignCell(){
        if (merchantBranchInfo.campaignOffer != null){
            prizeCampaignLayout.setVisibility(View.VISIBLE);
            ImageView imagePrizeCampaign = FragmentView.findViewById(R.id.imagePrizeCampaign);
            ImageView bannerImage = FragmentView.findViewById(R.id.bannerImage);
            TextView textPrizeCampaignName = FragmentView.findViewById(R.id.textPrizeCampaignName);

            imagePrizeCampaign.setVisibility(View.GONE);
            CommonMethods.showImage(myContext , merchantBranchInfo.campaignOffer.csBannerImage, bannerImage);
            textPrizeCampaignName.setVisibility(View.GONE);

        } else {
            prizeCampaignLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A new adapter is set on every call, and the dot indicator is rebound to the pager so its dot
     * count follows the new page count.
     */
    public void populateBannerImages(){
        bannerImagePagerAdapter = new BannerImagePagerAdapter();
        bannerPager.setAdapter(bannerImagePagerAdapter);
        wormDotsIndicator.setViewPager(bannerPager);
        // Left-to-right is forced so the dots keep the same order under right-to-left languages.
        wormDotsIndicator.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    /**
     * Builds the member-offer list with three callbacks: open an offer, view a used offer, and
     * redeem by points. It then sets the list height to fit every row.
     */
    public void populateMembersOffer(){
        membersOfferAdapter = new MembersOfferAdapter(myContext, merchantBranchInfo.multiUseOffer);
        membersOfferAdapter.setOnAdapterListener(new MembersOfferAdapter.OnAdapterListener() {
            @Override
            public void onOfferClick(final MemberOffer memberOffer) {
                // Blocks when the membership is expired, or when a status "0" user already has
                // redemptions (nRedeemCount above zero). Otherwise a logged-in user's tap goes to
                // the host as a regular offer with isGiftOffer false.
                if (isExpired || (myPreferences.getMembershipStatusId().equalsIgnoreCase("0") &&
                        !isExpired && nRedeemCount > 0)){
                    CommonMethods.showMessageBox("",
                            getResources().getString(R.string.id_purchase_membership_for_redeem),
                            myContext);
                    return;
                }

                if (myPreferences.getToken().length() > 0) {
                    mListener.onOfferClick(merchantBranchInfo, memberOffer,
                            merchantBranchInfo.campaignOffer, false);
                } else{
                    CommonMethods.showMessageRegister(getActivity(), false);
                }
            }

            @Override
            public void onUsedOfferClick(MemberOffer memberOffer) {
                // Used offers open UsedOfferActivity with the offer and the merchant logo, without
                // the expiry or login checks.
                Intent intent = new Intent(myContext, UsedOfferActivity.class);
                intent.putExtra("memberOffer", memberOffer);
                intent.putExtra("logo", merchantBranchInfo.csLogo);
                startActivity(intent);
            }

            @Override
            public void onRedeemByPointsClick(final MemberOffer memberOffer) {
                if (isExpired || (myPreferences.getMembershipStatusId().equalsIgnoreCase("0") &&
                        !isExpired && nRedeemCount > 0)){
                    CommonMethods.showMessageBox("",
                            getResources().getString(R.string.id_purchase_membership_for_redeem),
                            myContext);
                    return;
                }

                if (myPreferences.getToken().length() > 0) {
                    openRedeemByPointsDialog(memberOffer);
                } else{
                    CommonMethods.showMessageRegister(getActivity(), false);
                }
            }
        });
        // The list is sized to hold every row so it does not scroll inside the ScrollView. For
        // example, 4 offers give 4 × dpToPx(75). The layout params are changed in place and take
        // effect on the layout pass that setAdapter requests.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) membersRecyclerView.getLayoutParams();
        int nHeight = CommonMethods.dpToPx(75, myContext) * merchantBranchInfo.multiUseOffer.size() ;
        layoutParams.height = nHeight;
        membersRecyclerView.setAdapter(membersOfferAdapter);
    }

    /**
     * Same structure as the member list but for gifts. An offer tap passes isGiftOffer true, and
     * missing login shows a login message instead of the registration prompt.
     */
    public void populateGiftOffer(){
        giftOfferAdapter = new MembersOfferAdapter(myContext, merchantBranchInfo.giftsOffer);
        giftOfferAdapter.setOnAdapterListener(new MembersOfferAdapter.OnAdapterListener() {
            @Override
            public void onOfferClick(final MemberOffer memberOffer) {
                // Only expiry is checked here. The free-member redemption rule applied to member
                // offers does not block opening a gift.
                if (isExpired){
                    CommonMethods.showMessageBox("",
                            getResources().getString(R.string.id_purchase_membership_for_redeem),
                            myContext);
                    return;
                }
                if (myPreferences.getToken().length() > 0) {
                    mListener.onOfferClick(merchantBranchInfo, memberOffer,
                            merchantBranchInfo.campaignOffer, true);
                } else {
                    CommonMethods.showMessageBox("", getResources().getString(R.string.id_need_to_login), myContext);
                }
            }

            @Override
            public void onUsedOfferClick(MemberOffer memberOffer) {
                Intent intent = new Intent(myContext, UsedOfferActivity.class);
                intent.putExtra("memberOffer", memberOffer);
                intent.putExtra("logo", merchantBranchInfo.csLogo);
                startActivity(intent);
            }

            @Override
            public void onRedeemByPointsClick(final MemberOffer memberOffer) {
                // Redeeming a gift by points applies the same expiry and free-member checks as the
                // member list.
                if (isExpired || (myPreferences.getMembershipStatusId().equalsIgnoreCase("0") &&
                        !isExpired && nRedeemCount > 0)){
                    CommonMethods.showMessageBox("",
                            getResources().getString(R.string.id_purchase_membership_for_redeem),
                            myContext);
                    return;
                }

                if (myPreferences.getToken().length() > 0) {
                    openRedeemByPointsDialog(memberOffer);
                } else{
                    CommonMethods.showMessageBox("", getResources().getString(R.string.id_need_to_login), myContext);
                }
            }
        });
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) giftsRecyclerView.getLayoutParams();
        int nHeight = CommonMethods.dpToPx(75, myContext) * merchantBranchInfo.giftsOffer.size() ;
        layoutParams.height = nHeight;
        giftsRecyclerView.setAdapter(giftOfferAdapter);
    }

    /**
     * Lists external offers, each opened in a viewer through ACTION_VIEW, with rows taller than
     * the member rows.
     */
    public void populatePublicOffer(){
        publicOfferAdapter = new PublicOfferAdapter(myContext, merchantBranchInfo.publicOffers);
        publicOfferAdapter.setOnAdapterListener(new PublicOfferAdapter.OnAdapterListener() {
            @Override
            public void onOfferClick(PublicOffer offer) {
                if (!offer.csLink.startsWith("http://") &&
                        !offer.csLink.startsWith("https://")){
                    offer.csLink = "https://" + offer.csLink;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(offer.csLink));
                startActivity(intent);
            }
        });
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) publicRecyclerView.getLayoutParams();
        // Fixed at 180 dp per offer, so 2 offers give dpToPx(180) × 2 pixels.
        int nHeight = CommonMethods.dpToPx(180, myContext) * merchantBranchInfo.publicOffers.size() ;
        layoutParams.height = nHeight;
        publicRecyclerView.setAdapter(publicOfferAdapter);
    }

    /**
     * Binds a five-column, non-interactive grid. It computes a ceiling row count and starts
     * collapsed to one row, with a toggle when more rows exist. Sizes use the grid's current
     * width, so the grid must already be measured.
     */
    public void populateAmenities(){
        amenitiesAdapter = new AmenitiesAdapter(myContext, merchantBranchInfo.amenities);
        amenitiesGridView.setAdapter(amenitiesAdapter);
        amenitiesGridView.setNumColumns(AMENITIES_PER_ROW);
        // Disabling the GridView turns off item selection and clicks, leaving the cells as plain
        // icons.
        amenitiesGridView.setEnabled(false);

        // Ceiling division. For example, 7 amenities give 7 / 5 = 1 with remainder 2, so 2 rows,
        // while 10 give exactly 2.
        int nTotalRows = merchantBranchInfo.amenities.size() / AMENITIES_PER_ROW;
        if (merchantBranchInfo.amenities.size() % AMENITIES_PER_ROW != 0) {
            nTotalRows += 1;
        }
        GridCellWidth = amenitiesGridView.getWidth() / AMENITIES_PER_ROW;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) amenitiesGridView.getLayoutParams();
        // The grid opens showing a single row, one square cell high.
        layoutParams.height = GridCellWidth * 1;

        final int nTotalGridHeight = GridCellWidth * nTotalRows;
        final int nRows = nTotalRows;
        // The expand arrow appears only when there is more than one row to reveal.
        if (nTotalRows <= 1){
            imageMoreAmenities.setVisibility(View.GONE);
        } else {
            imageMoreAmenities.setVisibility(View.VISIBLE);
        }

        // Toggles the grid between one row and all rows
        imageMoreAmenities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearLayout.LayoutParams gridLayoutParams = (LinearLayout.LayoutParams) amenitiesGridView.getLayoutParams();
                // Comparing with the full height tells the two states apart. For example, with
                // 100-pixel cells and 2 rows the height flips between 200 and 100. setLayoutParams
                // is called so the change is laid out.
                if (gridLayoutParams.height == nTotalGridHeight){
                    gridLayoutParams.height = GridCellWidth * 1;
                } else {
                    gridLayoutParams.height = GridCellWidth * nRows;
                }
                amenitiesGridView.setLayoutParams(gridLayoutParams);
            }
        });
    }

    /**
     * Opens the points popup. Using points is rejected when the user has fewer points than the
     * offer needs, for example 40 against 50. Otherwise the offer goes to the host as a normal
     * non-gift offer click.
     */
    public void openRedeemByPointsDialog(final MemberOffer memberOffer){
        RedeemByPointsPopup redeemByPointsPopup = new RedeemByPointsPopup(myContext, inflater);
        redeemByPointsPopup.setOnUsePointListener(new RedeemByPointsPopup.OnUsePointListener() {
            @Override
            public void onUsePointClick() {
                if (memberOffer.userPoints < memberOffer.redeemPoints) {
                    CommonMethods.showMessageBox("",
                            getResources().getString(R.string.id_redeem_point_less_message),
                            myContext);
                } else {
                    mListener.onOfferClick(merchantBranchInfo, memberOffer,
                            merchantBranchInfo.campaignOffer, false);
                }
            }
        });
        redeemByPointsPopup.initPopup(memberOffer);
    }

    /**
     * Collects the member offers that can be gifted: not redeemed, not received as a gift and not
     * multi-use. GiftOfferModule takes over selection and sending. The details are reloaded once
     * offers are gifted, and a message appears when no offer qualifies.
     */
    public void openGiftDialog(){
        ArrayList<MemberOffer> memberOffers = new ArrayList<>();
        for (MemberOffer memberOffer : merchantBranchInfo.multiUseOffer){
            if (!memberOffer.isOfferRedeemed && !memberOffer.isMeGifted &&
                    !memberOffer.isMultiUse){
                // Clears any selection left from an earlier dialog, because the offer objects are
                // shared with the model and the list adapter.
                memberOffer.isSelected = false;
                memberOffers.add(memberOffer);
            }
        }
        if (memberOffers.size() > 0){
            GiftOfferModule giftOfferModule = new GiftOfferModule(getActivity(), inflater,
                    merchantBranchInfo.csMerchantName,0);
            giftOfferModule.setOnGiftEventListener(new GiftOfferModule.OnGiftEventListener() {
                @Override
                public void onOffersGifted() {
                    refreshMerchantData();
                }
            });
            giftOfferModule.openGiftOfferList(memberOffers);
        } else{
            CommonMethods.showMessageBox("",
                    getResources().getString(R.string.id_no_gift_error),
                    myContext);
        }
    }

    /**
     * Clears the previous recipient and list, then shows the phone popup sized by the offer count.
     * On send it stores the number and this exact list, which GiftOffers reads.
     */
    public void openGiftPhoneNumberPopup(final ArrayList<MemberOffer> memberOffers){
        csGiftPhoneNumber = "";
        giftOfferIds.clear();
        if (memberOffers.size() > 0) {
            SendGiftPopup sendGiftPopup = new SendGiftPopup(myContext, inflater);
            sendGiftPopup.setOnSendListener(new SendGiftPopup.OnSendListener() {
                @Override
                public void onSendClick(String csPhoneNumber) {
                    csGiftPhoneNumber = csPhoneNumber;
                    // The field refers to the caller's list and not to a copy, so later changes to
                    // that list also change what a retry sends.
                    giftOfferIds = memberOffers;
                    GiftOffers();
                }
            });
            sendGiftPopup.initPopup(memberOffers.size(), merchantBranchInfo.csMerchantName , 0);
        }
    }

    /**
     * Marks the gift call for token-refresh retry and sends the token, recipient phone and offer
     * ids to gift.json on a worker thread. The outcome goes to giftOfferResponseHandler as what 1
     * with JSON, 0 with an error text, or -1 for a non-200 status.
     */
    public void GiftOffers(){
        apiCallEnum = APICallEnum.eSendGift;
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("",
                    getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }

        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "",
                    myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        Thread thread = new Thread(new Runnable() {
            public void run() {
                HttpAppRequest httpRequest = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> parameters = new HashMap<>();

                    // The token and phone are read from preferences and the fields at request
                    // time, so a retry after refresh sends the new token with the same phone
                    // number.
                    AppParam appParam0 = new AppParam();
                    appParam0.csParam = myPreferences.getToken();
                    AppParam appParam1 = new AppParam();
                    appParam1.csParam = csGiftPhoneNumber;
                    parameters.put("token", appParam0);
                    parameters.put("phone", appParam1);

                    // Offer ids are sent as the "offerid[]" array parameter, and the key is left
                    // out when no offer was chosen.
                    if (giftOfferIds.size() > 0){
                        ArrayList<String> offerIds = new ArrayList<>();
                        for (MemberOffer memberOffer : giftOfferIds){
                            offerIds.add(memberOffer.csId);
                        }
                        AppParam appParam = new AppParam();
                        appParam.paramArray = offerIds;
                        parameters.put("offerid[]", appParam);
                    }
                    AppResponse response = httpRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "gift.json", parameters, true);
                    if (response.getStatusCode() == 200) {
                        String results = response.getContentData();
                        JSONObject jsonObject = new JSONObject(results);
                        giftOfferResponseHandler.obtainMessage(1, jsonObject).sendToTarget();
                    } else {
                        // A non-200 status dismisses the dialog with no message, unlike the detail
                        // request.
                        giftOfferResponseHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String str = e.getMessage();
                    giftOfferResponseHandler.obtainMessage(0, str).sendToTarget();
                }
            }
        });
        thread.start();
    }

    /**
     * Bound to the constructing thread's Looper like responseHandler. Success shows the sent
     * message and reloads the details so the gifted offers update.
     */
    @SuppressLint("HandlerLeak")
    Handler giftOfferResponseHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject.has("success")) {
                        int nSuccess = jsonObject.getInt("success");
                        if (nSuccess == APIErrorCodes.SUCCESS) {
                            progressDialog.dismiss();
                            CommonMethods.showMessageBox("",
                                    getResources().getString(R.string.id_gift_sent_success),
                                    myContext);
                            // The dialog was dismissed just above, so the reload opens a new
                            // progress dialog.
                            refreshMerchantData();
                        } else if (jsonObject.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                            // The dialog stays up while the token is refreshed, and the gift is
                            // then resent with the stored phone and ids.
                            resendTokenRequest();
                        } else if (jsonObject.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE ||
                                jsonObject.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                            // Both session-ending codes clear preferences and show the server's
                            // description through the host activity.
                            progressDialog.dismiss();
                            String csMessage = jsonObject.getString("description");
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(getActivity(), csMessage);
                        } else {
                            // Other codes close the dialog, and a message appears only when
                            // "description" is present.
                            progressDialog.dismiss();
                            if (!jsonObject.has("description")) {
                                return;
                            }
                            String success = jsonObject.getString("success");
                            String description = jsonObject.getString("description");
                            CommonMethods.showMessageBox("", description, myContext);
                        }
                    } else {
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                } catch (Exception e) {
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
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener{
        void onFragmentInteraction(Uri uri);
        void onBackClick();
        /**
         * memberOffer is null for campaign taps, and campaignOffer is the model's campaign, which
         * may be null. isGiftOffer is true only for taps on the gift list.
         */
        void onOfferClick(MerchantBranchInfo merchantBranchInfo, MemberOffer memberOffer,
                          CampaignOffer campaignOffer, boolean isGiftOffer);
    }

    /**
     * Pages through merchantBranchInfo.bannerImages as read at call time. It adds and removes each
     * page view itself.
     */
    public class BannerImagePagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            // Each page is inflated without attaching and then added to the pager by hand, as
            // PagerAdapter requires of instantiateItem.
            View cellView = inflater.inflate(R.layout.cell_banner_image, collection, false);
            ImageView bannerImage = cellView.findViewById(R.id.bannerImage);

            CommonMethods.showImage(myContext, merchantBranchInfo.bannerImages.get(position) , bannerImage);
            collection.addView(cellView);
            return cellView;
        }

        @Override
        public int getCount(){
            return merchantBranchInfo.bannerImages.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object){
            // Removes the view returned by instantiateItem, which is the object the pager passes
            // back.
            container.removeView((View)object);
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key object.
            return arg0 == arg1;
        }
    }

    /**
     * Builds square amenity cells sized to one fifth of the grid width. Count and items come from
     * merchantBranchInfo.amenities, which populateAmenities also passes as the adapter list.
     */
    public class AmenitiesAdapter extends ArrayAdapter<Amenity> {
        Context context;
        public AmenitiesAdapter(Context context, ArrayList<Amenity> amenityArrayList) {
            super(context, 0,amenityArrayList);
            this.context = context;
        }

        @Override
        public int getCount() {
            return merchantBranchInfo.amenities.size();
        }

        /**
         * Inflates a new cell for every position and ignores convertView. Cells are sized from the
         * grid's current width, and each icon is fixed at 30 dp.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent){
            Amenity amenity = merchantBranchInfo.amenities.get(position);
            View listItem = LayoutInflater.from(getContext()).inflate(
                    R.layout.cell_amenity, parent, false);

            // Width and height both use the grid width divided by the column count. For example, a
            // 500-pixel grid gives 100-by-100 cells.
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) listItem.getLayoutParams();
            params.width = amenitiesGridView.getWidth() / AMENITIES_PER_ROW;
            params.height = amenitiesGridView.getWidth() / AMENITIES_PER_ROW;

            AmenityViewHolder holder = new AmenityViewHolder();

            holder.imageAmenity = listItem.findViewById(R.id.imageAmenity);
            holder.textName = listItem.findViewById(R.id.textName);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.imageAmenity.getLayoutParams();
            holder.imageAmenity.getLayoutParams().width = CommonMethods.dpToPx(30, myContext);
            holder.imageAmenity.getLayoutParams().height = CommonMethods.dpToPx(30, myContext);

            holder.textName.setText(amenity.csName);
            CommonMethods.showImage(myContext,
                    amenity.csImageULR, holder.imageAmenity);
            // The holder is attached as the cell's tag, but getView always builds a fresh holder
            // instead of reading it back.
            listItem.setTag(holder);
            return listItem;
        }
    }

    /**
     * Holds the icon and name views of one amenity cell.
     */
    public static class AmenityViewHolder {
        ImageView imageAmenity;
        TextView textName;
    }
}
