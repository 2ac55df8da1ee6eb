/*
 * Shows the feed categories fetched from the server as a tappable list and lets the user either
 * save them as feed preferences or return them to the caller as a filter. The isFilter extra picks
 * the mode. Each request runs on a background thread and posts its outcome to a Handler, which
 * parses the JSON and updates the activity. When the server reports an expired token, apiCallEnum
 * records which request to repeat once the token is refreshed. The categories list is shared by
 * the response handler, the adapter and the confirm button, and nSelectCount tracks how many of
 * its rows are selected.
 */
package com.garrilio.logta.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilio.logta.R;
import com.garrilio.logta.adapter.MembersOfferAdapter;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.Category;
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

public class FeedFilterActivity extends AppCompatActivity {

    FeedFilterActivity myContext = null;
    MyPreferences myPreferences = null;
    ImageView imageBack = null;
    ProgressDialog progressDialog = null;

    RecyclerView recyclerView = null;

    ArrayList<Category> categories = new ArrayList<>();
    CategoryAdapter categoryAdapter = null;

    /**
     * Number of selected rows. It goes up while parsing the fetched list and changes by one on
     * each row tap. Confirm checks it in preference mode.
     */
    int nSelectCount = 0;

    /**
     * Caller's current filter selection, read from the intent. In filter mode it decides which
     * rows start selected, and it is refilled in place and sent back on confirm.
     */
    ArrayList<Category> filters = null;
    boolean isFilter = false;

    /**
     * Names the request in flight so resendTokenRequest can repeat the same call after a token
     * refresh.
     */
    enum APICallEnum {
        eGetPreferences(0),
        eSavePreferences(1);

        private final int value;
        private APICallEnum(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any integer other than 0 or 1 falls back to eGetPreferences; for example, fromInteger(5)
         * returns eGetPreferences.
         */
        public static APICallEnum fromInteger(int x) {
            switch(x) {
                case 0:
                    return eGetPreferences;
                case 1:
                    return eSavePreferences;

            }
            return eGetPreferences;
        }
    }
    APICallEnum apiCallEnum = APICallEnum.eGetPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonMethods.updateAppLanguage(this);
        setContentView(R.layout.activity_feed_filter);
        Intent intent = getIntent();
        // The caller must pass extras holding a serializable ArrayList of Category under
        // "filters". isInFilterList walks this list.
        filters = (ArrayList<Category>) intent.getExtras().getSerializable("filters");
        isFilter = intent.getExtras().getBoolean("isFilter", false);
        init();
    }

    @Override
    public void onBackPressed() {
        // In preference mode, back only closes the screen after a preference set has been saved.
        // Otherwise the press is ignored because super is never called, which forces the user to
        // confirm a choice.
        if(isFilter || myPreferences.getIsFeedFilterSaved()) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    public void init() {
        myContext = FeedFilterActivity.this;
        myPreferences = new MyPreferences(myContext);

        LinearLayout layoutConfirm = (LinearLayout)findViewById(R.id.layoutConfirm);
        imageBack = (ImageView)findViewById(R.id.imageBack);
        // Filter mode relabels the header and the confirm button as filters and save, and hides
        // the customize text.
        if(isFilter) {
            TextView textConfirm = (TextView)findViewById(R.id.textConfirm);
            TextView textCustomizeFeed = (TextView)findViewById(R.id.textCustomize);
            TextView textFilterType = (TextView)findViewById(R.id.textFilterType);
            textFilterType.setText(getResources().getString(R.string.id_filters));
            textConfirm.setText(getResources().getString(R.string.id_save));
            textCustomizeFeed.setVisibility(View.GONE);
        }
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(myContext, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with an empty list. Rows appear once responseHandler fills
        // categories.
        categoryAdapter = new CategoryAdapter(myContext);
        recyclerView.setAdapter(categoryAdapter);

        layoutConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filter mode rebuilds filters from the selected rows and returns it with
                // RESULT_OK. finish() does not leave this method, so execution still reaches the
                // check below, where isFilter makes both branches do nothing.
                if(isFilter) {
                    filters.clear();
                    for(Category category : categories) {
                        if(category.isSelected) {
                            filters.add(category);
                        }
                    }

                    Intent intent = new Intent();
                    intent.putExtra("filters", filters);

                    setResult(RESULT_OK, intent);
                    finish();
                }

                // Preference mode needs at least one selected row. With nSelectCount 0 a message
                // is shown; with 2 the selection is posted to the server.
                if(nSelectCount > 0 || isFilter) {
                    if(nSelectCount > 0 && !isFilter) {
                        savePreferences();
                    }
                }
                else {
                    CommonMethods.showMessageBox("", getResources().getString(R.string.id_set_atleast_one), myContext);
                    return;
                }

            }
        });

