/*
 * Shows the signed-in user's offer redemption history as a header plus a scrolling list.
 * getRedeemHistory posts the stored token with type "1" to get_history.json on a worker thread and
 * passes the outcome to responseHandler as message code 1 (parsed JSON), 0 (error text) or -1 (no
 * response). The handler runs on the main thread, fills the shared redeemHistories list and header
 * texts, and refreshes HistoryAdapter, which reads that same list. An expired-token reply goes
 * through resendTokenRequest, which refreshes the token and then repeats the request while the one
 * progress dialog stays open.
 */
package com.garrilio.logta.activity.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.RedeemHistory;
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

public class RedemptionHistoryActivity extends AppCompatActivity {

    TextView textRedeem;
    TextView textRedeemCount;
    ImageView imageBack;

    RecyclerView recyclerView;
    HistoryAdapter historyAdapter;

    /**
     * Set to this activity in init and used as the Context for dialogs, requests, image loading
     * and the adapter.
     */
    RedemptionHistoryActivity myContext;
    MyPreferences myPreferences = null;
    ProgressDialog progressDialog = null;

    /**
     * Filled only inside responseHandler on the main thread and read directly by HistoryAdapter,
     * so the list and the adapter never hold separate copies.
     */
    ArrayList<RedeemHistory> redeemHistories = new ArrayList<>();

