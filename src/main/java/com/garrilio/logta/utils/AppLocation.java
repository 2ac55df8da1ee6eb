package com.garrilio.logta.utils;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.garrilio.logta.classes.LocationInfo;

import java.util.EventListener;
import java.util.List;
import java.util.Locale;

/**
 * Gets a location fix from LocationManager, names its city, state and country with Geocoder,
 * stores the result in AppConstants.locationInfo and then tells the listener, on the main thread.
 * The caller must hold the location permission.
 */
public class AppLocation {

    public interface OnLocationUpdateListener extends EventListener {
        /** AppConstants.locationInfo holds the new location. */
        void onLocationUpdate();
        void onLocationFailed();
        /** The raw fix, before the place names are looked up. */
        void onLatestLocation(Location location);
    }

    /** May be null (background alarm); only the context is used. */
    Activity myActivity;
    Context myContext;
    OnLocationUpdateListener onLocationUpdateListener = null;
    Handler mainHandler = new Handler(Looper.getMainLooper());

    public AppLocation(Activity activity, Context context) {
        myActivity = activity;
        myContext = context;
    }

    public void setListener(OnLocationUpdateListener listener) {
        onLocationUpdateListener = listener;
    }

    public static boolean isGPSAvailable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * With bFreshFix the enabled provider (GPS first, then network) is asked for a new fix; without
     * it the last known fix is used when there is one. Fails when no provider is enabled and no fix
     * is known, or without permission.
     */
    public void getUserUpdatedLocation(boolean bFreshFix) {
        LocationManager locationManager = (LocationManager) myContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location lastKnown = getLastKnownLocation(locationManager);
            String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                    : locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
            if ((!bFreshFix || provider == null) && lastKnown != null) {
                onLocation(lastKnown);
            } else if (provider == null) {
                notifyFailed();
            } else {
                locationManager.requestSingleUpdate(provider, new LocationListener() {
                    public void onLocationChanged(Location location) {
                        onLocation(location);
                    }

                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    public void onProviderEnabled(String provider) {
                    }

                    public void onProviderDisabled(String provider) {
                    }
                }, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            e.printStackTrace();
            notifyFailed();
        }
    }

    private Location getLastKnownLocation(LocationManager locationManager) {
        Location gps = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location network = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (gps == null) return network;
        if (network == null) return gps;
        return gps.getTime() >= network.getTime() ? gps : network;
    }

    /**
     * The Geocoder lookup blocks, so it runs on its own thread; the listener hears back on the main
     * thread. Place names stay empty when the lookup gives nothing.
     */
    private void onLocation(final Location location) {
        mainHandler.post(new Runnable() {
            public void run() {
                if (onLocationUpdateListener != null) onLocationUpdateListener.onLatestLocation(location);
            }
        });
        new Thread(new Runnable() {
            public void run() {
                final LocationInfo locationInfo = new LocationInfo();
                locationInfo.setLatitude(location.getLatitude());
                locationInfo.setLongitude(location.getLongitude());
                try {
                    if (Geocoder.isPresent()) {
                        List<Address> addresses = new Geocoder(myContext, Locale.ENGLISH)
                                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (addresses != null && !addresses.isEmpty()) {
                            Address address = addresses.get(0);
                            locationInfo.csCityName = address.getLocality() != null ? address.getLocality() : "";
                            locationInfo.csStateName = address.getAdminArea() != null ? address.getAdminArea() : "";
                            locationInfo.csCountryName = address.getCountryName() != null ? address.getCountryName() : "";
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mainHandler.post(new Runnable() {
                    public void run() {
                        AppConstants.locationInfo = locationInfo;
                        if (onLocationUpdateListener != null) onLocationUpdateListener.onLocationUpdate();
                    }
                });
            }
        }).start();
    }

    private void notifyFailed() {
        mainHandler.post(new Runnable() {
            public void run() {
                if (onLocationUpdateListener != null) onLocationUpdateListener.onLocationFailed();
            }
        });
    }
}