        // The on-screen back arrow always cancels, unlike the hardware back button, which may be
        // ignored.
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        getCategoriesList();
    }

    public void getCategoriesList() {
        // Set before the network check so that a token refresh triggered by this response repeats
        // the fetch.
        apiCallEnum = APICallEnum.eGetPreferences;

        // When offline, only a message is shown: no dialog opens and no thread starts.
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }
        // A dialog that is already showing, such as during a retry after a token refresh, is
        // reused instead of opening a second one.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpAppRequest httpAppRequest = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> hashMap = getTokenParams();
                    AppResponse result = httpAppRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "get_feed_preferences.json", hashMap, true);
                    // Message codes: 1 carries the parsed JSON, 0 carries error text, and -1 means
                    // no response. The handler handles only 1 and 0, so -1 just dismisses the
                    // dialog.
                    if (result != null && result.getStatusCode() == 200) {
                        String responseStr = result.getContentData();
                        // If the body is not valid JSON, the catch below turns the exception
                        // message into a code 0 message.
                        JSONObject jsonResponse = new JSONObject(responseStr);
                        responseHandler.obtainMessage(1, jsonResponse).sendToTarget();
                    } else if (result != null) {
                        responseHandler.obtainMessage(0, "Response Code = " + result.getStatusCode()).sendToTarget();
                    } else {
                        responseHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorMsg = e.getMessage();
                    responseHandler.obtainMessage(0, errorMsg).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * The token is added only when it is non-empty. An empty token yields an empty parameter map.
     */
    public HashMap<String, AppParam> getTokenParams() {
        HashMap<String, AppParam> hashMap = new HashMap<String, AppParam>();
        AppParam appParam = new AppParam();

        appParam.csParam = myPreferences.getToken();
        if(myPreferences.getToken().length() > 0) {
            hashMap.put("token", appParam);
        }

        return hashMap;
    }

    /**
     * Compares ids without regard to case, so "A1" matches "a1". The caller checks that filters is
     * non-null and non-empty before calling.
     */
    public boolean isInFilterList(Category category) {
        boolean b = false;
        for(Category filterCategory : filters) {
            if(category.csId.equalsIgnoreCase(filterCategory.csId)) {
                b = true;
                break;
            }
        }
        return b;
    }

    /**
     * Follows the same flow as getCategoriesList, but posts the selection to the save endpoint and
     * reports to responseSaveHandler.
     */
    public void savePreferences() {
        apiCallEnum = APICallEnum.eSavePreferences;

        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpAppRequest httpAppRequest = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> hashMap = getSavePrefParams();
                    AppResponse result = httpAppRequest.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "feed_preferences.json", hashMap, true);
                    if (result != null && result.getStatusCode() == 200) {
                        String responseStr = result.getContentData();
                        JSONObject jsonResponse = new JSONObject(responseStr);
                        responseSaveHandler.obtainMessage(1, jsonResponse).sendToTarget();
                    } else if (result != null) {
                        responseSaveHandler.obtainMessage(0, "Response Code = " + result.getStatusCode()).sendToTarget();
                    } else {
                        responseSaveHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorMsg = e.getMessage();
                    responseSaveHandler.obtainMessage(0, errorMsg).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Sends the ids of the selected rows as an array under "preferences[]". For example, selected
     * ids 3 and 7 produce ["3","7"]. The token is sent alongside only when it is non-empty.
     */
    public HashMap<String, AppParam> getSavePrefParams() {
        HashMap<String, AppParam> hashMap = new HashMap<String, AppParam>();

        if(myPreferences.getToken().length() > 0) {
            AppParam appParam = new AppParam();
            appParam.csParam = myPreferences.getToken();
            hashMap.put("token", appParam);
        }

        ArrayList<String> items = new ArrayList<>();
        AppParam appParamItems = new AppParam();
        for(Category category : categories) {
            if(category.isSelected) {
                items.add(category.csId);
            }
        }
        appParamItems.paramArray = items;
        hashMap.put("preferences[]", appParamItems);

        return hashMap;
    }

    /**
     * Requests a new token for the stored phone number, then repeats the request named by
     * apiCallEnum.
     */
    public void resendTokenRequest() {
        RefreshTokenAPICall refreshTokenAPICall = new RefreshTokenAPICall(myContext);
        refreshTokenAPICall.setListener(new RefreshTokenAPICall.RefreshTokenListener() {
            @Override
            public void OnSuccess() {
                if(apiCallEnum == APICallEnum.eGetPreferences) {
                    getCategoriesList();
                }
                else if(apiCallEnum == APICallEnum.eSavePreferences) {
                    savePreferences();
                }
            }

            @Override
            public void OnFail(int statusCode, String strMessage) {
                // The dialog is dismissed on every failure. Preferences are cleared and the
                // other-device message shown only for REGISTER_OTHER_DEVICE.
                if (statusCode == APIErrorCodes.REGISTER_OTHER_DEVICE) {
                    myPreferences.resetPreferences();
                    CommonMethods.showMessageRegisterOtherBox(myContext, strMessage);
                }
                if(progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        refreshTokenAPICall.refreshToken(myPreferences.getPhoneNumber());
    }

    /**
     * Created as a field while the activity is constructed, so messages are handled on the
     * activity's thread, where views may be touched.
     */
    Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed for every message code, including -1.
            progressDialog.dismiss();
            if (msg.what == 1) {
                try {
                    // The list is emptied before parsing, so a refetch replaces the rows instead
                    // of appending to them.
                    categories.clear();

                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject.has("success")) {
                        if (jsonObject.getInt("success") == APIErrorCodes.SUCCESS) {
                            if (jsonObject.has("data")) {
                                JSONObject dataObj = jsonObject.getJSONObject("data");
                                JSONArray items = dataObj.getJSONArray("category");
                                for (int i = 0; i < items.length(); i++) {
                                    JSONObject childObj = items.getJSONObject(i);
                                    String id = childObj.getString("id");
                                    String name = childObj.getString("name");
                                    String icon = childObj.getString("icon");
                                    // The server marks a category as already chosen with
                                    // "selected" equal to 1. Any other value counts as not chosen.
                                    boolean selected = childObj.getInt("selected") == 1 ? true : false;
                                    Category category = new Category();
                                    category.csId = id;
                                    category.csName = name;
                                    category.csImageURL = icon;
                                    // In filter mode with a non-empty filter list, the initial
                                    // selection comes from the caller's filters and the server
                                    // flag is ignored. In filter mode with an empty list, neither
                                    // branch applies, so every row starts unselected.
                                    if(isFilter && filters != null && filters.size() > 0) {
                                        if(isInFilterList(category)) {
                                            nSelectCount++;
                                            category.isSelected = true;
                                        }
                                    }
                                    else if(!isFilter && selected) {
                                        nSelectCount++;
                                        category.isSelected = selected;
                                    }
                                    categories.add(category);
                                }
                                // A fresh adapter is attached to show the rebuilt list.
                                categoryAdapter = new CategoryAdapter(myContext);
                                recyclerView.setAdapter(categoryAdapter);
                                // If the server already holds chosen categories, the preferences
                                // are marked as saved, which lets the back button close the
                                // screen.
                                if(nSelectCount > 0 && !isFilter) {
                                    myPreferences.setIsFeedFilterSaved(true);
                                }
                            }
                        } else if (jsonObject.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                            resendTokenRequest();
                        } else if(jsonObject.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE || jsonObject.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                            String errorMessage = jsonObject.getString("description");
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(myContext, errorMessage);
                        }  else if (jsonObject.has("description")) {
                            jsonObject.getString("success");
                            CommonMethods.showMessageBox("", jsonObject.getString("description"), myContext);
                        }
                    }
                } catch (JSONException e) {
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
            } else if (msg.what == 0) {
                String errorMsg = (String) msg.obj;
                CommonMethods.showMessageBox("", errorMsg, myContext);
            }
        }
    };

    /**
     * Handles the save response with the same status branches as responseHandler.
     */
    Handler responseSaveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            if (msg.what == 1) {
                try {
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject.has("success")) {
                        if (jsonObject.getInt("success") == APIErrorCodes.SUCCESS) {
                            // Only a success that also carries "data" closes the screen with
                            // RESULT_OK. A bare success just dismisses the dialog.
                            if (jsonObject.has("data")) {
                                myPreferences.setIsFeedFilterSaved(true);
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else if (jsonObject.getInt("success") == APIErrorCodes.EXPIRE_TOKEN) {
                            resendTokenRequest();
                        } else if(jsonObject.getInt("success") == APIErrorCodes.REGISTER_OTHER_DEVICE || jsonObject.getInt("success") == APIErrorCodes.USER_NOT_FOUND) {
                            String errorMessage = jsonObject.getString("description");
                            myPreferences.resetPreferences();
                            CommonMethods.showMessageRegisterOtherBox(myContext, errorMessage);
                        }  else if (jsonObject.has("description")) {
                            jsonObject.getString("success");
                            CommonMethods.showMessageBox("", jsonObject.getString("description"), myContext);
                        }
                    }
                } catch (JSONException e) {
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
            } else if (msg.what == 0) {
                String errorMsg = (String) msg.obj;
                CommonMethods.showMessageBox("", errorMsg, myContext);
            }
        }
    };

    /**
     * Reads the activity's categories list directly instead of keeping its own copy, so its row
     * count always follows that list.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
        MembersOfferAdapter.OnAdapterListener onAdapterListener = null;
        Context context;

        public CategoryAdapter(Context context) {
            this.context = context;
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @NonNull
        @Override
        public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_attribute_row, parent, false);
            if(itemView != null) {
                return new CategoryViewHolder(itemView);
            }
            else {
                return null;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
            // The row's Category object is captured, so a tap changes the shared list entry that
            // confirm and getSavePrefParams read.
            final Category category = categories.get(position);
            holder.textAttributeName.setText(category.csName);
            CommonMethods.showImage(myContext, category.csImageURL, holder.imageAttribute);
            if(category.isSelected) {
                holder.imageSelect.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.select_circle, myContext));
            }
            else {
                holder.imageSelect.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.unselect_circle, myContext));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling keeps nSelectCount in step with the selection. For example, with a
                    // count of 1, unselecting that row brings it to 0, and confirm in preference
                    // mode is then refused.
                    category.isSelected = !category.isSelected;
                    if(category.isSelected) {
                        nSelectCount++;
                    }
                    else {
                        nSelectCount--;
                    }
                    // All rows are redrawn so the tapped row's select icon matches its new state.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        /**
         * Holds the icon, select marker and name views of one row so binding does not have to look
         * them up again.
         */
        public class CategoryViewHolder extends RecyclerView.ViewHolder {

            ImageView imageAttribute = null;
            ImageView imageSelect = null;
            TextView textAttributeName = null;


            public CategoryViewHolder(@NonNull View itemView) {
                super(itemView);

                imageAttribute = itemView.findViewById(R.id.imageAttribute);
                imageSelect = itemView.findViewById(R.id.imageSelect);
                textAttributeName = itemView.findViewById(R.id.textAttributeName);

            }
        }

    }
}
