/*
 * Shows merchant search results for a category, a campaign, an all-merchants search or a
 * redeem-points search, as a paged list or as markers on a map. A host chooses the mode through
 * one of the updateScreen… methods, each of which clears or overrides the shared state (search
 * type, filters, sort, page, location) and ends by starting a search, directly or through
 * getCategoryTypeData. Category-type chips, the sort popup, the two filter activities, the search
 * box and the offers switch all edit that state, reset nPageNumber to 1 and call getSearchData,
 * which fills searchResultArrayList for the adapter or the map. The host must call setListener
 * before results are tapped or the list scrolls, because those callbacks use mListener without a
 * null check.
 */
package com.garrilio.logta.fragments.homeFragments;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garrilio.logta.R;
import com.garrilio.logta.activity.FeedFilterActivity;
import com.garrilio.logta.activity.SearchFilterActivityV2;
import com.garrilio.logta.adapter.CategoryTypesAdapter;
import com.garrilio.logta.adapter.SearchAdapter;
import com.garrilio.logta.classes.Campaign;
import com.garrilio.logta.classes.Category;
import com.garrilio.logta.classes.City;
import com.garrilio.logta.classes.SearchAttribute;
import com.garrilio.logta.classes.SearchResult;
import com.garrilio.logta.commonViews.NotificationPopup;
import com.garrilio.logta.commonViews.PermissionPopup;
import com.garrilio.logta.commonViews.SortPopup;
import com.garrilio.logta.utils.AppConstants;
import com.garrilio.logta.utils.AppLocation;
import com.garrilio.logta.utils.CategoryListAPICall;
import com.garrilio.logta.utils.CommonEnums;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.Logger;
import com.garrilio.logta.utils.SearchAPICall;

import java.util.ArrayList;

