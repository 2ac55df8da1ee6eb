package com.garrilio.logta.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.garrilio.logta.classes.Country;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * The built-in country list with dialing codes, from libphonenumber's regions, named in the
 * default locale and sorted by name.
 */
public class CountryDetails {

    /**
     * csCountryCode holds the dialing code without "+", e.g. "966"; csISOCode the region, e.g. "SA".
     */
    public static ArrayList<Country> getCountryList() {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        ArrayList<Country> countries = new ArrayList<>();
        for (String iso : util.getSupportedRegions()) {
            Country country = new Country(String.valueOf(util.getCountryCodeForRegion(iso)), new Locale("", iso).getDisplayCountry());
            country.csISOCode = iso;
            countries.add(country);
        }
        final Collator collator = Collator.getInstance();
        Collections.sort(countries, new Comparator<Country>() {
            public int compare(Country a, Country b) {
                return collator.compare(a.csCountryName, b.csCountryName);
            }
        });
        return countries;
    }

    /**
     * The country of the mobile network, else of the SIM. Null when neither is known.
     */
    public static Country getMyCountry(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) return null;
        String iso = manager.getNetworkCountryIso();
        if (iso == null || iso.length() == 0) iso = manager.getSimCountryIso();
        if (iso == null || iso.length() == 0) return null;
        for (Country country : getCountryList()) {
            if (country.csISOCode.equalsIgnoreCase(iso)) return country;
        }
        return null;
    }
}
