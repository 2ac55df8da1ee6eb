/*
 * Shows search filter attributes grouped by key, lets the user pick them, and returns the picks to
 * the caller. onCreate reads the category, the prior selection, three flags and a default city
 * from the launching intent. init then wires the header buttons, and getFiltersData posts location
 * and category to the filters endpoint on a worker thread. responseHandler parses the reply on the
 * main thread into attributeHashMap, marking an attribute selected when its id is in
 * selectedAttributes, and populateFilterAttributes builds one FilterAttributeLayout per key. Taps
 * in those layouts and results from AttributeFilterActivity keep selectedAttributes in step, and
 * Done returns it as the "attributes" extra.
 */
package com.garrilio.logta.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.City;
import com.garrilio.logta.classes.SearchAttribute;
import com.garrilio.logta.commonViews.FilterAttributeLayout;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.AppConstants;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFilterActivityV2 extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in init and used as the Context by the worker thread, the handler and the dialogs, so it
     * must be assigned before getFiltersData runs.
     */
    SearchFilterActivityV2 myContext;

    ImageView imageBack;
    TextView textReset, textDone;

    LinearLayout attributesLayout;
    String categoryId = "";

    ArrayList<SearchAttribute> filters = new ArrayList<SearchAttribute>();
    /**
     * Shared by getFiltersData, which shows it, and responseHandler, which dismisses it when any
     * reply arrives.
     */
    ProgressDialog progressDialog = null;

    /**
     * Maps each key of the response "data" object to that group's attributes. Being a HashMap, the
     * order of groups on screen follows hash iteration rather than response order. A key is
     * replaced on each reload or AttributeFilterActivity result.
     */
    HashMap<String, ArrayList<SearchAttribute>> attributeHashMap = new HashMap<String, ArrayList<SearchAttribute>>();
    /**
     * The list returned on Done. Attributes are matched against it by csId, ignoring case, not by
     * object identity.
     */
    ArrayList<SearchAttribute> selectedAttributes = new ArrayList<SearchAttribute>();

    int TYPE_PER_ROW = 3;
    /**
     * Request code that lets onActivityResult recognise replies from AttributeFilterActivity.
     */
    int INTENT_ATTRIBUTE_FILTER = 1001;

    boolean isFree = false;
    boolean isMember = false;
    boolean isLuxury = false;
    /**
     * Used by getSearchParams for lat/long only when AppConstants.locationInfo is null.
     */
    City defaultCity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonMethods.updateAppLanguage(this);

        setContentView(R.layout.activity_search_filter_v2);

        Intent intent = getIntent();
        if (intent != null) {
            categoryId = intent.getStringExtra("CategoryId");
            // The "attributes" extra may be absent, so a null result is replaced by an empty list
            // just below.
            selectedAttributes = (ArrayList<SearchAttribute>) intent.getSerializableExtra("attributes");
            if (selectedAttributes == null) {
                selectedAttributes = new ArrayList<SearchAttribute>();
            }
            isFree = intent.getBooleanExtra("isFree", false);
            isMember = intent.getBooleanExtra("isMember", false);
            isLuxury = intent.getBooleanExtra("isLuxury", false);
            defaultCity = (City) intent.getSerializableExtra("defaultCity");

            // ids "-1", "-2", "-3" and the sort chip's "-4" are dropped from the incoming selection
            // so they are not returned on Done; only the first match of each is removed
            removeFromSelectedList("-1");
            removeFromSelectedList("-2");
            removeFromSelectedList("-3");
            removeFromSelectedList(SearchAttribute.SORT_ID);
        }

        // Covers the case where getIntent returned null and the block above was skipped.
        if (selectedAttributes == null) {
            selectedAttributes = new ArrayList<SearchAttribute>();
        }

        // Must run after the extras are read: the request uses categoryId and defaultCity, and the
        // handler marks attributes against selectedAttributes.
        init();
    }

    public void init() {
        myContext = this;

        imageBack = (ImageView) findViewById(R.id.imageBack);
        textReset = (TextView) findViewById(R.id.textReset);
        textDone = (TextView) findViewById(R.id.textDone);

        attributesLayout = (LinearLayout) findViewById(R.id.attributesLayout);

        imageBack.setOnClickListener(this);
        textReset.setOnClickListener(this);
        textDone.setOnClickListener(this);

        getFiltersData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back finishes without setResult, so the caller gets RESULT_CANCELED and receives no
            // list.
            case R.id.imageBack:
                finish();
                break;
            case R.id.textDone:
                Intent intent = new Intent();
                intent.putExtra("attributes", selectedAttributes);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.textReset:
                // Clearing before refetching makes isAttributeInSelectedList return false for
                // every attribute, so all groups are rebuilt unselected.
                selectedAttributes.clear();
                getFiltersData();
                break;
        }
    }

    public void getFiltersData() {
        // When offline, only a message box is shown and no dialog or thread is started.
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", this.getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }

        // An already showing dialog is reused, so a Reset during a load does not stack a second
        // one.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading),
                    true);
            // Not cancelable by back or outside touch; only responseHandler closes it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        // network work runs off the UI thread; results go back through responseHandler as what 1
        // with parsed JSON, or 0 with error text (the network error message when there is no
        // response)
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpAppRequest httpRequest = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> params = getSearchParams();

                    AppResponse response = httpRequest.postJSONData(
                            MyApplication.RELEASE_MODE.getBaseURL() + "filters.json", params, true);
                    // Any status other than 200 is reported as "Response Code = N", for example
                    // "Response Code = 500".
                    if (response != null && response.getStatusCode() == 200) {
                        String responseString = response.getContentData();
                        // A body that is not valid JSON throws here and reaches the catch, which
                        // sends what 0 with the exception message.
                        JSONObject object = new JSONObject(responseString);
                        responseHandler.obtainMessage(1, object).sendToTarget();

                    } else {
                        if (response != null) {
                            responseHandler.obtainMessage(0, "Response Code = " + response.getStatusCode()).sendToTarget();
                        } else {
                            responseHandler.obtainMessage(0, myContext.getResources().getString(R.string.id_network_error_message)).sendToTarget();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String message = e.getMessage();
                    responseHandler.obtainMessage(0, message).sendToTarget();
                }
            }

        }).start();
    }

    // location (current or default city) and category id for the filters request
    public HashMap<String, AppParam> getSearchParams() {
        HashMap<String, AppParam> data = new HashMap<String, AppParam>();

        // locationInfo is static state shared across the app; when it is set, its coordinates take
        // priority over defaultCity.
        if (AppConstants.locationInfo != null) {
            AppParam param = new AppParam();
            param.csParam = String.valueOf(AppConstants.locationInfo.getLatitude());
            data.put("lat", param);
            param = new AppParam();
            param.csParam = String.valueOf(AppConstants.locationInfo.getLongitude());
            data.put("long", param);
        } else {
            AppParam param = new AppParam();
            param.csParam = String.valueOf(defaultCity.latitude);
            data.put("lat", param);
            param = new AppParam();
            param.csParam = String.valueOf(defaultCity.longitude);
            data.put("long", param);
        }

        AppParam param = new AppParam();
        param.csParam = categoryId;
        data.put("cid", param);

        return data;
    }

    /**
     * Created during field initialisation on the main thread, so messages from the worker thread
     * are handled on the UI thread, where views can be changed.
     */
    Handler responseHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Dismissed first so the dialog closes for every outcome, including replies that are
            // ignored below.
            progressDialog.dismiss();

            if (msg.what == 1) {
                try {
                    JSONObject jResponse = (JSONObject) msg.obj;
                    // A reply without "success" only closes the dialog and shows nothing.
                    if (jResponse.has("success")) {
                        int status = jResponse.getInt("success");
                        if (status == APIErrorCodes.SUCCESS) {
                            if (jResponse.has("data")) {
                                JSONObject jData = jResponse.getJSONObject("data");
                                // Each key is one group whose value must be an array of objects
                                // with "attributid", "name", "banner_image", "icon" and
                                // "selected_icon". A missing field throws JSONException, which
                                // ends the parse with a message box; groups already put stay in
                                // the map.
                                for (Iterator<String> iterator = jData.keys(); iterator.hasNext(); ) {
                                    String key = iterator.next();

                                    JSONArray jAttrs = jData.getJSONArray(key);
                                    ArrayList<SearchAttribute> attrs = new ArrayList<SearchAttribute>();
                                    for (int i = 0; i < jAttrs.length(); i++) {
                                        JSONObject jAttr = jAttrs.getJSONObject(i);

                                        String csId = jAttr.getString("attributid");
                                        String csName = jAttr.getString("name");
                                        String csBannerImage = jAttr.getString("banner_image");
                                        String csIcon = jAttr.getString("icon");
                                        String csSelectedIcon = jAttr.getString("selected_icon");

                                        SearchAttribute attr = new SearchAttribute();
                                        attr.csId = csId;
                                        attr.csName = csName;
                                        attr.csBannerImage = csBannerImage;
                                        attr.csIcon = csIcon;
                                        attr.csSelectedIcon = csSelectedIcon;
                                        // Restores the checked state of attributes picked in
                                        // earlier visits or passed in by the caller.
                                        attr.isSelected = isAttributeInSelectedList(attr);
                                        attrs.add(attr);
                                    }
                                    attributeHashMap.put(key, attrs);
                                }
                            }

                            // Reached even without "data"; populateFilterAttributes then returns
                            // early if the map is still empty.
                            populateFilterAttributes();

                        } else {
                            // A failure status shows a message box only when a "description" is
                            // present.
                            if (jResponse.has("description")) {
                                jResponse.getString("success");
                                String description = jResponse.getString("description");
                                CommonMethods.showMessageBox("", description, myContext);
                            }
                        }
                    }
                } catch (JSONException e) {
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
            } else if (msg.what == 0) {
                String message = (String) msg.obj;
                CommonMethods.showMessageBox("", message, myContext);
            }
        }

        ;
    };

    /**
     * Linear scan, stopping at the first case-insensitive csId match. For example, "A1" matches a
     * selected "a1".
     */
    public boolean isAttributeInSelectedList(SearchAttribute attr) {
        boolean isInList = false;
        for (SearchAttribute selectedAttr : selectedAttributes) {
            if (attr.csId.equalsIgnoreCase(selectedAttr.csId)) {
                isInList = true;
                break;
            }
        }

        return isInList;
    }

    public void populateFilterAttributes() {
        // An empty map leaves the current views untouched instead of blanking the screen.
        if (attributeHashMap.isEmpty()) {
            return;
        }

        // Old group views are cleared first, otherwise every refresh would add duplicate groups.
        attributesLayout.removeAllViews();

        for (final String csKey : attributeHashMap.keySet()) {
            final ArrayList<SearchAttribute> attributeList = attributeHashMap.get(csKey);
            LayoutInflater inflater = (LayoutInflater) myContext
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            final FilterAttributeLayout view = new FilterAttributeLayout(myContext);
            view.FilterAttributeLayoutInit(attributesLayout, inflater, csKey, attributeList);
            view.setOnFilterAttributeListener(new FilterAttributeLayout.OnFilterAttributeListener() {
                @Override
                public void onAttributeClick(SearchAttribute attr) {
                    // isSelected is read as the new state. True appends attr directly, and false
                    // removes the first selected entry with the same id.
                    if (attr.isSelected) {
                        selectedAttributes.add(attr);
                    } else {
                        removeFromSelectedList(attr.csId);
                    }
                }

                @Override
                public void onMoreClick() {
                    // More opens AttributeFilterActivity with the group's key and full list. The
                    // key comes back in the result so onActivityResult can replace the right
                    // group.
                    Intent intent = new Intent(myContext, AttributeFilterActivity.class);
                    intent.putExtra("csKey", csKey);
                    intent.putExtra("attributes", attributeList);
                    startActivityForResult(intent, INTENT_ATTRIBUTE_FILTER);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes leave selection and views as they were.
        if ((requestCode == INTENT_ATTRIBUTE_FILTER) && (resultCode == RESULT_OK)) {
            Bundle extras = data.getExtras();
            String csKey = data.getStringExtra("csKey");
            ArrayList<SearchAttribute> attr = (ArrayList<SearchAttribute>) data.getSerializableExtra("attributes");
            // Selected attributes are added only when their id is not yet listed, and unselected
            // ones are removed by id, so repeated round trips do not duplicate entries.
            for (SearchAttribute a : attr) {
                if (a.isSelected) {
                    if (!isAttributeInSelectedList(a)) {
                        selectedAttributes.add(a);
                    }
                } else {
                    removeFromSelectedList(a.csId);
                }
            }

            // The returned list, with its selection flags, replaces the group before the screen is
            // rebuilt.
            attributeHashMap.put(csKey, attr);
            populateFilterAttributes();
        }
    }

    /**
     * Removes only the first entry whose csId matches, ignoring case. For example, ids [5, 7, 5]
     * with "5" removed become [7, 5].
     */
    public void removeFromSelectedList(String csId) {
        int removeIndex = -1;
        for (int i = 0; i < selectedAttributes.size(); i++) {
            SearchAttribute attr = selectedAttributes.get(i);
            if (attr.csId.equalsIgnoreCase(csId)) {
                removeIndex = i;
                break;
            }
        }

        // -1 means no match was found, in which case the list is unchanged.
        if (removeIndex > -1) {
            selectedAttributes.remove(removeIndex);
        }
    }
}
