/*
 * Builds one category's landing screen: a header with the category and city names, a horizontal
 * list of nearby branches, a grid of up to four popular sub categories, and a horizontal list of
 * suggested deals. The host calls setListener and then updateScreenData once the view exists.
 * updateScreenData clears the three shared lists, refreshes the adapters and starts
 * getCategoryDetailData, which posts the request on a worker thread and passes the outcome to
 * responseHandler. responseHandler refills the lists, rebinds the adapters and hides each section
 * that came back empty. Taps on headers, cells, the search field and the map screen's result all
 * go to the host through OnFragmentInteractionListener.
 */
package com.garrilio.logta.fragments.homeFragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilio.logta.R;
import com.garrilio.logta.activity.CategoryStoresMapActivity;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.Category;
import com.garrilio.logta.classes.City;
import com.garrilio.logta.classes.MerchantBranchInfo;
import com.garrilio.logta.classes.SearchAttribute;
import com.garrilio.logta.classes.SearchResult;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.AppConstants;
import com.garrilio.logta.utils.CommonEnums;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the details of a category: nearby stores, popular sub categories and suggested deals.
 * Use the {@link CategoryDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CategoryDetailFragment extends Fragment implements View.OnClickListener
{
    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * These views are looked up in init, so they stay null until onCreateView has run, and
     * updateScreenData must not be called before that.
     */
    NestedScrollView scrollView;
    RecyclerView nearByScrollView;
    RecyclerView suggestedDealsScrollView;

    // Content View Elements
    RelativeLayout nearByOffer;
    RelativeLayout popularCategories;
    RelativeLayout suggestedDeals;

    /**
     * Grid for the popular sub categories; its measured width sets both the cell size in
     * PopularAdapter and the grid height in responseHandler.
     */
    GridView gridView;

    TextView textCategoryName;
    TextView textCityName;

    ImageView imageBack;
    ImageView imageSearch;
    ImageView imageMap;
    LinearLayout nearByOfferAll;
    LinearLayout popularCategoriesAll;
    LinearLayout suggestedDealsAll;

    EditText editSearch;

    private String mParam1;
    private String mParam2;

    /**
     * Set only through setListener; every click path and the map result call it without a null
     * check, so the host must set it before the user can interact.
     */
    private OnFragmentInteractionListener mListener;

    View FragmentView;
    Context myContext;

    ProgressDialog progressDialog;

    /**
     * The fragment and its adapters share these three list instances: responseHandler fills them,
     * NearByAdapter and DealsAdapter keep the reference they are given, and PopularAdapter reads
     * popularArrayList directly.
     */
    ArrayList<Category> popularArrayList = new ArrayList<>();
    ArrayList<MerchantBranchInfo> nearByArrayList = new ArrayList<>();
    ArrayList<MerchantBranchInfo> dealsArrayList = new ArrayList<>();

    PopularAdapter popularAdapter = null;
    NearByAdapter nearByAdapter = null;
    DealsAdapter dealsAdapter = null;
    /**
     * Stored by updateScreenData and read later by the worker thread to build the request and by
     * the map button to fill the intent extras.
     */
    City defaultCity = null;

    Category category = null;
    /**
     * Upper bound on grid cells: with 6 popular items PopularAdapter reports 4, and with 3 items
     * it reports 3.
     */
    int SHOWN_CATEGORY_SIZE = 4;

    /**
     * Request code that links startActivityForResult for the map screen to the check in
     * onActivityResult.
     */
    int INTENT_MAP = 1003;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CategoryDetailFragment.
     */
    public static CategoryDetailFragment newInstance(String param1, String param2)
    {
        // Storing the two strings in the arguments bundle lets them survive the fragment being
        // re-created by the system, and onCreate reads them back.
        CategoryDetailFragment fragment = new CategoryDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the constructor rather than
        // newInstance; mParam1 and mParam2 then stay null.
        if (getArguments() != null)
        {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        CommonMethods.updateAppLanguage(getContext());

        // attachToRoot is false because the fragment manager attaches the returned view itself;
        // init must run after this, since it looks every view up in FragmentView.
        FragmentView = inflater.inflate(R.layout.fragment_category_detail, container, false);
        init();
        return FragmentView;
    }

    /**
     * The listener is kept as a plain field, so a host that is re-created must call this again.
     */
    public void setListener(CategoryDetailFragment.OnFragmentInteractionListener fragmentListener)
    {
        this.mListener = fragmentListener;
    }

    /**
     * Binds the views, attaches adapters over the still-empty shared lists and wires the click
     * listeners; no data is requested here.
     */
    public void init()
    {
        myContext = getContext();
        scrollView = (NestedScrollView)FragmentView.findViewById(R.id.scrollView);
        nearByScrollView = (RecyclerView)FragmentView.findViewById(R.id.nearByScrollView);
        suggestedDealsScrollView = (RecyclerView)FragmentView.findViewById(R.id.suggestedStoresScrollView);

        nearByOffer = (RelativeLayout)FragmentView.findViewById(R.id.nearByOffer);
        popularCategories = (RelativeLayout)FragmentView.findViewById(R.id.popularCategories);
        suggestedDeals = (RelativeLayout)FragmentView.findViewById(R.id.suggestedDeals);

        textCategoryName = (TextView)FragmentView.findViewById(R.id.textCategoryName);
        textCityName = (TextView)FragmentView.findViewById(R.id.textCityName);

        imageBack = (ImageView)FragmentView.findViewById(R.id.imageBack);
        imageSearch = (ImageView)FragmentView.findViewById(R.id.imageSearch);
        imageMap = (ImageView)FragmentView.findViewById(R.id.imageMap);

        editSearch = (EditText)FragmentView.findViewById(R.id.editSearch);
        gridView = (GridView) FragmentView.findViewById(R.id.gridView);

        nearByOfferAll = (LinearLayout)FragmentView.findViewById(R.id.nearByOfferAll);
        popularCategoriesAll = (LinearLayout)FragmentView.findViewById(R.id.popularCategoriesAll);
        suggestedDealsAll = (LinearLayout)FragmentView.findViewById(R.id.suggestedDealsAll);

        // Set Adapter
        popularAdapter = new PopularAdapter(myContext, popularArrayList);
        // The grid starts with an adapter over the empty list; responseHandler replaces it once
        // data arrives.
        gridView.setAdapter(popularAdapter);

        // Near By Offer
        nearByScrollView.setLayoutManager(new LinearLayoutManager(myContext, LinearLayoutManager.HORIZONTAL, false));
        // Both carousels scroll horizontally with no reversed order.
        suggestedDealsScrollView.setLayoutManager(new LinearLayoutManager(myContext, LinearLayoutManager.HORIZONTAL, false));

        // The adapter wraps the same nearByArrayList that responseHandler later fills.
        nearByAdapter = new NearByAdapter(myContext, nearByArrayList);
        nearByScrollView.setAdapter(nearByAdapter);

        // Suggested Deal
        dealsAdapter = new DealsAdapter(myContext, dealsArrayList);
        suggestedDealsScrollView.setAdapter(dealsAdapter);

        // Listener Initialize
        imageBack.setOnClickListener(this);
        imageSearch.setOnClickListener(this);
        imageMap.setOnClickListener(this);

        // The three "all" headers go through onClick, which opens the full list for the matching
        // SearchType.
        nearByOfferAll.setOnClickListener(this);
        popularCategoriesAll.setOnClickListener(this);
        suggestedDealsAll.setOnClickListener(this);

    }

    /**
     * Both arguments must be non-null: city.csName and category.csName are read at once, and the
     * request later uses category.csId.
     */
    public void updateScreenData(Category category, City city)
    {
        this.category = category;
        this.defaultCity = city;

        // city.csName is inserted into the R.string.id_in format string to build the city caption.
        String cityName = String.format(getResources().getString(R.string.id_in), city.csName);

        textCategoryName.setText(category.csName);
        textCityName.setText(cityName);

        // Jumping back to the top means a newly chosen category is shown from its first section.
        scrollView.scrollTo(0,0);
        // Clearing before notifying removes the previous category's items at once, so old data is
        // not on screen while the new request runs.
        popularArrayList.clear();
        nearByArrayList.clear();
        dealsArrayList.clear();
        // The adapters are created in init, so these checks matter only if this runs before init.
        if (nearByAdapter != null)
        {
            nearByAdapter.notifyDataSetChanged();
        }
        if (popularAdapter != null)
        {
            popularAdapter.notifyDataSetChanged();
        }
        if (dealsAdapter != null)
        {
            dealsAdapter.notifyDataSetChanged();
        }

        // Loads the three sections for the category and city that were just stored.
        getCategoryDetailData("");

        // A new listener replaces the old one on each call, so only one search handler is ever
        // active.
        editSearch.setOnEditorActionListener(new EditText.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    // Trimmed text only: a query of spaces counts as empty and is not sent to the
                    // host.
                    String text = editSearch.getText().toString().trim();
                    if (text.length() > 0)
                    {
                        // A typed query becomes a keyword search with filter eAll, type eNone and
                        // no attribute.
                        mListener.onCategoryClick(CommonEnums.SearchFilter.eAll, CommonEnums.SearchType.eNone, null, text);
                    }
                    // Returning true consumes the search action even when the text is empty, so
                    // the keyboard does not run its default handling.
                    return true;
                }
                // Other editor actions return false so the system still handles them.
                return false;
            }
        });

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.imageMap:
            {
                // Both objects go in as intent extras, so their classes must be Serializable or
                // Parcelable for putExtra to accept them.
                Intent intent = new Intent(getContext(), CategoryStoresMapActivity.class);
                intent.putExtra("category", category);
                intent.putExtra("city", defaultCity);
                // Calling the fragment's own startActivityForResult routes the result back to this
                // fragment's onActivityResult with INTENT_MAP.
                startActivityForResult(intent, INTENT_MAP);
            }
            break;

            case R.id.imageBack:
            {
                mListener.onBackClick();
            }
            break;

            case R.id.imageSearch:
            {
                // Same rule as the keyboard search action: only non-empty trimmed text reaches the
                // host.
                String text = editSearch.getText().toString().trim();
                if (text.length() > 0)
                {
                    mListener.onCategoryClick(CommonEnums.SearchFilter.eAll, CommonEnums.SearchType.eNone, null, text);
                }
            }
            break;

            case R.id.nearByOfferAll:
            {
                // Each "all" header asks the host for the full list of its section, with no
                // attribute and an empty keyword.
                mListener.onCategoryClick(CommonEnums.SearchFilter.eAll, CommonEnums.SearchType.eNearBy, null, "");
            }
            break;

            case R.id.popularCategoriesAll:
            {
                mListener.onCategoryClick(CommonEnums.SearchFilter.eAll, CommonEnums.SearchType.ePopularCategory, null, "");
            }
            break;

            case R.id.suggestedDealsAll:
            {
                mListener.onCategoryClick(CommonEnums.SearchFilter.eAll, CommonEnums.SearchType.eSuggestedStore, null, "");
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only a RESULT_OK from the map screen is acted on; cancelling or any other request code
        // does nothing.
        if (requestCode == INTENT_MAP)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                data.getExtras();
                // The chosen store comes back as a serialized SearchResult, and its merchant id,
                // merchant name and branch id are passed on.
                SearchResult searchResult = (SearchResult)data.getSerializableExtra("searchResult");

                mListener.onMerchantMapClick(searchResult.csMerchantId, searchResult.csMerchantName, searchResult.csBranchId);
            }
        }
    }

    /**
     * Checks the network, shows a non-cancelable progress dialog, then builds the request on a
     * worker thread. The worker posts one message to responseHandler: what 1 with the parsed JSON,
     * what 0 with an error text, or what -1 when no response came back.
     */
    public void getCategoryDetailData(final String accessToken)
    {
        // Without network it shows a message and returns before any dialog is shown, so
        // responseHandler never runs for this call.
        if (!CommonMethods.isNetworkAvailable(myContext))
        {
            String message = getResources().getString(R.string.id_network_error_message);
            CommonMethods.showMessageBox("", message, myContext);
            return;
        }

        // An existing dialog that is still showing is reused, so calls in quick succession do not
        // stack dialogs.
        if ((progressDialog == null) || (!progressDialog.isShowing()))
        {
            String message = myContext.getResources().getString(R.string.id_loading);
            progressDialog = ProgressDialog.show(myContext, "", message, true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        // The HTTP call runs on its own thread because Android does not allow network access on
        // the main thread.
        Thread threadEmailLogin = new Thread(new Runnable()
        {
            public void run()
            {
                HttpAppRequest httpRequest = new HttpAppRequest(myContext);
                try
                {
                    AppParam cityIDParam = new AppParam();
                    AppParam latitudeParam = new AppParam();
                    AppParam longitudeParam = new AppParam();
                    AppParam cidParam = new AppParam();

                    Map<String, AppParam> mapParam = new HashMap<String, AppParam>();

                    // The category id is sent as "cid"; category must already be set by
                    // updateScreenData.
                    cidParam.csParam = category.csId;

                    // With no city or an empty city id, an empty string is sent as "cityid".
                    if ((defaultCity != null) && (defaultCity.csId.length() > 0))
                    {
                        cityIDParam.csParam = defaultCity.csId;
                    }
                    else
                    {
                        cityIDParam.csParam = "";
                    }

                    // Use the device location when known, otherwise the city's coordinates
                    if ((AppConstants.locationInfo != null) && (AppConstants.locationInfo.getLatitude() != 0.0))
                    {
                        // Only the latitude is checked, so a location with latitude exactly 0.0
                        // also falls back to the city. That else branch reads defaultCity, which
                        // must then be non-null.
                        latitudeParam.csParam = String.valueOf(AppConstants.locationInfo.getLatitude());
                        longitudeParam.csParam = String.valueOf(AppConstants.locationInfo.getLongitude());
                    }
                    else
                    {
                        latitudeParam.csParam = String.valueOf(defaultCity.latitude);
                        longitudeParam.csParam = String.valueOf(defaultCity.longitude);
                    }

                    // The four request fields are keyed "cityid", "lat", "long" and "cid".
                    mapParam.put("cityid", cityIDParam);
                    mapParam.put("lat", latitudeParam);
                    mapParam.put("long", longitudeParam);
                    mapParam.put("cid", cidParam);

                    // The endpoint name is appended to the base URL of the current release mode.
                    String strURL = MyApplication.RELEASE_MODE.getBaseURL() + "category_details.json";

                    AppResponse response = httpRequest.postJSONData(strURL, mapParam, true);

                    // Only HTTP 200 is parsed; a body that is not valid JSON throws, and the catch
                    // below reports it as what 0.
                    if ((response != null) && (response.getStatusCode() == 200))
                    {
                        String strContent = response.getContentData();
                        JSONObject jsonObj = new JSONObject(strContent);
                        // The JSON is parsed on the worker thread, so the handler only reads
                        // fields from the finished object.
                        responseHandler.obtainMessage(1, jsonObj).sendToTarget();

                    }
                    else
                    {
                        if (response == null)
                        {
                            // what -1 carries no object; responseHandler has no case for it, so it
                            // only dismisses the dialog.
                            responseHandler.sendEmptyMessage(-1);
                        }
                        else
                        {
                            // For example, a 500 status gives the text "Response Code = 500".
                            String errorMsg = "Response Code = " + response.getStatusCode();
                            responseHandler.obtainMessage(0, errorMsg).sendToTarget();
                        }
                    }
                }
                catch (Exception e)
                {
                    // Every exception, including JSON parse errors, is sent as what 0 with its
                    // message as the text to show.
                    e.printStackTrace();
                    String errorMsg = e.getMessage();
                    responseHandler.obtainMessage(0, errorMsg).sendToTarget();
                }
            }

        });
        threadEmailLogin.start();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
     * handleMessage, which changes views, runs there and not on the worker.
     */
    Handler responseHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // The dialog is dismissed first for every message type, including -1, so it never
            // stays on screen after a reply.
            progressDialog.dismiss();

            switch (msg.what)
            {
                case 0:
                {
                    CommonMethods.showMessageBox("", (String)msg.obj, myContext);
                }
                break;

                case 1:
                {
                    try
                    {
                        JSONObject jsonObject = (JSONObject)msg.obj;

                        // If "success" is missing, nothing is shown; the dialog is already gone.
                        if (jsonObject.has("success"))
                        {
                            int success = jsonObject.getInt("success");

                            // Any other success code shows the server's "description" if present,
                            // and shows nothing otherwise.
                            if (success == APIErrorCodes.SUCCESS)
                            {
                                JSONArray jsonArray;
                                // nearByArrayList is cleared even when "data" is missing; the
                                // popular and suggested lists are cleared only inside the data
                                // branch.
                                nearByArrayList.clear();
                                if (jsonObject.has("data"))
                                {
                                    JSONObject jsonData = jsonObject.getJSONObject("data");
                                    // getJSONArray throws when a key is absent; the catch at the
                                    // end shows that message, and any list already filled stays as
                                    // it is.
                                    jsonArray = jsonData.getJSONArray("nearby");

                                    for (int index = 0; index < jsonArray.length(); index++)
                                    {
                                        JSONObject itemObj = jsonArray.getJSONObject(index);

                                        String merchantID = itemObj.getString("merchantid");
                                        String merchantName = itemObj.getString("name");
                                        String branchID = itemObj.getString("branchid");
                                        String branchName = itemObj.getString("branch_name");
                                        String district = itemObj.getString("district");
                                        String logo = itemObj.getString("logo");
                                        String distance = itemObj.getString("distance");
                                        String distanceMeasurement = itemObj.getString("distance_measurement");

                                        // Only the first banner URL is kept; without
                                        // "banner_images", or with an empty array, an empty string
                                        // is used instead.
                                        String bannerImage = "";
                                        if (itemObj.has("banner_images"))
                                        {
                                            JSONArray jsonImageArray = itemObj.getJSONArray("banner_images");
                                            if (jsonImageArray.length() > 0)
                                            {
                                                bannerImage = jsonImageArray.getString(0);
                                            }
                                        }

                                        MerchantBranchInfo merchantInfo = new MerchantBranchInfo();
                                        merchantInfo.csMerchantId = merchantID;
                                        merchantInfo.csMerchantName = merchantName;
                                        merchantInfo.csBranchId = branchID;
                                        merchantInfo.csBranchName = branchName;
                                        merchantInfo.csDistrict = district;
                                        merchantInfo.csDistance = distance;
                                        merchantInfo.csDistanceUnit = distanceMeasurement;
                                        merchantInfo.csLogo = logo;
                                        // One entry is always added, so bannerImages holds exactly
                                        // one element per item, even when it is an empty string.
                                        merchantInfo.bannerImages.add(bannerImage);

                                        nearByArrayList.add(merchantInfo);
                                    }

                                    jsonArray = jsonData.getJSONArray("popular");
                                    popularArrayList.clear();
                                    for (int index = 0; index < jsonArray.length(); index++)
                                    {
                                        JSONObject itemObj = jsonArray.getJSONObject(index);
                                        // The sub category's id is read from the "attributid" key.
                                        String attributeID = itemObj.getString("attributid");
                                        String name = itemObj.getString("name");
                                        String bannerImage = itemObj.getString("banner_image");

                                        // This local category hides the field of the same name, so
                                        // the fragment's current category is not changed here.
                                        Category category = new Category();
                                        category.csId = attributeID;
                                        category.csName = name;
                                        category.csImageURL = bannerImage;
                                        popularArrayList.add(category);
                                    }

                                    JSONArray jsonSuggestedArray;
                                    jsonSuggestedArray = jsonData.getJSONArray("suggested");
                                    dealsArrayList.clear();
                                    for (int index = 0; index < jsonSuggestedArray.length(); index++)
                                    {
                                        JSONObject itemObj = jsonSuggestedArray.getJSONObject(index);

                                        String merchantID = itemObj.getString("merchantid");
                                        String merchantName = itemObj.getString("name");
                                        String branchID = itemObj.getString("branchid");
                                        String branchName = itemObj.getString("branch_name");
                                        String district = itemObj.getString("district");

                                        // A String named category also hides the field; it holds
                                        // the sub category label shown on the deal card.
                                        String category = itemObj.getString("category");

                                        String logo = itemObj.getString("logo");
                                        String distance = itemObj.getString("distance");
                                        String distanceMeasurement = itemObj.getString("distance_measurement");
                                        // "new" equal to 1 marks the deal as new; any other
                                        // integer means not new, and a missing key throws.
                                        boolean isNew = itemObj.getInt("new") == 1 ? true : false;


                                        String bannerImage = "";
                                        if (itemObj.has("banner_images"))
                                        {
                                            JSONArray jsonImageArray = itemObj.getJSONArray("banner_images");
                                            if (jsonImageArray.length() > 0)
                                            {
                                                bannerImage = jsonImageArray.getString(0);
                                            }
                                        }

                                        MerchantBranchInfo merchantInfo = new MerchantBranchInfo();
                                        merchantInfo.csMerchantId = merchantID;
                                        merchantInfo.csMerchantName = merchantName;
                                        merchantInfo.csBranchId = branchID;
                                        merchantInfo.csBranchName = branchName;
                                        merchantInfo.csDistrict = district;
                                        merchantInfo.csCategory = category;
                                        merchantInfo.csDistance = distance;
                                        merchantInfo.csDistanceUnit = distanceMeasurement;
                                        merchantInfo.isNew = isNew;
                                        merchantInfo.csLogo = logo;
                                        merchantInfo.bannerImages.add(bannerImage);

                                        dealsArrayList.add(merchantInfo);
                                    }
                                }

                                // The section is shown only with at least one item; a new adapter
                                // is made over the same list.
                                if (popularArrayList.size() > 0)
                                {
                                    popularAdapter = new PopularAdapter(myContext, popularArrayList);
                                    gridView.setAdapter(popularAdapter);

                                    // Halving and then doubling rounds the grid width down to an
                                    // even number: a 721 px wide grid gives 360 and then 720. That
                                    // is two rows of the width/2 square cells that getView builds.
                                    // getWidth returns 0 before the grid is laid out, which gives
                                    // a height of 0.
                                    int width = gridView.getWidth()/2;
                                    int itemSize = width * 2;

                                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) gridView.getLayoutParams();
                                    // The cast requires the grid's parent to be a LinearLayout;
                                    // only the height on the existing params object is changed.
                                    layoutParams.height = itemSize;

                                    popularCategories.setVisibility(View.VISIBLE);
                                }
                                else {
                                    popularCategories.setVisibility(View.GONE);
                                }

                                if (nearByArrayList.size() > 0)
                                {
                                    nearByAdapter = new NearByAdapter(myContext, nearByArrayList);
                                    nearByScrollView.setAdapter(nearByAdapter);
                                    // Resetting to position 0 keeps a reused carousel from staying
                                    // scrolled where the previous category left it.
                                    nearByScrollView.scrollToPosition(0);
                                    nearByOffer.setVisibility(View.VISIBLE);
                                }
                                else {
                                    nearByOffer.setVisibility(View.GONE);
                                }

                                if (dealsArrayList.size() > 0)
                                {
                                    dealsAdapter = new DealsAdapter(myContext, dealsArrayList);
                                    suggestedDealsScrollView.setAdapter(dealsAdapter);
                                    // The same reset as the nearby carousel, for the suggested
                                    // deals.
                                    suggestedDealsScrollView.scrollToPosition(0);
                                    suggestedDeals.setVisibility(View.VISIBLE);
                                }
                                else
                                {
                                    suggestedDeals.setVisibility(View.GONE);
                                }

                                // After sections are shown or hidden, the page scrolls back to the
                                // top.
                                scrollView.smoothScrollTo(0,0);
                            }
                            else if (jsonObject.has("description"))
                            {
                                // The message that ends up shown is the "description" string; the
                                // first read is overwritten at once.
                                String message = jsonObject.getString("success");
                                message = jsonObject.getString("description");
                                CommonMethods.showMessageBox("", message, myContext);
                            }
                        }
                    }
                    catch (JSONException e)
                    {
                        // JSON errors, such as a missing key or a wrong type, are shown to the
                        // user as the exception's message.
                        CommonMethods.showMessageBox("", e.getMessage(), myContext);
                    }
                }
                break;
            }
        }
    };

    /**
     * Resource id 0 is passed because getView inflates its own cell layout. getCount and getView
     * read the fragment's popularArrayList rather than the list given to the constructor; here
     * both are the same instance.
     */
    public class PopularAdapter extends ArrayAdapter<Category>
    {
        private LayoutInflater mInflater;
        Context context;

        public PopularAdapter(Context context, ArrayList<Category> users)
        {
            super(context, 0,  users);
            this.context = context;
        }

        @Override
        public int getCount()
        {
            // Returns the smaller of SHOWN_CATEGORY_SIZE and the list size, so getView is only
            // called for positions 0 to 3.
            if (SHOWN_CATEGORY_SIZE <= popularArrayList.size())
            {
                return SHOWN_CATEGORY_SIZE;
            }

            return popularArrayList.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Get the data item for this position
            final Category category = popularArrayList.get(position);

            // A fresh cell is inflated for every position, with the grid passed as parent so it
            // gets AbsListView layout params.
            View cellView = LayoutInflater.from(getContext()).inflate(R.layout.cell_sub_category, parent, false);

            // Cells are square with a side of half the grid width: a 720 px grid gives 360 by 360
            // cells, two per row.
            AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams)cellView.getLayoutParams();
            layoutParams.width = gridView.getWidth()/2;
            layoutParams.height = gridView.getWidth()/2;

            SubCategoryViewHolder subCategoryViewHolder = new SubCategoryViewHolder();
            subCategoryViewHolder.imageSubCategory = (ImageView) cellView.findViewById(R.id.imageSubCategory);
            subCategoryViewHolder.textName = (TextView) cellView.findViewById(R.id.textName);

            subCategoryViewHolder.textName.setText(category.csName);

            CommonMethods.showImage(myContext, category.csImageURL, subCategoryViewHolder.imageSubCategory);

            cellView.setTag(subCategoryViewHolder);
            cellView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // A tap turns the sub category into a SearchAttribute and asks the host for a
                    // filtered popular-category search with an empty keyword.
                    SearchAttribute searchAttribute = new SearchAttribute();
                    searchAttribute.csId = category.csId;
                    searchAttribute.csName = category.csName;
                    searchAttribute.csBannerImage = category.csImageURL;

                    mListener.onCategoryClick(CommonEnums.SearchFilter.eFilter, CommonEnums.SearchType.ePopularCategory, searchAttribute, "");
                }
            });

            return cellView;
        }
    }

    /**
     * Holds the cell's two views as its tag; being static, it keeps no reference to the fragment.
     */
    public static class SubCategoryViewHolder
    {
        ImageView imageSubCategory;
        TextView textName;
    }

    /**
     * Shows each nearby branch's distance and logo; it keeps the list reference passed in, so it
     * sees later changes the fragment makes to that list.
     */
    public class NearByAdapter extends RecyclerView.Adapter<NearByAdapter.NearByViewHolder>
    {
        /**
         * The empty list created here is replaced by the constructor argument; inside the adapter
         * this field hides the fragment's field of the same name.
         */
        ArrayList<MerchantBranchInfo> nearByArrayList = new ArrayList<>();
        Context context;

        public NearByAdapter(Context context, ArrayList<MerchantBranchInfo> nearByArrayList)
        {
            this.context = context;
            this.nearByArrayList = nearByArrayList;
        }

        /**
         * Defers to RecyclerView.Adapter, which returns NO_ID unless stable ids are turned on.
         */
        @Override
        public long getItemId(int position)
        {
            return super.getItemId(position);
        }

        @Override
        public NearByAdapter.NearByViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell_near_by, parent, false);

            if (view != null)
            {
                return new NearByViewHolder(view);
            }
            return null;
        }


        @Override
        public void onBindViewHolder(final NearByViewHolder holder, int position)
        {
            // The distance text comes from MerchantBranchInfo.getDistance, and the logo is loaded
            // from csLogo.
            final MerchantBranchInfo nearBy = nearByArrayList.get(position);

            holder.textDistance.setText(nearBy.getDistance());
            CommonMethods.showImage(myContext, nearBy.csLogo, holder.imageLogo);

            // The click listener is set on every bind, so a recycled holder always points at its
            // current item.
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mListener.onMerchantClick(nearBy);
                }
            });
        }

        @Override
        public int getItemCount()
        {
            return nearByArrayList.size();
        }

        /**
         * Caches the two views found in the cell_near_by layout so binding does not look them up
         * again.
         */
        public class NearByViewHolder extends RecyclerView.ViewHolder
        {
            TextView textDistance;
            ImageView imageLogo;

            public NearByViewHolder(View itemView)
            {
                super(itemView);
                textDistance = (TextView)itemView.findViewById(R.id.textDistance);
                imageLogo = (ImageView)itemView.findViewById(R.id.imageLogo);
            }
        }
    }

    /**
     * Shows the suggested deals with the merchant name, district, sub category label, first banner
     * image and a "new" badge; like NearByAdapter, it keeps the list reference it is given.
     */
    public class DealsAdapter extends RecyclerView.Adapter<DealsAdapter.DealsViewHolder>
    {
        ArrayList<MerchantBranchInfo> dealsArrayList = new ArrayList<>();
        Context context;

        public DealsAdapter(Context context, ArrayList<MerchantBranchInfo> dealsArrayList)
        {
            this.context = context;
            this.dealsArrayList = dealsArrayList;
        }

        /**
         * As in NearByAdapter, this returns the base class result, NO_ID without stable ids.
         */
        @Override
        public long getItemId(int position)
        {
            return super.getItemId(position);
        }

        @Override
        public DealsAdapter.DealsViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell_suggested_deal, parent, false);

            if (view != null)
            {
                return new DealsViewHolder(view);
            }
            return null;
        }

        @Override
        public void onBindViewHolder(final DealsAdapter.DealsViewHolder holder, int position)
        {
            final MerchantBranchInfo suggestedDeals = dealsArrayList.get(position);

            holder.textMerchantName.setText(suggestedDeals.csMerchantName);
            holder.textMerchantLocation.setText(suggestedDeals.csDistrict);
            holder.textSubCategory.setText(suggestedDeals.csCategory);

            // The banner is loaded only when the list has an element; responseHandler always adds
            // one, possibly an empty string.
            if (suggestedDeals.bannerImages.size() > 0)
            {
                CommonMethods.showImage(myContext, suggestedDeals.bannerImages.get(0), holder.imageLogo);
            }

            // Both visibility states are set because holders are recycled; a holder last bound to
            // a new deal would otherwise keep the badge.
            if (suggestedDeals.isNew)
            {
                holder.imageNewDeals.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.imageNewDeals.setVisibility(View.GONE);
            }

            // A tap sends the whole MerchantBranchInfo of this deal to the host.
            holder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mListener.onMerchantClick(suggestedDeals);
                }
            });
        }

        @Override
        public int getItemCount()
        {
            return dealsArrayList.size();
        }

        /**
         * Caches the five views of the cell_suggested_deal layout for binding.
         */
        public class DealsViewHolder extends RecyclerView.ViewHolder
        {
            ImageView imageLogo;
            ImageView imageNewDeals;
            TextView textMerchantName;
            TextView textMerchantLocation;
            TextView textSubCategory;

            public DealsViewHolder(View itemView)
            {
                super(itemView);
                imageLogo = (ImageView)itemView.findViewById(R.id.imageLogo);
                imageNewDeals = (ImageView)itemView.findViewById(R.id.imageNewDeals);
                textMerchantName = (TextView)itemView.findViewById(R.id.textMerchantName);
                textMerchantLocation = (TextView)itemView.findViewById(R.id.textMerchantLocation);
                textSubCategory = (TextView)itemView.findViewById(R.id.textSubCategory);
            }
        }
    }

    /**
     * Callbacks from this fragment to its host, set through {@link #setListener}.
     */
    public interface OnFragmentInteractionListener
    {
        void onFragmentInteraction(Uri uri);
        void onBackClick();
        /**
         * searchAttribute is non-null only for a tapped popular cell, and keyword is non-empty
         * only for a typed search; the "all" headers pass null and an empty string.
         */
        void onCategoryClick(CommonEnums.SearchFilter searchFilter, CommonEnums.SearchType searchType, SearchAttribute searchAttribute, String keyword);
        void onMerchantClick(MerchantBranchInfo merchantBranchInfo);
        /**
         * Called only after the map screen returns RESULT_OK, with values taken from its
         * SearchResult.
         */
        void onMerchantMapClick(String merchantID, String merchantName, String branchID);
    }
}
