/*
 * Profile settings screen that shows the user's name, phone number and app version, opens the
 * matching activity for each settings row, and signs the user out. updateScreenData fills the
 * views after onCreateView has run init, and reports a fixed height to the host. Sign-out starts
 * from a confirmation dialog or the subscription dialog and runs SignOut, which posts the stored
 * phone number on a worker thread. The worker passes the outcome to responseHandler as message
 * what 1 (parsed JSON), 0 (error text) or -1 (no response). responseHandler then clears
 * preferences and asks the host to open the home screen, or refreshes an expired token through
 * resendTokenRequest, which calls SignOut again while progressDialog stays on screen.
 */
package com.garrilio.logta.fragments.profileFragements;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.garrilio.logta.R;
import com.garrilio.logta.activity.FeedFilterActivity;
import com.garrilio.logta.activity.login.PrivacyWebView;
import com.garrilio.logta.activity.profile.FamilyMemberActivity;
import com.garrilio.logta.activity.profile.PersonalInfoActivity;
import com.garrilio.logta.activity.profile.PrizeTicketHistoryActivity;
import com.garrilio.logta.activity.profile.PurchaseHistoryActivity;
import com.garrilio.logta.activity.profile.RedemptionHistoryActivity;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.UserInfo;
import com.garrilio.logta.commonViews.SubscriptionDialog;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.RefreshTokenAPICall;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileSettingsFragment extends Fragment implements View.OnClickListener {

    /**
     * Used without null checks in updateScreenData's posted runnable, onActivityResult and
     * responseHandler, so setListener must be called before any of them.
     */
    private OnFragmentInteractionListener mListener;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    View FragmentView;
    MyPreferences myPreferences = null;
    Context myContext;
    LayoutInflater inflater;

    TextView textName, textPhoneNumber, textEdit, textVersionName;
    LinearLayout personalInfoLayout;
    RelativeLayout familyMemberLayout, manageFeedLayout, purchaseHistoryLayout,redemptionHistoryLayout, prizeTicketLayout,
                    helpLayout, aboutLayout, signOutLayout;

    UserInfo userInfo;
    /**
     * Request code that links the PersonalInfoActivity launch in onClick to its result in
     * onActivityResult.
     */
    int INTENT_PERSONAL_INFO = 1001;
    /**
     * Shared by SignOut, responseHandler and resendTokenRequest. It stays open while an expired
     * token is refreshed and SignOut retries.
     */
    ProgressDialog progressDialog = null;

    public ProfileSettingsFragment() {}


    public static ProfileSettingsFragment newInstance(String param1, String param2) {
        ProfileSettingsFragment fragment = new ProfileSettingsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the bare constructor and no
        // arguments were set, so both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CommonMethods.updateAppLanguage(getContext());
        FragmentView = inflater.inflate(R.layout.fragment_profile_settings_v2, container, false);
        // init reads every view from FragmentView, so it has to come after the inflate.
        init();
        return FragmentView;
    }

    public void setListener(OnFragmentInteractionListener listener){
        mListener = listener;
    }

    /**
     * Binds the views and registers click listeners. getContext is non-null here because init runs
     * from onCreateView while the fragment is attached.
     */
    public void init(){

        myContext = getContext();
        inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myPreferences = new MyPreferences(myContext);

        textName = (TextView)FragmentView.findViewById(R.id.textName);
        textPhoneNumber = (TextView)FragmentView.findViewById(R.id.textPhoneNumber);
        textEdit = (TextView)FragmentView.findViewById(R.id.textEdit);
        textVersionName = (TextView)FragmentView.findViewById(R.id.textVersionName);

        personalInfoLayout = (LinearLayout)FragmentView.findViewById(R.id.personalInfoLayout);

        familyMemberLayout = (RelativeLayout)FragmentView.findViewById(R.id.familyMemberLayout);
        manageFeedLayout = (RelativeLayout)FragmentView.findViewById(R.id.manageFeedLayout);
        purchaseHistoryLayout = (RelativeLayout)FragmentView.findViewById(R.id.purchaseHistoryLayout);
        redemptionHistoryLayout = (RelativeLayout)FragmentView.findViewById(R.id.redemptionHistoryLayout);
        prizeTicketLayout = (RelativeLayout)FragmentView.findViewById(R.id.prizeTicketLayout);
        helpLayout = (RelativeLayout)FragmentView.findViewById(R.id.helpLayout);
        aboutLayout = (RelativeLayout)FragmentView.findViewById(R.id.aboutLayout);
        signOutLayout = (RelativeLayout)FragmentView.findViewById(R.id.signOutLayout);


        // Shows the localized version label, a space, then whatever name
        // CommonMethods.getAppVersionName returns.
        textVersionName.setText(getResources().getString(R.string.id_version) + " " + CommonMethods.getAppVersionName(myContext));

        // Each registered view routes to this fragment's onClick, which dispatches on the view id.
        textEdit.setOnClickListener(this);
        familyMemberLayout.setOnClickListener(this);
        manageFeedLayout.setOnClickListener(this);
        purchaseHistoryLayout.setOnClickListener(this);
        redemptionHistoryLayout.setOnClickListener(this);
        prizeTicketLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        signOutLayout.setOnClickListener(this);


    }

    /**
     * Requires init to have run. user must be non-null, because its name and phone number are read
     * at once.
     */
    public void updateScreenData(UserInfo user){
        userInfo = user;
        textName.setText(userInfo.getName());
        textPhoneNumber.setText(userInfo.csPhoneNumber);

        // Posted to the view's message queue, so the host receives the height after the work
        // already queued on the UI thread rather than during this call. The height is the fixed
        // profile_settings_fragment dimension in pixels, not a measurement, so it is the same
        // whether or not the family row is shown.
        FragmentView.post(new Runnable() {
            @Override
            public void run() {
                int nHeight = (int)getResources().getDimension(R.dimen.profile_settings_fragment);
                mListener.getFragmentHeight(nHeight);
            }
        });

        // The family members row shows only when isFamilyMemberAllow is set. GONE also removes the
        // space the row would take.
        if (userInfo.isFamilyMemberAllow){
            familyMemberLayout.setVisibility(View.VISIBLE);
        }else{
            familyMemberLayout.setVisibility(View.GONE);
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.textEdit:
                Intent intent = new Intent(myContext, PersonalInfoActivity.class);
                // UserInfo travels as a Serializable extra under the same "userInfo" key that
                // onActivityResult reads back.
                intent.putExtra("userInfo", userInfo);
                startActivityForResult(intent, INTENT_PERSONAL_INFO);
                break;


            case R.id.familyMemberLayout:
                Intent familyMemberIntent =  new Intent(myContext, FamilyMemberActivity.class);
                // FamilyMemberActivity receives the purchase flag and the member limit from the
                // current userInfo, so updateScreenData must have supplied one before this row is
                // tapped.
                familyMemberIntent.putExtra("isPurchased", userInfo.isPurchased);
                familyMemberIntent.putExtra("FamilyMemberLimit", userInfo.nFamilyMemberLimit);
                startActivity(familyMemberIntent);
                break;

            case R.id.manageFeedLayout:
                Intent feedIntent =  new Intent(myContext, FeedFilterActivity.class);
                // Sends an empty list under "filters" together with isFilter set to false.
                ArrayList cities = new ArrayList();
                feedIntent.putExtra("filters", cities);
                feedIntent.putExtra("isFilter", false);
                startActivity(feedIntent);
                break;

            case R.id.sendInvitationLayout:
                Toast.makeText(myContext, "have to write code here", Toast.LENGTH_SHORT).show();
                break;

            // Sign-out from the subscription dialog goes straight to SignOut, with no confirmation
            // step.
            case R.id.manageSubscriptionLayout:
                SubscriptionDialog subscriptionDialog = new SubscriptionDialog(myContext);
                subscriptionDialog.setListener(new SubscriptionDialog.DialogListener() {
                    @Override
                    public void cancelSubscription() {

                    }

                    @Override
                    public void signOut() {
                        SignOut();
                    }
                });
                subscriptionDialog.show();
                break;

            case R.id.purchaseHistoryLayout:
                Intent purchaseHistoryIntent =  new Intent(myContext, PurchaseHistoryActivity.class);
                startActivity(purchaseHistoryIntent);
                break;

            case R.id.redemptionHistoryLayout:
                Intent redeemHistoryIntent =  new Intent(myContext, RedemptionHistoryActivity.class);
                startActivity(redeemHistoryIntent);
                break;

            case R.id.prizeTicketLayout:
                Intent prizeTicketIntent =  new Intent(myContext, PrizeTicketHistoryActivity.class);
                startActivity(prizeTicketIntent);
                break;

            case R.id.helpLayout:
                // Help and About both open PrivacyWebView and differ only in the address passed
                // under "csURL".
                Intent helpIntent = new Intent(myContext, PrivacyWebView.class);
                helpIntent.putExtra("csURL", "https://app-site.example/faq");
                startActivity(helpIntent);
                break;

            case R.id.aboutLayout:
                Intent aboutIntent = new Intent(myContext, PrivacyWebView.class);
                aboutIntent.putExtra("csURL", "https://app-site.example/aboutus");
                startActivity(aboutIntent);
                break;

            // Sign-out from this row asks for confirmation first, through showLogoutMessageBox.
            case R.id.signOutLayout:
                showLogoutMessageBox();
                break;
        }

    }

    /**
     * Wraps myContext in a light device-default dialog theme. The positive button calls SignOut
     * and the negative one takes no further action. Any exception while building or showing the
     * dialog is printed and swallowed, so the tap then has no visible effect.
     */
    public void showLogoutMessageBox(){
        try {
            String csTitle = getResources().getString(R.string.id_logout_title);
            String csMessage = getResources().getString(R.string.id_logout_desc);

            new AlertDialog.Builder(new ContextThemeWrapper(myContext, android.R.style.Theme_DeviceDefault_Light_Dialog))
                    .setTitle(csTitle)
                    .setMessage(csMessage)

                    // Specifying a listener allows you to take an action before dismissing the dialog.
                    // The dialog is automatically dismissed when a dialog button is clicked.
                    .setPositiveButton(R.string.id_logout, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            SignOut();
                        }
                    })

                    .setNegativeButton(R.string.id_cancel_title, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show();
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Handles only a RESULT_OK reply to the INTENT_PERSONAL_INFO request and ignores any other
     * request code. data is then expected to carry the edited UserInfo, which replaces the field,
     * refreshes the name and phone, and is passed on to the host.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == INTENT_PERSONAL_INFO){
            if (resultCode == Activity.RESULT_OK) {
                data.getExtras();
                userInfo = (UserInfo)data.getSerializableExtra("userInfo");

                textName.setText(userInfo.getName());
                textPhoneNumber.setText(userInfo.csPhoneNumber);
                mListener.onUserInfoUpdated(userInfo);
            }
        }
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
        void onOpenHomeScreen();
        void getFragmentHeight(int nHeight);
        void onUserInfoUpdated(UserInfo userInfo);
    }


    /**
     * Runs the sign-out request. With no network it shows the error message and returns before any
     * dialog appears. Otherwise it shows a progress dialog and starts a worker thread, which keeps
     * the request off the UI thread, touches no views, and hands every outcome to responseHandler.
     */
    public void SignOut() {

        if (!CommonMethods.isNetworkAvailable(myContext))
        {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }

        // Reuses a dialog that is still showing, which is the case when resendTokenRequest retries
        // SignOut after a refresh, so only one dialog is on screen.
        if (progressDialog == null || !progressDialog.isShowing())
        {
            progressDialog  = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
            // Back presses and outside taps cannot close it. The dismiss calls in responseHandler
            // and resendTokenRequest do.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpAppRequest httpAppRequest = new HttpAppRequest(myContext);
                try {

                    // The request body has a single entry, "phone", whose value comes from the
                    // stored preferences.
                    HashMap<String, AppParam> params = new HashMap<String, AppParam>();
                    AppParam sender = new AppParam();
                    sender.csParam = myPreferences.getPhoneNumber();
                    params.put("phone",sender);


                    // The endpoint is the base URL of the current release mode followed by
                    // "signout.json".
                    String csBaseURL = MyApplication.RELEASE_MODE.getBaseURL();
                    String csURL = csBaseURL + "signout.json";
                    AppResponse response = httpAppRequest.postJSONData(csURL, params, true);

                    // A 200 reply is parsed as JSON here on the worker thread. A parse error falls
                    // into the catch below and is reported as what 0.
                    if (response.getStatusCode() == 200) {

                        String csData = response.getContentData();
                        JSONObject jsonObject = new JSONObject(csData);
                        responseHandler.obtainMessage(1, jsonObject).sendToTarget();

                    } else if(response != null){

                        // Any other status becomes a text message; for example, a 401 turns into
                        // "Response Code = 401".
                        String csMessage = "Response Code = " + response.getStatusCode();
                        responseHandler.obtainMessage(0, csMessage).sendToTarget();

                    } else {
                        responseHandler.sendEmptyMessage(-1);
                    }

                } catch (Exception ex) {
                    // Network and parse failures reach the handler as what 0 carrying the
                    // exception message, which may be null.
                    ex.printStackTrace();
                    String csMessage = ex.getMessage();
                    responseHandler.obtainMessage(0, csMessage).sendToTarget();
                }
            }
        });

        t.start();
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment. The worker thread posts to it, so dialogs and views are touched
     * only on that thread. what 1 carries a JSONObject, what 0 an error string, and what -1
     * nothing.
     */
    Handler responseHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            if (msg.what == 1)
            {

                try
                {
                    JSONObject jsonObject = (JSONObject) msg.obj;

                    // A reply without a "success" field just closes the dialog and shows no
                    // message.
                    if (jsonObject.has("success"))
                    {


                        // Sign-out confirmed: preferences are cleared before the host is asked to
                        // open the home screen.
                        if (jsonObject.getInt("success") == APIErrorCodes.SUCCESS)   // Success
                        {
                            progressDialog.dismiss();
                            myPreferences.resetPreferences();
                            mListener.onOpenHomeScreen();


                        } else if (jsonObject.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                            // Expired token: the dialog stays open while resendTokenRequest
                            // refreshes the token and, if that succeeds, calls SignOut again.
                            resendTokenRequest();
                        } else if (jsonObject.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE ||
                                jsonObject.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {

                            // When the account is registered on another device or is not found, it
                            // is also cleared locally and the server's description is shown.
                            progressDialog.dismiss();
                            String csMessage = jsonObject.getString("description");
                            myPreferences.resetPreferences();  // Logout Account
                            CommonMethods.showMessageRegisterOtherBox(getActivity(), csMessage);

                        } else // Something went wrong
                        {
                            // Any other code closes the dialog. It shows the description only when
                            // the reply has one; otherwise nothing is shown.
                            progressDialog.dismiss();
                            if (jsonObject.has("description"))
                            {
                                jsonObject.getString("success");
                                String csMessage = jsonObject.getString("description");
                                CommonMethods.showMessageBox("", csMessage, myContext);
                            }
                        }
                    }
                    else
                    {
                        progressDialog.dismiss();
                    }
                } catch (JSONException e)
                {
                    // getInt and getString throw JSONException for missing or non-numeric fields.
                    // Both catches close the dialog and show the exception's message.
                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                } catch (Exception e){
                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }

            }
            else if (msg.what == 0)
            {
                // what 0 is the error text from a non-200 status or from an exception on the
                // worker thread.
                progressDialog.dismiss();
                String csMessage = (String) msg.obj;
                CommonMethods.showMessageBox("", csMessage, myContext);
            } else if (msg.what == -1)
            {
                // what -1 means no response object, so the dialog simply closes.
                progressDialog.dismiss();
            }
        }
    };

    /**
     * Refreshes the token for the stored phone number. On success SignOut runs again and reuses
     * the dialog that is still showing. On failure the account is cleared only for
     * REGISTER_OTHER_DEVICE, and the dialog is closed for every failure code.
     */
    public void resendTokenRequest()
    {

        RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                SignOut();
            }

            @Override
            public void OnFail(int nErrorCode, String csMessage) {

                if (nErrorCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {
                    myPreferences.resetPreferences(); // Logout Account
                    CommonMethods.showMessageRegisterOtherBox(getActivity(), csMessage);
                }

                if (progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });
        refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }

}
