/*
 * Shows the stores of one category on a map around a city, and lets the user pick one to return to
 * the caller. onCreate reads the Category and City extras, and init centres the map on the city.
 * Each time the camera stops, the visible region resizes the circle; when both centre coordinates
 * have changed, nearby results are fetched on a worker thread. The response comes back through
 * responseHandler on the thread that created the activity and is parsed into
 * searchResultArrayList. showSearchOnMap then redraws the circle and one marker per result, and
 * tapping a marker's info window finishes with that SearchResult as RESULT_OK.
 */
package com.garrilio.logta.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.classes.Category;
import com.garrilio.logta.classes.City;
import com.garrilio.logta.classes.SearchResult;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.CommonEnums;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.Logger;
import com.garrilio.logta.utils.MyApplication;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Map callbacks and the response handler share this state: lastLatLng is the centre of the last
 * search, nRadius is the circle radius in metres, and the circle and markers are rebuilt on every
 * redraw.
 */
public class CategoryStoresMapActivity extends AppCompatActivity {

    CategoryStoresMapActivity myContext;
    ImageView imageBack;
    TextView textName;
    TextView textCity;

    MapView mMapView;
    private GoogleMap googleMap = null;
    LatLng lastLatLng = null;
    /**
     * Rebuilt on each redraw with one entry per search result, in list order.
     */
    private MarkerOptions[] markerOptions;
    /**
     * Used only for the first camera animation; after that it holds the zoom read at each camera
     * idle.
     */
    float nZoomLevel = 10;
    /**
     * Radius in metres. It stays 100 until the first camera idle computes it from the visible
     * region.
     */
    int nRadius = 100;
    Circle circle = null;

    Category category;
    City defaultCity;

    /**
     * Kept so init can pass it to MapView.onCreate after the views are looked up.
     */
    Bundle savedInstanceState = null;
    /**
     * Filled only by a successful response and read by showSearchOnMap. It is empty until the
     * first search returns.
     */
    ArrayList<SearchResult> searchResultArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonMethods.updateAppLanguage(this);
        setContentView(R.layout.activity_category_stores_map);
        this.savedInstanceState = savedInstanceState;
        Intent intent = this.getIntent();
        // Both extras are required: init reads csName from each and the city coordinates, so a
        // missing extra throws there.
        category = (Category)intent.getSerializableExtra("category");
        defaultCity = (City)intent.getSerializableExtra("city");
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs each lifecycle event forwarded from the activity, or the map does not
        // render or release its resources.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    public void init() {
        myContext = this;
        imageBack = findViewById(R.id.imageBack);
        textName = findViewById(R.id.textName);
        textCity = findViewById(R.id.textCity);
        textName.setText(category.csName);
        textCity.setText(defaultCity.csName);

        // Start point of the map. A search only runs later, when a camera idle reports a centre
        // that differs from this in both coordinates.
        lastLatLng = new LatLng(defaultCity.latitude, defaultCity.longitude);
        mMapView = findViewById(R.id.mapView);
        mMapView.setVisibility(View.VISIBLE);
        // The MapView needs the activity's saved state forwarded; it is resumed with the activity
        // and again once the map is ready.
        mMapView.onCreate(savedInstanceState);


