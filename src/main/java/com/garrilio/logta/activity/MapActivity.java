/*
 * Shows one branch on a Google map, using the BranchInfo from the launching intent to place a
 * marker and fill the title label. onCreate reads the extras, then init wires the views and
 * requests the map asynchronously. The lifecycle overrides forward each event to the MapView,
 * which needs them to run. The back image finishes the activity.
 */
package com.garrilio.logta.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garrilio.logta.R;
import com.garrilio.logta.classes.BranchInfo;
import com.garrilio.logta.utils.CommonMethods;

public class MapActivity extends AppCompatActivity {
    //region Google Map Declaration
    private GoogleMap googleMap = null;
    LatLng lastLatLng = null;
    /**
     * Kept so init can hand the saved state to MapView.onCreate.
     */
    Bundle savedInstanceState = null;
    //endregion

    //region MapActivity Fragment Declaration
    MapView mMapView;
    ImageView imageBack;
    TextView textMerchantName;
    TextView textCategory;
    MapActivity myContext;
    BranchInfo branchInfo = null;
    String csMerchantId = "";
    String csMerchantName = "";
    //endregion

    //region Activity Life Cycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonMethods.updateAppLanguage(this);
        setContentView(R.layout.activity_map);
        this.savedInstanceState = savedInstanceState;
        Intent intent = getIntent();
        // Required: init reads its coordinates and branch name directly.
        branchInfo = (BranchInfo) intent.getSerializableExtra("branchInfo");
        csMerchantId = intent.getStringExtra("MerchantId");
        csMerchantName = intent.getStringExtra("MerchantName");
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
    //endregion

    //region Initiate Map and Other Labels
    public void init() {
        myContext = this;
        imageBack = findViewById(R.id.imageBack);
        textMerchantName = findViewById(R.id.textMerchantName);
        textCategory = findViewById(R.id.textCategory);
        //Map Setup
        lastLatLng = new LatLng(branchInfo.latitude, branchInfo.longitude);
        textMerchantName.setText(branchInfo.csBranchName);
        // The category label is left blank.
        textCategory.setText("");

        mMapView = findViewById(R.id.mapView);

        mMapView.setVisibility(View.VISIBLE);
        // MapView needs onCreate forwarded before the other lifecycle calls it receives.
        mMapView.onCreate(savedInstanceState);

        // An initialization failure is printed and ignored; the map is still requested afterwards.
        try {
            MapsInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;
                // The marker title joins the merchant and branch names with a comma, and the
                // branch distance becomes its snippet.
                googleMap.addMarker(new MarkerOptions().position(lastLatLng).title(csMerchantName + ", " + branchInfo.csBranchName).snippet(branchInfo.getDistance()));
                // The zoom is at least 15. A current camera zoom of 17 is kept; anything at or
                // below 15 becomes 15.
                float zoom = 15;
                if (googleMap.getCameraPosition().zoom > zoom) {
                    zoom = googleMap.getCameraPosition().zoom;
                }
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(lastLatLng, zoom));
                // The map draws only after onResume is forwarded, so it is forwarded again here
                // once the map is ready.
                mMapView.onResume();
                // Enables the map toolbar for the placed marker.
                googleMap.getUiSettings().setMapToolbarEnabled(true);
            }
        });

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    //endregion
}
