/*
 * Profile settings screen: it shows the user's name, phone number and app version, and it has rows
 * that open other screens or start sign-out. The host must call setListener and then
 * updateScreenData after onCreateView, because init binds the views and the update code calls the
 * listener without a null check. Sign-out has two entry points, the confirm dialog and the
 * subscription dialog, and both run SignOut. SignOut posts the stored phone number on a background
 * thread and passes the outcome to responseHandler on the fragment's looper. On success the
 * handler clears preferences and asks the host to open the home screen; on an expired token it
 * refreshes the token and runs SignOut again. The progress dialog, preferences, userInfo and
 * listener are shared by all of these steps.
 */
package com.garrilio.logta.v2.fragments.profileFragements;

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
import android.util.Log;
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

public class ProfileSettingsFragmentV2 extends Fragment implements View.OnClickListener {

    /**
     * Built from the runtime class's simple name, so a subclass would log under its own name; only
     * the click log line in onClick uses it.
     */
    private final String TAG = getClass().getSimpleName();
    View FragmentView;
    Context myContext;
    LayoutInflater inflater;
    MyPreferences myPreferences = null;

    TextView textName, textPhoneNumber,textEdit, textVersionName;
    LinearLayout personalInfoLayout;
    RelativeLayout familyMemberLayout,manageFeedLayout,purchaseHistoryLayout, redemptionHistoryLayout;
    RelativeLayout prizeTicketLayout,helpLayout,aboutLayout,signOutLayout;

    /**
     * Request code that onActivityResult checks to recognise the result coming back from the
     * personal-info editor.
     */
    int INTENT_PERSONAL_INFO = 1001;
    /**
     * Shared by SignOut, responseHandler and the token-refresh callbacks, and kept as a field so
     * that a retried SignOut finds the dialog still showing and reuses it.
     */
    ProgressDialog progressDialog = null;
    /**
     * Set by updateScreenData and replaced by an edited copy in onActivityResult; the
     * family-member and edit clicks read it, so they depend on updateScreenData having run first.
     */
    UserInfo userInfo;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Called from updateScreenData's posted task, from onActivityResult and on sign-out success,
     * none of which checks for null, so setListener must come first.
     */
    private OnFragmentInteractionListener mListener;

    public ProfileSettingsFragmentV2() {
    }

    public static ProfileSettingsFragmentV2 newInstance(String param1, String param2) {
        ProfileSettingsFragmentV2 fragment = new ProfileSettingsFragmentV2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // init must run afterwards because every lookup it does goes through FragmentView.
        FragmentView=inflater.inflate(R.layout.fragment_profile_settings_v2, container, false);
        init();
        return FragmentView;
    }