    /**
     * Taken from the response's top-level total_count, so the header count can differ from the
     * number of rows in the list.
     */
    int nTotalCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView so that the layout is inflated after the language has been
        // set.
        CommonMethods.updateAppLanguage(this);
        setContentView(R.layout.activity_redemption_history);
        init();
    }

    void init() {
        myContext = this;
        myPreferences = new MyPreferences(this);
        textRedeem = findViewById(R.id.textRedeem);
        textRedeemCount = findViewById(R.id.textRedeemCount);
        imageBack = findViewById(R.id.imageBack);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(myContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        historyAdapter = new HistoryAdapter(myContext);
        recyclerView.setAdapter(historyAdapter);
        // Starts the fetch right away; rows appear later, when responseHandler receives the
        // result.
        getRedeemHistory();
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    
    
    public void getRedeemHistory() {
        // Returns before any dialog is created, so an offline start leaves no spinner showing.
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }

        // An already-showing dialog is reused, e.g. when the request is repeated after a token
        // refresh, because the expired-token branch leaves the dialog open.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        // The network call runs off the main thread; its results reach the UI only through
        // responseHandler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpAppRequest myRequest = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> params = new HashMap<String, AppParam>();
                    AppParam appParam = new AppParam();
                    appParam.csParam = myPreferences.getToken();
                    AppParam typeParam = new AppParam();
                    typeParam.csParam = "1";
                    params.put("token", appParam);
                    params.put("type", typeParam);
                    // The full URL is the release-mode base URL followed by get_history.json.
                    AppResponse responseObj = myRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL()+ "get_history.json", params, true);

                    // Only HTTP 200 bodies are parsed; a non-200 status becomes message 0 with the
                    // code in its text, e.g. "Response Code = 500".
                    if (responseObj != null && responseObj.getStatusCode() == 200) {

                        String response = responseObj.getContentData();
                        JSONObject jsonObject = new JSONObject(response);
                        responseHandler.obtainMessage(1, jsonObject).sendToTarget();
                    } else {
                        if(responseObj!=null)
                            responseHandler.obtainMessage(0, "Response Code = "+responseObj.getStatusCode()).sendToTarget();
                        else
                            responseHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {

                    // Any exception, including a body that is not a JSON object, is reported as
                    // message 0 carrying the exception's message.
                    e.printStackTrace();
                    String errorMessage = e.getMessage();
                    responseHandler.obtainMessage(0, errorMessage).sendToTarget();
                }
            }
        }).start();
    }

    //    ********  HANDLER FOR HTTP RESPONSE DATA *********************
    Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 1 carries the parsed JSON object built on the worker thread.
            if (msg.what == 1) {
                try {
                    JSONObject responseObj = ((JSONObject) msg.obj);
                    // A reply without a "success" key only closes the dialog, with no message to
                    // the user.
                    if (responseObj.has("success")) {

                        if (responseObj.getInt("success") == APIErrorCodes.SUCCESS) {
                            progressDialog.dismiss();
                            // The list is emptied before parsing, so a successful reply without
                            // "data" leaves no parsed rows.
                            redeemHistories.clear();
                            if (responseObj.has("data")) {

                                // total_count is read from the top level, while membership,
                                // total_savings and offers are read from the nested "data" object.
                                nTotalCount = responseObj.getInt("total_count");
                                JSONObject objData = responseObj.getJSONObject("data");

                                String csMembership = objData.getString("membership");
                                String csTotalSave = objData.getString("total_savings");

                                // The header is the localized label, a space, then the membership
                                // string.
                                textRedeem.setText(getResources().getString(R.string.id_total_offer_redeem)+ " " +csMembership);
                                textRedeemCount.setText(String.valueOf(nTotalCount));
                                JSONArray arrayData = objData.getJSONArray("offers");
                                // Each offer becomes one row, so three offers give three rows. A
                                // missing key in any offer throws JSONException, which ends the
                                // loop and lands in the catch below with only the earlier offers
                                // added.
                                for (int i = 0; i < arrayData.length(); i++) {

                                    JSONObject object = arrayData.getJSONObject(i);
                                    RedeemHistory store = new RedeemHistory();
                                    store.csId = object.getString("offerid");
                                    store.csStoreName = object.getString("store_name");
                                    store.csUserName = object.getString("user_name");
                                    store.csSave = object.getString("savings");
                                    store.csCurrency = object.getString("currency");
                                    store.csLogo = object.getString("logo");
                                    store.csTypeIcon = object.getString("type_icon");
                                    store.csTypeName = object.getString("type_name");
                                    // The date is read as a number into nDate but is not shown by
                                    // the adapter.
                                    store.nDate = object.getLong("date");
                                    redeemHistories.add(store);
                                }
                            }

                            if(redeemHistories.size()>0){
                                historyAdapter.notifyDataSetChanged();
                            }

                        } else if (responseObj.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                            // The dialog is deliberately left open; a successful refresh calls
                            // getRedeemHistory again, which reuses it.
                            resendTokenRequest();
                        } else if (responseObj.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE || responseObj.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                            // These two codes clear the stored preferences before the
                            // register-other-device message box is shown.
                            progressDialog.dismiss();
                            String status = responseObj.getString("description");
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(myContext, status);
                        } else {
                            // Any other success code shows the server's description when one is
                            // present; otherwise the dialog just closes.
                            progressDialog.dismiss();
                            if (responseObj.has("description")) {
                                String status = responseObj.getString("success");
                                String description = responseObj.getString("description");
                                CommonMethods.showMessageBox("", description, myContext);
                            }
                        }
                    } else {
                        progressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    // Parse failures show the JSON exception's message in a plain message box.
                    progressDialog.dismiss();
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
            } else if (msg.what == 0) {
                // Code 0 carries either the HTTP status text or an exception message from the
                // worker thread.
                progressDialog.dismiss();
                String errorMessage = (String) msg.obj;
                CommonMethods.showMessageBox("", errorMessage, myContext);
            } else if (msg.what == -1) {
                // Code -1 means postJSONData returned no response object, so the generic network
                // error is shown.
                progressDialog.dismiss();
                CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
            }
        }
    };

    //    ******  Refresh Token API Request if Expire Token Error  ************
    public void resendTokenRequest() {

        // Refreshes the session using the stored phone number, then either repeats the history
        // request or closes the dialog.
        RefreshTokenAPICall tokenAPICall = new RefreshTokenAPICall(myContext);
        tokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                // Runs the whole request again, which reads the token from myPreferences once
                // more.
                getRedeemHistory();
            }

            @Override
            public void OnFail(int errorCode, String errorMessage) {
                // Only REGISTER_OTHER_DEVICE clears preferences and shows the register box; other
                // failure codes only close the dialog.
                if (errorCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {

                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(myContext, errorMessage);
                }
                // Checked because this callback may run when the dialog is absent or already
                // dismissed.
                if (progressDialog!=null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        tokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }


    /**
     * Inner class so it can read the activity's redeemHistories and resources directly.
     */
    public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

        Context context;
        public HistoryAdapter(Context context) {
            this.context = context;
        }

        @Override
        public long getItemId(int position) {
            // Returns the default id, so rows have no stable ids.
            return super.getItemId(position);
        }

        @NonNull
        @Override
        public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_redeem_history, parent, false);
            if (itemView != null) {
                return new HistoryViewHolder(itemView);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
            // position indexes the shared list directly, so the list must only change on the main
            // thread, followed by a notify call.
            RedeemHistory store = redeemHistories.get(position);
            holder.textMerchantName.setText(store.csStoreName);
            holder.textOfferName.setText(store.csTypeName);
            // Builds the savings line as label, currency and amount separated by spaces, e.g.
            // currency "USD" and savings "12" give "<label> USD 12".
            holder.textSaving.setText(getResources().getString(R.string.id_saving)+" "+ store.csCurrency + " "+ store.csSave);
            holder.textUserName.setText(store.csUserName);
            // The logo and the offer-type icon are loaded from their URL strings by
            // CommonMethods.showImage.
            CommonMethods.showImage(myContext, store.csLogo, holder.imageLogo);
            CommonMethods.showImage(myContext, store.csTypeIcon, holder.imageOffer);

        }

        @Override
        public int getItemCount() {
            // The row count follows the shared list, so clearing it without a notify leaves
            // RecyclerView with a stale count.
            return redeemHistories.size();
        }


        /**
         * Looks up each row's views once, so onBindViewHolder only sets text and images.
         */
        public class HistoryViewHolder extends RecyclerView.ViewHolder {

            ImageView imageOffer,imageLogo;
            TextView textMerchantName;
            TextView textOfferName;
            TextView textSaving,textUserName;
            public HistoryViewHolder(View view) {
                super(view);
                textOfferName = view.findViewById(R.id.textOfferName);
                textMerchantName = view.findViewById(R.id.textMerchantName);
                textSaving = view.findViewById(R.id.textSaving);
                textUserName = view.findViewById(R.id.textUserName);
                imageOffer = view.findViewById(R.id.imageOffer);
                imageLogo = view.findViewById(R.id.imageLogo);
            }
        }
    }
}
