/*
 * Shows the user's prize tickets and the campaign they belong to. init starts getPrizeHistory,
 * which posts a history request of type "3" with the stored token on a worker thread. The reply
 * reaches responseHandler on the main thread, either as parsed JSON (what 1) or as an error text
 * (what 0). On success the handler rebuilds prizeHistories and campaign, and
 * populateCampaignDetail fills the header and chooses between the empty layout and the list
 * layout. HistoryAdapter reads prizeHistories directly for each row. On an expired-token code the
 * loading dialog stays up, and resendTokenRequest refreshes the token and calls getPrizeHistory
 * again, which reuses that dialog.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.Campaign;
import com.garrilio.logta.classes.PrizeHistory;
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

public class PrizeTicketHistoryActivity extends AppCompatActivity {

    /**
     * Set to this in init and used as the Context for dialogs, requests, images and resources,
     * including from the worker thread, the handler and the adapter.
     */
    PrizeTicketHistoryActivity myContext;
    ImageView imageBack, imageBanner;
    MyPreferences myPreferences = null;
    /**
     * Only the response handler rebuilds this list and only HistoryAdapter reads it, both on the
     * main thread, so the worker thread never touches it.
     */
    ArrayList<PrizeHistory> prizeHistories = new ArrayList<>();

    TextView textNoTicketDisplay, textCampaignName, textStartDate, textEndDate, textStatus,
        textStickerCampaign;

    RecyclerView recyclerView;
    HistoryAdapter historyAdapter;
    LinearLayout campaignRulesLayout;
    RelativeLayout ticketHistoryEmptyLayout;
    LinearLayout ticketHistoryLayout;

    /**
     * Stays null until a request gets past the network check in getPrizeHistory, so the handler's
     * dismiss calls depend on that request having been started.
     */
    ProgressDialog progressDialog = null;

    /**
     * Stays null until a successful reply carries a campaign object, and populateCampaignDetail
     * leaves the header untouched while it is null.
     */
    Campaign campaign = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before setContentView so whatever it changes is in place before the layout is
        // inflated.
        CommonMethods.updateAppLanguage(this);

        setContentView(R.layout.activity_prize_ticket_history);

        init();
    }

    /**
     * myContext and myPreferences must be set before getPrizeHistory runs, because the request and
     * its worker thread use both.
     */
    void init() {

        myContext = this;

        myPreferences = new MyPreferences(this);

        imageBack = findViewById(R.id.imageBack);
        imageBanner = findViewById(R.id.imageBanner);

        textNoTicketDisplay = findViewById(R.id.textNoTicketDisplay);
        textCampaignName = findViewById(R.id.textCampaignName);
        textStartDate = findViewById(R.id.textStartDate);
        textEndDate = findViewById(R.id.textEndDate);
        textStatus = findViewById(R.id.textStatus);
        textStickerCampaign = findViewById(R.id.textStickerCampaign);
        campaignRulesLayout = findViewById(R.id.campaignRulesLayout);
        ticketHistoryEmptyLayout = findViewById(R.id.ticketHistoryEmptyLayout);
        ticketHistoryLayout = findViewById(R.id.ticketHistoryLayout);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(myContext, RecyclerView.VERTICAL, false));

        // The adapter holds no copy of the data and reads the activity's prizeHistories, so
        // refreshing the list only needs a notify call.
        historyAdapter = new HistoryAdapter(myContext);
        recyclerView.setAdapter(historyAdapter);

        campaignRulesLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getPrizeHistory();
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so it is bound to
     * the main looper and every message is handled on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    Handler responseHandler = new Handler() {

        public void handleMessage(Message msg) {

            if (msg.what == 1) {

                try {

                    // For what 1 the worker thread always sends a JSONObject, so this cast matches
                    // what getPrizeHistory posts.
                    JSONObject responseJson = (JSONObject) msg.obj;
                    if (responseJson.has("success")) {

                        int nSuccessCode = responseJson.getInt("success");

                        if (nSuccessCode == APIErrorCodes.SUCCESS) {
                            progressDialog.dismiss();

                            // Cleared before parsing so that a repeated request replaces the
                            // earlier rows instead of appending to them.
                            prizeHistories.clear();

                            if (responseJson.has("data")) {
                                JSONObject dataJson = responseJson.getJSONObject("data");

                                if (dataJson.has("campaign")) {
                                    // Every key below is read with getString or getLong, which
                                    // throw JSONException when the key is missing, so one absent
                                    // field sends control to the catch block.
                                    JSONObject campaignJson = dataJson.getJSONObject("campaign");

                                    campaign = new Campaign();
                                    campaign.csTitle = campaignJson.getString("campaign_title");
                                    campaign.csButtonText = campaignJson.getString("campaign_name");
                                    campaign.csScreenImage = campaignJson.getString("screen_image");
                                    campaign.csBannerImage = campaignJson.getString("banner");
                                    campaign.csIcon = campaignJson.getString("icon");
                                    // offer_start and offer_end are read as numeric timestamps and
                                    // are formatted later by populateCampaignDetail.
                                    campaign.nOfferStartDate = campaignJson.getLong("offer_start");
                                    campaign.nOfferEndDate = campaignJson.getLong("offer_end");
                                }

                                if (dataJson.has("history")) {
                                    JSONArray historyArray = dataJson.getJSONArray("history");
                                    // If an entry lacks a key, the loop stops with a JSONException
                                    // and the entries added before it stay in prizeHistories.
                                    for (int i=0; i < historyArray.length(); i ++) {
                                        JSONObject historyJson = historyArray.getJSONObject(i);

                                        PrizeHistory prizeHistory = new PrizeHistory();
                                        prizeHistory.csTicketNo = historyJson.getString("ticketno");
                                        prizeHistory.csMerchantId = historyJson.getString("merchantid");
                                        prizeHistory.csBranchId = historyJson.getString("branchid");
                                        prizeHistory.csStoreName = historyJson.getString("storeName");
                                        prizeHistory.csBranchName = historyJson.getString("branch_name");
                                        prizeHistory.csDistrict = historyJson.getString("district");
                                        prizeHistory.csImage = historyJson.getString("image");

                                        prizeHistory.nDate = historyJson.getLong("date");

                                        prizeHistories.add(prizeHistory);
                                    }

                                }

                                if (prizeHistories.size() > 0) {
                                    historyAdapter.notifyDataSetChanged();
                                }

                                // Reached only when the reply has a data object, so a success
                                // reply without data clears the list but leaves the header and the
                                // layouts as they were.
                                populateCampaignDetail();
                            }

                        }
                        else if (nSuccessCode == APIErrorCodes.EXPIRE_TOKEN) {
                            // Re-send Access token request
                            resendTokenRequest();
                        }
                        else if (nSuccessCode == APIErrorCodes.REGISTER_OTHER_DEVICE || nSuccessCode == APIErrorCodes.USER_NOT_FOUND) {
                            // Here description must exist, otherwise the JSONException goes to the
                            // catch block, which dismisses the dialog and shows the exception
                            // text.
                            progressDialog.dismiss();
                            String csMessage = responseJson.getString("description");

                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(myContext, csMessage);
                        }
                        else {
                            // Any other code closes the dialog, and the server's description is
                            // shown only when the reply includes one.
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
                        // A reply without a success key closes the dialog and shows nothing.
                        progressDialog.dismiss();
                    }

                } catch (JSONException e) {
                    // Catches JSON errors raised while the handler parses, including missing
                    // campaign or history fields.
                    progressDialog.dismiss();
                    String errorMessage = e.getMessage();
                    CommonMethods.showMessageBox("", errorMessage, myContext);
                }

            }
            else if (msg.what == 0) {

                // what 0 carries text built by the worker thread: a status line, the network error
                // string or an exception message.
                progressDialog.dismiss();
                String errorMessage = (String) msg.obj;
                CommonMethods.showMessageBox("", errorMessage, myContext);
            }
        }
    };

    /**
     * Returns early with a message box when there is no network, so in that case no dialog is
     * created and no request is sent.
     */
    @SuppressLint("StaticFieldLeak")
    public void getPrizeHistory () {

        if (!CommonMethods.isNetworkAvailable(myContext)) {

            String errMessage = getResources().getString(R.string.id_network_error_message);
            CommonMethods.showMessageBox("", errMessage, myContext);
            return;
        }

        // When the dialog is already showing, as on a retry after a token refresh, it is reused so
        // only one loading dialog is on screen.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "",
                    myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        // The network call runs off the main thread, and its only way back to the UI is through
        // responseHandler messages.
        new Thread(new Runnable() {
            @Override
            public void run() {

                HttpAppRequest httpAppRequest = new HttpAppRequest(myContext);
                try {

                    HashMap<String, AppParam> appParams = new HashMap<String, AppParam>();

                    // Token
                    AppParam token = new AppParam();
                    token.csParam = myPreferences.getToken();

                    // 3 - For Prize history
                    AppParam typeHistory = new AppParam();
                    typeHistory.csParam = "3";

                    appParams.put("token", token);
                    appParams.put("type", typeHistory);

                    // The body is posted to get_history.json under the base URL from
                    // MyApplication.RELEASE_MODE, with the token and the history type as
                    // parameters.
                    AppResponse appResponse = httpAppRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "get_history.json", appParams, true);
                    // Only an HTTP 200 body is parsed, and a body that is not a JSON object throws
                    // inside this try, so it becomes a what 0 message.
                    if (appResponse != null && appResponse.getStatusCode() == 200) {
                        // Http 200 - OK
                        String csResponse = appResponse.getContentData();
                        JSONObject jsonObject = new JSONObject(csResponse);

                        responseHandler.obtainMessage(1, jsonObject).sendToTarget();

                    }
                    else {
                        if (appResponse != null) {
                            // For example, a status of 500 is reported to the user as "Response
                            // Code = 500".
                            String errorMessage = "Response Code = " + appResponse.getStatusCode();
                            responseHandler.obtainMessage(0, errorMessage).sendToTarget();
                        }
                        else
                            responseHandler.obtainMessage(0, myContext.getResources().getString(R.string.id_network_error_message)).sendToTarget();
                    }
                }
                catch (Exception ex) {

                    // Any failure in the request or the parsing, including JSONException from the
                    // JSONObject constructor, is logged and forwarded with its message.
                    ex.printStackTrace();
                    String errorMessage = ex.getMessage();
                    responseHandler.obtainMessage(0, errorMessage).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Asks RefreshTokenAPICall to refresh the token for the stored phone number, and the listener
     * below decides whether the history request runs again.
     */
    public void resendTokenRequest() {

        RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {

                // The dialog is still showing from the first attempt, so this retry reuses it and
                // its reply comes through responseHandler as usual.
                getPrizeHistory();
            }

            @Override
            public void OnFail(int nErrorCode, String csMessage) {

                // Only REGISTER_OTHER_DEVICE resets preferences and shows a message, and every
                // other failure just closes the dialog.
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

    /**
     * Fills the campaign header when campaign is set and shows either the list or the empty layout
     * depending on whether prizeHistories has entries.
     */
    public void populateCampaignDetail () {

        if (campaign != null) {

            textNoTicketDisplay.setVisibility(View.GONE);
            imageBanner.setVisibility(View.VISIBLE);

            // The banner view shows the campaign's screen_image value and not its banner field.
            CommonMethods.showImage(myContext, campaign.csScreenImage, imageBanner);
            textCampaignName.setText(campaign.csTitle);

            // Start and end dates both use the day/month/four-digit-year pattern.
            String strFromStartDate = CommonMethods.getDateFromTimeStampAndFormat(campaign.nOfferStartDate, "dd/MM/yyyy");
            textStartDate.setText(strFromStartDate);

            String strToDate = CommonMethods.getDateFromTimeStampAndFormat(campaign.nOfferEndDate, "dd/MM/yyyy");
            textEndDate.setText(strToDate);
        }

        // With zero entries the empty layout is shown in place of the list, so the two layouts are
        // never visible together.
        if (prizeHistories.size() > 0) {
            ticketHistoryEmptyLayout.setVisibility(View.GONE);
            ticketHistoryLayout.setVisibility(View.VISIBLE);
        }
        else {
            ticketHistoryEmptyLayout.setVisibility(View.VISIBLE);
            ticketHistoryLayout.setVisibility(View.GONE);
        }
    }

    /* **** Ticket History ***** */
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

            // attachToRoot is false because RecyclerView attaches the cell itself, and the parent
            // is passed so the cell's layout params are resolved.
            View cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_ticket_history, parent, false);
            if (cell != null) {
                return new HistoryViewHolder(cell);
            }

            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull final HistoryViewHolder cellViewHolder, int position) {

            // position is always below getItemCount, which is the size of this same list, so the
            // lookup stays in range.
            final PrizeHistory prizeHistory = prizeHistories.get(position);

            // The label comes from string resources, with a space before the value, for example
            // the ticket-number label followed by the ticketno.
            cellViewHolder.textTicketNumber.setText(getResources().getString(R.string.id_ticket_number) + " " + prizeHistory.csTicketNo);
            cellViewHolder.textMerchantName.setText(getResources().getString(R.string.id_from) + " " + prizeHistory.csStoreName);

            // The pattern includes a 12-hour time with an AM/PM marker after the date.
            String strDateTime = CommonMethods.getDateFromTimeStampAndFormat(prizeHistory.nDate, "dd-MM-yyyy, hh:mm a");
            cellViewHolder.textDateTime.setText(strDateTime);
            CommonMethods.showImage(myContext, prizeHistory.csImage, cellViewHolder.imageLogo);

            cellViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        @Override
        public int getItemCount() {
            return prizeHistories.size();
        }

        /**
         * Looks up the four cell views once per inflated cell so that binding does not search the
         * view tree again.
         */
        public class HistoryViewHolder extends RecyclerView.ViewHolder {

            ImageView imageLogo;
            TextView textTicketNumber;
            TextView textMerchantName;
            TextView textDateTime;

            public HistoryViewHolder(@NonNull View itemView) {
                super(itemView);

                imageLogo = itemView.findViewById(R.id.imageLogo);
                textTicketNumber = itemView.findViewById(R.id.textTicketNumber);
                textMerchantName = itemView.findViewById(R.id.textMerchantName);
                textDateTime = itemView.findViewById(R.id.textDateTime);
            }
        }
    }
}
