/*
 * Shows the signed-in user's profile page: name, phone, membership expiry and a coloured status
 * badge read from MyPreferences, a company or default banner, and family-member controls. Taps on
 * the rows open other activities or dialogs. Sign-out, profile refresh and subscription
 * cancellation each post a JSON request on a worker thread and pass the reply to a matching
 * Handler as message code 1 (parsed JSON), 0 (error text) or -1 (no response object). All three
 * handlers share one progressDialog, write preferences, redraw the views, and answer an
 * expired-token reply through resendTokenRequest, which reloads the profile after a refresh. init
 * needs FragmentView from onCreateView, and mListener must be set before the user scrolls or a
 * sign-out or cancellation succeeds, because both paths call it directly.
 */
package com.garrilio.logta.fragments.profileFragements;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garrilio.logta.R;
import com.garrilio.logta.activity.BaseActivity;
import com.garrilio.logta.activity.profile.FamilyMemberActivity;
import com.garrilio.logta.activity.profile.PersonalInfoActivityV2;
import com.garrilio.logta.activity.profile.RedemptionHistoryActivity;
import com.garrilio.logta.activity.purchase.FreeMemberActivity;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.City;
import com.garrilio.logta.classes.UserInfo;
import com.garrilio.logta.commonViews.ChangeLanguagePopup;
import com.garrilio.logta.commonViews.SubscriptionDialog;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.RefreshTokenAPICall;
import com.garrilio.logta.v2.BaseFragment;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so a single onClick, switching on view id, serves every row
 * registered in init and setClicks.
 */
public class ProfileFragmentV2 extends BaseFragment implements View.OnClickListener {

    /**
     * Host callbacks, assigned only through setListener; the scroll observer and the sign-out and
     * cancel success branches call it without checking it first.
     */
    private OnFragmentInteractionListener mListener;

    private MyPreferences myPreferences;

    /**
     * Kept from the system service so openChangeLanguageDialog can hand it to ChangeLanguagePopup.
     */
    private LayoutInflater inflater;
    private TextView textName,textExpiry, textPhoneNumber, textAddFamilyMember, textFamilyOwner,
            textStatus;
    private ScrollView scrollView;
    /**
     * Root view inflated in onCreateView; every view lookup in this class goes through it, so it
     * must be set before init runs.
     */
    private View FragmentView ;
    private ImageView imageBanner;
    private View companyUserView;
    /**
     * Shared by the three network calls; each call creates a new dialog only when none is showing,
     * so an open one is reused, and the handlers dismiss it on every outcome except an expired
     * token.
     */
    private ProgressDialog progressDialog = null;
    /**
     * Stays null until a successful get_profile reply fills it; updateTopView skips the family
     * section while it is null, and the personal-info and add-family clicks read it.
     */
    private UserInfo userInfo = null;
    LinearLayout familyMemberLayout;
    LinearLayout layoutStatus;

    /**
     * Stores the two strings in the fragment arguments under "param1" and "param2"; no code in
     * this class reads them back.
     */
    public static ProfileFragmentV2 newInstance(String param1, String param2) {
        ProfileFragmentV2 fragment = new ProfileFragmentV2();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates with attachToRoot false because the fragment manager attaches the returned view to
     * the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        FragmentView = inflater.inflate(R.layout.fragment_profile_v2, container, false);
        return FragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so FragmentView is already set when init looks up the child
        // views.
        init();
    }