    /**
     * Callbacks to the host: onOpenHomeScreen after sign-out succeeds, onUserInfoUpdated after an
     * edit is saved, and getFragmentHeight once screen data is set.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
        void onOpenHomeScreen();
        void onUserInfoUpdated(UserInfo userInfo);
        void getFragmentHeight(int nHeight);
    }

    public void setListener(OnFragmentInteractionListener mListener){
        this.mListener=mListener;
    }

    /**
     * Relies on getContext, so it only works while the fragment is attached; onCreateView calls it
     * once for each new view.
     */
    public void init(){
        myContext = getContext();
        inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myPreferences = new MyPreferences(myContext);

        textName = (TextView) FragmentView.findViewById(R.id.textName);
        textPhoneNumber = (TextView) FragmentView.findViewById(R.id.textPhoneNumber);
        textEdit = (TextView) FragmentView.findViewById(R.id.textEdit);
        textVersionName = (TextView) FragmentView.findViewById(R.id.textVersionName);

        personalInfoLayout =  (LinearLayout) FragmentView.findViewById(R.id.personalInfoLayout);
        familyMemberLayout =  (RelativeLayout) FragmentView.findViewById(R.id.familyMemberLayout);
        manageFeedLayout =  (RelativeLayout) FragmentView.findViewById(R.id.manageFeedLayout);
        purchaseHistoryLayout =  (RelativeLayout) FragmentView.findViewById(R.id.purchaseHistoryLayout);
        redemptionHistoryLayout =  (RelativeLayout) FragmentView.findViewById(R.id.redemptionHistoryLayout);
        prizeTicketLayout =  (RelativeLayout) FragmentView.findViewById(R.id.prizeTicketLayout);
        helpLayout =  (RelativeLayout) FragmentView.findViewById(R.id.helpLayout);
        aboutLayout =  (RelativeLayout) FragmentView.findViewById(R.id.aboutLayout);
        signOutLayout =  (RelativeLayout) FragmentView.findViewById(R.id.signOutLayout);

        // The label is the localised prefix, one space, then the version name; for example, a
        // prefix "Version" and a version name "1.4" give "Version 1.4".
        textVersionName.setText(getResources().getString(R.string.id_version)+" "+ CommonMethods.getAppVersionName(myContext));

        // Every clickable row shares the one onClick below, which tells them apart by view id; the
        // subscription row is looked up inline because nothing else needs a reference to it.
        textEdit.setOnClickListener(this);
        familyMemberLayout.setOnClickListener(this);
        manageFeedLayout.setOnClickListener(this);
        purchaseHistoryLayout.setOnClickListener(this);
        redemptionHistoryLayout.setOnClickListener(this);
        prizeTicketLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        signOutLayout.setOnClickListener(this);
        FragmentView.findViewById(R.id.manageSubscriptionLayout).setOnClickListener(this);
    }

