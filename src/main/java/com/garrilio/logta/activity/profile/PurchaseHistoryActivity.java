/*
 * Lists the user's purchases. init starts getPurchaseHistory, which posts a history request of
 * type "2" with the stored token on a worker thread. responseHandler receives either the parsed
 * reply (what 1), an error text (what 0) or a bare signal that no response object came back (what
 * -1). On success the handler rebuilds purchaseHistories from the data array and notifies
 * HistoryAdapter, which reads that list for each row. On an expired-token code, resendTokenRequest
 * refreshes the token and repeats the request while the loading dialog stays up. A
 * REGISTER_OTHER_DEVICE or USER_NOT_FOUND code resets preferences and shows a dedicated message.
 */
package com.garrilio.logta.activity.profile;

import android.annotation.SuppressLint;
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
import com.garrilio.logta.classes.PurchaseHistory;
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

public class PurchaseHistoryActivity extends AppCompatActivity {

    PurchaseHistoryActivity myContext;
    ImageView imageBack;
    /**
     * Only the response handler rebuilds this list and only the adapter reads it, both on the main
     * thread.
     */
    ArrayList<PurchaseHistory> purchaseHistories = new ArrayList<>();
    MyPreferences myPreferences;
    /**
     * Taken from the reply's top-level total_count on each successful reply that has data.
     */
    int nTotalCount = 0;

    RecyclerView recyclerView;
    HistoryAdapter historyAdapter;

    /**
     * Created by getPurchaseHistory only after the network check passes, and every reply path in
     * the handler dismisses it.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonMethods.updateAppLanguage(this);

        setContentView(R.layout.activity_purchase_history);

        init();
    }

    /**
     * The fetch is started before the back listener is set, but its reply arrives asynchronously,
     * so myContext, myPreferences and the adapter only need to be ready before the call.
     */
    void init() {

        myContext = this;
        myPreferences = new MyPreferences(this);

        imageBack = findViewById(R.id.imageBack);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(myContext, RecyclerView.VERTICAL, false));

        historyAdapter = new HistoryAdapter(myContext);
        recyclerView.setAdapter(historyAdapter);

        getPurchaseHistory ();

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Built as a field on the main thread, so it runs on the main looper and can update views and
     * the adapter directly.
     */
    @SuppressLint("HandlerLeak")
    Handler responseHandler = new Handler() {

        public void handleMessage(Message msg) {

            if (msg.what == 1) {

                try {

                    JSONObject responseJson = (JSONObject) msg.obj;
                    if (responseJson.has("success")) {

                        int nSuccessCode = responseJson.getInt("success");

                        if (nSuccessCode == APIErrorCodes.SUCCESS) {
                            progressDialog.dismiss();

                            // Cleared first so a repeated request after a token refresh replaces
                            // the rows instead of duplicating them.
                            purchaseHistories.clear();

                            if (responseJson.has("data")) {

                                // In this reply data is a top-level array with total_count beside
                                // it. total_count is read first, so a reply with data but no
                                // total_count throws before any row is added.
                                nTotalCount = responseJson.getInt("total_count");

                                JSONArray dataArray = responseJson.getJSONArray("data");
                                // A missing name, amount, currency or date in an entry throws
                                // JSONException, and the entries parsed before it stay in the
                                // list.
                                for (int i=0; i < dataArray.length(); i ++) {
                                    JSONObject dataJson = dataArray.getJSONObject(i);

                                    PurchaseHistory purchaseHistory = new PurchaseHistory();
                                    purchaseHistory.csName = dataJson.getString("name");
                                    purchaseHistory.csAmount = dataJson.getString("amount");
                                    purchaseHistory.csCurrency = dataJson.getString("currency");

                                    purchaseHistory.nDate = dataJson.getLong("date");

                                    purchaseHistories.add(purchaseHistory);
                                }
                            }

                            if (purchaseHistories.size() > 0) {
                                historyAdapter.notifyDataSetChanged();
                            }

                        }
                        else if (nSuccessCode == APIErrorCodes.EXPIRE_TOKEN) {
                            // Re-send Access token request
                            resendTokenRequest();
                        }
                        else if (nSuccessCode == APIErrorCodes.REGISTER_OTHER_DEVICE || nSuccessCode == APIErrorCodes.USER_NOT_FOUND) {
                            // description is required here, and without it the catch block closes
                            // the dialog and shows the exception text.
                            progressDialog.dismiss();
                            String csMessage = responseJson.getString("description");

                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(myContext, csMessage);
                        }
                        else {
                            // Other codes close the dialog, and the description is shown only when
                            // the reply contains one.
                            progressDialog.dismiss();
                            if (responseJson.has("description")) {
                                responseJson.getString("success");
                                String message = responseJson.getString("description");
                                CommonMethods.showMessageBox("", message, myContext);
                                return;
                            }
                        }
                    }
                    else {
                        // A reply without a success key closes the dialog silently.
                        progressDialog.dismiss();
                    }

                } catch (JSONException e) {
                    progressDialog.dismiss();
                    String errorMessage = e.getMessage();
                    CommonMethods.showMessageBox("", errorMessage, myContext);
                }

            }
            else if (msg.what == 0) {

                // The text comes from the worker thread: either a status line or an exception
                // message.
                progressDialog.dismiss();
                String errorMessage = (String) msg.obj;
                CommonMethods.showMessageBox("", errorMessage, myContext);
            }
            else if (msg.what == -1) {
                // Sent when postJSONData returned no response object, and it only closes the
                // dialog, without a message.
                progressDialog.dismiss();
            }
        }
    };