    /**
     * Callbacks the host activity implements; of these, this class calls onScrollVertical while
     * scrolling and onHomeScreen after a successful sign-out or cancellation.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
        void onRedeemSearchClick();
        void onScrollVertical(boolean isDown);
        void onMerchantClick(String merchantId, String pageUrl,String colorCode);
        void onHomeScreen();
    }
    public void setListener(OnFragmentInteractionListener listener) {
        this.mListener = listener;
    }

    /**
     * Order matters here: mContext must be set before MyPreferences and the inflater are built
     * from it, and every view must be found before updateTopView and updateMembership write into
     * them.
     */
    public void init() {
        mContext = getContext();
        myPreferences = new MyPreferences(mContext);
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        scrollView = FragmentView.findViewById(R.id.scrollView);
        final RelativeLayout layoutChangeLanguage = (RelativeLayout) FragmentView.findViewById(R.id.layoutChangeLanguage);
        companyUserView = FragmentView.findViewById(R.id.companyUserView);
        imageBanner = (ImageView) FragmentView.findViewById(R.id.imageBanner);
        textName = (TextView)FragmentView.findViewById(R.id.textName);
        textExpiry = (TextView)FragmentView.findViewById(R.id.textExpiry);
        textPhoneNumber = (TextView)FragmentView.findViewById(R.id.textPhoneNumber);
        textAddFamilyMember = (TextView)FragmentView.findViewById(R.id.textAddFamilyMember);
        textFamilyOwner = (TextView)FragmentView.findViewById(R.id.textFamilyOwner);
        textStatus = (TextView)FragmentView.findViewById(R.id.textStatus);
        layoutStatus = (LinearLayout) FragmentView.findViewById(R.id.layoutStatus);
        familyMemberLayout = FragmentView.findViewById(R.id.familyMemberLayout);

        layoutChangeLanguage.setOnClickListener(this);

        // Registers the observer that reports scroll direction to mListener on every scroll change
        // of the page.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollPositionObserver());
        updateTopView();
        setClicks();
        updateMembership();
    }
    private void setClicks(){
        FragmentView.findViewById(R.id.personalInfoLayout).setOnClickListener(this);
        FragmentView.findViewById(R.id.manageSubscriptionLayout).setOnClickListener(this);
        FragmentView.findViewById(R.id.redemHistoryLayout).setOnClickListener(this);
        FragmentView.findViewById(R.id.invitationLayout).setOnClickListener(this);
        FragmentView.findViewById(R.id.textAddFamilyMember).setOnClickListener(this);
    }

    /**
     * Builds the header from cached preferences and chooses the status badge from the status id
     * string plus the expired flag. Example: id "1" and not expired gives the active text on a
     * green background; id "0" and not expired gives the free-trial text in black on yellow; a
     * value such as "2" reaches the last branch and shows the no-membership text on red.
     */
    public void updateMembership()
    {
        textName.setText(myPreferences.getFirstName() + " " + myPreferences.getLastName());
        textPhoneNumber.setText(getResources().getString(R.string.id_phone_number)+" : " +myPreferences.getPhoneNumber());
        // Sets the text back to white first, so a black colour left by an earlier free-trial badge
        // does not carry into the other badges.
        textStatus.setTextColor(CommonMethods.getAppColor(android.R.color.white,mContext));
        // The stored expiry value is formatted by CommonMethods and placed after the localized
        // label.
        textExpiry.setText(getResources().getString(R.string.id_expiry_date)+" "+CommonMethods.getProfileDateInString(myPreferences.getMembershipExpiryDate()));
        if(myPreferences.getMembershipStatusId().equalsIgnoreCase("1") && myPreferences.getIsExpired())
        {
            textStatus.setText(getResources().getString(R.string.id_membership_expired));
            layoutStatus.setBackground(CommonMethods.getAppImageDrawable(R.drawable.red_rounded_bg,mContext));
        }
        else if(myPreferences.getMembershipStatusId().equalsIgnoreCase("1") && !myPreferences.getIsExpired())
        {
            textStatus.setText(getResources().getString(R.string.id_active));
            layoutStatus.setBackground(CommonMethods.getAppImageDrawable(R.drawable.green_rounded_bg,mContext));
        }
        else if(myPreferences.getMembershipStatusId().equalsIgnoreCase("0") && !myPreferences.getIsExpired())
        {
            textStatus.setText(getResources().getString(R.string.id_free_trial));
            textStatus.setTextColor(CommonMethods.getAppColor(android.R.color.black,mContext));
            layoutStatus.setBackground(CommonMethods.getAppImageDrawable(R.drawable.rounded_button_yellow,mContext));
        }
        else if(myPreferences.getMembershipStatusId().equalsIgnoreCase("0") && !myPreferences.getIsExpired())
        {
            textStatus.setText(getResources().getString(R.string.id_membership_expired));
            layoutStatus.setBackground(CommonMethods.getAppImageDrawable(R.drawable.red_rounded_bg,mContext));
        }
        else{
            textStatus.setText(getResources().getString(R.string.id_no_membership));
            layoutStatus.setBackground(CommonMethods.getAppImageDrawable(R.drawable.red_rounded_bg,mContext));
        }
    }