        try
        {
            // A failure here is only printed, and setup continues with getMapAsync.
            MapsInitializer.initialize(getApplicationContext());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;
                googleMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                    @Override
                    public void onCameraIdle() {
                        // The camera target becomes the new search centre, and calculateZoomLevel
                        // turns the visible area into nRadius before the circle is updated below.
                        LatLng mCenterLatLong = googleMap.getCameraPosition().target;
                        nZoomLevel = googleMap.getCameraPosition().zoom;
                        calculateZoomLevel();
                        Logger.errorLog("nZoom Level = " + nZoomLevel);
                        // A search is made only when latitude and longitude both differ exactly
                        // from the last centre. Moving along one axis alone keeps the old results
                        // and leaves lastLatLng unchanged.
                        if (lastLatLng != null && mCenterLatLong.latitude != lastLatLng.latitude && mCenterLatLong.longitude != lastLatLng.longitude) {
                            lastLatLng = mCenterLatLong;
                            getSearchData();
                        }
                        // The circle follows the camera centre with the freshly computed radius.
                        // It is created on first use.
                        if (circle != null){
                            circle.setCenter(mCenterLatLong);
                            circle.setRadius(nRadius);
                        } else {
                            createCircle();
                        }
                    }
                });

                googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick(Marker marker) {
                        // The tag is the SearchResult attached in showSearchOnMap, so the caller
                        // receives the full result under the "searchResult" extra.
                        SearchResult result = (SearchResult)marker.getTag();
                        Intent intent = new Intent();
                        intent.putExtra("searchResult", result);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
                // init has already set lastLatLng from the city; this repeats that start point if
                // it is missing.
                if (lastLatLng == null) {
                    lastLatLng = new LatLng(defaultCity.latitude, defaultCity.longitude);
                }

                if (lastLatLng != null) {
                    // Moves to the start point at the initial zoom of 10. showSearchOnMap draws
                    // the current results, which are empty on first load, along with the circle.
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(lastLatLng, nZoomLevel));
                    showSearchOnMap();
                    if (circle != null){
                        circle.setCenter(lastLatLng);
                        circle.setRadius(nRadius);
                    } else {
                        createCircle();
                    }
                }

                // The map is resumed again once it is ready, in addition to the onResume
                // forwarding.
                mMapView.onResume();
            }
        });

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Draws a new circle at lastLatLng with the current nRadius and keeps it in circle so idle
     * events can move and resize it.
     */
    public void createCircle()
    {
        circle = googleMap.addCircle(new CircleOptions()
                .center(lastLatLng)
                .radius(nRadius) // set radius based on map zoom
                .strokeColor(0x7AC0C1C2)
                .strokeWidth(1)
                .fillColor(0x100000FF));
    }

    /**
     * Sets nRadius to a quarter of the diagonal of the visible region. For example, a view whose
     * north-east and south-west corners are 20,000 m apart gives a radius of 5,000 m.
     */
    public void calculateZoomLevel()
    {
        LatLngBounds latLngBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;
        Location locNorthEast = new Location("");
        locNorthEast.setLatitude(latLngBounds.northeast.latitude);
        locNorthEast.setLongitude(latLngBounds.northeast.longitude);

        Location locSouthWest = new Location("");
        locSouthWest.setLatitude(latLngBounds.southwest.latitude);
        locSouthWest.setLongitude(latLngBounds.southwest.longitude);

        float distInMetres = locNorthEast.distanceTo(locSouthWest);
        Logger.errorLog("Distance in Meters = " + distInMetres);
        // The cast applies before the division, so the metres are truncated first and then
        // integer-divided: 20,003.7 becomes 20,003, and 20,003 / 4 gives 5,000.
        nRadius = (int)distInMetres / 4;
    }

    /**
     * Without a network it shows a message and returns without sending. Otherwise the request runs
     * off the UI thread, and every outcome is posted to responseHandler, which does the parsing
     * and drawing.
     */
    public void getSearchData() {
        if(!CommonMethods.isNetworkAvailable(myContext)) {   //Checking Network status
            CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpAppRequest httpClient = new HttpAppRequest(myContext);
                AppResponse appResponse = null;
                try {
                    HashMap<String, AppParam> params = getSearchParams();
                    appResponse = httpClient.postJSONData(MyApplication.RELEASE_MODE.getBaseURL() + "search.json", params, true);
                    if (appResponse != null && appResponse.getStatusCode() == HttpURLConnection.HTTP_OK) {
                        String csData = appResponse.getContentData();
                        JSONObject joData = new JSONObject(csData);
                        // Message codes: 1 carries the parsed JSONObject, 0 carries an error text,
                        // and -1 means no response. The handler ignores -1, so that case shows
                        // nothing.
                        responseHandler.obtainMessage(1, joData).sendToTarget();
                    } else if (appResponse != null) {
                        responseHandler.obtainMessage(0, "Response Code = " + appResponse.getStatusCode()).sendToTarget();
                    } else {
                        responseHandler.sendEmptyMessage(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Bad JSON in a 200 response also ends here and is reported as code 0 with the
                    // exception message.
                    responseHandler.obtainMessage(0, e.getMessage()).sendToTarget();
                }
            }
        });
        thread.start();
    }

    /**
     * Builds the form for search.json from the current centre, city, category and radius. The
     * values are strings, with fixed choices for paging and filters.
     */
    public HashMap<String, AppParam> getSearchParams(){
        HashMap<String, AppParam> params = new HashMap<>();
        // With no centre, lat and long are still sent, as empty strings.
        if (lastLatLng != null) {
            AppParam latParam = new AppParam();
            latParam.csParam = String.valueOf(lastLatLng.latitude);
            params.put("lat", latParam);
            AppParam longParam = new AppParam();
            longParam.csParam = String.valueOf(lastLatLng.longitude);
            params.put("long", longParam);
        } else {
            AppParam latParam = new AppParam();
            latParam.csParam = "";
            params.put("lat", latParam);
            AppParam longParam = new AppParam();
            longParam.csParam = "";
            params.put("long", longParam);
        }

        // cityid is added only when the city has a non-empty id.
        if (defaultCity != null && defaultCity.csId.length() > 0) {
            AppParam cityIdParam = new AppParam();
            cityIdParam.csParam = defaultCity.csId;
            params.put("cityid", cityIdParam);
        }

        AppParam catIdParam = new AppParam();
        catIdParam.csParam = category.csId;
        params.put("cid", catIdParam);

        AppParam param3 = new AppParam();
        param3.csParam = String.valueOf(0);
        params.put("page", param3);
        AppParam param4 = new AppParam();
        param4.csParam = String.valueOf(CommonEnums.SearchFilter.eAll.getValue());
        params.put("filter", param4);
        AppParam param5 = new AppParam();
        param5.csParam = String.valueOf(CommonEnums.SearchType.eNearBy.getValue());
        params.put("type", param5);
        AppParam param8 = new AppParam();
        // The radius is sent as whole kilometres using integer division: 5,000 m sends "5", and
        // any radius under 1,000 m sends "0".
        param8.csParam = String.valueOf(nRadius/1000);
        params.put("radius", param8);
        AppParam param_8 = new AppParam();
        param_8.csParam = "";
        params.put("keyword", param_8);
        AppParam param9 = new AppParam();
        param9.csParam = "1";
        params.put("public", param9);
        AppParam param10 = new AppParam();
        param10.csParam = "1";
        params.put("member", param10);
        AppParam param11 = new AppParam();
        param11.csParam = "0";
        params.put("hot", param11);
        return params;
    }

    /**
     * The handler is created while the activity is constructed, so its messages run on that thread
     * and can touch the map and dialogs.
     */
    Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                try {
                    JSONObject joData = (JSONObject) msg.obj;
                    // A response without "success" is dropped silently, and the map keeps its
                    // current markers.
                    if (!joData.has("success")) {
                        return;
                    }
                    int nStatus = joData.getInt("success");
                    // When the API reports failure, the description is shown if present, and the
                    // previous results stay on the map.
                    if (nStatus != APIErrorCodes.SUCCESS) {
                        if (joData.has("description")) {
                            String csMessage = joData.getString("success");
                            CommonMethods.showMessageBox("", joData.getString("description"), myContext);
                        }
                        return;
                    }
                    // Old results are cleared before parsing. If a field is missing, getString or
                    // getDouble throws, the list keeps only the entries parsed so far, and the map
                    // is not redrawn.
                    searchResultArrayList.clear();
                    if (joData.has("data")) {
                        JSONArray jaInfo = joData.getJSONArray("data");
                        for (int nInfoIndex = 0; nInfoIndex < jaInfo.length(); nInfoIndex++) {
                            JSONObject joInfo = jaInfo.getJSONObject(nInfoIndex);
                            String csMerchantId = joInfo.getString("merchantid");
                            String csName = joInfo.getString("name");
                            String csBranchId = joInfo.getString("branchid");
                            String csDistrict = joInfo.getString("district");
                            String csDistance = joInfo.getString("distance");
                            String csDistanceUnit = joInfo.getString("distance_measurement");
                            String csCategory = joInfo.getString("category");
                            String csLogo = joInfo.getString("logo");
                            String csBanner = "";
                            // Only the first banner image is kept. With no images, or no
                            // banner_images key, it stays an empty string.
                            if (joInfo.has("banner_images")) {
                                JSONArray jaBannerImages = joInfo.getJSONArray("banner_images");
                                if (jaBannerImages.length() > 0) {
                                    csBanner = jaBannerImages.getString(0);
                                }
                            }
                            double lat = joInfo.getDouble("lat");
                            double lng = joInfo.getDouble("lng");
                            boolean isHotOffers = false;
                            // The flags count as true only for the value 1; any other number gives
                            // false.
                            int nHot = joInfo.getInt("has_hot_offers");
                            if (nHot == 1) {
                                isHotOffers = true;
                            }
                            boolean isNew = false;
                            int nNew = joInfo.getInt("new");
                            if (nNew == 1) {
                                isNew = true;
                            }
                            SearchResult result = new SearchResult();
                            result.csMerchantId = csMerchantId;
                            result.csMerchantName = csName;
                            result.csBranchId = csBranchId;
                            result.csDistrict = csDistrict;
                            result.csCategory = csCategory;
                            result.csDistance = csDistance;
                            result.csDistanceUnit = csDistanceUnit;
                            result.csLogo = csLogo;
                            result.csBannerImage = csBanner;
                            result.latitude = lat;
                            result.longitude = lng;
                            result.isNew = isNew;
                            result.isHotOffer = isHotOffers;
                            searchResultArrayList.add(result);
                        }
                    }
                    // Redrawing replaces all markers with the new list.
                    showSearchOnMap();
                } catch (JSONException e) {
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
            } else if (msg.what == 0) {
                String csError = (String) msg.obj;
                CommonMethods.showMessageBox("", csError, myContext);
            }
        }
    };

    /**
     * Redraws the whole map from searchResultArrayList. It must run after googleMap is set, which
     * happens only in onMapReady.
     */
    public void showSearchOnMap() {
        markerOptions = new MarkerOptions[searchResultArrayList.size()];
        // clear removes the previous markers and also the circle, so createCircle is called right
        // after to put one back at lastLatLng.
        googleMap.clear();
        createCircle();
        for (int nIndex = 0; nIndex < searchResultArrayList.size(); nIndex++) {
            SearchResult result = searchResultArrayList.get(nIndex);
            LatLng latLng = new LatLng(result.latitude, result.longitude);
            markerOptions[nIndex] = new MarkerOptions()
                    .position(latLng).title(result.csMerchantName + "," + result.csDistrict);
            // The result is attached as the marker tag so the info-window click listener can
            // return it without a lookup. The title is the merchant name and district joined by a
            // comma.
            googleMap.addMarker(markerOptions[nIndex]).setTag(result);
        }
    }
}
