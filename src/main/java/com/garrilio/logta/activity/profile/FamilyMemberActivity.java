/*
 * Shows the signed-in user's family members, fetched from the server, and lets the user remove a
 * member after a confirmation prompt or add one through AddFamilyMemberActivity. onCreate reads
 * the purchase flag and the member limit from the intent, and init either shows the limit notice
 * or loads the list. Each network call runs on its own thread and posts a coded Message to a
 * Handler that updates the UI. apiCallEnum records which call ran last, so an expired token can be
 * refreshed and that same call retried. The adapter adds an "add member" row and an intro row
 * after the members, depending on how many members there are compared with the limit.
 */
package com.garrilio.logta.activity.profile;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.FamilyMember;
import com.garrilio.logta.classes.SearchResult;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;
import com.garrilio.logta.utils.RefreshTokenAPICall;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity state is shared between the request threads, the two handlers and the inner adapter,
 * which reads familyMembers and FAMILY_MEMBER_LIMIT directly to lay out its rows.
 */
public class FamilyMemberActivity extends AppCompatActivity {

    /**
     * Set to this activity in init; it serves as the Context for preferences, dialogs, requests
     * and the adapter.
     */
    FamilyMemberActivity myContext;
    TextView textFamilyMember, textLimit;
    ImageView imageBack;

    RecyclerView recyclerView;
    FamilyMembersAdapter familyMembersAdapter;
    ArrayList<FamilyMember> familyMembers = new ArrayList<>();
    MyPreferences myPreferences;
    ProgressDialog progressDialog;

    /**
     * Request code passed with startActivityForResult; onActivityResult reloads the list only for
     * this code.
     */
    int INTENT_ADD_MEMBER = 1001;
    /**
     * Filled from "total_count" on a successful list reply.
     */
    int nTotalCount = 0;
    /**
     * Replaced in onCreate by the "FamilyMemberLimit" extra, which falls back to 0 when absent.
     */
    int FAMILY_MEMBER_LIMIT = 2;
    /**
     * Holds the id of the member confirmed for deletion; it is sent by getRemoveMemberParams and
     * matched by removeFamilyMemberFromList.
     */
    String csSelectedMemberId = "";
    /**
     * When false, init shows the limit notice and never loads the list.
     */
    boolean isPurchased = false;

    /**
     * Tags which request is in flight, so resendTokenRequest can repeat it once the token has been
     * refreshed.
     */
    enum APICallEnum {

        eGetMembers(0),
        eRemoveMember(1);

        private final int value;

        private APICallEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any value other than 0 or 1 maps to eGetMembers.
         */
        static public APICallEnum fromInteger(int value) {
            switch (value) {
                case 0:
                    return eGetMembers;

                case 1:
                    return eRemoveMember;

                default:

                    break;
            }
            return eGetMembers;
        }
    }

    /**
     * Only getFamilyMembers and removeFamilyMember write this field; resendTokenRequest reads it.
     */
    APICallEnum apiCallEnum = APICallEnum.eGetMembers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applies the app language before the layout is inflated, so the inflated views use the
        // chosen locale's strings.
        CommonMethods.updateAppLanguage(this);
        setContentView(R.layout.activity_family_member);

        Intent intent = getIntent();
        if (intent != null) {

            isPurchased = intent.getBooleanExtra("isPurchased", false);
            // Reading both extras before init matters, because init and the adapter depend on
            // isPurchased and the limit.
            FAMILY_MEMBER_LIMIT = intent.getIntExtra("FamilyMemberLimit", 0);
        }

