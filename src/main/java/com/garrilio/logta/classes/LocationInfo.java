package com.garrilio.logta.classes;

import com.google.android.gms.maps.model.LatLng;

/**
 * Current location as private coordinates and public place names. It builds a display address and
 * a maps LatLng from them.
 */
public class LocationInfo {



    private double latitude = 0.0;
    private double longitude = 0.0;
    public String csCityName = "";
    public String csStateName = "";
    public String csCountryName = "";

    public LocationInfo() {

        csCityName = "";
        csStateName = "";
        csCountryName = "";
    }

    /**
     * City and country give "City, Country"; a city alone gives "City"; with no city the country
     * is returned alone, even if it is empty or null.
     */
    public String getAddress() {

        String address = "";

        if (csCityName != null && csCityName.length() > 0) {

            address = csCityName;

            if (csCountryName != null && csCountryName.length() > 0) {
                address = address +", "+ csCountryName;
            }

        } else {
            address = csCountryName;
        }

        return address;
    }


    /**
     * Takes a boxed Double, so a null argument throws NullPointerException on unboxing; it returns
     * the stored value.
     */
    public double setLatitude(Double latitude) {
        return this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double setLongitude(Double longitude) {
        return this.longitude = longitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Builds a new LatLng on each call; with nothing set it is (0.0, 0.0).
     */
    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

}