    @SuppressLint("StaticFieldLeak")
    public void getPurchaseHistory () {

        if (!CommonMethods.isNetworkAvailable(myContext)) {

            String errMessage = getResources().getString(R.string.id_network_error_message);
            CommonMethods.showMessageBox("", errMessage, myContext);
            return;
        }

        // A dialog that is still showing, as on a retry after a token refresh, is kept so only one
        // is on screen.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "",
                    myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {

                HttpAppRequest httpAppRequest = new HttpAppRequest(myContext);
                try {

                    HashMap<String, AppParam> appParams = new HashMap<String, AppParam>();

                    // Token
                    AppParam token = new AppParam();
                    token.csParam = myPreferences.getToken();

                    // 2 - For Purchase history
                    AppParam typeHistory = new AppParam();
                    typeHistory.csParam = "2";

                    appParams.put("token", token);
                    appParams.put("type", typeHistory);

                    // Posts the token and the history type to get_history.json under the base URL
                    // from MyApplication.RELEASE_MODE.
                    AppResponse appResponse = httpAppRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "get_history.json", appParams, true);
                    // Only a 200 body is parsed, and a body that is not a JSON object throws here
                    // and is reported as a what 0 message.
                    if (appResponse != null && appResponse.getStatusCode() == 200) {
                        // Http 200 - OK
                        String csResponse = appResponse.getContentData();
                        JSONObject jsonObject = new JSONObject(csResponse);

                        responseHandler.obtainMessage(1, jsonObject).sendToTarget();

                    }
                    else {
                        if (appResponse != null) {
                            // For example, a 404 status is shown to the user as "Response Code =
                            // 404".
                            String errorMessage = "Response Code = " + appResponse.getStatusCode();
                            responseHandler.obtainMessage(0, errorMessage).sendToTarget();
                        }
                        else
                            responseHandler.sendEmptyMessage(-1);
                    }
                }
                catch (Exception ex) {

                    // Request and parsing failures are logged and then forwarded to the handler
                    // with their message text.
                    ex.printStackTrace();
                    String errorMessage = ex.getMessage();
                    responseHandler.obtainMessage(0, errorMessage).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Refreshes the token for the stored phone number. On success the purchase request runs again,
     * and on failure the dialog is closed.
     */
    public void resendTokenRequest() {

        RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {

                // The loading dialog from the first attempt is still showing, so this retry reuses
                // it.
                getPurchaseHistory();
            }

            @Override
            public void OnFail(int nErrorCode, String csMessage) {

                // Only this code resets preferences and shows a message, and other failures just
                // close the dialog.
                if (nErrorCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {

                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(myContext, csMessage);
                }

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }

    /* **** Purchase History ***** */
    public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

        Context context;
        public HistoryAdapter(Context context) {

            this.context = context;
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @NonNull
        @Override
        public HistoryAdapter.HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // attachToRoot is false because RecyclerView adds the cell to the list itself.
            View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_purchase_history, parent, false);
            if (cell != null) {
                return new HistoryViewHolder(cell);
            }

            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull final HistoryViewHolder cellViewHolder, int position) {

            // position is always within getItemCount, which is the size of this list.
            final PurchaseHistory purchaseHistory = purchaseHistories.get(position);

            cellViewHolder.textName.setText(purchaseHistory.csName);
            // Currency and amount are joined with a colon, so currency "USD" and amount "12.50"
            // display as "USD: 12.50".
            cellViewHolder.textPrice.setText(purchaseHistory.csCurrency + ": " + purchaseHistory.csAmount);

            // The purchase time is shown as a date only, with no time of day.
            String strDate = CommonMethods.getDateFromTimeStampAndFormat(purchaseHistory.nDate, "dd/MM/yyyy");

            cellViewHolder.textDate.setText(strDate);
        }

        @Override
        public int getItemCount() {
            // The row count follows the shared list, which changes only when the handler rebuilds
            // it.
            return purchaseHistories.size();
        }

        /**
         * Finds the three text views once per inflated cell so that binding only sets their text.
         */
        public class HistoryViewHolder extends RecyclerView.ViewHolder {

            TextView textName;
            TextView textPrice;
            TextView textDate;

            public HistoryViewHolder(@NonNull View itemView) {
                super(itemView);

                textDate = itemView.findViewById(R.id.textDate);
                textName = itemView.findViewById(R.id.textName);
                textPrice = itemView.findViewById(R.id.textPrice);
            }
        }
    }
}