public class SearchFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys used by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Root view inflated in onCreateView; every findViewById in init and later methods searches
     * inside it.
     */
    View FragmentView;
    LayoutInflater inflater;
    Context myContext;
    FrameLayout filtersLayout;
    private String mParam1;
    private String mParam2;
    /**
     * Assigned only in loadMapView, so it stays null until the user first switches to map mode;
     * resetScreen and stopMapView check for null for that reason.
     */
    MapView mMapView;
    private OnFragmentInteractionListener mListener;
    LinearLayout searchFilterBarLayout , sortLayout , filterLayout , filtersLayoutParent , sortDetailLayout;
    RecyclerView categoryTypeRecyclerView , offersScrollview ;
    ImageView imageBack , imageMap , imageSearch , imageSuggest , imageEmpty;
    TextView textCategoryName , textCityName , textList;
    /**
     * Kept from onCreateView so the MapView, which is created later on demand, can be given the
     * same state in loadMapView.
     */
    private Bundle savedInstanceState = null;
    private GoogleMap googleMap = null;
    /**
     * Rebuilt by showSearchOnMap with one entry per current search result.
     */
    private MarkerOptions[] markerOptions;
    /**
     * Centre used for searches and for the map circle; set from the device location when one is
     * available, otherwise from the default city's coordinates.
     */
    LatLng lastLatLng = null;
    Circle circle = null;
    /**
     * Running layout state for the filter chips: the horizontal pixels used on the current line
     * and the index of that line, both reset at the start of updateFiltersList.
     */
    int nFilterUsedWidth = 0 , nFilterLines = 0;
    RelativeLayout currentOfferLayout , suggestLayout;
    LinearLayout layoutSuggest;
    ProgressDialog progressDialog;

    /**
     * Selected chips sent with non-campaign searches; includes category types, hot deal, the
     * synthetic free/premium/luxury entries and the new-to-old sort entry.
     */
    ArrayList<SearchAttribute> filters = new ArrayList<>();
    /**
     * Categories chosen in FeedFilterActivity; sent with campaign, all and redeem-points searches.
     */
    ArrayList<Category> categoryFilter = new ArrayList<>();
    /**
     * Types shown in the horizontal chip row for category searches, with an "all" entry at the
     * front and a hot-deal entry at the end.
     */
    ArrayList<SearchAttribute> categoryTypes = new ArrayList<>();
    ArrayList<SearchResult> searchResultArrayList = new ArrayList<>();
    SearchAdapter searchAdapter = null;
    CategoryTypesAdapter categoryTypesAdapter = null;
    City defaultCity = null;
    Category category = null;
    CommonEnums.SearchFilter eSearchFilter = CommonEnums.SearchFilter.eFilter;
    CommonEnums.SearchType eSearchType = CommonEnums.SearchType.ePopularCategory;
    /**
     * nPageNumber is 1-based and is reset to 1 before every new search, so page 1 means "replace
     * the results"; nTotalPages holds the count returned with the last successful response.
     */
    int nPageNumber = 1 , nTotalPages = 0;
    /**
     * Initial map zoom; overwritten with the camera's zoom on each camera idle.
     */
    float nZoomLevel = 10;
    /**
     * Search radius in metres, also the radius of the map circle; recomputed from the visible map
     * region in calculateZoomLevel.
     */
    int nRadius = 100;
    /**
     * True while a search request is outstanding; it stops onBottomReached from requesting another
     * page in parallel.
     */
    boolean mIsLoading = false;
    /**
     * Flags sent with the search request; isFree, isMember and isLuxury also add their own chips
     * through populateFilterWithSwitch.
     */
    boolean isFree = false , isMember = false , isHotDeal = false , isLuxury = false , isLimitedTimeOffer = false;
    CommonEnums.SortEnum eSort = CommonEnums.SortEnum.eNear;
    Animator animator = null;
    /**
     * Request codes that onActivityResult uses to tell the two filter activities apart.
     */
    int INTENT_FILTER = 1001 ,INTENT_CATEGORY_FILTER = 1002 ;
    Switch switchOffers;
    LinearLayout newOldLayout , nearestLayout;
    TextView textOldNew , textNearest;
    ImageView imageNewOld , imageNearest;
    Campaign campaign = null;
    TextView textNoSearchResult;
    ImageView campaignBanner;
    /**
     * Last scroll direction reported to the host, so the host is told only when the direction
     * changes, not on every scroll event.
     */
    boolean isScrollUP = false;
    EditText editSearch;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SearchFragment.
     */
    public static SearchFragment newInstance(String param1, String param2) {
        // Arguments travel in the fragment's Bundle so they are restored if the system recreates
        // the fragment.
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built without newInstance, so the fields keep
        // their null defaults.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        CommonMethods.updateAppLanguage(getContext());
        FragmentView = inflater.inflate(R.layout.fragment_search, container, false);
        // Stored before init so loadMapView can later pass it to MapView.onCreate.
        this.savedInstanceState = savedInstanceState;
        init();
        return FragmentView;
    }

    /**
     * Must be called before the user interacts with the screen, since scroll, result, back and
     * suggestion callbacks call mListener directly.
     */
    public void setListener(OnFragmentInteractionListener listener){
        mListener = listener;
    }

    public void init(){
        myContext = getContext();
        // Inflater kept for the popups created later (notification, sort, permission), which take
        // it in their constructors.
        inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        searchFilterBarLayout = (LinearLayout) FragmentView.findViewById(R.id.searchFilterBarLayout);
        currentOfferLayout = (RelativeLayout) FragmentView.findViewById(R.id.currentOfferLayout);
        layoutSuggest = (LinearLayout) FragmentView.findViewById(R.id.layoutSuggest);
        suggestLayout = (RelativeLayout) FragmentView.findViewById(R.id.suggestLayout);
        filtersLayoutParent = (LinearLayout) FragmentView.findViewById(R.id.filtersLayoutParent);
        filtersLayout = (FrameLayout) FragmentView.findViewById(R.id.filtersLayout);
        sortLayout = (LinearLayout) FragmentView.findViewById(R.id.sortLayout);
        sortDetailLayout = (LinearLayout) FragmentView.findViewById(R.id.sortDetailLayout);
        filterLayout = (LinearLayout) FragmentView.findViewById(R.id.filterLayout);
        campaignBanner = (ImageView) FragmentView.findViewById(R.id.campaignBanner);

        textList = (TextView) FragmentView.findViewById(R.id.textList);
        textCategoryName = (TextView) FragmentView.findViewById(R.id.textCategoryName);
        textCityName = (TextView) FragmentView.findViewById(R.id.textCityName);
        textNoSearchResult = (TextView) FragmentView.findViewById(R.id.textNoSearchResult);

        imageBack = (ImageView) FragmentView.findViewById(R.id.imageBack);
        imageMap = (ImageView) FragmentView.findViewById(R.id.imageMap);
        imageSearch = (ImageView) FragmentView.findViewById(R.id.imageSearch);
        imageSuggest = (ImageView) FragmentView.findViewById(R.id.imageSuggest);
        imageEmpty = (ImageView) FragmentView.findViewById(R.id.imageEmpty);
        editSearch = (EditText) FragmentView.findViewById(R.id.editSearch);
        switchOffers = (Switch) FragmentView.findViewById(R.id.switchOffers);
        newOldLayout = (LinearLayout) FragmentView.findViewById(R.id.newOldLayout);
        nearestLayout = (LinearLayout) FragmentView.findViewById(R.id.nearestLayout);
        textOldNew = (TextView) FragmentView.findViewById(R.id.textOldNew);
        textNearest = (TextView) FragmentView.findViewById(R.id.textNearest);
        imageNewOld = (ImageView) FragmentView.findViewById(R.id.imageNewOld);
        imageNearest = (ImageView) FragmentView.findViewById(R.id.imageNearest);

        categoryTypeRecyclerView = (RecyclerView) FragmentView.findViewById(R.id.categoryTypeRecyclerView);
        // Category types scroll horizontally in one row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(myContext, RecyclerView.HORIZONTAL, false);
        categoryTypeRecyclerView.setLayoutManager(linearLayoutManager);

        offersScrollview = (RecyclerView) FragmentView.findViewById(R.id.offersScrollview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(myContext , RecyclerView.VERTICAL , false);
        offersScrollview.setLayoutManager(layoutManager);
        // The adapter is attached here once and then reused; later searches only swap its data
        // list.
        initSearchAdapter();

        offersScrollview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A positive dy means the list content moved up; the flag makes each direction
                // change produce exactly one host notification, e.g. ten consecutive positive dy
                // events trigger one call with true.
                if (dy > 0 && !isScrollUP) {
                    isScrollUP = true;
                    updateHideShow(true);
                    mListener.onScrollVertical(true);
                } else if (dy < 0 && isScrollUP) {
                    isScrollUP = false;
                    updateHideShow(false);
                    mListener.onScrollVertical(false);
                }
                Logger.errorLog("dy = " + dy);
            }
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions return false so the
                // default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    nPageNumber = 1;
                    // A blank or whitespace-only query starts no search, but the action is still
                    // reported as handled.
                    if(editSearch.getText().toString().trim().length() > 0) {
                        if (eSearchType == CommonEnums.SearchType.eCampaign) {
                            getSearchData(false, true);
                        } else {
                            getSearchData(false, false);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        switchOffers.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Campaign searches use a separate request; every other search type goes through
                // the generic search request.
                if(eSearchType == CommonEnums.SearchType.eCampaign) {
                    getSearchData(false, true);
                }else{
                    getSearchData(false , false);
                }

            }
        });
        imageBack.setOnClickListener(this);
        imageMap.setOnClickListener(this);
        imageSearch.setOnClickListener(this);
        layoutSuggest.setOnClickListener(this);
        campaignBanner.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        textList.setOnClickListener(this);
        newOldLayout.setOnClickListener(this);
        nearestLayout.setOnClickListener(this);



    }

    /**
     * Returns every search setting to its default, empties all lists and forces list mode with the
     * map stopped and hidden; the updateScreen… entry points call it first so no state leaks from
     * a previous search.
     */
    public void resetScreen(){
        eSearchFilter = CommonEnums.SearchFilter.eFilter;
        eSearchType = CommonEnums.SearchType.ePopularCategory;
        nPageNumber = 1;
        nTotalPages = 0;
        nZoomLevel = 10;
        nRadius = 100;
        mIsLoading = false;
        isFree = false;
        isLuxury = false;
        eSort = CommonEnums.SortEnum.eNear;
        isMember = false;
        isHotDeal = false;
        isLimitedTimeOffer = false;

        filters.clear();
        categoryFilter.clear();
        categoryTypes.clear();
        searchResultArrayList.clear();

        currentOfferLayout.setVisibility(View.GONE);
        filtersLayoutParent.setVisibility(View.GONE);

        // The adapter is handed the emptied list and refreshed so stale rows disappear
        // immediately.
        searchResultArrayList.clear();
        searchAdapter.updateSearchResult(searchResultArrayList);
        searchAdapter.notifyDataSetChanged();
        imageMap.setVisibility(View.VISIBLE);
        textList.setVisibility(View.GONE);
        stopMapView();
        offersScrollview.setVisibility(View.VISIBLE);
        // The map view exists only after the first switch to map mode, hence the null check.
        if(mMapView != null){
            mMapView.setVisibility(View.GONE);
        }
        updatePadding();
    }

    /**
     * Binds the result list to the RecyclerView and wires row taps to the host and end-of-list
     * events to paging.
     */
    private void initSearchAdapter(){
        SearchAdapter.OnAdapterListener adapterListener = new SearchAdapter.OnAdapterListener() {
            @Override
            public void onSearchResultClick(SearchResult result, boolean isPremium) {
                // Row taps are passed to the host with the merchant and branch identifiers of the
                // tapped result.
                mListener.onMerchantClick(result.csMerchantId, result.csMerchantName, result.csBranchId, isPremium);
            }

            @Override
            public void onBottomReached(int nCurrent) {
                // The next page is requested only when no request is running and the number of
                // results held is below nTotalPages; e.g. with 20 results and nTotalPages 45 page
                // nPageNumber+1 is fetched.
                if (mIsLoading == false &&  searchResultArrayList.size() < nTotalPages){
                    nPageNumber++;
                    if(eSearchType == CommonEnums.SearchType.eCampaign) {
                        getSearchData(false, true);
                    }else{
                        getSearchData(false, false);
                    }
                }
            }
        };
        searchAdapter = new SearchAdapter(myContext , searchResultArrayList);
        searchAdapter.setOnAdapterListener(adapterListener);
        offersScrollview.setAdapter(searchAdapter);
    }

    /**
     * Creates the map on demand when the user switches to map mode; MapView needs its lifecycle
     * methods forwarded by hand, so onCreate and onResume are called here and stopMapView forwards
     * onPause and onStop.
     */
    public void loadMapView(){

        mMapView = (MapView) FragmentView.findViewById(R.id.mapView);
        // make map visible
        mMapView.setVisibility(View.VISIBLE);
        mMapView.onCreate(savedInstanceState);
        mMapView.onResume();

        try {
            // Initialisation failures are only printed, so the map request below still runs.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Everything that uses googleMap happens in this callback, because getMapAsync delivers
        // the map later on the main thread.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap mMap) {

                googleMap = mMap;

                googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        LatLng center = googleMap.getCameraPosition().target;

                       // The new zoom is stored and the search radius recalculated from the
                       // visible region before any search uses it.
                       nZoomLevel = googleMap.getCameraPosition().zoom;
                       calculateZoomLevel();
                        Logger.errorLog("nZoom Level = " + nZoomLevel);

                        // A new page-1 search runs only when a previous centre exists and both
                        // latitude and longitude differ from it; the new centre is stored first so
                        // the request uses it.
                        if(lastLatLng != null && center.latitude != lastLatLng.latitude && center.longitude != lastLatLng.longitude){
                            lastLatLng = center;
                            nPageNumber = 1;
                            if(eSearchType == CommonEnums.SearchType.eCampaign) {
                                getSearchData(false, true);
                            }else{
                                getSearchData(false, false);
                            }
                        }
                        // The existing circle is moved and resized to the new radius; a circle is
                        // created only when none exists yet.
                        if(circle != null){
                            circle.setCenter(center);
                            circle.setRadius(nRadius);
                        }
                        else{
                            createCircle();
                        }
                    }
                });

                googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        // The tag is the SearchResult attached when the marker was added in
                        // showSearchOnMap; map taps always report isPremium as false.
                        SearchResult result  = (SearchResult)marker.getTag();
                        mListener.onMerchantClick(result.csMerchantId, result.csMerchantName, result.csBranchId, false);
                    }
                });



                // Falls back to the default city's coordinates, so defaultCity must be set when no
                // location was stored earlier.
                if(lastLatLng == null){
                    lastLatLng = new LatLng(defaultCity.latitude,defaultCity.longitude);
                }
                if(lastLatLng != null) {
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(lastLatLng, nZoomLevel));
                    updateMapView();
                }
            }
        });
    }

    /**
     * Redraws the map for the current results: markers first (which clears the map), then a new
     * radius circle.
     */
    public void updateMapView(){
        showSearchOnMap();
        createCircle();
    }

    /**
     * Draws the search-radius circle around lastLatLng with nRadius metres and keeps a reference
     * for camera-idle updates.
     */
    public  void createCircle(){
        circle = googleMap.addCircle(new CircleOptions()
                .center(lastLatLng)
                .radius(nRadius)
                .strokeColor(0x7ac0c1c2)
                .strokeWidth(1)
                .fillColor(0x100000ff));
    }

    /**
     * Sets nRadius to a quarter of the distance between the north-east and south-west corners of
     * the visible region; e.g. a 12,000 m diagonal gives a radius of 3,000 m, while the zoom
     * itself is not changed.
     */
    public void calculateZoomLevel(){

        //get the targeted viewport
        LatLngBounds latLngBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;

        Location startPoint=new Location("");
        startPoint.setLatitude(latLngBounds.northeast.latitude);
        startPoint.setLongitude(latLngBounds.northeast.longitude);
        Location endPoint=new Location("");
        endPoint.setLatitude(latLngBounds.southwest.latitude);
        endPoint.setLongitude(latLngBounds.southwest.longitude);
        // Location.distanceTo returns metres, so nRadius is in metres as CircleOptions.radius
        // expects.
        float distance = startPoint.distanceTo(endPoint);
        Logger.errorLog("Distance in Meters = " + distance);
        // The cast applies to distance before the division, so the result is truncated integer
        // metres.
        nRadius = (int)distance / 4;

    }

    /**
     * Forwards pause and stop to the map view when leaving map mode; it does nothing before the
     * map has ever been created.
     */
    public void stopMapView(){
        if(mMapView != null) {
            mMapView.onPause();
            mMapView.onStop();
        }
    }


    /**
     * Same as the category entry point, then shows csText in a notification popup.
     */
    public void updateScreenDataWithPopup(Category category , City defaultcity , String csText){
        campaignBanner.setVisibility(View.GONE);
        updateScreenData(category , defaultcity);
        NotificationPopup popup = new NotificationPopup(myContext , inflater);
        popup.initPopup(csText);
        updatePadding();
    }

    /**
     * Entry point for a category search. It resets the screen, forces new-to-old sorting when
     * location permission is missing, sets the centre, then loads the category types; the search
     * itself starts only after those types arrive.
     */
    public void updateScreenData( Category category , City defaultcity){
        resetScreen();
        // Without location permission, distance sorting cannot be used, so new-to-old sort is
        // selected and the sort choice layout is shown.
        if(!CommonMethods.isLocationPermissionGranted(myContext)){
            sortDetailLayout.setVisibility(View.VISIBLE);
            eSort = CommonEnums.SortEnum.eNew;
        }
        else{
            sortDetailLayout.setVisibility(View.GONE);
        }
        this.category = category;
        this.defaultCity = defaultcity;
        categoryTypeRecyclerView.setVisibility(View.VISIBLE);
        categoryTypes.clear();

        // The city label is built from a format string resource, so defaultcity must not be null
        // here.
        String csCityLabel =  String.format(getResources().getString(R.string.id_in),defaultcity.csName);
        textCategoryName.setText(this.category.csName);
        textCityName.setText(csCityLabel);
        // Old type chips are emptied at once so they are not shown while the new list is being
        // fetched.
        if(categoryTypesAdapter != null){
            categoryTypesAdapter.emptyCategoryTypeList();
            categoryTypesAdapter.notifyDataSetChanged();
        }


        if(CommonMethods.isLocationAvailable()){
            lastLatLng = new LatLng(AppConstants.locationInfo.getLatitude() , AppConstants.locationInfo.getLongitude());
        }
        else{
            lastLatLng = new LatLng(defaultcity.latitude , defaultcity.longitude);
        }
        campaignBanner.setVisibility(View.GONE);
        // Adds the sort chip when new-to-old sorting was forced above.
        populateFilterWithSwitch();
        getCategoryTypeData();

    }


    /**
     * Entry point for a category search that starts with a given filter mode, search type,
     * optional preselected attribute and query text; unlike the other category entry point it does
     * not reload the category types and searches at once.
     */
    public void updateScreenData( Category category , City defaultcity , CommonEnums.SearchFilter eFilter , CommonEnums.SearchType eType  , SearchAttribute attribute , String csText){
        resetScreen();
        this.campaign = null;
        this.category = category;
        this.defaultCity = defaultcity;
        eSearchFilter = eFilter;
        eSearchType = eType;
        String csCityLabel =  String.format(getResources().getString(R.string.id_in),defaultcity.csName);
        textCategoryName.setText(this.category.csName);
        textCityName.setText(csCityLabel);
        editSearch.setText(csText);
        filters.clear();

        categoryTypeRecyclerView.setVisibility(View.VISIBLE);
        // A null attribute means the search starts with no chips.
        if(attribute != null){
            filters.add(attribute);
        }

        searchResultArrayList.clear();
        searchAdapter.updateSearchResult(searchResultArrayList);
        searchAdapter.notifyDataSetChanged();
        nPageNumber = 1;
        // Returns to list mode if the map is currently shown; mMapView is non-null here because
        // the map icon is hidden only after loadMapView has run.
        if(imageMap.getVisibility() == View.GONE){
            imageMap.setVisibility(View.VISIBLE);
            textList.setVisibility(View.GONE);
            stopMapView();
            offersScrollview.setVisibility(View.VISIBLE);
            mMapView.setVisibility(View.GONE);
        }
        if(CommonMethods.isLocationAvailable()){
            lastLatLng = new LatLng(AppConstants.locationInfo.getLatitude() , AppConstants.locationInfo.getLongitude());
        }
        else{
            lastLatLng = new LatLng(defaultcity.latitude , defaultcity.longitude);
        }
        campaignBanner.setVisibility(View.GONE);
        getSearchData(true , false);

    }


    /**
     * Entry point for a campaign search: the category row is hidden, the campaign title replaces
     * the category name and every later search goes through the campaign request.
     */
    public void updateScreenForCampaign( Campaign campaign , City defaultcity ){
        resetScreen();
        this.category = null;
        this.campaign = campaign;
        this.defaultCity = defaultcity;

        eSearchType = CommonEnums.SearchType.eCampaign;
        String csCityLabel =  String.format(getResources().getString(R.string.id_in) ,defaultcity.csName);
        textCategoryName.setText(campaign.csTitle);
        textCityName.setText(csCityLabel);
        filters.clear();
        categoryTypeRecyclerView.setVisibility(View.GONE);
        searchResultArrayList.clear();
        searchAdapter.updateSearchResult(searchResultArrayList);
        searchAdapter.notifyDataSetChanged();
        nPageNumber = 1;
        if(imageMap.getVisibility() == View.GONE){
            imageMap.setVisibility(View.VISIBLE);
            textList.setVisibility(View.GONE);
            stopMapView();
            offersScrollview.setVisibility(View.VISIBLE);
            mMapView.setVisibility(View.GONE);
        }
        if(CommonMethods.isLocationAvailable()){
            lastLatLng = new LatLng(AppConstants.locationInfo.getLatitude() , AppConstants.locationInfo.getLongitude());
        }
        else{
            lastLatLng = new LatLng(defaultcity.latitude , defaultcity.longitude);
        }
        // The banner is shown only when the campaign has a non-empty store banner image; tapping
        // it opens the external link handled in onClick.
        if(campaign != null && campaign.csStoreBanner != null && campaign.csStoreBanner.length() > 0) {
            campaignBanner.setVisibility(View.VISIBLE);
            CommonMethods.showImage(myContext , campaign.csStoreBanner , campaignBanner);
        }
        getSearchData(true , true);
    }

    /**
     * Entry point for searching all merchants; it is the only entry point that accepts a null
     * city, using an empty city name in the label.
     */
    public void updateScreenForAllSearch(City defaultcity){
        resetScreen();
        this.category = null;
        this.campaign = null;
        this.defaultCity = defaultcity;

        eSearchType = CommonEnums.SearchType.eAll;
        String csCity = "";
        if(defaultcity == null) {
            csCity = "";
        }
        else{
            csCity = defaultcity.csName;
        }
        String csCityLabel =  String.format(getResources().getString(R.string.id_in) ,csCity);
        textCategoryName.setText(getResources().getString(R.string.app_name));
        textCityName.setText(csCityLabel);
        filters.clear();
        categoryTypeRecyclerView.setVisibility(View.GONE);
        searchResultArrayList.clear();
        searchAdapter.updateSearchResult(searchResultArrayList);
        searchAdapter.notifyDataSetChanged();
        nPageNumber = 1;
        if(imageMap.getVisibility() == View.GONE){
            imageMap.setVisibility(View.VISIBLE);
            textList.setVisibility(View.GONE);
            stopMapView();
            offersScrollview.setVisibility(View.VISIBLE);
            mMapView.setVisibility(View.GONE);
        }
        // With no device location and no city, lastLatLng keeps the value left by earlier calls,
        // since resetScreen does not clear it.
        if(CommonMethods.isLocationAvailable()){
            lastLatLng = new LatLng(AppConstants.locationInfo.getLatitude() , AppConstants.locationInfo.getLongitude());
        }
        else if(defaultcity != null){
            lastLatLng = new LatLng(defaultcity.latitude , defaultcity.longitude);
        }
        campaignBanner.setVisibility(View.GONE);
        getSearchData(true , false);
    }

    /**
     * Entry point for the redeem-points search; it does not call resetScreen, so sort, flags,
     * radius and category filters keep their current values.
     */
    public void updateScreenForRedeemSearch(City defaultCity){
        this.category = null;
        this.campaign = null;
        this.defaultCity = defaultCity;
        eSearchType = CommonEnums.SearchType.eRedeemPoints;
        String csCityLabel =  String.format(getResources().getString(R.string.id_in) , defaultCity.csName);
        textCategoryName.setText(getResources().getString(R.string.id_redeem_points));
        textCityName.setText(csCityLabel);
        filters.clear();
        searchResultArrayList.clear();
        searchAdapter.updateSearchResult(searchResultArrayList);
        searchAdapter.notifyDataSetChanged();
        categoryTypeRecyclerView.setVisibility(View.GONE);
        nPageNumber = 1;
        if(imageMap.getVisibility() == View.GONE){
            imageMap.setVisibility(View.VISIBLE);
            textList.setVisibility(View.GONE);
            stopMapView();
            offersScrollview.setVisibility(View.VISIBLE);
            mMapView.setVisibility(View.GONE);
        }
        if(CommonMethods.isLocationAvailable()){
            lastLatLng = new LatLng(AppConstants.locationInfo.getLatitude() , AppConstants.locationInfo.getLongitude());
        }
        else{
            lastLatLng = new LatLng(defaultCity.latitude , defaultCity.longitude);
        }
        campaignBanner.setVisibility(View.GONE);
        getSearchData(true , false);
        updatePadding();

    }


    /**
     * Fetches the category's types, rebuilds the chip row with them and then starts the first
     * page-1 search; if the request fails, no search is started.
     */
    private void getCategoryTypeData(){
        CategoryListAPICall apiCall = new CategoryListAPICall(myContext , category , defaultCity);
        apiCall.setCategoryTypeListener(new CategoryListAPICall.CategoryTypeListener() {
            @Override
            public void OnGetCategoryTypesList(ArrayList<SearchAttribute> typesList) {
                // The returned list becomes the shared list and is extended in place: "all" first,
                // hot deal last.
                categoryTypes = typesList;
                categoryTypes.add(0 , SearchAttribute.getSearchAllAttribute(myContext));
                categoryTypes.add(SearchAttribute.getHotDealAttribute(myContext));
                updateCategoryTypeListAdapter();
                nPageNumber = 1;
                if(eSearchType == CommonEnums.SearchType.eCampaign){
                    getSearchData(true , true);
                }
                else{
                    getSearchData(true , false);
                }
                updatePadding();
            }

            @Override
            public void OnFail(String csMsg) {

            }
        });
        apiCall.getCategoryTypesData();
    }

    private void updateCategoryTypeListAdapter(){
        CategoryTypesAdapter.OnAdapterListener adapterListener = new CategoryTypesAdapter.OnAdapterListener() {
            @Override
            public void onCategoryTypeClick(SearchAttribute attribute) {
                // Selecting "all" removes every category type from filters, hides the
                // limited-time-offer layout and clears the hot-deal and limited-time flags; sort,
                // free, premium and luxury chips stay.
                if(attribute.csId.equalsIgnoreCase(SearchAttribute.ALL_TYPE_ID) && attribute.isSelected == true){
                    for(SearchAttribute searchAttribute : categoryTypes){
                        if(filters.contains(searchAttribute)){
                            filters.remove(searchAttribute);
                        }
                    }
                    currentOfferLayout.setVisibility(View.GONE);
                    isLimitedTimeOffer = false;
                    isHotDeal = false;
                    eSearchFilter = CommonEnums.SearchFilter.eFilter;
                }
                else if(attribute.csId.equalsIgnoreCase(SearchAttribute.OFFER_TIME_ID)){
                    if(attribute.isSelected) {
                        currentOfferLayout.setVisibility(View.VISIBLE);
                        isLimitedTimeOffer = true;
                    }
                    else{
                        currentOfferLayout.setVisibility(View.GONE);
                        isLimitedTimeOffer = false;
                    }
                }
                else if(attribute.csId.equalsIgnoreCase(SearchAttribute.HOT_DEAL_ID)){
                    // The hot-deal chip sets isHotDeal and is also kept in filters so it appears
                    // as a removable chip.
                    if(attribute.isSelected) {
                        isHotDeal = true;
                        filters.add(attribute);
                    }
                    else{
                        isHotDeal = false;
                        if(filters.contains(attribute)){
                            filters.remove(attribute);
                        }
                    }
                }
                else{
                    // Any other type is added when selected and removed when deselected; a
                    // deselected type not in filters is ignored.
                    if(attribute.isSelected){
                        filters.add(attribute);
                    }
                    else if(attribute.isSelected == false  && filters.contains(attribute)){
                        filters.remove(attribute);
                    }
                }
                nPageNumber = 1;
                if(eSearchType == CommonEnums.SearchType.eCampaign) {
                    getSearchData(false , true);
                }else{
                    // Non-campaign searches pass true, which also rebuilds the chip list in
                    // getSearchData; campaign searches pass false.
                    getSearchData(true , false);
                }
            }
        };
        // The adapter receives the shared categoryTypes list and the row's current width.
        categoryTypesAdapter = new CategoryTypesAdapter(myContext , categoryTypes , categoryTypeRecyclerView.getWidth());
        categoryTypesAdapter.setOnAdapterListener(adapterListener);
        categoryTypeRecyclerView.setAdapter(categoryTypesAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageBack:{
                mListener.onBackClick();
            }
            break;
            case R.id.imageMap:{
                // Switches to map mode: the map icon is hidden and the list label shown, and later
                // search responses draw markers because they check this icon's visibility.
                imageMap.setVisibility(View.GONE);
                textList.setVisibility(View.VISIBLE);
                offersScrollview.setVisibility(View.GONE);
                loadMapView();
            }
            break;
            case R.id.imageSearch: {
                // The search icon always starts a new search, even with an empty query.
                nPageNumber = 1;
                if(eSearchType == CommonEnums.SearchType.eCampaign) {
                    getSearchData(false, true);
                }else{
                    getSearchData(false, false);
                }
            }
            break;
            case R.id.campaignBanner:{
                if(campaign != null && campaign.csExternalLink != null && campaign.csExternalLink.length() > 0) {
                    if (!campaign.csExternalLink.startsWith("http://") && !campaign.csExternalLink.startsWith("https://")) {
                        campaign.csExternalLink = "https://" + campaign.csExternalLink;
                    }
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(campaign.csExternalLink)));
                }
            }
            break;
            case R.id.layoutSuggest: {
                mListener.onSuggestClick();
            }
            break;
            case R.id.sortLayout: {
                initSortPopup();
            }
            break;
            case R.id.filterLayout: {
                // Campaign, all and redeem-points searches filter by category in
                // FeedFilterActivity; category searches use the attribute filter screen, which
                // needs category to be set.
                if(eSearchType == CommonEnums.SearchType.eCampaign || eSearchType == CommonEnums.SearchType.eAll || eSearchType == CommonEnums.SearchType.eRedeemPoints) {
                    Intent intent = new Intent(myContext , FeedFilterActivity.class);
                    intent.putExtra("filters" , categoryFilter);
                    intent.putExtra("isFilter" , true);
                    startActivityForResult(intent , INTENT_CATEGORY_FILTER);
                }
                else{
                        Intent intent = new Intent(myContext, SearchFilterActivityV2.class);
                        intent.putExtra("CategoryId", category.csId);
                        intent.putExtra("attributes", filters);
                        intent.putExtra("isFree", isFree);
                        intent.putExtra("isMember", isMember);
                        intent.putExtra("isHotDeal", isHotDeal);
                        // The sort is passed as the enum's value, not as a boolean.
                        intent.putExtra("isNearBySort", eSort.getValue());
                        intent.putExtra("isLuxury" , isLuxury);
                        intent.putExtra("defaultCity", defaultCity);
                        startActivityForResult(intent, INTENT_FILTER);
                 }
            }
            break;
            case R.id.textList: {
                // Returns to list mode and pauses and stops the map; mMapView was created when map
                // mode was entered.
                imageMap.setVisibility(View.VISIBLE);
                textList.setVisibility(View.GONE);
                stopMapView();
                offersScrollview.setVisibility(View.VISIBLE);
                mMapView.setVisibility(View.GONE);
            }
            break;
            case R.id.newOldLayout:{
                // Choosing new-to-old adds the sort chip if missing, highlights the button and
                // searches page 1 with the loading view.
                eSort = CommonEnums.SortEnum.eNew;
                populateFilterWithSwitch();
                updateSortFilter();
                if(eSearchType == CommonEnums.SearchType.eCampaign) {
                    getSearchData(true, true);
                }
                else{
                    getSearchData(true , false);
                }
            }
            break;
            case R.id.nearestLayout:{
                // The nearest button acts only when location permission is missing, by asking for
                // it; with permission granted the tap does nothing.
                if(!CommonMethods.isLocationPermissionGranted(myContext)){
                   openPermissionDialog();
               }
            }
            break;
        }
    }

    /**
     * Opens the sort popup with the current choice; picking nearest removes the sort chip, other
     * choices may add it through populateFilterWithSwitch, and a page-1 search follows.
     */
    public void initSortPopup(){
        SortPopup popup = new SortPopup(myContext , inflater);
        SortPopup.OnSortListener sortListener = new SortPopup.OnSortListener() {
            @Override
            public void onSort(CommonEnums.SortEnum eSelected) {
                eSort = eSelected;
                if(eSort == CommonEnums.SortEnum.eNear){
                    int nIndex = getFilterIndex(SearchAttribute.SORT_ID);
                    if(nIndex >= 0) {
                        filters.remove(nIndex);
                    }
                }
                else{
                    populateFilterWithSwitch();
                }
                nPageNumber = 1;
                if(eSearchType == CommonEnums.SearchType.eCampaign) {
                    getSearchData(false , true);
                }else{
                    getSearchData(true, false);
                }
            }
        };
        popup.setListener(sortListener);
        popup.initPopupSort(eSort);
    }

    /**
     * Returns the position of the first filter whose id matches csId ignoring case, or -1 when
     * none matches or filters is empty.
     */
    public int getFilterIndex(String csId){
        int nIndex = -1;
        for(int i = 0; i < filters.size() ; i++){
           SearchAttribute attribute = filters.get(i);
           if(attribute.csId.equalsIgnoreCase(csId)){
               nIndex = i;
               break;
           }
        }
        return nIndex;
    }

    /**
     * Rebuilds the removable filter chips as absolutely positioned children of a FrameLayout,
     * wrapping them onto new lines by hand once their widths are measured.
     */
    public void updateFiltersList(){
        filtersLayout.removeAllViewsInLayout();
        // Usable line width: screen width in pixels minus 50 dp of margins.
        final int width = getResources().getDisplayMetrics().widthPixels - CommonMethods.dpToPx(50 , myContext);
        Logger.errorLog("width Width = " + width);
        nFilterUsedWidth = 0;
        nFilterLines = 0;

        // The chip area is hidden only when there are no chips and location permission is granted;
        // without permission the parent stays visible even with no chips.
        if(filters.size() <= 0 && CommonMethods.isLocationPermissionGranted(myContext)) {
            filtersLayoutParent.setVisibility(View.GONE);
        }
        else{
            if(filters.size() <= 0){
                filtersLayout.setVisibility(View.GONE);
            }
            else {
                filtersLayout.setVisibility(View.VISIBLE);
                filtersLayoutParent.setVisibility(View.VISIBLE);
            }
        }
        // Chips are built after the layout pass so they are added to a container that has been
        // laid out.
        filtersLayout.post(new Runnable() {
            @Override
            public void run() {
                nFilterUsedWidth = 0;
                for (int i = 0; i < filters.size(); i++ ){
                    final String csSkill = filters.get(i).csName;
                    final int index = i;
                    // The chip is inflated with no parent and gets explicit layout params just
                    // below.
                    final View viewSkill = getLayoutInflater().inflate(R.layout.cell_filter_type, null);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0 , 0 , 0);
                    viewSkill.setLayoutParams(layoutParams);
                    final TextView textFilterType= viewSkill.findViewById(R.id.textFilterType);
                    ImageView imageClose = viewSkill.findViewById(R.id.imageClose);
                    textFilterType.setText(csSkill);
                    // Caps the label so a chip with its 40 dp of padding never exceeds one line's
                    // width.
                    textFilterType.setMaxWidth(width - CommonMethods.dpToPx(40 , myContext));
                    imageClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The index captured when the chip was built is used; non-campaign
                            // removals call getSearchData with loading, which rebuilds all chips
                            // so the indices match the list again.
                            String  csId = filters.get(index).csId;
                            if(csId.equalsIgnoreCase(SearchAttribute.SORT_ID)){
                                // Removing the sort chip falls back to nearest when location
                                // permission is granted, otherwise to no sort.
                                eSort = CommonMethods.isLocationPermissionGranted(myContext) ? CommonEnums.SortEnum.eNear : CommonEnums.SortEnum.eNone;
                                updateSortFilter();
                            }
                            else{
                                // Other chips are deselected in the category-type row as well;
                                // this uses categoryTypesAdapter, which exists only after category
                                // types were loaded.
                                categoryTypesAdapter.removeSelection(csId);
                            }

                            if(csId.equalsIgnoreCase(SearchAttribute.HOT_DEAL_ID)){
                                isHotDeal = false;
                            }
                            filters.remove(index);
                            nPageNumber = 1;
                            if(eSearchType == CommonEnums.SearchType.eCampaign) {
                                getSearchData(false , true);
                            }else{
                                getSearchData(true , false);
                            }

                        }
                    });
                    // Position the chip once its width is known, wrapping to a new line when it does not fit
                    textFilterType.post(new Runnable() {
                        @Override
                        public void run() {

                            // Runs after the label is measured; the chips' runnables share
                            // nFilterUsedWidth and nFilterLines, so placement depends on them
                            // running in the order the chips were added.
                            int nMeasuredWidth = textFilterType.getWidth();
                            Logger.errorLog("Measured Width = " + nMeasuredWidth);
                                    nMeasuredWidth += CommonMethods.dpToPx(40 , myContext);

                                    // The first chip always starts at 0; later ones sit 5 dp after
                                    // the used width. E.g. with a 900 px line, 700 px used, a 15
                                    // px gap and a 250 px chip, the total 965 exceeds 900, so the
                                    // chip moves to the next line at left 0 and the used width
                                    // becomes 250.
                                    int nLeft =  index != 0 ? nFilterUsedWidth + CommonMethods.dpToPx(5 , myContext): 0;
                                    int nTotal = nLeft + nMeasuredWidth;
                                    if(nTotal > width){
                                        nFilterUsedWidth = nMeasuredWidth;
                                        nFilterLines++;
                                        nLeft = 0;
                                    }
                                    else{
                                        nFilterUsedWidth = nTotal;
                                    }
                                    // Each line is 40 dp tall, so the second line (nFilterLines 1)
                                    // starts 40 dp down.
                                    int nTop = nFilterLines > 0 ? nFilterLines * CommonMethods.dpToPx(40 , myContext) : 0;
                                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(nMeasuredWidth , ViewGroup.LayoutParams.WRAP_CONTENT);
                                    layoutParams.setMargins(nLeft , nTop, 0, 0);
                                    viewSkill.setLayoutParams(layoutParams);
                                }

                    });

                    // Added immediately at the default position; the posted runnable moves it once
                    // its width is known.
                    filtersLayout.addView(viewSkill);
                }

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (requestCode == INTENT_FILTER) {
            // Make sure the request was successful
            if (resultCode == Activity.RESULT_OK) {
                // The attribute filter screen returns the complete new filter list, which replaces
                // filters; the chip row's selection is then rebuilt to match, with "all" selected
                // when the list is empty.
                filters = (ArrayList<SearchAttribute>) data.getExtras().getSerializable("attributes");
                categoryTypesAdapter.removeAllCategorySelection();
                if(filters.size() > 0) {
                    for (SearchAttribute searchAttribute : filters) {
                        categoryTypesAdapter.addSelection(searchAttribute.csId);
                    }
                }
                else{
                    categoryTypesAdapter.updateAllSelection();
                }
                categoryTypesAdapter.notifyDataSetChanged();
                // Re-adds the synthetic sort, free, premium and luxury chips if the returned list
                // dropped them.
                populateFilterWithSwitch();
                nPageNumber = 1;
                if(eSearchType == CommonEnums.SearchType.eCampaign) {
                    getSearchData(false , true);
                }else{
                    getSearchData(true, false);
                }
            }
        }

        if (requestCode == INTENT_CATEGORY_FILTER) {
            // Make sure the request was successful
            if (resultCode == Activity.RESULT_OK) {
                if(data != null) {
                    // A missing result intent or a null list falls back to an empty list so
                    // searches never receive null category filters.
                    categoryFilter = (ArrayList<Category>) data.getExtras().getSerializable("filters");
                }
                if(categoryFilter == null){
                    categoryFilter = new ArrayList<Category>();
                }
                nPageNumber = 1;
                if(eSearchType == CommonEnums.SearchType.eCampaign) {
                    getSearchData(true , true);
                }
                else{
                    getSearchData(true, false);
                }
            }
        }
        // Runs after every activity result, including cancelled and unrelated ones.
        updatePadding();
    }

    /**
     * Each chip not yet in filters is inserted at index 0, so the front of filters ends up as sort,
     * free, premium, luxury, followed by the filters already present.
     */
    public void populateFilterWithSwitch(){
        // The ids "-3", "-2" and "-1" mark the luxury, premium and free chips; each is added once,
        // since getFilterIndex finds an existing one.
        if(isLuxury && getFilterIndex("-3") < 0) {
            SearchAttribute searchAttribute = new SearchAttribute();
            searchAttribute.csId = "-3";
            searchAttribute.csName = getString(R.string.id_luxury);
            filters.add(0, searchAttribute);
        }

        if(isMember && getFilterIndex("-2") < 0) {
            SearchAttribute searchAttribute = new SearchAttribute();
            searchAttribute.csId = "-2";
            searchAttribute.csName = getString(R.string.id_premium);
            filters.add(0, searchAttribute);
        }
        if(isFree && getFilterIndex("-1") < 0) {
            SearchAttribute searchAttribute = new SearchAttribute();
            searchAttribute.csId = "-1";
            searchAttribute.csName = getString(R.string.id_free);
            filters.add(0, searchAttribute);
        }
        // The new-to-old chip exists only while sorting is eNew; it is removed again by the sort
        // popup, the chip's close button or a granted location permission.
        if(eSort == CommonEnums.SortEnum.eNew && getFilterIndex(SearchAttribute.SORT_ID) < 0) {
            SearchAttribute searchAttribute = new SearchAttribute();
            searchAttribute.csId = SearchAttribute.SORT_ID;
            searchAttribute.csName = getString(R.string.id_new_to_old);
            filters.add(0, searchAttribute);
        }

    }

    /**
     * Starts one search request for page nPageNumber with the current state. isShowLoading shows
     * the loading view and rebuilds the chips, except that the chip area is just hidden when there
     * are no chips and permission is granted; isCampaign selects the campaign request.
     */
    public void getSearchData(boolean isShowLoading , boolean isCampaign){
        SearchAPICall apiCall = new SearchAPICall(getActivity());
        if(filters.size() <= 0 && isShowLoading && CommonMethods.isLocationPermissionGranted(myContext)) {
            filtersLayoutParent.setVisibility(View.GONE);
            apiCall.isShowLoadingView(true);
        }
        else{
            if(isShowLoading) {
                updateFiltersList();
                apiCall.isShowLoadingView(true);
            }
            else {
                apiCall.isShowLoadingView(false);
            }
        }
        // Page 1 empties the list and the adapter before the request, so old results vanish even
        // if the request fails.
        if(nPageNumber == 1){
            searchResultArrayList.clear();
            searchAdapter.updateSearchResult(searchResultArrayList);
            searchAdapter.notifyDataSetChanged();
        }

        // Set before the request and cleared in both callbacks, so a failed request does not block
        // paging.
        mIsLoading = true;
        apiCall.setListener(new SearchAPICall.SearchResultListener() {
            @Override
            public void OnSuccess( ArrayList<SearchResult> resultList , int nPages ) {
                mIsLoading = false;
                // Results are replaced on page 1 and appended on later pages; e.g. page 2 with 20
                // new rows grows a list of 20 to 40.
                if(nPageNumber == 1){
                    searchResultArrayList.clear();
                }
                searchResultArrayList.addAll(resultList);
                nTotalPages = nPages;
                // A visible map icon means list mode: non-empty results go to the adapter and the
                // list is shown.
                if(searchResultArrayList.size() > 0 && imageMap.getVisibility() == View.VISIBLE) {
                    searchAdapter.updateSearchResult(searchResultArrayList);
                    searchAdapter.notifyDataSetChanged();
                    offersScrollview.setVisibility(View.VISIBLE);
                    suggestLayout.setVisibility(View.GONE);
                    imageEmpty.setVisibility(View.GONE);
                }
                else if(imageMap.getVisibility() == View.GONE ){
                    mMapView.setVisibility(View.VISIBLE);
                    suggestLayout.setVisibility(View.GONE);
                    imageEmpty.setVisibility(View.GONE);
                    updateMapView();
                }
                else if(eSearchType != CommonEnums.SearchType.eAll && eSearchType != CommonEnums.SearchType.eRedeemPoints && eSearchType != CommonEnums.SearchType.eCampaign){
                    offersScrollview.setVisibility(View.GONE);
                    if(isLimitedTimeOffer) {
                        textNoSearchResult.setText(getResources().getString(R.string.id_no_store_for_offer_list));
                    }
                    else{
                        textNoSearchResult.setText(getResources().getString(R.string.id_search_failed_msg));
                    }

                    suggestLayout.setVisibility(View.VISIBLE);
                    imageEmpty.setVisibility(View.GONE);
                }
            }

            @Override
            public void OnFail( ) {
                mIsLoading = false;
            }
        });

        if(isCampaign){
            // Campaign requests send the campaign and category filters but not the chips, search
            // type, flags or offers switch.
            apiCall.getCampaignFromSearchScreen(lastLatLng , defaultCity , campaign , categoryFilter , editSearch.getText().toString().trim(), eSort , imageMap.getVisibility() == View.GONE , isLimitedTimeOffer ,nRadius, nPageNumber);
        }
        else {
            // Both requests pass whether map mode is active, along with nRadius and nPageNumber.
            apiCall.getResultFromSearchScreen(lastLatLng, defaultCity, category, categoryFilter, filters, eSearchType, eSearchFilter, eSort, isHotDeal  , isLuxury, isMember, false, isFree, imageMap.getVisibility() == View.GONE, isLimitedTimeOffer, switchOffers.isChecked() ,editSearch.getText().toString().trim(), nRadius, nPageNumber);
        }
    }

    /**
     * Clears the map, which also removes the earlier circle, and adds one marker per result titled
     * "merchant name,district", tagged with its SearchResult for the info-window handler.
     */
    public void showSearchOnMap(){
        markerOptions  = new MarkerOptions[searchResultArrayList.size()];
        googleMap.clear();
        for(int i = 0 ; i < searchResultArrayList.size() ; i++){
            SearchResult searchResult = searchResultArrayList.get(i);
            LatLng latLong =new LatLng(searchResult.latitude , searchResult.longitude);
            markerOptions[i] = new MarkerOptions().position(latLong).title(searchResult.csMerchantName + "," + searchResult.csDistrict);
            googleMap.addMarker(markerOptions[i]).setTag(searchResult);
        }
    }

    /**
     * Highlights the button matching eSort: nearest, new-to-old, or neither for any other value
     * such as eNone.
     */
    public void updateSortFilter(){
        if(eSort == CommonEnums.SortEnum.eNear) {
            nearestLayout.setBackground(CommonMethods.getAppImageDrawable(R.drawable.attribute_cell_select_bg , myContext));
            newOldLayout.setBackground(CommonMethods.getAppImageDrawable(R.drawable.attribute_cell_bg , myContext));
            textNearest.setTextColor(myContext.getResources().getColor(android.R.color.white));
            textOldNew.setTextColor(myContext.getResources().getColor(android.R.color.black));
            imageNearest.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.nearest_white , myContext));
            imageNewOld.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.new_to_old_black, myContext));
        }
        else if(eSort == CommonEnums.SortEnum.eNew){
            nearestLayout.setBackground(CommonMethods.getAppImageDrawable(R.drawable.attribute_cell_bg , myContext));
            newOldLayout.setBackground(CommonMethods.getAppImageDrawable(R.drawable.attribute_cell_select_bg , myContext));
            textOldNew.setTextColor(myContext.getResources().getColor(android.R.color.white));
            textNearest.setTextColor(myContext.getResources().getColor(android.R.color.black));
            imageNearest.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.nearest_black , myContext));
            imageNewOld.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.new_to_old_white , myContext));
        }
        else{
            nearestLayout.setBackground(CommonMethods.getAppImageDrawable(R.drawable.attribute_cell_bg , myContext));
            newOldLayout.setBackground(CommonMethods.getAppImageDrawable(R.drawable.attribute_cell_bg , myContext));
            textOldNew.setTextColor(myContext.getResources().getColor(android.R.color.black));
            textNearest.setTextColor(myContext.getResources().getColor(android.R.color.black));
            imageNearest.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.nearest_black , myContext));
            imageNewOld.setImageDrawable(CommonMethods.getAppImageDrawable(R.drawable.new_to_old_black , myContext));
        }
    }

    /**
     * Shows the app's explanation popup first; the system permission request is made only when the
     * user accepts, using request code 101.
     */
    public void openPermissionDialog(){
        PermissionPopup permissionPopup = new PermissionPopup(myContext , inflater);
        PermissionPopup.OnPermissionListener permissionListener = new PermissionPopup.OnPermissionListener() {
            @Override
            public void OnPermissionGranted() {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
            }

            @Override
            public void OnPermissionLater() {
            }
        };
        permissionPopup.setOnPermissionListener(permissionListener);
        permissionPopup.initPopup();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101: {
                // An empty grantResults array means the request was interrupted, and it is treated
                // as not granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // With permission, sorting returns to nearest: the sort layout and sort chip
                    // are removed, the buttons and chips refreshed and a fresh location requested,
                    // which then triggers the search.
                    eSort = CommonEnums.SortEnum.eNear;
                    sortDetailLayout.setVisibility(View.GONE);
                    // Permission is granted. Continue the action or workflow
                    int nIndex = getFilterIndex(SearchAttribute.SORT_ID);
                    if(nIndex >= 0) {
                        filters.remove(nIndex);
                    }
                    populateFilterWithSwitch();
                    updateSortFilter();
                    updateFiltersList();
                    getUserLocation();
                }
            }
        }
    }

    /**
     * Host callbacks; the fragment calls every method except onFragmentInteraction.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
        void onMerchantClick(String csMerchantId , String csMerchantName, String csBranchId , boolean isPremium);
        void onSuggestClick();
        void onBackClick();
        void onScrollVertical(boolean isScrollUp);
    }

    /**
     * Refreshes the device location and then searches page 1 with the loading view; if the
     * location cannot be obtained the search still runs with the previous centre.
     */
    public void getUserLocation(){
        // Without a network connection an error message is shown and no location or search request
        // is made.
        if(!CommonMethods.isNetworkAvailable(myContext)){
            CommonMethods.showMessageBox("" , getResources().getString(R.string.id_network_error_message) , myContext);
            return;
        }
        final AppLocation appLocation = new AppLocation(getActivity(), myContext);
        appLocation.setListener(new AppLocation.OnLocationUpdateListener() {
            @Override
            public void onLocationUpdate() {
                // The new location is read from the shared AppConstants.locationInfo rather than
                // from the callback.
                lastLatLng = new LatLng(AppConstants.locationInfo.getLatitude() , AppConstants.locationInfo.getLongitude());
                if(eSearchType == CommonEnums.SearchType.eCampaign) {
                    getSearchData(true , true );
                }
                else{
                    getSearchData(true , false);
                }
            }

            @Override
            public void onLocationFailed() {
                if(eSearchType == CommonEnums.SearchType.eCampaign) {
                    getSearchData(true , true );
                }
                else{
                    getSearchData(true , false);
                }
            }

            @Override
            public void onLatestLocation(Location location) {

            }
        });
        // The update is requested only when fine location permission is granted; otherwise neither
        // callback fires and no search starts.
        if (ContextCompat.checkSelfPermission(myContext , Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            appLocation.getUserUpdatedLocation(true);
        }
    }

    public void updateHideShow(boolean isHide)
    {
    }

    public void updatePadding(){
    }
}
