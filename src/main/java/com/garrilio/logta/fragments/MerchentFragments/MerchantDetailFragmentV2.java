/*
 * Shows one merchant's detail screen: a banner image carousel, the merchant name and category, a
 * favourite heart, and below them a three-page pager of offers, branches and reviews child
 * fragments. A caller passes merchant, branch and city to updateScreenData, which resets the
 * header and child pages and then fetches the merchant details on a worker thread. The JSON reply
 * is posted to responseHandler, parsed into a new MerchantBranchInfo and pushed into the header,
 * the tabs and the visible page through populateMerchantDetail and changePager. Every step reads
 * the shared fields merchantBranchInfo, defaultCity and eMerchantPageEnum, so onCreateView (and
 * with it init) must run before any update call. An expired token triggers a refresh that replays
 * the recorded request, and back clicks, offer taps and scroll changes are forwarded to the
 * listener given to setListener.
 */
package com.garrilio.logta.fragments.MerchentFragments;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.garrilio.logta.R;
import com.garrilio.logta.activity.login.PrivacyWebView;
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
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.AppConstants;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.FavoriteAPICall;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.RefreshTokenAPICall;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click handler for the back and favourite icons registered in init; onClick picks the
 * action by view id.
 */
public class MerchantDetailFragmentV2 extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys under which newInstance stores its two strings; onCreate reads them back from
     * the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    View FragmentView;
    ProgressDialog progressDialog;
    /**
     * Replaced by populateBannerImages on every call, so the banner pager always gets a fresh
     * adapter whose count reflects the current merchantBranchInfo.
     */
    BannerImagePagerAdapter bannerImagePagerAdapter = null;
    ViewPager bannerPager;
    ImageView imageBack, imageFavorite;
    TextView textMerchantName, textCategoryName;
    AppBarLayout appbarLayout;
    LayoutInflater inflater;
    SectionsPagerAdapter mSectionsPagerAdapter;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Each child page is created lazily by SectionsPagerAdapter.getItem and stays null until the
     * pager first asks for it; changePager checks for null before pushing data.
     */
    OffersFragment offersFragment = null;
    BranchesFragment branchesFragment = null;
    LogtaChoicesFragment logtaChoicesFragment;
    Context myContext;
    /**
     * Current merchant data. updateScreenData replaces it with an object holding only the ids and
     * name, and the response handler replaces it again with the parsed reply; adapters and tab
     * setup read this field at call time, not a copy.
     */
    MerchantBranchInfo merchantBranchInfo = null;
    /**
     * City passed to updateScreenData. The request uses it for the city id and for fallback
     * coordinates, and it is handed to the branches and reviews pages.
     */
    City defaultCity = null;
    /**
     * Counters copied from the last successful reply; nUsedGifts is passed to the offers page and
     * along with every offer click.
     */
    int nRedeemCount=0, nSaving=0, nUsedGifts=0;
    /**
     * Expiry flag from the last reply; it is also written to preferences when parsed.
     */
    boolean isExpired;
    MyPreferences myPreferences = null;
    WormDotsIndicator wormDotsIndicator;
    /**
     * Kept so updateScreenData can remove the previous listener before adding a new one, leaving
     * exactly one scroll listener on the app bar.
     */
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener = null;

    /**
     * Order of the inner pager; each value equals both the tab position and the adapter position,
     * 0 to 2.
     */
    enum MerchantPageEnum {
        eOffers(0),
        eBranches(1),
        eChoices(2);
        private final int value;
        private MerchantPageEnum(int value) {
            this.value = value;
        }

        public int getValue() { return value; }

        /**
         * Positions outside 0..2 fall back to eOffers; for example, fromInteger(5) returns
         * eOffers.
         */
        public static MerchantPageEnum fromInteger(int x) {
            switch(x) {
                case 0:
                    return eOffers;
                case 1:
                    return eBranches;
                case 2:
                    return eChoices;
            }
            return eOffers;
        }
    }

    /**
     * Records which request was started last so that a successful token refresh in
     * resendTokenRequest can replay it; only eMerchantDetail and eFavorite are replayed there.
     */
    enum APICallEnum {
        eMerchantDetail(0),
        eFavorite(1),
        eSendGift(2);
        private final int value;
        private APICallEnum(int value) {
            this.value = value;
        }

        public int getValue() { return value; }

        /**
         * Unknown values fall back to eMerchantDetail, so an out-of-range number replays the
         * detail fetch.
         */
        public static APICallEnum fromInteger(int x) {
            switch(x) {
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
     * Page currently shown; it survives initTabLayout rebuilds, so the rebuilt tabs reselect the
     * same page.
     */
    MerchantPageEnum eMerchantPageEnum = MerchantPageEnum.eOffers;
    APICallEnum apiCallEnum = APICallEnum.eMerchantDetail;
    /**
     * Set from the showReviewsList argument of updateScreenData and read in initTabLayout; being
     * static, it is shared by every instance of this fragment.
     */
    private static Boolean shouldMoveToTabLayout = false;

    private OnFragmentInteractionListener mListener;

    /**
     * Stores both strings in the argument bundle, so they are restored by onCreate even when the
     * system recreates the fragment.
     */
    public static MerchantDetailFragmentV2 newInstance(String param1, String param2) {
        MerchantDetailFragmentV2 fragment = new MerchantDetailFragmentV2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are optional; without them both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    /**
     * Detaching and then reattaching makes the fragment manager tear down and rebuild this
     * fragment's view, so onCreateView and init run again each time a hosting pager reports the
     * fragment as visible. This needs the fragment to be added, or getFragmentManager has nothing
     * to return.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {

            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.detach(this).attach(this).commit();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        CommonMethods.updateAppLanguage(getContext());
        // Inflate the layout for this fragment
        FragmentView = inflater.inflate(R.layout.fragment_merchant_detail_v2, container, false);
        // Views must be bound before any update call, since every populate and update method uses
        // the fields set in init.
        init();
        return FragmentView;
    }
    /**
     * Must be called before the user can click back, tap an offer or scroll, because those paths
     * call mListener without a null check.
     */
    public void setListener(OnFragmentInteractionListener listener){
        mListener = listener;
    }
    /**
     * Binds the header views and creates the section adapter on the child fragment manager, so the
     * three pages belong to this fragment's lifecycle. This runs on every onCreateView, so a
     * recreated view gets a new adapter, while the page fragment fields keep whatever getItem last
     * stored.
     */
    public void init() {
        myContext = getContext();
        myPreferences = new MyPreferences(myContext);
        inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        bannerPager = (ViewPager) FragmentView.findViewById(R.id.bannerPager);
        wormDotsIndicator = (WormDotsIndicator) FragmentView.findViewById(R.id.worm_dots_indicator);
        imageBack = FragmentView.findViewById(R.id.imageBack);
        imageFavorite = FragmentView.findViewById(R.id.imageFavorite);
        appbarLayout = FragmentView.findViewById(R.id.appbarLayout);
        textMerchantName = FragmentView.findViewById(R.id.textMerchantName);
        textCategoryName = FragmentView.findViewById(R.id.textCategoryName);

        viewPager = (ViewPager) FragmentView.findViewById(R.id.viewPager);
        // Page changes are driven from the tabs through changePager rather than by the pager
        // itself.
        viewPager.setEnabled(false);
        // Create an adapter that knows which fragment should be shown on each page
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mSectionsPagerAdapter);

        imageBack.setOnClickListener(this);
        imageFavorite.setOnClickListener(this);
    }
    /**
     * Rebuilds the tab strip from scratch after each data change: the coupons and branches tabs
     * always, plus a reviews tab when bLogtaChoice is set. For example, with bLogtaChoice false
     * there are 2 tabs and tab 1 loses its side line; with it true there are 3 tabs, tab 2 loses
     * the side line and shows the image. merchantBranchInfo must be non-null by this point.
     */
    public void initTabLayout() {
        tabLayout =  (TabLayout) FragmentView.findViewById(R.id.tabLayout);
        tabLayout.removeAllTabs();
        String BranchesCount = "";
        if (merchantBranchInfo != null)
        {
            BranchesCount = String.valueOf(merchantBranchInfo.nBranchCount);
        }

        tabLayout.addTab(tabLayout.newTab().setText(R.string.id_coupons));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.id_branches)));

        if (merchantBranchInfo.bLogtaChoice) {
            tabLayout.addTab(tabLayout.newTab().setText(R.string.id_reviews_lower_case));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // switch to selected index
        tabLayout.getTabAt(eMerchantPageEnum.getValue()).select();

        // When a caller asked for the reviews list, the third tab is selected and the app bar
        // collapses. If only two tabs exist, getTabAt(2) returns null, and the resulting exception
        // is swallowed, leaving the earlier selection in place.
        if (shouldMoveToTabLayout) {
            try {
                tabLayout.getTabAt(2).select();
                appbarLayout.setExpanded(false);
            } catch (Exception error){

            }
        }
        // Replaces each tab's default view with the custom tab layout, copying across the text the
        // tab was created with.
        for(int i=0; i < tabLayout.getTabCount(); i++){
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.tab_merchant_layout, tabLayout, false);
            TextView tabTextView = (TextView) relativeLayout.findViewById(R.id.tabName);
            ImageView tabImage = (ImageView) relativeLayout.findViewById(R.id.tabImage);
            View view = relativeLayout.findViewById(R.id.sideLineView);

            // The divider line after the last tab is hidden, so no line trails the strip.
            if (i == tabLayout.getTabCount() - 1) {
                view.setVisibility(View.GONE);
            }

            // Only position 2, the reviews tab, keeps an image slot; the others hide it.
            if (i == 2) tabImage.setImageDrawable(tab.getIcon());
            else tabImage.setVisibility(View.GONE);
            tabTextView.setText(tab.getText());
            //Update Tab
            tab.setCustomView(relativeLayout);
        }
        // register onTabSelect listener
        tabLayout.clearOnTabSelectedListeners();
        // Earlier listeners are cleared just above, so repeated rebuilds never stack handlers.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reselecting the page already shown does nothing, which avoids refreshing the
                // same page twice.
                if (MerchantPageEnum.fromInteger(tab.getPosition()) == eMerchantPageEnum) {
                    return;
                }
                // The enum changes first because changePager reads it to choose both the pager
                // position and the fragment to refresh.
                eMerchantPageEnum = MerchantPageEnum.fromInteger(tab.getPosition());
                changePager();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
    /**
     * Jumps the pager to eMerchantPageEnum without animation, then hands the current merchant data
     * to that page's fragment. A page whose fragment has not been created yet is skipped.
     */
    public void changePager() {
        // move viewpager to the selected page and refresh that page's data
        viewPager.setCurrentItem(eMerchantPageEnum.getValue(), false);
        if (eMerchantPageEnum == MerchantPageEnum.eOffers && offersFragment != null) {
            offersFragment.updateScreenData(merchantBranchInfo, nUsedGifts);
        } else if (eMerchantPageEnum == MerchantPageEnum.eBranches && branchesFragment != null){
            branchesFragment.updateScreenData(merchantBranchInfo, defaultCity);
        } else if (eMerchantPageEnum == MerchantPageEnum.eChoices && logtaChoicesFragment != null){
            logtaChoicesFragment.updateScreenData(merchantBranchInfo, defaultCity);
        }
    }
    /**
     * Starts the same load as updateScreenData without the reviews jump, then shows the popup
     * message at once, without waiting for the network reply.
     */
    public void updateScreenDataForPopup(String csMerchantId, String csMerchantName, String csBranchId, City defaultCity, String popupMessage) {
        updateScreenData(csMerchantId, csMerchantName, csBranchId, defaultCity, false);
        NotificationPopup notificationPopup = new NotificationPopup(myContext, inflater);
        notificationPopup.initPopup(popupMessage);
    }
    /**
     * Sets up the screen for a new merchant in this order: a fresh info object with only the ids
     * and name, an instant app bar expansion, the reviews flag, banner and header refresh, the
     * network fetch, a reset of the branch and reviews pages so they don't show the previous
     * merchant, and a new scroll listener.
     */
    public void updateScreenData(String csMerchantId, String csMerchantName, String csBranchId, City defaultCity, Boolean showReviewsList) {
        merchantBranchInfo = new MerchantBranchInfo();
        merchantBranchInfo.csMerchantId = csMerchantId;
        merchantBranchInfo.csBranchId = csBranchId;
        merchantBranchInfo.csMerchantName = csMerchantName;
        this.defaultCity = defaultCity;
        this.appbarLayout.setExpanded(true, false);
        this.shouldMoveToTabLayout = showReviewsList;
        // The header is refreshed from the id-only object, so the passed name appears immediately
        // while the fetch is still running.
        populateBannerImages();
        populateMerchantDetail();
        // Runs before the child resets below, but the reply is parsed later on the handler, so the
        // resets always come before the parsed data arrives.
        getMerchantData();

        // reset branch fragment
        if (branchesFragment != null) {
            branchesFragment.resetScreenData();
        }
        // reset logta choices
        if (logtaChoicesFragment != null) {
            logtaChoicesFragment.resetData();
        }

        // Without this removal each updateScreenData call would add one more listener, and
        // mListener would be notified several times per scroll.
        if (offsetChangedListener != null) {
            appbarLayout.removeOnOffsetChangedListener(offsetChangedListener);
        }
        appbarLayout.addOnOffsetChangedListener(offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Collapsing the app bar gives negative offsets; for example, -4 reports false,
                // while -10 or lower reports true, asking the host to hide its ad view.
                if (verticalOffset <= -10)
                    mListener.onScrollVertical(true);
                else
                    mListener.onScrollVertical(false);
            }
        });
    }
    /**
     * Clears only the header (name, category, grey heart); tabs, pages and merchantBranchInfo are
     * left as they are.
     */
    public void resetData() {
        imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.heart_gray, myContext));
        textMerchantName.setText("");
        textCategoryName.setText("");
    }
    /**
     * Repeats the fetch for the merchant, branch and city already set by updateScreenData.
     */
    public void refreshMerchantData() {
        getMerchantData();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageBack:
                mListener.onBackClick();
                break;
            case R.id.imageFavorite:
                // An empty token means no signed-in user, so the register prompt is shown instead
                // of calling the favourite request.
                if (myPreferences.getToken().length() <= 0) {
                    CommonMethods.showMessageRegister(getActivity(),false);
                } else {
                    favoriteMerchant();
                }
                break;
            case R.id.imageFacebook:
                // The stored handle is appended to the site's base address and opened by whatever
                // app handles the view intent.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/"+merchantBranchInfo.csFacebook)));
                break;
            case R.id.imageTwitter:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/"+merchantBranchInfo.csTwitter)));
                break;
            case R.id.imageInstagram: {
                try {

                    // getPackageInfo throws when the Instagram app is not installed; in that case
                    // the catch opens the plain profile address instead of the app-style "_u"
                    // path.
                    myContext.getPackageManager().getPackageInfo("com.instagram.android", 0);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/" + merchantBranchInfo.csInstagram)));
                } catch (final Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + merchantBranchInfo.csInstagram)));
                }
            }
            break;
            case R.id.imageWebSite: {
                if (merchantBranchInfo.csWebsite != null && merchantBranchInfo.csWebsite.length() > 0) {

                    if (!merchantBranchInfo.csWebsite.startsWith("http://") && !merchantBranchInfo.csWebsite.startsWith("https://"))
                        merchantBranchInfo.csWebsite = "https://" + merchantBranchInfo.csWebsite;

                    // Opens the site inside the app's own web view screen, which takes the address
                    // from the "csURL" extra.
                    Intent intent = new Intent(myContext, PrivacyWebView.class);
                    intent.putExtra("csURL", merchantBranchInfo.csWebsite);
                    startActivity(intent);
                }
            }
            break;
        }
    }

    /**
     * Callbacks to the host; onScrollVertical is driven both by the app bar offset and by each
     * child page.
     */
    public interface OnFragmentInteractionListener {
        void onBackClick();
        void onOfferClick(MerchantBranchInfo campaignOffer, MemberOffer memberOffer, CampaignOffer campaignOffer1, boolean isEnabled, int nUsedGifts);
        void onFragmentInteraction(Uri uri);
        void onScrollVertical(boolean hideAdView);
    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment for that position exists in the
     * child manager, so each load method runs once per created page and records its fragment in
     * the matching field. The count stays 3 even when the reviews tab is not shown.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return loadOffersFragment();
                case 1:
                    return loadBranchesFragment();
                case 2:
                    return loadLogtaChociesFragment();
            }
            // Never reached by the pager, since getCount limits positions to 0..2.
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the custom tab views built in initTabLayout, not from the adapter.
            return null;
        }
    }
    /**
     * Loads merchant details for the current branch and city. It records the call for a
     * token-refresh retry, shows a blocking progress dialog, and posts the request from a worker
     * thread; the result reaches responseHandler as message 1 (parsed JSON), 0 (error text) or -1
     * (no response).
     */
    public void getMerchantData() {
        apiCallEnum = APICallEnum.eMerchantDetail;
        if(CommonMethods.isNetworkAvailable(myContext)){
            // An already showing dialog is reused, for example when a token refresh replays this
            // call while the first dialog is still up.
            if (progressDialog == null || progressDialog.isShowing() == false) {
                progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
            }

            // The worker reads merchantBranchInfo and defaultCity when it runs, not when it is
            // started, so a newer updateScreenData call in between changes what is sent.
            new Thread(new Runnable() {
                public void run() {
                    HttpAppRequest appRequest = new HttpAppRequest(myContext);
                    try {
                        HashMap<String, AppParam> paramHashMap = new HashMap<String, AppParam>();
                        AppParam branchParam = new AppParam();
                        // String.valueOf turns a null branch id into the text "null" rather than
                        // failing.
                        branchParam.csParam = String.valueOf(merchantBranchInfo.csBranchId);
                        paramHashMap.put("branchid", branchParam);

                        // If defaultCity is null, the NullPointerException here is caught below
                        // and reported as message 0 with the exception's text.
                        double latitude=defaultCity.latitude, longitude=defaultCity.longitude;

                        // Device location replaces the city's coordinates when its latitude is
                        // known (not 0); at latitude 0 the city's coordinates are sent.
                        if(AppConstants.locationInfo != null && AppConstants.locationInfo.getLatitude() != 0) {
                            latitude = AppConstants.locationInfo.getLatitude();
                            longitude = AppConstants.locationInfo.getLongitude();
                        }

                        AppParam latParam = new AppParam();
                        latParam.csParam = String.valueOf(latitude);
                        paramHashMap.put("lat", latParam);

                        AppParam longParam = new AppParam();
                        longParam.csParam = String.valueOf(longitude);
                        paramHashMap.put("long", longParam);

                        AppParam cityParam = new AppParam();
                        cityParam.csParam = defaultCity.csId;
                        paramHashMap.put("cityid", cityParam);

                        // The device's default zone ID, such as "Europe/London", is sent so the
                        // server can judge offer times in local time.
                        AppParam timeZoneParam = new AppParam();
                        Calendar cal = Calendar.getInstance();
                        TimeZone timeZone = cal.getTimeZone();
                        timeZoneParam.csParam = timeZone.getID();

                        paramHashMap.put("timezone", timeZoneParam);
                        // The token is included only for a signed-in user; anonymous requests
                        // carry no token field.
                        if (myPreferences.getToken().length() > 0) {
                            AppParam tokenParam = new AppParam();
                            tokenParam.csParam = myPreferences.getToken();
                            paramHashMap.put("token", tokenParam);
                        }

                        AppResponse appResponse = appRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "merchant_details_v2.json", paramHashMap, true);
                        // Only status 200 is parsed. A body that is not valid JSON throws a
                        // JSONException, which lands in the catch and is reported as message 0.
                        if (appResponse!=null && appResponse.getStatusCode() == 200) {
                            String responseData = appResponse.getContentData();

                            JSONObject jsonObject = new JSONObject(responseData);
                            responseHandler.obtainMessage(1, jsonObject).sendToTarget();
                        } else if (appResponse != null){
                            // Any other status goes to the handler as text, for example "Response
                            // Code = 500", which is shown in a message box.
                            responseHandler.obtainMessage(0, "Response Code = "+appResponse.getStatusCode()).sendToTarget();
                        } else {
                            // A null response only closes the dialog, with no message shown.
                            responseHandler.sendEmptyMessage(-1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The exception message may be null, and then the message box gets a null
                        // text.
                        String msg = e.getMessage();
                        responseHandler.obtainMessage(0, msg).sendToTarget();
                    }
                }
            }).start();
        }else{
            // Without a network no dialog or thread is started; the user only sees the network
            // error box.
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
        }
    }

    /**
     * Sends a request that toggles the favourite state for this merchant and branch, passing the
     * current isFavorite so the request knows which way to switch.
     */
    public void favoriteMerchant() {
        apiCallEnum = APICallEnum.eMerchantDetail;
        FavoriteAPICall favoriteAPICall = new FavoriteAPICall(getActivity(), merchantBranchInfo.csMerchantId,
                merchantBranchInfo.csBranchId,
                "", merchantBranchInfo.isFavorite);
        favoriteAPICall.setListener(new FavoriteAPICall.FavoriteListener() {
            @Override
            public void OnSuccess() {
                // The local flag flips only after the server confirms, and the heart icon follows
                // it: red when favourite, grey otherwise.
                merchantBranchInfo.isFavorite = !merchantBranchInfo.isFavorite;
                if (merchantBranchInfo.isFavorite){
                    imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.heart_red_filled, myContext));
                } else {
                    imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.heart_gray, myContext));
                }
            }

            @Override
            public void OnFail() {

            }
        });
        favoriteAPICall.favoriteStoreOrOffer();
    }
    /**
     * Refreshes the session token using the stored phone number and, on success, replays the
     * request recorded in apiCallEnum, so the progress dialog left open by the handler gets closed
     * by the replayed call.
     */
    public void resendTokenRequest()
    {
        RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                // The replayed getMerchantData reuses the dialog that is still showing, because of
                // the isShowing check in that method.
                if(apiCallEnum == APICallEnum.eMerchantDetail) {
                    getMerchantData();
                } else if(apiCallEnum == APICallEnum.eFavorite) {
                    favoriteMerchant();
                }
            }

            @Override
            public void OnFail(int errorCode, String message) {
                // A device-conflict failure wipes the stored preferences and tells the user that
                // the account is registered on another device.
                if(errorCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {
                    // clear app data register new device
                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(getActivity(), message);
                }
                // Every refresh failure closes the dialog that stayed open while the refresh was
                // running.
                if(progressDialog != null) {
                    if(progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            }
        });
        refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }
    /**
     * Created with no looper argument, so it uses the looper of the thread that constructs the
     * fragment; replies from the worker thread are therefore handled there rather than on the
     * worker. Message 1 carries the parsed JSON, 0 an error string, and -1 nothing.
     */
    Handler responseHandler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                JSONObject jsonObject = (JSONObject) msg.obj;
                try {
                    // A reply without a "success" field is dropped silently after closing the
                    // dialog.
                    if (!jsonObject.has("success"))
                    {
                        progressDialog.dismiss();
                        return;
                    }
                    if (jsonObject.getInt("success") == APIErrorCodes.SUCCESS) {
                        progressDialog.dismiss();

                        // A success reply without "data" leaves the screen as it was, with only
                        // the id-only header from updateScreenData.
                        if(!jsonObject.has("data"))
                            return;
                        JSONObject object = jsonObject.getJSONObject("data");
                        // getString and getInt throw when a key is missing or has the wrong type,
                        // so each field read here without a has check is required; any missing one
                        // aborts parsing and the exception text is shown by the catch at the end.
                        String csMerchantId = object.getString("merchantid");
                        String csMerchantName = object.getString("store_name");
                        String csCategory = object.getString("category");
                        String csLogo = object.getString("logo");
                        String csMainImage = object.getString("main_image");
                        String csCurrency = object.getString("currency");
                        String csComplaintMessage = object.getString("complaint_msg");
                        String csBranchId = object.getString("branchid");
                        String offer_detail = object.getString("offer_details");
                        String details = object.getString("details");
                        String csWebsite = object.getString("website");
                        String csPhoneNumber = object.getString("store_phone");
                        String csFacebook = object.getString("facebook");
                        String csTwitter = object.getString("twitter");
                        String csInstagram = object.getString("instagram");
                        // These flags count as true only for the value 1; 0, 2 and any other
                        // number give false.
                        boolean isNew = (object.getInt("new") == 1) ? true : false;
                        boolean isFavorite = (object.getInt("is_favorite") == 1) ? true : false;
                        boolean isLogtaChoice = (object.getInt("logta_choice") == 1) ? true : false;
                        isExpired = (object.getInt("expired") == 1) ? true : false;;
                        boolean isAutoRenewal = (object.getInt("auto_renewal") == 1) ? true: false;

                        // This later assignment wins over the one above: any text other than "0",
                        // compared case-insensitively, means expired, so a value of 2 is treated
                        // as expired here even though the numeric test gives false.
                        isExpired = !(object.getString("expired").equalsIgnoreCase("0")) ? true: false;
                        int nPaidMember = object.getInt("paid_member");
                        nRedeemCount = object.getInt("redeem_count");
                        nSaving = object.getInt("savings");
                        nUsedGifts = object.getInt("send_gifts");
                        String csRating = object.getString("rating");
                        int nRatingViews = object.getInt("views");
                        int nBranchCount = object.getInt("branch_count");

                        // check expire and renewal member
                        myPreferences.setIsExpired(isExpired);
                        if (myPreferences.getToken().length() > 0) {
                            myPreferences.setMembershipStatusId(String.valueOf(nPaidMember));
                        }

                        // banner images
                        ArrayList<String> bannerImages = new ArrayList<>();
                        // Banner images are optional; without them the list holds at most the main
                        // image.
                        if(object.has("banner_images")) {
                            JSONArray jsonArray = object.getJSONArray("banner_images");
                            for (int i = 0 ; i < jsonArray.length(); i++) {
                                bannerImages.add(jsonArray.getString(i));
                            }
                        }
                        // The main image goes to the front. For example, banners [a, b] with main
                        // image m give [m, a, b], which is 3 images, so the dots indicator is
                        // shown; with an empty main image the list stays [a, b].
                        if (csMainImage != null && csMainImage.length() > 0)
                        {
                            bannerImages.add(0, csMainImage);
                        }

                        // amenities initialization
                        ArrayList<Amenity> amenityArrayList = new ArrayList<>();
                        if(object.has("amenities")) {
                            JSONArray jsonArray = object.getJSONArray("amenities");
                            for (int i = 0 ; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                String csName = jsonObject1.getString("name");
                                String csIcon = jsonObject1.getString("icon");
                                Amenity amenity = new Amenity();
                                amenity.csName = csName;
                                amenity.csImageULR = csIcon;
                                amenityArrayList.add(amenity);
                            }
                        }

                        // gifting and multi
                        ArrayList<MemberOffer> multiMemberOfferArrayList = new ArrayList<>();
                        if(object.has("multi_member_offers")) {
                            JSONArray jsonArray = object.getJSONArray("multi_member_offers");
                            for (int i = 0 ; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                MemberOffer memberOffer = new MemberOffer();
                                memberOffer.csId = jsonObject1.getString("offer_id");
                                memberOffer.csName = jsonObject1.getString("name");
                                memberOffer.csTypeId = jsonObject1.getString("offertypeid");
                                memberOffer.csTypeName = jsonObject1.getString("type_name");
                                memberOffer.csTypeIcon = jsonObject1.getString("type_icon");
                                memberOffer.averageSaving = jsonObject1.getString("average_saving");
                                memberOffer.csTransactionID = jsonObject1.getString("tid");
                                memberOffer.csPoints = jsonObject1.getString("earned_points");
                                memberOffer.offerEndDateTime = jsonObject1.getLong("offer_end");
                                memberOffer.validateDays = jsonObject1.getString("validate_days");
                                memberOffer.redeemDateTime = jsonObject1.getLong("redeemdate");
                                memberOffer.userPoints = jsonObject1.getInt("user_points");
                                memberOffer.redeemPoints = jsonObject1.getInt("redeem_points");
                                memberOffer.offerStartTime = jsonObject1.getLong("start_time");
                                memberOffer.offerEndTime = jsonObject1.getLong("end_time");
                                memberOffer.isHot = (jsonObject1.getInt("is_hot") == 1) ? true : false;
                                memberOffer.isOfferRedeemed = (jsonObject1.getInt("redeem") == 1) ? true : false;
                                memberOffer.isPointsRedeemEnable = (jsonObject1.getInt("is_redeem_points_offer") == 1) ? true : false;
                                memberOffer.isMeGifted = (jsonObject1.getInt("is_gifted") == 1) ? true : false;
                                memberOffer.isLimitedTimeOffer = (jsonObject1.getInt("time_limited_offer") == 1) ? true : false;
                                memberOffer.isMultiUse = (jsonObject1.getInt("multiuse") == 1) ? true : false;
                                memberOffer.isAlreadyRedeemByPoints = (jsonObject1.getInt("alredy_redeem_by_points") == 1) ? true: false;;

                                // valid time offer
                                if (jsonObject1.has("valid_time_offer")) {
                                    memberOffer.isValidTime = (jsonObject1.getInt("valid_time_offer") == 1) ? true: false;
                                }

                                // getJSONArray throws when "restrictions" is missing, so an offer
                                // without it aborts the whole reply.
                                JSONArray jsonRestriction = jsonObject1.getJSONArray("restrictions");
                                for (int r = 0; r < jsonRestriction.length(); r++){
                                    Restriction restriction = new Restriction();
                                    restriction.csName = jsonRestriction.getJSONObject(r).getString("name");
                                    restriction.csImageURL = jsonRestriction.getJSONObject(r).getString("icon");

                                    // add to memberoffer
                                    memberOffer.restrictions.add(restriction);
                                }
                                multiMemberOfferArrayList.add(memberOffer);
                            }
                        }
                        // Single-use offers are parsed with the same required fields and rules as
                        // the multi-use list above.
                        ArrayList<MemberOffer> singleMemberOfferArrayList = new ArrayList<>();
                        if(object.has("single_member_offers")) {
                            JSONArray jsonArray = object.getJSONArray("single_member_offers");
                            for (int i = 0 ; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                MemberOffer memberOffer = new MemberOffer();
                                memberOffer.csId = jsonObject1.getString("offer_id");
                                memberOffer.csName = jsonObject1.getString("name");
                                memberOffer.csTypeId = jsonObject1.getString("offertypeid");
                                memberOffer.csTypeName = jsonObject1.getString("type_name");
                                memberOffer.csTypeIcon = jsonObject1.getString("type_icon");
                                memberOffer.averageSaving = jsonObject1.getString("average_saving");
                                memberOffer.csTransactionID = jsonObject1.getString("tid");
                                memberOffer.csPoints = jsonObject1.getString("earned_points");
                                memberOffer.offerEndDateTime = jsonObject1.getLong("offer_end");
                                memberOffer.validateDays = jsonObject1.getString("validate_days");
                                memberOffer.redeemDateTime = jsonObject1.getLong("redeemdate");
                                memberOffer.userPoints = jsonObject1.getInt("user_points");
                                memberOffer.redeemPoints = jsonObject1.getInt("redeem_points");
                                memberOffer.offerStartTime = jsonObject1.getLong("start_time");
                                memberOffer.offerEndTime = jsonObject1.getLong("end_time");
                                memberOffer.isHot = (jsonObject1.getInt("is_hot") == 1) ? true : false;
                                memberOffer.isOfferRedeemed = (jsonObject1.getInt("redeem") == 1) ? true : false;
                                memberOffer.isPointsRedeemEnable = (jsonObject1.getInt("is_redeem_points_offer") == 1) ? true : false;
                                memberOffer.isMeGifted = (jsonObject1.getInt("is_gifted") == 1) ? true : false;
                                memberOffer.isLimitedTimeOffer = (jsonObject1.getInt("time_limited_offer") == 1) ? true : false;
                                memberOffer.isMultiUse = (jsonObject1.getInt("multiuse") == 1) ? true : false;
                                memberOffer.isAlreadyRedeemByPoints = (jsonObject1.getInt("alredy_redeem_by_points") == 1) ? true: false;;

                                // valid time offer
                                if (jsonObject1.has("valid_time_offer")) {
                                    memberOffer.isValidTime = (jsonObject1.getInt("valid_time_offer") == 1) ? true: false;
                                }

                                JSONArray jsonRestriction = jsonObject1.getJSONArray("restrictions");
                                for (int r = 0; r < jsonRestriction.length(); r++){
                                    Restriction restriction = new Restriction();
                                    restriction.csName = jsonRestriction.getJSONObject(r).getString("name");
                                    restriction.csImageURL = jsonRestriction.getJSONObject(r).getString("icon");

                                    // add to memberoffer
                                    memberOffer.restrictions.add(restriction);
                                }
                                singleMemberOfferArrayList.add(memberOffer);
                            }
                        }
                        // Gifts are parsed more loosely than the offer lists: the start and end
                        // times, the points-redeem flag and the valid-time flag may be absent, and
                        // the user and redeem points and the points-enable and gifted-by-me flags
                        // are not read at all.
                        ArrayList<MemberOffer> giftsOfferArrayList = new ArrayList<>();
                        if(object.has("gifts")) {
                            JSONArray jsonArray = object.getJSONArray("gifts");
                            for (int i = 0 ; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                MemberOffer memberOffer = new MemberOffer();
                                memberOffer.csId = jsonObject1.getString("offer_id");
                                memberOffer.csName = jsonObject1.getString("name");
                                memberOffer.csTypeId = jsonObject1.getString("offertypeid");
                                memberOffer.csTypeName = jsonObject1.getString("type_name");
                                memberOffer.csTypeIcon = jsonObject1.getString("type_icon");
                                memberOffer.averageSaving = jsonObject1.getString("average_saving");
                                memberOffer.csTransactionID = jsonObject1.getString("tid");
                                memberOffer.csPoints = jsonObject1.getString("earned_points");
                                memberOffer.offerEndDateTime = jsonObject1.getLong("offer_end");
                                memberOffer.validateDays = jsonObject1.getString("validate_days");
                                memberOffer.redeemDateTime = jsonObject1.getLong("redeemdate");
                                // "end_time" is read only when "start_time" is present, and is
                                // then required.
                                if (jsonObject1.has("start_time")) {
                                    memberOffer.offerStartTime = jsonObject1.getLong("start_time");
                                    memberOffer.offerEndTime = jsonObject1.getLong("end_time");
                                }
                                memberOffer.isHot = (jsonObject1.getInt("is_hot") == 1) ? true : false;
                                memberOffer.isOfferRedeemed = (jsonObject1.getInt("redeem") == 1) ? true : false;
                                memberOffer.isMultiUse = (jsonObject1.getInt("multiuse") == 1) ? true: false;
                                memberOffer.isLimitedTimeOffer = (jsonObject1.getInt("time_limited_offer") == 1) ? true: false;

                                if (jsonObject1.has("alredy_redeem_by_points")) {
                                    memberOffer.isAlreadyRedeemByPoints = (jsonObject1.getInt("alredy_redeem_by_points") == 1) ? true: false;
                                }
                                // valid time offer
                                if (jsonObject1.has("valid_time_offer")) {
                                    memberOffer.isValidTime = (jsonObject1.getInt("valid_time_offer") == 1) ? true: false;
                                }
                                // Every entry from this list is marked as a gift, whatever the
                                // server sends.
                                memberOffer.isGifted = true;
                                JSONArray jsonRestriction = jsonObject1.getJSONArray("restrictions");
                                for (int r = 0; r < jsonRestriction.length(); r++){
                                    Restriction restriction = new Restriction();
                                    restriction.csName = jsonRestriction.getJSONObject(r).getString("name");
                                    restriction.csImageURL = jsonRestriction.getJSONObject(r).getString("icon");

                                    // add to memberoffer
                                    memberOffer.restrictions.add(restriction);
                                }
                                giftsOfferArrayList.add(memberOffer);
                            }
                        }
                        // A campaign object without "offerid" counts as no campaign, so
                        // campaignOffer stays null and the merchant info holds null for it.
                        CampaignOffer campaignOffer = null;
                        if (object.has("campaigns")) {
                            JSONObject campaignObject = object.getJSONObject("campaigns");
                            if (campaignObject.has("offerid")) {
                                campaignOffer = new CampaignOffer();
                                campaignOffer.csId = campaignObject.getString("offerid");
                                campaignOffer.csTitle = campaignObject.getString("campaign_title");
                                campaignOffer.csName = campaignObject.getString("name");
                                campaignOffer.csCampaignType = campaignObject.getString("type");
                                campaignOffer.csTypeId = campaignObject.getString("offertypeid");
                                campaignOffer.csTypeName = campaignObject.getString("type_name");
                                campaignOffer.csTypeIcon = campaignObject.getString("type_icon");
                                campaignOffer.averageSaving = campaignObject.getString("average_saving");
                                campaignOffer.csExternalLink = campaignObject.getString("external_link");
                                campaignOffer.csScreenImage = campaignObject.getString("screen_image");
                                campaignOffer.csBannerImage = campaignObject.getString("banner");
                                campaignOffer.csIcon = campaignObject.getString("icon");
                                campaignOffer.offerEndTime = campaignObject.getLong("offer_end");
                                campaignOffer.csTransactionID = campaignObject.getString("tid");
                                campaignOffer.redeemDateTime = campaignObject.getLong("redeemdate");
                                campaignOffer.isOfferRedeemed = (campaignObject.getInt("redeem") == 1) ? true: false;
                            }
                        }

                        // Public offers are optional; each entry needs a name, image, link and hot
                        // flag.
                        ArrayList<PublicOffer> publicOffers = new ArrayList<>();
                        if(object.has("public_offers")) {
                            JSONArray jsonArray = object.getJSONArray("public_offers");
                            for (int i = 0 ; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                PublicOffer publicOffer = new PublicOffer();
                                publicOffer.csName = jsonObject1.getString("name");
                                publicOffer.csImageURL = jsonObject1.getString("offer_image");
                                publicOffer.csLink = jsonObject1.getString("link");
                                publicOffer.isHot = (jsonObject1.getInt("is_hot") == 1) ? true: false;
                                publicOffers.add(publicOffer);
                            }
                        }
                        // The merchant info is rebuilt from scratch rather than updated.
                        // Branch-specific fields are set to empty text and zero coordinates,
                        // because this reply describes the merchant, not a single branch.
                        merchantBranchInfo = new MerchantBranchInfo();
                        merchantBranchInfo.csMerchantId = csMerchantId;
                        merchantBranchInfo.csMerchantName = csMerchantName;
                        merchantBranchInfo.csCategory = csCategory;
                        merchantBranchInfo.csLogo = csLogo;
                        merchantBranchInfo.bannerImages = bannerImages;
                        merchantBranchInfo.csCurrency = csCurrency;
                        merchantBranchInfo.csComplaintMessage = csComplaintMessage;
                        merchantBranchInfo.csBranchId = csBranchId;
                        merchantBranchInfo.csBranchName = "";
                        merchantBranchInfo.csAddress = "";
                        merchantBranchInfo.csDetail = details;
                        merchantBranchInfo.csDistrict = "";
                        merchantBranchInfo.csDistance = "";
                        merchantBranchInfo.csDistanceUnit = "";
                        merchantBranchInfo.csBranchPhone = "";
                        merchantBranchInfo.latitude = 0;
                        merchantBranchInfo.longitude = 0;
                        merchantBranchInfo.csOfferDetail = offer_detail;
                        merchantBranchInfo.isAutoRenewal = isAutoRenewal;
                        merchantBranchInfo.csWebsite = csWebsite;
                        merchantBranchInfo.csPhoneNumber = csPhoneNumber;
                        merchantBranchInfo.csFacebook = csFacebook;
                        merchantBranchInfo.csTwitter = csTwitter;
                        merchantBranchInfo.csInstagram = csInstagram;
                        merchantBranchInfo.csStoreBooklet = "";
                        merchantBranchInfo.isNew = isNew;
                        merchantBranchInfo.isFavorite = isFavorite;
                        merchantBranchInfo.amenities = amenityArrayList;
                        merchantBranchInfo.multiUseOffer = multiMemberOfferArrayList;
                        merchantBranchInfo.singleUseOffer = singleMemberOfferArrayList;
                        merchantBranchInfo.giftsOffer = giftsOfferArrayList;
                        merchantBranchInfo.publicOffers = publicOffers;
                        merchantBranchInfo.campaignOffer = campaignOffer;
                        merchantBranchInfo.csRating = csRating;
                        merchantBranchInfo.nRatingCount = nRatingViews;
                        merchantBranchInfo.nBranchCount = nBranchCount;
                        merchantBranchInfo.bLogtaChoice = isLogtaChoice;
                        // Pushes the new data into the header, rebuilds the tabs, refreshes the
                        // visible page and reloads the banners from the fresh list.
                        populateMerchantDetail();
                    } else {
                        // An expired token starts a refresh and returns without closing the
                        // dialog; the retried call or the refresh failure handler closes it later.
                        if(jsonObject.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                            resendTokenRequest();
                            return;
                        } if(jsonObject.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE || jsonObject.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                            progressDialog.dismiss();
                            String message = jsonObject.getString("description");
                            // clear app data register new device
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(getActivity(), message);
                            return;
                        }
                        // Other failure codes close the dialog and show the server's description
                        // when it is present; without a description nothing is shown.
                        progressDialog.dismiss();
                        if(jsonObject.has("description")) {
                            jsonObject.getString("success");
                            String csMessage = jsonObject.getString("description");
                            String title = "";
                            CommonMethods.showMessageBox(title, csMessage, myContext);
                        }
                    }
                } catch (final JSONException exception) {
                    // A required field that is missing lands here: the dialog closes and the JSON
                    // exception text is shown.
                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", exception.getMessage(), myContext);
                }
            }  else if (msg.what == 0) {
                // Error text from the worker thread, for example a non-200 status or an exception
                // message.
                progressDialog.dismiss();
                String response = (String) msg.obj;
                CommonMethods.showMessageBox("", response, myContext);
            }  else if (msg.what == -1) {
                // A missing response only closes the dialog.
                progressDialog.dismiss();
            }
        }
    };
    /**
     * Fills the header from merchantBranchInfo, rebuilds the tabs and refreshes the current page.
     * It then shows the dots only when there are at least 2 banner images, for example 1 image
     * gives no dots and 3 give dots, and reloads the banner pager when there is at least one
     * image.
     */
    private void populateMerchantDetail() {
        textMerchantName.setText(merchantBranchInfo.csMerchantName);
        textCategoryName.setText(merchantBranchInfo.csCategory);
        initTabLayout();
        changePager();
        if (merchantBranchInfo.isFavorite){
            imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.heart_red_filled, myContext));
        }
        else {
            imageFavorite.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.heart_gray, myContext));
        }
        if (merchantBranchInfo.bannerImages.size() > 1) {
            wormDotsIndicator.setVisibility(View.VISIBLE);
            // The dots are forced left-to-right, so their order matches the pager's order even
            // when the app is set to a right-to-left language.
            wormDotsIndicator.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            wormDotsIndicator.setVisibility(View.GONE);
        }

        if (merchantBranchInfo.bannerImages.size() > 0)
            populateBannerImages();
    }

    /**
     * A new adapter is set each time because the adapter reads merchantBranchInfo.bannerImages
     * live; re-setting it makes the pager and the dots indicator pick up the new count.
     */
    public void populateBannerImages(){

        bannerImagePagerAdapter = new BannerImagePagerAdapter();
        bannerPager.setAdapter(bannerImagePagerAdapter);
        wormDotsIndicator.setViewPager(bannerPager);
    }
    /**
     * Called by SectionsPagerAdapter for position 0. It keeps the created fragment in
     * offersFragment so changePager can refresh it, and forwards its callbacks to the host, adding
     * nUsedGifts to each offer click.
     */
    public Fragment loadOffersFragment() {
        offersFragment = new OffersFragment();
        offersFragment.setListener(new OffersFragment.OnFragmentInteractionListener() {
            @Override
            public void onOfferClick(MerchantBranchInfo campaignOffer, MemberOffer memberOffer, CampaignOffer campaignOffer1, boolean isEnabled) {
                mListener.onOfferClick(campaignOffer, memberOffer, campaignOffer1, isEnabled, nUsedGifts);
            }

            @Override
            public void onRefreshMerchant() {
                // The offers page can ask for the merchant details to be fetched again, for
                // example after an action changes them.
                getMerchantData();
            }

            @Override
            public void getFragmentHeight(int height) {
                // Each page reports its content height, and the shared pager is resized to fit it.
                setPagerHeight(height);
            }

            @Override
            public void onScrollVertical(boolean hideAdView) {
                 mListener.onScrollVertical(hideAdView);
            }

            @Override
            public void onFragmentInteraction(Uri uri) {

            }
        });
        return offersFragment;
    }

    /**
     * Called for position 1; keeps the fragment in branchesFragment and forwards its height and
     * scroll callbacks.
     */
    public Fragment loadBranchesFragment() {
        branchesFragment = new BranchesFragment();
        branchesFragment.setListener(new BranchesFragment.OnFragmentInteractionListener() {
            @Override
            public void getFragmentHeight(int height) {
                setPagerHeight(height);
            }

            @Override
            public void onScrollVertical(boolean hideAdView) {
                mListener.onScrollVertical(hideAdView);
            }

            @Override
            public void onFragmentInteraction(Uri uri) {

            }
        });

        return branchesFragment;
    }
    /**
     * Called for position 2; keeps the fragment in logtaChoicesFragment and forwards its height
     * and scroll callbacks.
     */
    public Fragment loadLogtaChociesFragment() {
        logtaChoicesFragment = new LogtaChoicesFragment();
        logtaChoicesFragment.setListener(new LogtaChoicesFragment.OnFragmentInteractionListener() {
            @Override
            public void getFragmentHeight(int height) {
                setPagerHeight(height);
            }

            @Override
            public void onScrollVertical(boolean hideAdView) {
                mListener.onScrollVertical(hideAdView);
            }

            @Override
            public void onFragmentInteraction(Uri uri) {

            }
        });

        return logtaChoicesFragment;
    }
    /**
     * The cast requires the pager's parent to be a LinearLayout; the height in pixels reported by
     * a child page replaces the pager's layout height, so the pager grows or shrinks with the
     * active page.
     */
    private void setPagerHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        params.height = height;
        viewPager.setLayoutParams(params);
    }
    /**
     * Shows merchantBranchInfo.bannerImages one per page, reading the list at call time, so a
     * rebuilt merchantBranchInfo is picked up once populateBannerImages sets a new adapter.
     */
    public class BannerImagePagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View layout = inflater.inflate(R.layout.cell_banner_image,container,false);
            ImageView bannerImage = (ImageView)layout.findViewById(R.id.bannerImage);
            // The position indexes straight into the banner list, which holds the main image first
            // when the reply had one.
            CommonMethods.showImage(myContext, merchantBranchInfo.bannerImages.get(position), bannerImage);
            container.addView(layout);
            return layout;
        }
        @Override
        public int getCount() {
            return merchantBranchInfo.bannerImages.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view created in instantiateItem, since that method returns the view
            // itself as the page key.
            container.removeView((View)object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page key is its own view, so a view matches only the object returned for it by
            // instantiateItem.
            return view == object;
        }
    }
}
