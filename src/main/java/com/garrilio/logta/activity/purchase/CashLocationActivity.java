/*
 * Lets the user mark where a cash payment should take place and enter an address, then passes both
 * on to the personal-info screen. The map starts with a marker at the location held in
 * AppConstants.locationInfo, and each tap moves that single marker and the stored coordinates to
 * the tapped point. Submit needs a non-empty address and forwards the purchase, latitude,
 * longitude and address. An OK result from the next screen finishes this one with OK. The MapView
 * receives the activity's lifecycle calls so that it renders.
 */
package com.garrilio.logta.activity.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.garrilio.logta.R;
import com.garrilio.logta.classes.Purchase;
import com.garrilio.logta.utils.AppConstants;
import com.garrilio.logta.utils.CommonMethods;

public class CashLocationActivity extends AppCompatActivity {

    ImageView imageBack;
    EditText editAddress;
    MapView mapView;
    LinearLayout layoutSubmit;

    CashLocationActivity myContext;

    private GoogleMap googleMap = null;
    Purchase purchase;

    int INTENT_CASH = 1002;
    /**
     * Kept so init can pass the saved state to mapView.onCreate.
     */
    Bundle savedInstanceState = null;
    /**
     * Starts at the shared location and is replaced on each map tap; submit sends whatever it
     * holds.
     */
    LatLng userLatLng = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonMethods.updateAppLanguage(CashLocationActivity.this);
        setContentView(R.layout.activity_cash_location);
        this.savedInstanceState = savedInstanceState;

        Intent intentMain = getIntent();

        if (intentMain != null) {
            purchase = (Purchase) intentMain.getSerializableExtra("Purchase");
        }



        init();
    }

    private void init() {
        myContext = this;

        imageBack = (ImageView) findViewById(R.id.imageBack);
        editAddress = (EditText) findViewById(R.id.editAddress);
        mapView = (MapView) findViewById(R.id.mapView);
        layoutSubmit = (LinearLayout) findViewById(R.id.layoutSubmit);

        mapView.setVisibility(View.VISIBLE);
        // MapView needs this call before getMapAsync.
        mapView.onCreate(savedInstanceState);


        userLatLng =  AppConstants.locationInfo.getLatLng();

        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMapObj) {

                googleMap = googleMapObj;
                googleMap.addMarker(new MarkerOptions().position(AppConstants.locationInfo.getLatLng()));
                // Zooms to at least level 15 and never zooms out: a current zoom of 12 becomes 15,
                // while 17 stays 17.
                float nZoom = googleMap.getCameraPosition().zoom > 15 ? googleMap.getCameraPosition().zoom : 15;
                googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(AppConstants.locationInfo.getLatLng(), nZoom));

                mapView.onResume();



                googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {

                        userLatLng = latLng;

                        // Clearing first removes the previous marker, so only the latest tap stays
                        // marked.
                        googleMap.clear();
                        googleMap.addMarker(new MarkerOptions().position(latLng));
                    }
                });
            }
        });



        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });



        layoutSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String csAddress = editAddress.getText().toString().trim();
                if (csAddress.length()<=0){
                    CommonMethods.showMessageBox("",getResources().getString(R.string.id_location_detail_missing),myContext);
                }else{

                    // The coordinates stay 0.0, 0.0 when no location is held.
                    double latitude = 0.0;
                    double longitude = 0.0;

                    if (userLatLng!=null) {
                        latitude = userLatLng.latitude;
                        longitude = userLatLng.longitude;
                    }

                    Intent intentCash = new Intent(CashLocationActivity.this , CashPersonalInfoActivity.class);
                    intentCash.putExtra("Purchase", purchase);
                    intentCash.putExtra("latitude", latitude);
                    intentCash.putExtra("longitude", longitude);
                    intentCash.putExtra("Address", csAddress);

                    startActivityForResult(intentCash, INTENT_CASH);
                }

            }
        });



    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result closes this screen, passing OK back to the caller. Cancelling returns
        // the user to the map.
        if (resultCode== RESULT_OK && requestCode == INTENT_CASH){
            setResult(RESULT_OK);
            finish();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused before the activity's own pause and destroyed before its own destroy.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }


}
