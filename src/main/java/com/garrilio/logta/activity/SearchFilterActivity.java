/*
 * Shows the server's search filters for one category, lets the user toggle them, and returns the
 * chosen attributes to the caller. onCreate reads the category, the prior selection and a default
 * city from the intent, then init wires the views and calls getFiltersData, which posts the
 * location and category on a worker thread. responseHandler parses the reply on the main thread
 * into attributeHashMap, marking attributes whose id is already selected, and rebuilds the type
 * grid and one FilterAttributeLayout per group. selectedAttributes is the shared state: grid taps,
 * group listeners and AttributeFilterActivity results all add to or remove from it, and Done
 * returns it.
 */
package com.garrilio.logta.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchFilterActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These codes tell responseHandler what the worker thread attached: a parsed JSONObject on
     * success, a String message on failure.
     */
    private static final int HTTP_RESPONSE_SUCCESS = 1;
    private static final int HTTP_RESPONSE_FAILED = 0;

    SearchFilterActivity myContext;
    ImageView imageBack;
    TextView textReset, textDone;

    LinearLayout attributesLayout, typeLayout;

    String categoryId = "";
    GridView gridView;

    ArrayList<SearchAttribute> filters = new ArrayList<SearchAttribute>();
    ProgressDialog progressDialog = null;

    /**
     * Groups attributes by the keys of the response's "data" object; each entry becomes one
     * FilterAttributeLayout, and an AttributeFilterActivity result replaces the whole list for its
     * key.
     */
    HashMap<String, ArrayList<SearchAttribute>> attributeHashMap = new HashMap<String, ArrayList<SearchAttribute>>();

    ArrayList<SearchAttribute> typeAttributes = new ArrayList<SearchAttribute>();
    /**
     * The running selection, matched by csId ignoring case; Done returns it, and every toggle path
     * adds to it or removes from it.
     */
    ArrayList<SearchAttribute> selectedAttributes = new ArrayList<SearchAttribute>();
    TypeAttributeAdapter typeAttributeAdapter = null;
    /**
     * Column count of the type grid, used both for the row count and for the square cell size.
     */
    int TYPE_PER_ROW = 3;
    /**
     * Request code that onActivityResult checks before merging a group's result.
     */
    int INTENT_ATTRIBUTE_FILTER = 1001;

    boolean isFree = false;
    boolean isMember = false;
    boolean isLuxury = false;

    City defaultCity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonMethods.updateAppLanguage(SearchFilterActivity.this);
        setContentView(R.layout.activity_search_filter);

        Intent receivedIntent = getIntent();

        if (receivedIntent != null) {
            categoryId = receivedIntent.getStringExtra("CategoryId");
            selectedAttributes = (ArrayList<SearchAttribute>) receivedIntent.getSerializableExtra("attributes");
            isFree = receivedIntent.getBooleanExtra("isFree", false);
            isMember = receivedIntent.getBooleanExtra("isMember", false);
            isLuxury = receivedIntent.getBooleanExtra("isLuxury", false);
            defaultCity = (City) receivedIntent.getSerializableExtra("defaultCity");

            if (selectedAttributes == null) {
                selectedAttributes = new ArrayList<SearchAttribute>();
            }
            // Selections with the ids -1, -2 and -3 are dropped from the incoming list; each call
            // removes only the first matching entry.
            removeFromSelectedList("-1");
            removeFromSelectedList("-2");
            removeFromSelectedList("-3");
        }

        // This covers a null intent, where the block above never runs, so later code can assume a
        // non-null list.
        if (selectedAttributes == null) {
            selectedAttributes = new ArrayList<SearchAttribute>();
        }

        // init runs after the extras are read because the fetch it starts reads categoryId and
        // defaultCity through getSearchParams.
        init();
    }

    public void init() {
        // myContext must be set before the adapter and getFiltersData, which both use it.
        myContext = this;
        imageBack = findViewById(R.id.imageBack);
        textReset = findViewById(R.id.textReset);
        textDone = findViewById(R.id.textDone);

        attributesLayout = findViewById(R.id.attributesLayout);
        typeLayout = findViewById(R.id.typeLayout);

        gridView = findViewById(R.id.gridView);
        // The grid starts bound to the empty typeAttributes list; populateTypeAttribute later
        // binds a fresh adapter.
        typeAttributeAdapter = new TypeAttributeAdapter(myContext, typeAttributes);
        gridView.setAdapter(typeAttributeAdapter);

        imageBack.setOnClickListener(this);
        textReset.setOnClickListener(this);
        textDone.setOnClickListener(this);

        getFiltersData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageBack:
                finish();
                break;

            case R.id.textReset:
                // Reset clears the selection and refetches, so every rebuilt attribute comes back
                // unselected because isAttributeInSelectedList finds nothing.
                selectedAttributes.clear();
                getFiltersData();
                break;

            case R.id.textDone:
                Intent resultIntent = new Intent();
                // The selection goes back to the caller as a Serializable extra under
                // "attributes", the same key it was received with.
                resultIntent.putExtra("attributes", selectedAttributes);
                setResult(RESULT_OK, resultIntent);
                finish();
                break;
        }
    }

    public void getFiltersData() {
        // Without a network the method shows a message and returns before the dialog appears, so
        // no dialog waits for a reply that will never arrive.
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }

        // A dialog that is already showing is reused, so a Reset during a load does not stack a
        // second one.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading), true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        // The request runs off the main thread; every outcome, including exceptions, goes back
        // through responseHandler, which dismisses the dialog and touches views on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpAppRequest mhttpRequest = new HttpAppRequest(myContext);
                try {
                    HashMap<String, AppParam> paramsHashMap = getSearchParams();
                    String strURL = MyApplication.RELEASE_MODE.getBaseURL() + "filters.json";
                    AppResponse httpResponse = mhttpRequest.postJSONData(strURL, paramsHashMap, true);
                    // Only HTTP 200 is parsed; if the body is not valid JSON the catch below turns
                    // the exception message into a failure message.
                    if (httpResponse != null && httpResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
                        String strResponse = httpResponse.getContentData();
                        JSONObject jsonObject = new JSONObject(strResponse);
                        responseHandler.obtainMessage(HTTP_RESPONSE_SUCCESS, jsonObject).sendToTarget();
                    } else if (httpResponse != null) {
                        String strErrorMessage = "Response Code = " + httpResponse.getStatusCode();
                        responseHandler.obtainMessage(HTTP_RESPONSE_FAILED, strErrorMessage).sendToTarget();
                    } else {
                        // A null response is reported as HTTP_RESPONSE_FAILED with the network
                        // error message.
                        responseHandler.obtainMessage(HTTP_RESPONSE_FAILED, myContext.getResources().getString(R.string.id_network_error_message)).sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String strErrorMessage = e.getMessage();
                    responseHandler.obtainMessage(HTTP_RESPONSE_FAILED, strErrorMessage).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Builds the POST fields: lat and long come from AppConstants.locationInfo when a location fix
     * is set, otherwise from the defaultCity passed in the intent, and cid carries categoryId.
     */
    public HashMap<String, AppParam> getSearchParams() {
        HashMap<String, AppParam> paramsHashMap = new HashMap<String, AppParam>();
        if (AppConstants.locationInfo != null) {
            AppParam latitudeParam = new AppParam();
            latitudeParam.csParam = String.valueOf(AppConstants.locationInfo.getLatitude());
            paramsHashMap.put("lat", latitudeParam);

            AppParam longitudeParam = new AppParam();
            longitudeParam.csParam = String.valueOf(AppConstants.locationInfo.getLongitude());
            paramsHashMap.put("long", longitudeParam);
        } else {
            AppParam latitudeParam = new AppParam();
            latitudeParam.csParam = String.valueOf(defaultCity.latitude);
            paramsHashMap.put("lat", latitudeParam);

            AppParam longitudeParam = new AppParam();
            longitudeParam.csParam = String.valueOf(defaultCity.longitude);
            paramsHashMap.put("long", longitudeParam);
        }
        AppParam categoryParam = new AppParam();
        categoryParam.csParam = categoryId;
        paramsHashMap.put("cid", categoryParam);

        return paramsHashMap;
    }

    /**
     * Linear scan with a case-insensitive id match; an empty selection gives false.
     */
    public boolean isAttributeInSelectedList(SearchAttribute attribute) {
        boolean isContains = false;
        for (SearchAttribute searchAttribute : selectedAttributes) {
            if (attribute.csId.equalsIgnoreCase(searchAttribute.csId)) {
                isContains = true;
                break;
            }
        }
        return isContains;
    }

    /**
     * Worked example: 7 attributes with 3 per row give 7 / 3 = 2 rows, and the remainder of 1 adds
     * a third; a 900 px wide grid gives 300 px rows and a 900 px height, so all rows fit in the
     * set height.
     */
    public void populateTypeAttribute() {
        if (typeAttributes.size() <= 0) {
            typeLayout.setVisibility(View.GONE);
            return;
        }
        typeLayout.setVisibility(View.VISIBLE);
        gridView.setNumColumns(TYPE_PER_ROW);
        gridView.setEnabled(false);
        int rowCount = typeAttributes.size() / TYPE_PER_ROW;
        if (typeAttributes.size() % TYPE_PER_ROW != 0) {
            rowCount++;
        }
        // Cells are square, so each row is one column width high
        int gridHeight = gridView.getWidth() / TYPE_PER_ROW;

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();
        params.height = gridHeight * rowCount;
        gridView.setLayoutParams(params);

        // A new adapter is bound so the grid reflects the current contents of typeAttributes.
        typeAttributeAdapter = new TypeAttributeAdapter(myContext, typeAttributes);
        gridView.setAdapter(typeAttributeAdapter);
    }

    /**
     * Rebuilds every group from scratch; an empty map returns early and leaves the existing views
     * in place. Groups follow HashMap key order, not the order in the response.
     */
    public void populateFilterAttributes() {
        if (attributeHashMap.isEmpty()) {
            return;
        }
        attributesLayout.removeAllViews();
        for (String csKey : attributeHashMap.keySet()) {
            final ArrayList<SearchAttribute> searchAttributes = attributeHashMap.get(csKey);
            LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final FilterAttributeLayout filterAttributeLayout = new FilterAttributeLayout(myContext);
            filterAttributeLayout.FilterAttributeLayoutInit(attributesLayout, inflater, csKey, searchAttributes);
            filterAttributeLayout.setOnFilterAttributeListener(new FilterAttributeLayout.OnFilterAttributeListener() {
                @Override
                public void onAttributeClick(SearchAttribute attribute) {
                    // isSelected already holds the state after the tap, and this mirrors it into
                    // selectedAttributes.
                    if (attribute.isSelected) {
                        selectedAttributes.add(attribute);
                    } else {
                        removeFromSelectedList(attribute.csId);
                    }
                }

                @Override
                public void onMoreClick() {
                    // The group key and its list go to AttributeFilterActivity, which hands both
                    // back under the same keys in onActivityResult.
                    Intent intent = new Intent(myContext, AttributeFilterActivity.class);
                    intent.putExtra("csKey", csKey);
                    intent.putExtra("attributes", searchAttributes);
                    startActivityForResult(intent, INTENT_ATTRIBUTE_FILTER);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Selected items not yet present are added and deselected ones removed by id; then the
        // returned list replaces the map entry for csKey and the groups are rebuilt so they show
        // the choices made there.
        if (requestCode == INTENT_ATTRIBUTE_FILTER) {
            if (resultCode == RESULT_OK) {
                data.getExtras();
                String csKey = data.getStringExtra("csKey");
                ArrayList<SearchAttribute> searchAttributes = (ArrayList<SearchAttribute>) data.getSerializableExtra("attributes");
                for (SearchAttribute searchAttribute : searchAttributes) {
                    if (searchAttribute.isSelected && !isAttributeInSelectedList(searchAttribute)) {
                        selectedAttributes.add(searchAttribute);
                    } else if (!searchAttribute.isSelected) {
                        removeFromSelectedList(searchAttribute.csId);
                    }
                }
                attributeHashMap.put(csKey, searchAttributes);

                populateFilterAttributes();
            }
        }
    }

    /**
     * The index is found first and the item removed after the loop, so the list is never changed
     * while it is walked; with no match the list stays as it is.
     */
    public void removeFromSelectedList(String selectedAttributeId) {
        int index = -1;
        for (int i = 0; i < selectedAttributes.size(); i++) {
            SearchAttribute searchAttribute = selectedAttributes.get(i);
            if (searchAttribute.csId.equalsIgnoreCase(selectedAttributeId)) {
                index = i;
                break;
            }
        }
        if (index > -1) {
            selectedAttributes.remove(index);
        }
    }

    /**
     * Created during activity construction on the main thread, so handleMessage runs there; it
     * dismisses the dialog first for every message.
     */
    Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            progressDialog.dismiss();
            if (msg.what == HTTP_RESPONSE_SUCCESS) {
                try {
                    // typeAttributes is cleared on every successful reply before parsing.
                    typeAttributes.clear();
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject.has("success")) {
                        int statusCode = jsonObject.getInt("success");
                        if (statusCode == APIErrorCodes.SUCCESS) {
                            if (jsonObject.has("data")) {
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                // Each key of "data" maps to an array of attribute objects. A
                                // missing field makes getString throw, which ends the parse and
                                // shows the exception text; groups stored before that point stay
                                // in attributeHashMap, but the views are not rebuilt.
                                Iterator<String> iterator = dataObject.keys();
                                while (iterator.hasNext()) {
                                    String csKey = iterator.next();
                                    JSONArray jsonArray = dataObject.getJSONArray(csKey);
                                    ArrayList<SearchAttribute> attributes = new ArrayList<SearchAttribute>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject attributeObject = jsonArray.getJSONObject(i);
                                        String csId = attributeObject.getString("attributid");
                                        String csName = attributeObject.getString("name");
                                        String csBannerImage = attributeObject.getString("banner_image");
                                        String csIcon = attributeObject.getString("icon");
                                        String csSelectedIcon = attributeObject.getString("selected_icon");

                                        SearchAttribute attribute = new SearchAttribute();
                                        attribute.csId = csId;
                                        attribute.csName = csName;
                                        attribute.csBannerImage = csBannerImage;
                                        attribute.csIcon = csIcon;
                                        attribute.csSelectedIcon = csSelectedIcon;

                                        // An attribute starts selected when its id is already in
                                        // selectedAttributes, which keeps the intent's picks and
                                        // earlier toggles across a refetch.
                                        attribute.isSelected = isAttributeInSelectedList(attribute);
                                        attributes.add(attribute);
                                    }
                                    attributeHashMap.put(csKey, attributes);
                                }
                            }
                            // Both views are rebuilt only when the success code matches
                            // APIErrorCodes.SUCCESS.
                            populateTypeAttribute();
                            populateFilterAttributes();
                        } else {
                            // A non-success code shows the server's description if it has one;
                            // otherwise nothing is shown.
                            if (jsonObject.has("description")) {
                                jsonObject.getString("success");
                                CommonMethods.showMessageBox("", jsonObject.getString("description"), myContext);
                            }
                        }
                    }
                } catch (JSONException e) {
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
            } else if (msg.what == HTTP_RESPONSE_FAILED) {
                String strErrorMessage = (String) msg.obj;
                CommonMethods.showMessageBox("", strErrorMessage, myContext);
            }
        }
    };

    /**
     * getCount and getView read the outer typeAttributes rather than the list given to super, so
     * the adapter only behaves consistently while both are the same list, as they are in both
     * places it is created here.
     */
    public class TypeAttributeAdapter extends ArrayAdapter<SearchAttribute> {
        Context context;

        public TypeAttributeAdapter(Context context, ArrayList<SearchAttribute> attributes) {
            super(context, 0, attributes);
            this.context = context;
        }

        @Override
        public int getCount() {
            return typeAttributes.size();
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // A new cell is inflated on every call and convertView is not reused; the holder is
            // only attached as the view's tag.
            TypeAttributeViewHolder cellHolder = new TypeAttributeViewHolder();
            final SearchAttribute searchAttribute = typeAttributes.get(position);

            LayoutInflater inflater = LayoutInflater.from(getContext());
            View cellView = inflater.inflate(R.layout.cell_sub_category, parent, false);

            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) cellView.getLayoutParams();
            // Width and height are both the grid width divided by TYPE_PER_ROW, the same row
            // height populateTypeAttribute uses to size the grid.
            layoutParams.width = gridView.getWidth() / TYPE_PER_ROW;
            layoutParams.height = gridView.getWidth() / TYPE_PER_ROW;

            cellHolder.imageSubCategory = cellView.findViewById(R.id.imageSubCategory);
            cellHolder.textName = cellView.findViewById(R.id.textName);
            cellHolder.transparencyLayout = cellView.findViewById(R.id.transparencyLayout);

            cellHolder.textName.setText(searchAttribute.csName);
            CommonMethods.showImage(myContext, searchAttribute.csBannerImage, cellHolder.imageSubCategory);

            final TransitionDrawable transition = (TransitionDrawable) cellHolder.transparencyLayout.getBackground();
            transition.reverseTransition(0);

            // startTransition(0) shows the selected look at once and reverseTransition(0) shows
            // the unselected look, matching the attribute's current state.
            if (searchAttribute.isSelected) {
                transition.startTransition(0);
            } else {
                transition.reverseTransition(0);
            }
            cellView.setTag(cellHolder);

            cellView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap flips isSelected on the shared SearchAttribute object, mirrors the
                    // change into selectedAttributes, and then animates the background over 200
                    // ms.
                    if (searchAttribute.isSelected) {
                        searchAttribute.isSelected = false;
                        removeFromSelectedList(searchAttribute.csId);
                    } else {
                        searchAttribute.isSelected = true;
                        selectedAttributes.add(searchAttribute);
                    }

                    if (searchAttribute.isSelected) {
                        transition.startTransition(200);
                    } else {
                        transition.reverseTransition(200);
                    }
                }
            });
            return cellView;
        }
    }

    /**
     * Holds the image, name and overlay views found in one grid cell.
     */
    public class TypeAttributeViewHolder {
        ImageView imageSubCategory;
        TextView textName;
        View transparencyLayout;
    }
}
