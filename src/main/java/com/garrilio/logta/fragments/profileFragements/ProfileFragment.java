/*
 * Shows a member's profile header (name, phone, birth and expiry dates, savings) above a pager of
 * child pages, and reloads it from the server on request. updateScreenData starts getProfileData,
 * which posts the stored token from a worker thread and hands the outcome to responseHandler as a
 * message. The handler parses the JSON, saves membership flags in MyPreferences, rebuilds userInfo
 * and then redraws the header and the current child page. The header reads its flags back from
 * MyPreferences, so they are written before it is redrawn. Child pages report their content height
 * to size the pager, and scroll direction and clicks go up to the host through the listener given
 * to setListener.
 */
package com.garrilio.logta.fragments.profileFragements;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.City;
import com.garrilio.logta.classes.UserInfo;
import com.garrilio.logta.commonViews.ChangeLanguagePopup;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.RefreshTokenAPICall;
import com.garrilio.logta.v2.fragments.profileFragements.ProfileSettingsFragmentV2;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys under which newInstance stores its two strings; onCreate reads them back with
     * the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    Context myContext;
    View FragmentView;
    LayoutInflater inflater;
    MyPreferences myPreferences;
    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Kept as a field so a later load can reuse a dialog that is still showing instead of opening
     * a second one; null until the first load.
     */
    ProgressDialog progressDialog = null;
    ScrollView scrollView;
    LinearLayout profileInfoLayout;
    LinearLayout companyUserView;
    TextView textExpired, textProfileName, textExpireDate, textBirthDate, textPhoneNumber, textSaving;

    /**
     * Null until the first successful profile response or a settings-page update; setProfileInfo
     * and setSavingColor read it without a check, so they must not run before it is set.
     */
    UserInfo userInfo = null;
    /**
     * City given by updateScreenData and handed on to the gifts and points pages in changePager.
     */
    City defaultCity = null;
    /**
     * Page that changePager selects; its getValue is used as the pager index.
     */
    ProfilePageEnum eProfilePageEnum = ProfilePageEnum.eSettings;

    ProfilePointsFragment profilePointsFragment;
    ProfileGiftsFragment profileGiftsFragment;
    ProfileSettingsFragmentV2 profileSettingsFragment;
    ScrollPositionObserver scrollPositionObserver;
    RelativeLayout layoutChangeLanguage;
    ImageView imageBanner;

    /**
     * Set through setListener; scroll changes, merchant clicks and home requests call it directly,
     * so it must be set before the view can scroll or a child page can report a click.
     */
    private ProfileFragment.OnFragmentInteractionListener mListener;

    public ProfileFragment() {
        // Required empty public constructor
    }

    /**
     * The two values go into the arguments Bundle, so they survive the system recreating the
     * fragment, which constructor arguments would not.
     */
    public static ProfileFragment newInstance(String param1, String param2) {
        ProfileFragment fragment = new ProfileFragment();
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
        // Applies the stored language before inflating, so strings in the layout are resolved in
        // that language.
        CommonMethods.updateAppLanguage(getContext());
        FragmentView = inflater.inflate(R.layout.fragment_profile, container, false);
        // init looks up views in FragmentView, so it can only run after inflation.
        init();
        return FragmentView;
    }

    public void setListener(OnFragmentInteractionListener listener) {
        mListener = listener;
    }

    @Override
    public void onDestroyView() {
        // The listener was added to this tree in init and is removed so the old scroll view stops
        // calling back once its view is gone; removing from a ViewTreeObserver that is no longer
        // alive throws IllegalStateException, hence the isAlive check.
        ViewTreeObserver observer = scrollView.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.removeOnScrollChangedListener(scrollPositionObserver);
        }
        super.onDestroyView();
    }

    /**
     * Views are looked up first, then the pager adapter is set, the scroll listener attached and
     * the top view drawn from stored preferences; updateTopView needs FragmentView and
     * myPreferences, both set above it.
     */
    public void init() {
        myContext = getContext();
        myPreferences = new MyPreferences(myContext);
        inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        scrollView = (ScrollView) FragmentView.findViewById(R.id.scrollView);
        profileInfoLayout = (LinearLayout) FragmentView.findViewById(R.id.profileInfoLayout);
        layoutChangeLanguage = (RelativeLayout) FragmentView.findViewById(R.id.layoutChangeLanguage);
        companyUserView = (LinearLayout) FragmentView.findViewById(R.id.companyUserView);
        imageBanner = (ImageView) FragmentView.findViewById(R.id.imageBanner);

        textProfileName = (TextView) FragmentView.findViewById(R.id.textProfileName);
        textExpireDate = (TextView) FragmentView.findViewById(R.id.textExpireDate);
        textBirthDate = (TextView) FragmentView.findViewById(R.id.textBirthDate);
        textPhoneNumber = (TextView) FragmentView.findViewById(R.id.textPhoneNumber);
        textSaving = (TextView) FragmentView.findViewById(R.id.textSaving);
        textExpired = (TextView) FragmentView.findViewById(R.id.textExpired);

        viewPager = (ViewPager) FragmentView.findViewById(R.id.viewPager);
        viewPager.setEnabled(false);
        // Uses the child fragment manager so the pages belong to this fragment and are kept or
        // destroyed with it.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mSectionsPagerAdapter);
        layoutChangeLanguage.setOnClickListener(this);
        scrollPositionObserver = new ScrollPositionObserver();
        scrollView.getViewTreeObserver().addOnScrollChangedListener(scrollPositionObserver);
        initTabLayout();
        updateTopView();
    }

    /**
     * Handles a back step inside the pager: with a page above 0 showing it moves to the previous
     * page and returns false; at page 0 it returns true. For current item 2, fromInteger(1) gives
     * ePoints, and changePager shows that page and refreshes its data.
     */
    public boolean isFirstFragment() {
        int nCurrentIndex = viewPager.getCurrentItem();
        if (nCurrentIndex > 0) {
            eProfilePageEnum = ProfilePageEnum.fromInteger(nCurrentIndex - 1);
            changePager();
            return false;
        }
        return true;
    }

    SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * Turns raw scroll changes into an up or down signal for the host by comparing each offset
     * with the last one seen.
     */
    private class ScrollPositionObserver implements ViewTreeObserver.OnScrollChangedListener {
        private int yPosition = 0;
        private final int mImageViewHeight = getResources().getDimensionPixelSize(R.dimen.banner_height);

        @Override
        public void onScrollChanged() {
            // Example: yPosition 0 and scrollY 40 sends true and stores 40; a later scrollY of 15
            // sends false. An unchanged offset sends nothing but is still stored.
            if (yPosition < scrollView.getScrollY()) {
                mListener.onScrollVertical(true);
            } else if (yPosition > scrollView.getScrollY()) {
                mListener.onScrollVertical(false);
            }
            yPosition = scrollView.getScrollY();
        }
    }

    /**
     * Chooses between the company header and the plain banner from stored flags; the company
     * branch takes its welcome text and logo URL from preferences, so it shows whatever the last
     * profile response saved.
     */
    private void updateTopView() {

        if (myPreferences.getIsCompanyUser()) {
            companyUserView.setVisibility(View.VISIBLE);
            imageBanner.setVisibility(View.GONE);
            TextView welcomeView = (TextView) FragmentView.findViewById(R.id.textWelcome);
            welcomeView.setText(myPreferences.getWelcomeMessage());
            ImageView logoView = (ImageView) FragmentView.findViewById(R.id.comanyLogoImage);
            CommonMethods.showImageCenterCrop(myContext, myPreferences.getCompanyURL(), logoView);
        } else {
            companyUserView.setVisibility(View.GONE);
            imageBanner.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Stores the city and resets the target page to settings, so the changePager that follows a
     * successful response shows that page; then starts the load and scrolls back to the top.
     */
    public void updateScreenData(City city) {
        defaultCity = city;
        eProfilePageEnum = ProfilePageEnum.eSettings;
        getProfileData();
        scrollView.scrollTo(0, 0);
    }

    /**
     * Selects the page without animation and refreshes it only if its fragment exists. ViewPager
     * clamps an index past its last page to that page, so with one page eSettings (value 2) lands
     * on page 0.
     */
    public void changePager() {
        viewPager.setCurrentItem(eProfilePageEnum.getValue(), false);
        if (eProfilePageEnum == ProfilePageEnum.eGift && profileGiftsFragment != null) {
            profileGiftsFragment.updateScreenData(defaultCity);
        } else if (eProfilePageEnum == ProfilePageEnum.ePoints && profilePointsFragment != null) {
            profilePointsFragment.updateScreenData(userInfo, defaultCity);
        } else if (eProfilePageEnum == ProfilePageEnum.eSettings && profileSettingsFragment != null) {
            profileSettingsFragment.updateScreenData(userInfo);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layoutChangeLanguage) {
            openChangeLanguageDialog();
        }
    }

    /**
     * The popup calls onChanged after the language is switched, and the app restarts so every
     * screen is rebuilt in the new language.
     */
    public void openChangeLanguageDialog() {
        ChangeLanguagePopup popup = new ChangeLanguagePopup(myContext, inflater);
        popup.setOnLangChangeListener(new ChangeLanguagePopup.OnLangChangeListener() {
            @Override
            public void onChanged() {
                CommonMethods.doRestart(myContext);
            }
        });
        popup.initPopup();
    }

    /**
     * Builds the gifts page and wires its callbacks: merchant clicks go up to the host and height
     * reports resize the pager. The field is kept so changePager can refresh this page.
     */
    public Fragment loadGiftsFragment() {
        profileGiftsFragment = new ProfileGiftsFragment();
        profileGiftsFragment.setListener(new ProfileGiftsFragment.OnFragmentInteractionListener() {
            @Override
            public void onMerchantClick(String csMerchantId, String imageURL, String name) {
                mListener.onMerchantClick(csMerchantId, imageURL, name);
            }

            @Override
            public void getFragmentHeight(int nHeight) {
                setPagerHeight(nHeight);
            }

            @Override
            public void onFragmentInteraction(Uri uri) {

            }
        });

        return profileGiftsFragment;
    }

    /**
     * Same wiring as the gifts page, plus forwarding of redeem-search clicks to the host.
     */
    public Fragment loadProfilePointsFragment() {
        profilePointsFragment = new ProfilePointsFragment();
        profilePointsFragment.setListener(new ProfilePointsFragment.OnFragmentInteractionListener() {
            @Override
            public void onMerchantClick(String csMerchantId, String imageURL, String name) {
                mListener.onMerchantClick(csMerchantId, imageURL, name);
            }

            @Override
            public void getFragmentHeight(int nHeight) {
                setPagerHeight(nHeight);
            }

            @Override
            public void onRedeemSearchClick() {
                mListener.onRedeemSearchClick();
            }

            @Override
            public void onFragmentInteraction(Uri uri) {

            }
        });
        return profilePointsFragment;
    }

    public Fragment loadProfileSettingsFragment() {
        // FragmentPagerAdapter calls getItem only when no fragment for that position is already in
        // the child FragmentManager. HomeScreen restores no saved fragments, so this always runs
        // for a new ProfileFragment and the field is set.
        profileSettingsFragment = new ProfileSettingsFragmentV2();
        // Height reports resize the pager; an updated UserInfo replaces userInfo and redraws the
        // header, and a home request is forwarded to the host.
        profileSettingsFragment.setListener(new ProfileSettingsFragmentV2.OnFragmentInteractionListener() {
            @Override
            public void getFragmentHeight(int nHeight) {
                setPagerHeight(nHeight);
            }

            @Override
            public void onUserInfoUpdated(UserInfo info) {
                userInfo = info;
                setProfileInfo();
            }

            @Override
            public void onOpenHomeScreen() {
                mListener.onHomeScreen();
            }

            @Override
            public void onFragmentInteraction(Uri uri) {

            }
        });
        return profileSettingsFragment;
    }

    /**
     * Pager adapter over the child pages; FragmentPagerAdapter asks getItem for a page only while
     * no fragment for that position is held.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only the settings page is shown
            switch (position) {
                case 0:
                    return loadProfileSettingsFragment();
            }
            // Positions other than 0 get null; while getCount returns 1 only position 0 is
            // requested.
            return null;
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return null;
                case 1:
                    return null;
                case 2:
                    return null;
            }
            return null;
        }
    }

    /**
     * Fixes the pager's height to the size a child page reports, so the surrounding ScrollView
     * sees the page's full content, then scrolls to the top. The cast requires the pager's parent
     * to be a LinearLayout.
     */
    private void setPagerHeight(int nLen) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.height = nLen;
        viewPager.setLayoutParams(layoutParams);
        scrollView.scrollTo(0, 0);
    }

    /**
     * Callbacks the host must implement; onScrollVertical gets true when the scroll offset grows
     * and false when it shrinks.
     */
    public interface OnFragmentInteractionListener {
        void onScrollVertical(boolean bDown);

        void onHomeScreen();

        void onFragmentInteraction(Uri uri);

        void onMerchantClick(String csMerchantId, String imageURL, String name);

        void onRedeemSearchClick();
    }

    /**
     * Built with the looper of the thread that constructs the fragment, so messages sent from the
     * worker thread in getProfileData are handled there and may touch views. what 1 carries a
     * parsed JSONObject, 0 an error string and -1 nothing.
     */
    Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                try {
                    JSONObject jsonObjectMain = null;

                    jsonObjectMain = (JSONObject) msg.obj;
                    String csDescription = null;

                    // A body without "success" only dismisses the dialog.
                    if (jsonObjectMain.has("success")) {
                        // A success code dismisses the dialog at once; the profile is read only if
                        // "data" is present.
                        if (jsonObjectMain.getInt("success") == APIErrorCodes.SUCCESS) {
                            progressDialog.dismiss();
                            if (jsonObjectMain.has("data")) {
                                JSONObject jsData = jsonObjectMain.getJSONObject("data");
                                // Required fields use get methods, so a missing or mistyped one
                                // throws JSONException and the catch below shows its message; the
                                // welcome texts and banner flag use opt methods and fall back to
                                // empty text and false. Name and token come from preferences, not
                                // the response.
                                userInfo = new UserInfo();
                                userInfo.csMembershipId = jsData.getString("membershipid");
                                userInfo.csMembershipNo = jsData.getString("membershipno");
                                userInfo.csMembershipName = jsData.getString("membership");
                                userInfo.csMembershipStatus = jsData.getString("paid_member");
                                userInfo.csPoints = jsData.getString("points");
                                userInfo.csSaving = jsData.getString("savings");
                                userInfo.csCurrency = jsData.getString("currency");
                                userInfo.nFamilyMember = jsData.getInt("family_member");
                                userInfo.nDateOfBirth = jsData.getLong("dob");
                                userInfo.nMemberExpire = jsData.getLong("membership_expiry");
                                userInfo.nFamilyMemberLimit = jsData.getInt("allowed_family_members_limit");
                                userInfo.csFirstName = myPreferences.getFirstName();
                                userInfo.csLastName = myPreferences.getLastName();
                                userInfo.csToken = myPreferences.getToken();
                                // Integer flags become booleans: any non-zero value counts as
                                // true, while is_company_user counts only when it is exactly 1.
                                userInfo.isPurchased = jsData.getInt("purchased") != 0;
                                userInfo.isFamilyMemberAllow = jsData.getInt("allow_family_membership") != 0;
                                boolean isMemberExpired = (jsData.getInt("expired") != 0);
                                String companyLogoURL = jsData.getString("company_logo");
                                boolean isCompanyUser = (jsData.getInt("is_company_user") == 1);
                                String messageAr = jsData.optString("welcome_message_ar");
                                String messageEn = jsData.optString("welcome_message_en");
                                Boolean showCompanyBanner = jsData.optBoolean("show_company_banner", false);

                                // Saved before the redraw because setProfileInfo,
                                // changeUIForExpiredMembership and updateTopView read these values
                                // back from preferences.
                                myPreferences.setWelcomeMessageEn(messageEn);
                                myPreferences.setWelcomeMessageAr(messageAr);
                                myPreferences.setShowCompanyBanner(showCompanyBanner);
                                myPreferences.setIsCompanyUser(isCompanyUser);

                                myPreferences.setCompanyURL(companyLogoURL);
                                myPreferences.setIsExpired(isMemberExpired);
                                myPreferences.setMembershipStatusId(userInfo.csMembershipStatus);


                                setProfileInfo();
                                updateTopView();


                            }
                        } else if (jsonObjectMain.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                            // The dialog stays open here; resendTokenRequest either repeats the
                            // load, which reuses the showing dialog, or dismisses it on failure.
                            resendTokenRequest();
                        } else if (jsonObjectMain.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE
                                ) {
                            // The stored session is cleared before the server's description is
                            // shown in the registration box.
                            progressDialog.dismiss();
                            String message = jsonObjectMain.getString("description");
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(getActivity(), message);
                        }
                        else  if(jsonObjectMain.getInt("success") == APIErrorCodes.USER_NOT_FOUND){
                            // Handled like the other-device case: preferences are reset and the
                            // description is shown.
                            progressDialog.dismiss();
                            String message = jsonObjectMain.getString("description");
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(getActivity(), message);
                        }
                        else {
                            // Any other code closes the dialog and shows the description only when
                            // the body has one.
                            progressDialog.dismiss();
                            if (jsonObjectMain.has("description")) {
                                csDescription = jsonObjectMain.getString("success");
                                csDescription = jsonObjectMain.getString("description");
                                CommonMethods.showMessageBox("", csDescription, myContext);
                            }
                        }
                    } else {
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);

                }

            } else if(msg.what == 0) {
                // Covers a non-200 status or an exception in the worker thread; the text it sent
                // is shown.
                progressDialog.dismiss();
                CommonMethods.showMessageBox("", (String) msg.obj, myContext);

            } else if(msg.what == -1) {
                // Sent when postJSONData returned null; the dialog closes without a message.
                progressDialog.dismiss();
            }
        }
    };

    /**
     * Checks connectivity first and returns with a message, leaving any dialog as it was;
     * otherwise shows or reuses the loading dialog and posts the stored token on a new thread.
     * Each path in the worker ends by sending one message to responseHandler.
     */
    private void getProfileData() {
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }
        // A dialog still showing, as when this runs again after a token refresh, is reused rather
        // than stacked.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpAppRequest httpRequest = new HttpAppRequest(myContext);
                try {

                    HashMap<String, AppParam> params = new HashMap<String, AppParam>();
                    AppParam param = new AppParam();
                    param.csParam = myPreferences.getToken();
                    params.put("token", param);


                    String url = MyApplication.RELEASE_MODE.getBaseURL() + "get_profile.json";

                    AppResponse responseVal = httpRequest.postJSONData(url, params, true);

                    // Only HTTP 200 is parsed; any other status becomes message 0 with the code in
                    // its text, such as "Response Code = 500", and a null response becomes -1. A
                    // body that is not valid JSON throws, and the catch sends its message as 0.
                    if (responseVal != null && responseVal.getStatusCode() == 200) {

                        String data = responseVal.getContentData();
                        JSONObject jsonObject = new JSONObject(data);
                        responseHandler.obtainMessage(1, jsonObject).sendToTarget();

                    } else {
                        if (responseVal != null) {
                            responseHandler.obtainMessage(0, "Response Code = " + responseVal.getStatusCode()).sendToTarget();
                        } else {
                            responseHandler.sendEmptyMessage(-1);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String data = e.getMessage();
                    responseHandler.obtainMessage(0, data).sendToTarget();
                }
            }

        });
        thread.start();
    }

    /**
     * Refreshes the session token using the stored phone number and repeats the profile load on
     * success. On failure the dialog is closed, and an other-device code also clears preferences
     * and shows the server's description.
     */
    public void resendTokenRequest() {
        RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                getProfileData();
            }

            @Override
            public void OnFail(int nResponseCode, String csDescription) {
                if (nResponseCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {
                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(getActivity(),
                            csDescription);
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    return;
                }
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
        refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }

    /**
     * Redraws the header from preferences and userInfo, then the savings line and the current
     * pager page. An expired membership switches to the red layout; otherwise the name turns black
     * on white and the phone number is filled in.
     */
    public void setProfileInfo() {
        textProfileName.setText(myPreferences.getFirstName() + "  " + myPreferences.getLastName());
        if (myPreferences.getIsExpired()) {
            changeUIForExpiredMembership();
        } else {
            textProfileName.setTextColor(CommonMethods.getAppColor(android.R.color.black, myContext));
            textExpired.setVisibility(View.GONE);
            textPhoneNumber.setText(myPreferences.getPhoneNumber());
            profileInfoLayout.setBackgroundColor(CommonMethods.getAppColor(android.R.color.white, myContext));
            // A date of 0 or less hides its row; a positive date shows it again.
            if (userInfo.nDateOfBirth > 0) {
                textBirthDate.setVisibility(View.VISIBLE);
                textBirthDate.setText(getResources().getString(R.string.id_birth_date) + " " + CommonMethods.getProfileDateInString(userInfo.nDateOfBirth));
            } else {
                textBirthDate.setVisibility(View.GONE);
            }
            if (userInfo.nMemberExpire > 0) {
                textExpireDate.setVisibility(View.VISIBLE);
                textExpireDate.setText(getResources().getString(R.string.id_exp_date) + " " + CommonMethods.getProfileDateInString(userInfo.nMemberExpire));
            } else {
                textExpireDate.setVisibility(View.GONE);
            }
        }
        setSavingColor();
        changePager();
    }

    /**
     * Paints the header red and hides both dates. Status "0" gets the free-trial text and "1" the
     * membership-expired text, each only while the expired flag is set; any other status keeps
     * whatever text the label already had, and the label is shown in every case.
     */
    public void changeUIForExpiredMembership() {
        profileInfoLayout.setBackgroundColor(CommonMethods.getAppColor(R.color.color_red, myContext));
        textBirthDate.setVisibility(View.GONE);
        textExpireDate.setVisibility(View.GONE);
        textProfileName.setTextColor(CommonMethods.getAppColor(android.R.color.white, myContext));
        if (myPreferences.getMembershipStatusId().equalsIgnoreCase("0") && myPreferences.getIsExpired()) {
            textExpired.setText(getResources().getString(R.string.id_free_trial_expire));
            textExpired.setTextColor(CommonMethods.getAppColor(android.R.color.white, myContext));
            textExpired.setBackgroundColor(CommonMethods.getAppColor(R.color.color_red, myContext));
        } else if ((myPreferences.getMembershipStatusId().equalsIgnoreCase("1") || myPreferences.getMembershipStatusId().equalsIgnoreCase("1")) && myPreferences.getIsExpired()) {
            textExpired.setText(getResources().getString(R.string.id_membership_expired_message));
            textExpired.setTextColor(CommonMethods.getAppColor(android.R.color.white, myContext));
            textExpired.setBackgroundColor(CommonMethods.getAppColor(R.color.color_red, myContext));
        }
        textExpired.setVisibility(View.VISIBLE);
    }

    /**
     * Colors only the amount and its trailing space. With csSaving "120" and csCurrency "USD",
     * startText is "120 " (length 4), so characters 0 to 3 take the theme color and "USD" keeps
     * the default color.
     */
    public void setSavingColor() {
        String startText = userInfo.csSaving + " ";
        String endText = getResources().getString(R.string.id_rules_use);
        Spannable wordtoSpan = new SpannableString(startText + userInfo.csCurrency);
        wordtoSpan.setSpan(new ForegroundColorSpan(CommonMethods.getAppColor(R.color.app_theme_color, myContext)), 0, startText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textSaving.setText(wordtoSpan);
    }

    public void initTabLayout() {
    }

    /**
     * Page ids used as pager indexes through getValue; fromInteger maps 0 to 2 back to them and
     * falls back to eGift for any other number, such as -1 or 5.
     */
    enum ProfilePageEnum {
        eGift(0), ePoints(1), eSettings(2);
        private final int value;

        private ProfilePageEnum(int nIndex) {
            value = nIndex;
        }

        public int getValue() {
            return value;
        }

        public static ProfilePageEnum fromInteger(int nIndex) {
            switch (nIndex) {
                case 0:
                    return eGift;
                case 1:
                    return ePoints;
                case 2:
                    return eSettings;
            }
            return eGift;
        }
    }

}