    /**
     * Chooses between the company view and the default banner, then the family controls. A company
     * user sees the welcome text, and the logo loads only when the banner flag is set; otherwise
     * the whole company view is hidden. A non-company user gets INVISIBLE, which keeps that view's
     * space in the layout, unlike GONE.
     */
    private void updateTopView(){
        if(myPreferences.getIsCompanyUser()){
            companyUserView.setVisibility(View.VISIBLE);
            imageBanner.setVisibility(View.GONE);
            TextView textWelcome = (TextView)FragmentView.findViewById(R.id.textWelcome);
            textWelcome.setText(myPreferences.getWelcomeMessage());
            ImageView comanyLogoImage = (ImageView) FragmentView.findViewById(R.id.comanyLogoImage) ;
            if(myPreferences.getShowCompanyBanner()){
                CommonMethods.showImageCenterCrop(mContext,myPreferences.getCompanyURL(),comanyLogoImage);
            }
            else{
                companyUserView.setVisibility(View.GONE);
            }
        }
        else{
            companyUserView.setVisibility(View.INVISIBLE);
            imageBanner.setVisibility(View.VISIBLE);
        }

        // The family section waits for userInfo. A family member sees the owner line and no add
        // link; an owner allowed family membership sees the add link only while under the limit.
        // Example: limit 4 with 2 members shows the link, while 4 of 4 leaves both views as they
        // were.
        if(userInfo!=null){
            if(userInfo.isFamilyMember){
                familyMemberLayout.setVisibility(View.VISIBLE);
                textAddFamilyMember.setVisibility(View.GONE);
                // The string resource holds a format placeholder that receives the owner name.
                textFamilyOwner.setText(String.format(getResources().getString(R.string.id_family_owner_name),userInfo.familyOwnerName));
            }
            else {
                if(userInfo.isFamilyMemberAllow){
                    if(userInfo.nFamilyMemberLimit > userInfo.nFamilyMember) {
                        textAddFamilyMember.setVisibility(View.VISIBLE);
                        familyMemberLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
    /**
     * Starts an asynchronous profile reload and scrolls to the top at once; the server reply
     * redraws the views later through responseHandler.
     */
    public void updateScreenData(City city) {
        getProfileData();
        scrollView.scrollTo(0,0);
    }
    @Override
    public void onClick(View view) {
        // All clickable rows come here; each case matches the id registered for it in init or
        // setClicks.
        Log.d(TAG, TAG + " class has onClick: clickedview = " + view.getId());
        switch (view.getId()) {
            case R.id.personalInfoLayout:
                // Passes the current userInfo, which is null before the first profile reply, and
                // starts the activity through BaseActivity's callback overload with request code
                // 301.
                Intent i = new Intent(mContext, PersonalInfoActivityV2.class);
                i.putExtra("userInfo", userInfo);
                ((BaseActivity)getContext()).startActivityForResult(i, 301, (requestCode, resultCode, data) -> {
                    userInfo = (UserInfo)i.getSerializableExtra("userInfo");
                });
                break;
            case R.id.invitationLayout:
                // Request code 401; the result callback only writes a log line.
                Intent intent = new Intent(mContext, FreeMemberActivity.class);
                ((BaseActivity)mContext).startActivityForResult(
                        intent,
                        401,
                        (requestCode, resultCode, data) -> Log.d(TAG, "onClick: get result")
                );
                break;
            case R.id.redemHistoryLayout:
                startActivity(new Intent(mContext, RedemptionHistoryActivity.class));
                break;
            case R.id.layoutChangeLanguage:
                openChangeLanguageDialog();
                break;
            case R.id.manageSubscriptionLayout:
                // The dialog's two callbacks route back to this fragment: signOut to SignOut and
                // cancelSubscription to the confirmation prompt.
                SubscriptionDialog dialog = null;
                dialog = new SubscriptionDialog(mContext);
                dialog.setListener(new SubscriptionDialog.DialogListener() {
                    @Override
                    public void signOut() {
                        SignOut();
                    }

                    @Override
                    public void cancelSubscription() {
                        cancelSubscriptionMessage();
                    }
                });
                dialog.show();
                break;
            case R.id.textAddFamilyMember:
                // Reads the purchase flag and family limit from userInfo, so it depends on the
                // profile reply having filled userInfo.
                Intent iFamily = new Intent(mContext, FamilyMemberActivity.class);
                iFamily.putExtra("isPurchased",userInfo.isPurchased);
                iFamily.putExtra("FamilyMemberLimit",userInfo.nFamilyMemberLimit);
                startActivity(iFamily);
        }
    }
    /**
     * Sends the stored phone number to signout.json on a worker thread and hands the outcome to
     * signOutHandler; with no network it only shows a message and starts nothing.
     */
    public void SignOut() {
        if (!CommonMethods.isNetworkAvailable(mContext)) {
            CommonMethods.showMessageBox("",getResources().getString(R.string.id_network_error_message),mContext);
            return;
        }

        // Creates a non-cancellable loading dialog unless one is already showing, so overlapping
        // requests share the same dialog.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog
                    .show(mContext,
                            "",
                            mContext.getResources()
                                    .getString(R.string.id_loading),
                            true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        Thread loadCityList = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpAppRequest objAppRequst = new HttpAppRequest(mContext);

                try {
                    HashMap<String, AppParam> m = new HashMap<String, AppParam>();
                    AppParam objAppParam = new AppParam();

                    objAppParam.csParam = myPreferences.getPhoneNumber();
                    m.put("phone", objAppParam);

                    AppResponse objAppResponse = objAppRequst.postJSONData(
                            MyApplication.RELEASE_MODE.getBaseURL() + "signout.json", m, true);

                    // Only HTTP 200 is parsed as JSON; another status becomes a code 0 message
                    // carrying the status text, and a null response becomes code -1, which only
                    // closes the dialog.
                    if (objAppResponse != null && objAppResponse.getStatusCode() == 200) {
                        String data = objAppResponse.getContentData();
                        JSONObject jsonObj = new JSONObject(data);

                        signOutHandler.obtainMessage(1, jsonObj).sendToTarget();

                    } else {
                        if(objAppResponse != null) {
                            signOutHandler.obtainMessage(0, "Response Code = " + objAppResponse.getStatusCode()).sendToTarget();
                        }else{
                            signOutHandler.sendEmptyMessage(-1);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    String errorMessage = e.getMessage();
                    signOutHandler.obtainMessage(0, errorMessage).sendToTarget();
                }
            }
        });

        loadCityList.start();
    }
    /**
     * Opens the language picker; picking a language restarts the app through
     * CommonMethods.doRestart so the new locale takes effect.
     */
    public void openChangeLanguageDialog()
    {
        ChangeLanguagePopup langPopup = new ChangeLanguagePopup(mContext,inflater);
        langPopup.setOnLangChangeListener(() -> CommonMethods.doRestart(mContext));
        langPopup.initPopup();
    }

    /**
     * Compares each new vertical scroll offset with the last one to tell the host which way the
     * page moved. Example: 100 to 140 reports true (down), 140 to 90 reports false, and an
     * unchanged offset reports nothing.
     */
    private class ScrollPositionObserver implements ViewTreeObserver.OnScrollChangedListener {

        /**
         * Banner height in pixels, read from resources once when the observer is created.
         */
        private final int mImageViewHeight = getResources().getDimensionPixelSize(R.dimen.banner_height);

        /**
         * Starts at 0, the top of the page, so the first downward move is reported as down.
         */
        private int yPosition=0;

        @Override
        public void onScrollChanged() {

            if(yPosition < scrollView.getScrollY())
                mListener.onScrollVertical(true);
            else if(yPosition > scrollView.getScrollY())
                mListener.onScrollVertical(false);

            // Saved after the comparison so the next callback compares against this offset.
            yPosition = scrollView.getScrollY();


        }
    }

    /**
     * Scrolls the page back to the top.
     */
    private void setPagerHeight(int height){
        scrollView.scrollTo(0,0);
    }

    /**
     * Posts the stored token to get_profile.json on a worker thread and passes the result to
     * responseHandler, using the same network check, dialog and message codes as SignOut.
     */
    private void getProfileData() {
        if (!CommonMethods.isNetworkAvailable(mContext)) {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), mContext);
            return;
        }

        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog
                    .show(mContext,
                            "",
                            mContext.getResources()
                                    .getString(R.string.id_loading),
                            true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        Thread loadCityList = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpAppRequest objAppRequst = new HttpAppRequest(mContext);

                try {
                    HashMap<String, AppParam> m = new HashMap<String, AppParam>();
                    AppParam objAppParam = new AppParam();

                    objAppParam.csParam = myPreferences.getToken();
                    m.put("token", objAppParam);

                    AppResponse objAppResponse = objAppRequst.postJSONData(
                            MyApplication.RELEASE_MODE.getBaseURL() + "get_profile.json", m, true);

                    if (objAppResponse != null && objAppResponse.getStatusCode() == 200) {
                        String data = objAppResponse.getContentData();
                        JSONObject jsonObj = new JSONObject(data);

                        responseHandler.obtainMessage(1, jsonObj).sendToTarget();

                    } else {
                        if (objAppResponse != null) {
                            responseHandler.obtainMessage(0, "Response Code = " + objAppResponse.getStatusCode()).sendToTarget();
                        } else {
                            responseHandler.sendEmptyMessage(-1);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    String errorMessage = e.getMessage();
                    responseHandler.obtainMessage(0, errorMessage).sendToTarget();
                }

            }
        }

        );

        loadCityList.start();
    }

    /**
     * Refreshes the token with the stored phone number. On success it reruns getProfileData, which
     * reuses the dialog still open from the expired-token branch. On failure it clears preferences
     * and shows the other-device message only for REGISTER_OTHER_DEVICE, and closes the dialog in
     * every failure case.
     */
    public void resendTokenRequest() {
            RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(mContext);
            refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {

                @Override
                public void OnSuccess() {
                    getProfileData();
                }

                @Override
                public void OnFail(int nCode, String csMessage) {
                    if (nCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {
                        myPreferences.resetPreferences();
                        CommonMethods.showMessageRegisterOtherBox(getActivity(),csMessage);
                    }
                    if (progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                }
            });
            refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }

    /**
     * A Handler made with no Looper argument binds to the thread that constructs the fragment, so
     * handleMessage runs there and not on the worker thread that sends the message.
     */
    Handler responseHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                try {
                    JSONObject jsonObj = (JSONObject) msg.obj;

                    // A reply without a success key only dismisses the loading dialog.
                    if (jsonObj.has("success")) {

                        // The dialog closes before parsing; if a required key is missing,
                        // getString or getInt throws JSONException and the catch block below shows
                        // its message.
                        if (jsonObj.getInt("success") == APIErrorCodes.SUCCESS) {
                            progressDialog.dismiss();
                            if (jsonObj.has("data")) {
                                JSONObject jobData = jsonObj.getJSONObject("data");
                                userInfo = new UserInfo();
                                userInfo.csMembershipId = jobData.getString("membershipid");
                                userInfo.csMembershipNo = jobData.getString("membershipno");
                                userInfo.csMembershipName = jobData.getString("membership");
                                userInfo.csMembershipStatus = jobData.getString("paid_member");
                                userInfo.csPoints = jobData.getString("points");
                                userInfo.csSaving = jobData.getString("savings");
                                userInfo.csCurrency = jobData.getString("currency");
                                userInfo.nFamilyMember = jobData.getInt("family_member");
                                userInfo.nDateOfBirth = jobData.getLong("dob");
                                userInfo.nMemberExpire = jobData.getLong("membership_expiry");
                                userInfo.nFamilyMemberLimit = jobData.getInt("allowed_family_members_limit");
                                userInfo.csFirstName = myPreferences.getFirstName();
                                userInfo.csLastName = myPreferences.getLastName();
                                userInfo.csToken = myPreferences.getToken();
                                // Integer flags are read as 0 for false and any other value for
                                // true.
                                userInfo.isPurchased = jobData.getInt("purchased") == 0 ? false : true;
                                userInfo.isFamilyMemberAllow = jobData.getInt("allow_family_membership") == 0 ? false : true;
                                // These assignments come after the earlier ones for the same
                                // fields, so the values kept come from my_family_members,
                                // total_family_members_allowed and is_family_membership.
                                userInfo.nFamilyMember = jobData.getInt("my_family_members");
                                userInfo.nFamilyMemberLimit = jobData.getInt("total_family_members_allowed");
                                userInfo.isFamilyMemberAllow = jobData.getInt("is_family_membership") == 1 ? true : false;
                                userInfo.familyOwnerName = jobData.getString("family_owner");
                                userInfo.isFamilyMember= jobData.getInt("is_family_member")==1?true:false;
                                // The expired flag and the company fields go into preferences
                                // rather than userInfo, because updateMembership and updateTopView
                                // read them from there.
                                boolean isExpired = jobData.getInt("expired") == 0 ? false : true;
                                String companyUrl = jobData.getString("company_logo");
                                boolean isComanyUser = jobData.getInt("is_company_user") == 1 ? true : false;
                                // optString returns an empty string and optBoolean returns false
                                // when the key is absent, so these fields never throw.
                                String csWelcomeAr = jobData.optString("welcome_message_ar");
                                String csWelcomeEn = jobData.optString("welcome_message_en");
                                Boolean showIsBanner = jobData.optBoolean("show_company_banner",false);
                                myPreferences.setWelcomeMessageEn(csWelcomeEn);
                                myPreferences.setWelcomeMessageAr(csWelcomeAr);
                                myPreferences.setShowCompanyBanner(showIsBanner);
                                myPreferences.setIsCompanyUser(isComanyUser);
                                myPreferences.setCompanyURL(companyUrl);
                                myPreferences.setIsExpired(isExpired);
                                // The paid_member value becomes the status id that
                                // updateMembership compares against "1" and "0".
                                myPreferences.setMembershipStatusId(userInfo.csMembershipStatus);
                                // Redraws the badge first and then the banner and family section,
                                // now that userInfo and preferences hold the new data.
                                updateMembership();
                                updateTopView();
                            }
                        } else if (jsonObj.getInt("success")== APIErrorCodes.EXPIRE_TOKEN) {
                            // The loading dialog stays open while the token refresh runs;
                            // resendTokenRequest closes it on failure, or getProfileData reuses it
                            // on success.
                            resendTokenRequest();
                        } else if (jsonObj.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE || jsonObj.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                            progressDialog.dismiss();
                            String csMessage = jsonObj.getString("description");
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(getActivity(),csMessage);
                        } else {
                            progressDialog.dismiss();
                            // Other failure codes show the server's description only when the
                            // reply has one; without it the dialog just closes.
                            if (jsonObj.has("description")) {
                                String success = jsonObj.getString("success");
                                CommonMethods.showMessageBox("",
                                        jsonObj.getString("description"),mContext);
                            }
                        }
                    } else {
                        // A reply that has no success key still closes the dialog so the screen is
                        // not left blocked.
                        progressDialog.dismiss();
                    }

                } catch (JSONException ex) {
                    // Parse failures close the dialog and show the JSONException message to the
                    // user.
                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", ex.getMessage(),mContext);
                }
            } else if (msg.what == 0) {
                // Code 0 carries a string, either the HTTP status text or the exception message,
                // and shows it in a message box.
                progressDialog.dismiss();

                String error = (String) (msg.obj);

                CommonMethods.showMessageBox("", error,mContext);

            } else if (msg.what == -1) {
                // Code -1 means postJSONData returned null; the dialog closes and no message is
                // shown.
                progressDialog.dismiss();
            }

        }

    };

    /**
     * Uses the same reply structure as responseHandler; on success it clears preferences and asks
     * the host to return to the home screen. An expired token goes to resendTokenRequest, whose
     * success path reloads the profile.
     */
    Handler signOutHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                try {
                    JSONObject jsonObj = (JSONObject) msg.obj;

                    if (jsonObj.has("success")) {

                        if (jsonObj.getInt("success") == APIErrorCodes.SUCCESS) {
                            progressDialog.dismiss();
                            myPreferences.resetPreferences();
                            mListener.onHomeScreen();
                        } else if (jsonObj.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                            resendTokenRequest();
                        } else if (jsonObj.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE || jsonObj.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                            progressDialog.dismiss();

                            String csMessage = jsonObj.getString("description");
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(getActivity(),csMessage);
                        } else {
                            progressDialog.dismiss();
                            if (jsonObj.has("description")) {
                                String success = jsonObj.getString("success");
                                CommonMethods.showMessageBox("",
                                        jsonObj.getString("description"),mContext);
                            }
                        }
                    } else {
                        progressDialog.dismiss();
                    }

                } catch (JSONException ex) {
                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", ex.getMessage(),mContext);

                }
            } else if (msg.what == 0) {
                progressDialog.dismiss();
                String error = (String) (msg.obj);
                CommonMethods.showMessageBox("", error,mContext);


            } else if (msg.what == -1) {
                progressDialog.dismiss();
            }

        }

    };
    /**
     * Reads userInfo.nMemberExpire, so it needs a loaded userInfo; it also runs the
     * expired-membership UI change when the cached flag is set, then builds the savings text.
     */
    public void setProfileInfo() {
        textName.setText(myPreferences.getFirstName()+"  "+myPreferences.getLastName());
        textPhoneNumber.setText(myPreferences.getPhoneNumber());
        textExpiry.setText(getResources().getString(R.string.id_expiry_date)+" "+CommonMethods.getProfileDateInString(userInfo.nMemberExpire));
        if(myPreferences.getIsExpired())
            changeUIForExpiredMembership();
        setSavingColor();
    }

    public void changeUIForExpiredMembership() {
    }

    /**
     * Colours the amount part of "amount currency" with the theme colour. Example: csSaving "25"
     * gives csSavedAmount "25 " of length 3, so characters 0 to 3 of "25 SAR" are coloured and the
     * currency keeps the default colour.
     */
    public void setSavingColor() {
        String csSavedAmount = userInfo.csSaving+ " ";
        String csMorePoints = getResources().getString(R.string.id_rules_use);
        SpannableString wordtoSpan = new SpannableString(csSavedAmount+userInfo.csCurrency);
        wordtoSpan.setSpan(new ForegroundColorSpan(CommonMethods.getAppColor(R.color.app_theme_color,mContext)), 0, csSavedAmount.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    }
    /**
     * Asks for confirmation in a light dialog theme; Yes calls cancelSubscriptionAPI and No simply
     * closes the dialog. An exception while building or showing the dialog is only printed.
     */
    public void cancelSubscriptionMessage()
    {
        try {
            new AlertDialog.Builder(
                    new ContextThemeWrapper(mContext, android.R.style.Theme_DeviceDefault_Light_Dialog))
                    .setTitle("")
                    .setMessage(getResources().getString(R.string.id_cancel_subscription_alert))
                    .setPositiveButton(R.string.id_yes,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    cancelSubscriptionAPI();
                                }
                            })

                    .setNegativeButton(getResources().getString(R.string.id_no),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }
                            })
                    .setIcon(
                            android.R.drawable.ic_dialog_alert).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Posts the stored token to cancel_membership.json on a worker thread and hands the result to
     * cancelSubHandler, with the same network check and shared dialog as the other calls.
     */
    public void cancelSubscriptionAPI() {
        if (!CommonMethods.isNetworkAvailable(mContext)) {
            CommonMethods.showMessageBox("",getResources().getString(R.string.id_network_error_message),mContext);
            return;
        }

        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog
                    .show(mContext,
                            "",
                            mContext.getResources()
                                    .getString(R.string.id_loading),
                            true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        Thread loadCityList = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpAppRequest objAppRequst = new HttpAppRequest(mContext);

                try {
                    HashMap<String, AppParam> m = new HashMap<String, AppParam>();
                    AppParam objAppParam = new AppParam();

                    objAppParam.csParam = myPreferences.getToken();
                    m.put("token", objAppParam);

                    AppResponse objAppResponse = objAppRequst.postJSONData(
                            MyApplication.RELEASE_MODE.getBaseURL() + "cancel_membership.json", m, true);

                    if (objAppResponse != null && objAppResponse.getStatusCode() == 200) {
                        String data = objAppResponse.getContentData();
                        JSONObject jsonObj = new JSONObject(data);

                        cancelSubHandler.obtainMessage(1, jsonObj).sendToTarget();

                    } else {
                        if(objAppResponse != null) {
                            cancelSubHandler.obtainMessage(0, "Response Code = " + objAppResponse.getStatusCode()).sendToTarget();
                        }else{
                            cancelSubHandler.sendEmptyMessage(-1);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    String errorMessage = e.getMessage();
                    cancelSubHandler.obtainMessage(0, errorMessage).sendToTarget();
                }
            }
        });

        loadCityList.start();
    }

    /**
     * Same reply structure as the other handlers; on success it closes the dialog and calls
     * onHomeScreen without resetting preferences, unlike sign-out.
     */
    Handler cancelSubHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                try {
                    JSONObject jsonObj = (JSONObject) msg.obj;

                    if (jsonObj.has("success")) {

                        if (jsonObj.getInt("success") == APIErrorCodes.SUCCESS) {
                            progressDialog.dismiss();

                            mListener.onHomeScreen();
                        } else if (jsonObj.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                            resendTokenRequest();
                        } else if (jsonObj.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE || jsonObj.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                            progressDialog.dismiss();

                            String csMessage = jsonObj.getString("description");
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(getActivity(),csMessage);
                        } else {
                            progressDialog.dismiss();
                            if (jsonObj.has("description")) {

                                String success = jsonObj.getString("success");
                                CommonMethods.showMessageBox("",
                                        jsonObj.getString("description"),mContext);

                            }
                        }
                    } else {
                        progressDialog.dismiss();
                    }

                } catch (JSONException ex) {
                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", ex.getMessage(),mContext);

                }
            } else if (msg.what == 0) {
                progressDialog.dismiss();
                String error = (String) (msg.obj);
                CommonMethods.showMessageBox("", error,mContext);


            } else if (msg.what == -1) {
                progressDialog.dismiss();
            }

        }

    };

    /**
     * Maps three profile pages to the integers 0 to 2 in both directions.
     */
    enum ProfilePageEnum {
        eGift(0),   ePoints(1),  eSettings(2);

        private final int value;

        private ProfilePageEnum(int value) {
            this.value = value;
        }

        /**
         * Converts an integer back to its constant; any value outside 0 to 2, for example 5 or -1,
         * falls back to eGift.
         */
        public static ProfilePageEnum fromInteger(int value) {
            switch(value) {
                case 0:
                    return eGift;
                case 1:
                    return ePoints;
                case 2:
                    return eSettings;
            }
            return eGift ;
        }

        public int getValue() { return value; }

    }

}