    /**
     * Stores the user, fills the name and phone labels, reports the height and shows or hides the
     * family row; init must have run, or the views are null.
     */
    public void updateScreenData(UserInfo userInfo){
        this.userInfo = userInfo;
        textName.setText( userInfo.getName());
        textPhoneNumber.setText(userInfo.csPhoneNumber);

        // Posting defers the callback until the view's queued work has run on the UI thread. The
        // height comes from a dimension resource, not from measuring the view.
        FragmentView.post(new Runnable() {
            @Override
            public void run() {
                int nHeight= (int) getResources().getDimension(R.dimen.profile_settings_fragment);
                mListener.getFragmentHeight(nHeight);
            }
        });

        // The family-member row is shown only when the user's info allows it, so its click handler
        // runs only for those users.
        if(userInfo.isFamilyMemberAllow){
            familyMemberLayout.setVisibility(View.VISIBLE);
        }else {
            familyMemberLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        Log.d(TAG,TAG+" class onClick: and clicked id is "+v.getId());

        switch (v.getId()){
            case R.id.aboutLayout:
                Intent intent1 = new Intent(myContext, PrivacyWebView.class);
                intent1.putExtra("csURL", "https://app.example/aboutus");
                startActivity(intent1);
                break;

            case R.id.familyMemberLayout:
                Intent iFamilyMember = new Intent(myContext, FamilyMemberActivity.class);
                // Passes the purchase flag and the member limit so the family screen can apply
                // them without fetching them again.
                iFamilyMember.putExtra("isPurchased", userInfo.isPurchased);
                iFamilyMember.putExtra("FamilyMemberLimit",userInfo.nFamilyMemberLimit);
                startActivity(iFamilyMember);
                break;

            case R.id.helpLayout:
                Intent intent = new Intent(myContext, PrivacyWebView.class);
                intent.putExtra("csURL", "https://app.example/faq");
                startActivity(intent);
                break;

            case R.id.manageFeedLayout:
                Intent iFeedFilter = new Intent(myContext, FeedFilterActivity.class);
                // Opens the filter screen with an empty filter list and isFilter set to false.
                iFeedFilter.putExtra("filters", new ArrayList<String>());
                iFeedFilter.putExtra("isFilter", false);
                startActivity(iFeedFilter);
                break;

            case R.id.manageSubscriptionLayout:
                SubscriptionDialog dialog = new SubscriptionDialog(myContext);
                // The dialog's signOut callback runs the same SignOut flow as the confirm dialog.
                dialog.setListener(new SubscriptionDialog.DialogListener() {
                    @Override
                    public void signOut() {
                        SignOut();
                    }

                    @Override
                    public void cancelSubscription() {

                    }
                });
                dialog.show();
                break;

            case R.id.prizeTicketLayout:
                startActivity(new Intent(myContext, PrizeTicketHistoryActivity.class));
                break;

            case R.id.purchaseHistoryLayout:
                startActivity(new Intent(myContext, PurchaseHistoryActivity.class));
                break;

            case R.id.redemptionHistoryLayout:
                startActivity(new Intent(myContext, RedemptionHistoryActivity.class));
                break;

            case R.id.sendInvitationLayout:
                Toast.makeText(myContext,"have to write code here",Toast.LENGTH_SHORT).show();
                break;

            case R.id.signOutLayout:
                showLogoutMessageBox();
                break;

            case R.id.textEdit:
                Intent iPersonalInfo = new Intent(myContext, PersonalInfoActivity.class);
                iPersonalInfo.putExtra("userInfo", userInfo);
                // Starts the editor for a result so that onActivityResult can pick up the edited
                // UserInfo under the same "userInfo" key.
                startActivityForResult(iPersonalInfo, INTENT_PERSONAL_INFO);
                break;
        }
    }

    /**
     * Asks the user to confirm before signing out: the positive button runs SignOut and the
     * negative button only closes the dialog. Any exception while building the dialog is printed
     * and swallowed, so no dialog appears.
     */
    public void showLogoutMessageBox(){
        try{
            String title = getResources().getString(R.string.id_logout_title);
            String message = getResources().getString(R.string.id_logout_desc);
            // The ContextThemeWrapper gives this dialog the light device-default dialog theme,
            // whatever the activity's theme is.
            new AlertDialog.Builder(new ContextThemeWrapper(myContext, android.R.style.Theme_DeviceDefault_Light_Dialog))
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(R.string.id_logout, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            SignOut();
                        }})
                    .setNegativeButton(R.string.id_cancel_title, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Do nothing.
                        }})
                    .setIcon(android.R.drawable.ic_dialog_alert).show();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only an OK result from the personal-info request is handled; a cancelled edit leaves
        // userInfo and the labels as they were.
        if (requestCode == INTENT_PERSONAL_INFO) {
            if (resultCode == Activity.RESULT_OK) {
                // Fetch the result from intent object
                Intent intent = data;
                intent.getExtras();
                // Swaps in the edited user, refreshes the two labels, then forwards the new object
                // to the host so it can update its own copy.
                userInfo = (UserInfo) intent.getSerializableExtra("userInfo");
                textName.setText( userInfo.getName());
                textPhoneNumber.setText(userInfo.csPhoneNumber);

                mListener.onUserInfoUpdated(userInfo);
            }
        }
    }

    public void SignOut(){
        // Without a network the method shows a message and returns before any dialog opens or any
        // thread starts.
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message) , myContext);
            return;
        }
        // The condition amounts to "no dialog is showing". A retry after a token refresh therefore
        // keeps the dialog that is already open, while a later sign-out creates a new one.
        if (progressDialog == null || (progressDialog != null && !progressDialog.isShowing())) {
            progressDialog = ProgressDialog.show(myContext, "",
                    myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        // The request runs off the UI thread and reports back through responseHandler with what
        // codes: 1 carries the parsed JSON body, 0 carries error text, and -1 means no response
        // object.
        Thread signOut = new Thread(new Runnable() {
            public void run() {
                HttpAppRequest appRequest = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> hashParam = new HashMap<>();
                    AppParam phoneRaw = new AppParam();
                    phoneRaw.csParam = myPreferences.getPhoneNumber();
                    hashParam.put("phone", phoneRaw);

                    // Sends the phone number from preferences under the key "phone" to
                    // signout.json at the release-mode base URL.
                    AppResponse responseObj = appRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "signout.json", hashParam, true);
                    // Only HTTP 200 is parsed; a 500, for example, is sent as the text "Response
                    // Code = 500", and a null response is sent as the empty message -1.
                    if (responseObj != null && responseObj.getStatusCode() == 200) {
                        String data = responseObj.getContentData();
                        JSONObject dataJSON = new JSONObject(data);
                        responseHandler.obtainMessage(1, dataJSON).sendToTarget();

                    } else {
                        if(responseObj!=null)
                            responseHandler.obtainMessage(0, "Response Code = "+responseObj.getStatusCode()).sendToTarget();
                        else
                            responseHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e1) {
                    // Any failure, including a body that is not valid JSON, becomes a what-0
                    // message carrying the exception's message, which may be null.
                    e1.printStackTrace();
                    String errorMeg = e1.getMessage();
                    responseHandler.obtainMessage(0, errorMeg).sendToTarget();
                }
            }
        });
        signOut.start();
    }

    /**
     * A Handler built without a Looper uses the looper of the thread that constructs the fragment,
     * so handleMessage runs on that thread and can touch the views and dialogs.
     */
    Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {// success
                try {
                    JSONObject dataObj = (JSONObject) msg.obj;
                    // A body without a success key only dismisses the dialog.
                    if (dataObj.has("success")) {
                        // Every branch but the expired-token one dismisses the dialog here. That
                        // one keeps it open for the retried request.
                        if (dataObj.getInt("success") == APIErrorCodes.SUCCESS) {
                            progressDialog.dismiss();
                            // Clears the stored preferences before notifying the host, so the home
                            // screen starts from a cleared state.
                            myPreferences.resetPreferences();
                            mListener.onOpenHomeScreen();
                        }
                        else if (dataObj.getInt("success") == APIErrorCodes.EXPIRE_TOKEN)
                            resendTokenRequest();
                        else if(dataObj.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE || dataObj.getInt("success") == APIErrorCodes.USER_NOT_FOUND){
                            // getString throws if "description" is missing; the JSONException
                            // catch below then dismisses the dialog and shows the exception's text
                            // instead.
                            String userMessage = dataObj.getString("description");
                            progressDialog.dismiss();
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(getActivity(),userMessage);
                        }
                        else {
                            // For any other code the dialog closes, and a message is shown only
                            // when the body has a description; otherwise nothing is shown.
                            progressDialog.dismiss();
                            if (dataObj.has("description")) {
                                dataObj.getString("success");
                                String errorDescription = dataObj.getString("description");
                                CommonMethods.showMessageBox("", errorDescription , myContext);
                            }
                        }
                    }
                    else {
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    // Catches, for example, a "success" value that is not an integer; the dialog
                    // is dismissed and the parser's message is shown.
                    progressDialog.dismiss();
                    String errorMessage = e.getMessage();

                    CommonMethods.showMessageBox("", errorMessage, myContext);
                } catch (Exception e) {
                    progressDialog.dismiss();
                    String errorMessage = e.getMessage();
                    CommonMethods.showMessageBox("", errorMessage, myContext);
                }
            } else if (msg.what == 0) {// failed
                // The text is either "Response Code = N" or an exception message from the request
                // thread.
                String errMessage = (String) msg.obj;
                progressDialog.dismiss();
                CommonMethods.showMessageBox("", errMessage, myContext);
            }
            else if (msg.what == -1) {// no response
                // When there is no response object, the dialog is only closed and the user sees no
                // message.
                progressDialog.dismiss();
            }
        }
    };

    /**
     * Called while the progress dialog is still showing. If the refresh succeeds, SignOut runs
     * again, reuses that dialog and sends a new request; if it fails, the callback closes the
     * dialog.
     */
    public void resendTokenRequest(){
        RefreshTokenAPICall refreshTokenAPICall;
        refreshTokenAPICall = new RefreshTokenAPICall(myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                SignOut();
            }

            @Override
            public void OnFail(int errorCode, String errorMessage) {
                // Only the other-device code clears preferences and shows the server's message;
                // other failure codes just close the dialog quietly.
                if(errorCode == APIErrorCodes.REGISTER_OTHER_DEVICE){
                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(getActivity(),errorMessage);
                }
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        });
        // Refreshes the token for the stored phone number; the listener is set on the line above
        // so that the refresh's outcome reaches it.
        refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }

}