        init();
    }

    /**
     * myContext must be set first, because the preferences object, the adapter and
     * getFamilyMembers all use it.
     */
    void init() {

        myContext = this;
        myPreferences = new MyPreferences(myContext);

        textFamilyMember = findViewById(R.id.textFamilyMember);
        textLimit = findViewById(R.id.textLimit);
        imageBack = findViewById(R.id.imageBack);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(myContext, LinearLayoutManager.VERTICAL, false));
        familyMembersAdapter = new FamilyMembersAdapter(myContext);
        recyclerView.setAdapter(familyMembersAdapter);

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // Users who have not purchased see only the limit text; the list stays hidden and no
        // request is made.
        if (isPurchased == false) {

            textLimit.setVisibility(View.VISIBLE);

            recyclerView.setVisibility(View.GONE);
        }
        else {

            textLimit.setVisibility(View.GONE);

            recyclerView.setVisibility(View.VISIBLE);

            getFamilyMembers();
        }
    }

    /**
     * Loads the member list in the background and hands the outcome to responseHandler as a
     * Message: what=1 carries the parsed JSON from an HTTP 200 reply, what=0 carries an error
     * string, and what=-1 means no response came back.
     */
    public void getFamilyMembers() {

        // When offline, only a message box is shown; no dialog opens and apiCallEnum keeps its
        // previous value.
        if (!CommonMethods.isNetworkAvailable(myContext)) {

            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }

        apiCallEnum = APICallEnum.eGetMembers;

        // An already visible dialog is reused, so a retry after a token refresh keeps the same
        // spinner instead of stacking a second one.
        if ((progressDialog == null) || (!progressDialog.isShowing())) {

            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        // The request runs off the main thread; results return only through responseHandler, which
        // does all UI work.
        new Thread(new Runnable() {

            public void run() {

                HttpAppRequest uh = new HttpAppRequest(myContext);
                try {

                    HashMap<String, AppParam> nameValuePairs = new HashMap<String, AppParam>();

                    AppParam param1 = new AppParam();
                    param1.csParam = myPreferences.getToken();
                    nameValuePairs.put("token", param1);

                    String csURL = MyApplication.RELEASE_MODE.getBaseURL();
                    csURL = csURL + "list_family_members.json";
                    AppResponse response = uh.postJSONData(csURL, nameValuePairs, true);

                    // A 200 reply whose body is not valid JSON throws inside the JSONObject
                    // constructor and is reported through the catch as a what=0 message.
                    if ((response != null) && (response.getStatusCode() == 200)) {

                        String jsonData = response.getContentData();
                        JSONObject jsonObject = new JSONObject(jsonData);
                        responseHandler.obtainMessage(1, jsonObject).sendToTarget();
                    } else if (response != null) {

                        // For example, a 500 reply becomes the text "Response Code = 500", shown
                        // in a message box.
                        responseHandler.obtainMessage(0, "Response Code = " + response.getStatusCode()).sendToTarget();
                    } else {

                        responseHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    String msg = e.getMessage();
                    responseHandler.obtainMessage(0, msg).sendToTarget();
                }
            }
        }).start();
    }

    //region Remove Family Member

    public HashMap<String, AppParam> getRemoveMemberParams() {

        // Builds the removal body: "token" is added only when the stored token is non-empty, and
        // "id" is always added from csSelectedMemberId.
        HashMap<String, AppParam> nameValuePairs = new HashMap<String, AppParam>();

        AppParam nameParam = new AppParam();
        nameParam.csParam = myPreferences.getToken();
        if (myPreferences.getToken().length() > 0) {

            nameValuePairs.put("token", nameParam);
        }

        AppParam idParam = new AppParam();
        idParam.csParam = csSelectedMemberId;
        nameValuePairs.put("id", idParam);

        return nameValuePairs;
    }

    /**
     * Follows the same thread and message scheme as getFamilyMembers, but reports to
     * removeMemberHandler.
     */
    public void removeFamilyMember() {

        // The enum is set before the network check, so it reads eRemoveMember even when the call
        // stops because the device is offline.
        apiCallEnum = APICallEnum.eRemoveMember;

        if (!CommonMethods.isNetworkAvailable(myContext)) {

            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }

        if ((progressDialog == null) || (!progressDialog.isShowing())) {

            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        new Thread(new Runnable() {

            public void run() {

                HttpAppRequest uh = new HttpAppRequest(myContext);
                try {

                    HashMap<String, AppParam> nameValuePairs = getRemoveMemberParams();

                    String csURL = MyApplication.RELEASE_MODE.getBaseURL();
                    csURL = csURL + "remove_family_member.json";
                    AppResponse response = uh.postJSONData(csURL, nameValuePairs, true);

                    if ((response != null) && (response.getStatusCode() == 200)) {

                        String jsonData = response.getContentData();
                        JSONObject jsonObject = new JSONObject(jsonData);
                        removeMemberHandler.obtainMessage(1, jsonObject).sendToTarget();
                    } else if (response != null) {

                        removeMemberHandler.obtainMessage(0, "Response Code = " + response.getStatusCode()).sendToTarget();
                    } else {

                        removeMemberHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    String msg = e.getMessage();
                    removeMemberHandler.obtainMessage(0, msg).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Drops the deleted member from the local list without refetching; ids are compared ignoring
     * case and the first match wins.
     */
    public void removeFamilyMemberFromList() {

        FamilyMember selectedFamilyMember = null;
        for (FamilyMember familyMember : familyMembers) {

            if (familyMember.csId.equalsIgnoreCase(csSelectedMemberId)) {

                selectedFamilyMember = familyMember;
                break;
            }
        }

        // If no id matched, selectedFamilyMember stays null and remove(null) leaves a list without
        // null entries unchanged.
        familyMembers.remove(selectedFamilyMember);
        familyMembersAdapter.notifyDataSetChanged();
    }

    //endregion

    //region Handler

    Handler responseHandler = new Handler() {

        // Runs on the thread that created the activity, the main thread, so it can touch views and
        // the dialog. On SUCCESS it rebuilds familyMembers from the reply; other "success" codes
        // trigger a token refresh, a reset or an error box.
        @Override
        public void handleMessage(Message msg) {
            // A JSON reply without "success" only closes the dialog.
            if (msg.what == 1) {

                try {

                    JSONObject jsonObject = (JSONObject) msg.obj;

                    if (jsonObject.has("success")) {

                        // The "success" field holds the API status code; each branch compares it
                        // with a value from APIErrorCodes.
                        if (jsonObject.getInt("success") == APIErrorCodes.SUCCESS) {

                            progressDialog.dismiss();

                            // The list is cleared before parsing, so a reply without "data" leaves
                            // an empty list, and the adapter then shows only its trailing rows.
                            familyMembers.clear();
                            familyMembersAdapter.notifyDataSetChanged();

                            if (jsonObject.has("data")) {

                                // A reply with "data" but no "total_count" makes getInt throw,
                                // which is handled by the JSONException catch below.
                                nTotalCount = jsonObject.getInt("total_count");

                                JSONArray jsonArray = jsonObject.getJSONArray("data");

                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                                    FamilyMember familyMember = new FamilyMember();
                                    familyMember.csName = jsonObj.getString("name");
                                    familyMember.csId = jsonObj.getString("id");
                                    familyMember.csPhoneNumber = jsonObj.getString("phoneno");
                                    familyMember.nCreateDate = jsonObj.getLong("created_at");

                                    familyMembers.add(familyMember);
                                }
                            }

                            // If the array was empty, no further notify follows; the earlier call
                            // after clear has already refreshed the view.
                            if (familyMembers.size() > 0) {

                                familyMembersAdapter.notifyDataSetChanged();
                            }
                        } else if (jsonObject.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {

                            // The dialog stays open here; after the refresh, getFamilyMembers runs
                            // again and reuses it.
                            resendTokenRequest(true);
                        } else if ((jsonObject.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE) || (jsonObject.getInt("success") == APIErrorCodes.USER_NOT_FOUND)) {

                            // Both codes clear the saved preferences and show the special
                            // register-elsewhere dialog with the server's description.
                            progressDialog.dismiss();
                            String description = jsonObject.getString("description");
                            myPreferences.resetPreferences();

                            CommonMethods.showMessageRegisterOtherBox(myContext, description);
                        } else {

                            // Any other code closes the dialog, and the description is shown only
                            // if the reply includes one.
                            progressDialog.dismiss();
                            if (jsonObject.has("description")) {

                                String check_code = jsonObject.getString("success");
                                CommonMethods.showMessageBox("", jsonObject.getString("description"), myContext);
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

                // what=0 carries the text from the request thread: a "Response Code" string or an
                // exception message.
                progressDialog.dismiss();
                CommonMethods.showMessageBox("", (String) msg.obj, myContext);
            } else if (msg.what == -1) {

                // A null response only closes the dialog, with no message to the user.
                progressDialog.dismiss();
            }
        }
    };

    /**
     * Same routing as responseHandler, but a SUCCESS reply does not touch the list directly; it
     * first refreshes the token with isRunOnSuccess=false, and the member is removed locally only
     * if that refresh succeeds.
     */
    Handler removeMemberHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {

                try {

                    JSONObject jsonObject = (JSONObject) msg.obj;

                    if (jsonObject.has("success")) {

                        if (jsonObject.getInt("success") == APIErrorCodes.SUCCESS) {

                            // The dialog stays open through the refresh; resendTokenRequest's
                            // success path closes it and removes the member from the list.
                            resendTokenRequest(false);
                        } else if (jsonObject.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {

                            // Because apiCallEnum is eRemoveMember at this point, a successful
                            // refresh calls removeFamilyMember again with the same
                            // csSelectedMemberId.
                            resendTokenRequest(true);
                        } else if ((jsonObject.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE) || (jsonObject.getInt("success") == APIErrorCodes.USER_NOT_FOUND)) {

                            progressDialog.dismiss();
                            String description = jsonObject.getString("description");
                            myPreferences.resetPreferences();

                            CommonMethods.showMessageRegisterOtherBox(myContext, description);
                        } else {

                            progressDialog.dismiss();
                            if (jsonObject.has("description")) {

                                String check_code = jsonObject.getString("success");
                                CommonMethods.showMessageBox("", jsonObject.getString("description"), myContext);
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

    //endregion


    public void resendTokenRequest(boolean isRunOnSuccess) {

        // Refreshes the token using the stored phone number. With isRunOnSuccess=true, success
        // repeats the call named by apiCallEnum. With false, success closes the dialog and removes
        // csSelectedMemberId from the local list.
        RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {

            @Override
            public void OnSuccess() {

                // true comes from an EXPIRE_TOKEN reply and false from a successful removal, which
                // is the only caller that passes false in this class.
                if (isRunOnSuccess) {

                    if (apiCallEnum == APICallEnum.eGetMembers) {

                        getFamilyMembers();
                    } else {

                        removeFamilyMember();
                    }
                } else {

                    // The dialog is assumed to exist here, since the only false caller runs while
                    // the removal spinner is still showing.
                    progressDialog.dismiss();

                    removeFamilyMemberFromList();
                }
            }

            @Override
            public void OnFail(int nErrorCode, String csMessage) {

                // Only REGISTER_OTHER_DEVICE resets preferences; every failure code closes the
                // dialog below, and no other code shows a message.
                if (nErrorCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {

                    myPreferences.resetPreferences();

                    CommonMethods.showMessageRegisterOtherBox(myContext, csMessage);
                }

                // Guarded because the dialog may already be gone, for example after the
                // register-elsewhere path.
                if ((progressDialog != null) && (progressDialog.isShowing())) {

                    progressDialog.dismiss();
                }
            }
        });

        refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }

    /**
     * Reloads the list after AddFamilyMemberActivity returns RESULT_OK, so the new member comes
     * from the server rather than from local state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            if (requestCode == INTENT_ADD_MEMBER) {

                getFamilyMembers();
            }
        }
    }

    /**
     * Asks for confirmation before deleting. Only the positive button stores the member id and
     * starts the removal request; Cancel does nothing. Exceptions while building the dialog are
     * printed and swallowed.
     */
    public void RemoveMemberMessage(final FamilyMember familyMember) {

        try {

            String confirm_delete = getResources().getString(R.string.id_confirm_delete_title);
            // The confirmation text inserts the member's name into the format string from
            // resources.
            String confirm_delete_message = String.format(getResources().getString(R.string.id_confirm_delete_desc), familyMember.csName);

            final AlertDialog.Builder builder = new AlertDialog.Builder(
                    new ContextThemeWrapper(myContext, android.R.style.Theme_DeviceDefault_Light_Dialog));

            builder.setTitle(confirm_delete).setMessage(confirm_delete_message)
                    .setPositiveButton(R.string.id_delete, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            // The id must be stored before removeFamilyMember, because
                            // getRemoveMemberParams and the later local removal both read it from
                            // this field.
                            csSelectedMemberId = familyMember.csId;

                            removeFamilyMember();
                        }
                    })
                    .setNegativeButton(R.string.id_cancel_title, new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            // do nothing
                        }
                    }).setIcon(android.R.drawable.ic_dialog_alert).show();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Rows 0 to n-1 are members, where n is familyMembers.size(). When n is below the limit, row n
     * is the add row and row n+1 the intro row. Otherwise row n is the intro row. Example with
     * limit 2: n=1 gives member, add, intro (3 rows); n=2 gives member, member, intro (3 rows).
     */
    public class FamilyMembersAdapter extends RecyclerView.Adapter<FamilyMembersAdapter.ViewHolder> {

        /**
         * View type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder.
         */
        public static final int familyMemberRow = 0;
        public static final int addMemberRow = 1;
        public static final int familyMessageRow = 2;


        ArrayList<SearchResult> searchResults = new ArrayList<>();
        Context _context;

        public FamilyMembersAdapter(Context inflateContext) {
            _context = inflateContext;
        }

        @Override
        public long getItemId(int position) {

            return super.getItemId(position);
        }

        @Override
        public int getItemViewType(int position) {

            // With a missing limit extra the limit is 0, so n=0 already meets it, and the single
            // row 0 is the intro row with no add row.
            if ((familyMembers.size() == position) && (familyMembers.size() < FAMILY_MEMBER_LIMIT)) {

                return addMemberRow;
            } else if (((familyMembers.size() + 1) == position) && (familyMembers.size() < FAMILY_MEMBER_LIMIT)) {

                return familyMessageRow;
            } else if ((familyMembers.size() == position) && (familyMembers.size() >= FAMILY_MEMBER_LIMIT)) {

                return familyMessageRow;
            }

            return familyMemberRow;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view;

            // Any type other than member or add inflates the intro cell, which covers
            // familyMessageRow.
            if (viewType == familyMemberRow) {

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_family_member, parent, false);
                if (view != null) {

                    return new FamilyMemberViewHolder(view);
                }
            } else if (viewType == addMemberRow) {

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_family_member_add, parent, false);
                if (view != null) {

                    return new AddMemberViewHolder(view);
                }
            } else {

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_family_intro, parent, false);
                if (view != null) {

                    return new FamilyIntroViewHolder(view);
                }
            }

            return null;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // Branching on the holder's type keeps the casts below matched with the holder classes
            // created in onCreateViewHolder.
            if (holder.getItemViewType() == familyMemberRow) {

                // Only member rows index into familyMembers, and their positions are always below
                // n, so get stays in range.
                final FamilyMember familyMember = familyMembers.get(position);
                FamilyMemberViewHolder familyMemberViewHolder = (FamilyMemberViewHolder) holder;

                familyMemberViewHolder.textPhoneNumber.setText(familyMember.csPhoneNumber);
                familyMemberViewHolder.textName.setText(familyMember.csName);
                familyMemberViewHolder.textActive.setText(familyMember.csStates);

                // The listener is set again on every bind, so a recycled cell always deletes the
                // member now bound to it.
                familyMemberViewHolder.imageDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        RemoveMemberMessage(familyMember);
                    }
                });
            } else if (holder.getItemViewType() == addMemberRow) {

                // The whole row is clickable, not only the add icon held by the holder.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(myContext, AddFamilyMemberActivity.class);
                        startActivityForResult(intent, INTENT_ADD_MEMBER);
                    }
                });
            } else {

                FamilyIntroViewHolder familyIntroViewHolder = (FamilyIntroViewHolder) holder;

                // The limit is inserted into the intro text, and a second resource line about
                // expiry is added after a newline.
                String message = String.format(myContext.getResources().getString(R.string.id_enjoyfamily_member_desc), String.valueOf(FAMILY_MEMBER_LIMIT));
                message += "\n" + myContext.getResources().getString(R.string.id_enjoyfamily_member_expiry);

                familyIntroViewHolder.textFamilyMessage.setText(message);
            }
        }

        @Override
        public int getItemCount() {

            // Adds two rows (add and intro) while below the limit and one row (intro) once it is
            // reached, matching getItemViewType.
            if (familyMembers.size() < FAMILY_MEMBER_LIMIT) {

                return (familyMembers.size() + 2);
            } else {

                return (familyMembers.size() + 1);
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        public class FamilyMemberViewHolder extends ViewHolder {

            TextView textName;
            TextView textPhoneNumber;
            TextView textActive;
            ImageView imageDelete;

            public FamilyMemberViewHolder(View itemView) {
                super(itemView);

                textName = itemView.findViewById(R.id.textName);
                textPhoneNumber = itemView.findViewById(R.id.textPhoneNumber);
                textActive = itemView.findViewById(R.id.textActive);
                imageDelete = itemView.findViewById(R.id.imageDelete);
            }
        }

        public class AddMemberViewHolder extends ViewHolder {

            ImageView imageAdd;

            public AddMemberViewHolder(View itemView) {
                super(itemView);

                imageAdd = itemView.findViewById(R.id.imageAdd);
            }
        }

        public class FamilyIntroViewHolder extends ViewHolder {

            TextView textFamilyMessage;

            public FamilyIntroViewHolder(View itemView) {
                super(itemView);

                textFamilyMessage = itemView.findViewById(R.id.textFamilyMessage);
            }
        }
    }
}
