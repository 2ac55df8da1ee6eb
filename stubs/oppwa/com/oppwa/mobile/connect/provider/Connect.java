// Stand-in for the HyperPay/OPPWA mobile SDK class of the same name (the SDK is not served by any
// registry here), written from the app's callers: only the members they use.
package com.oppwa.mobile.connect.provider;

public class Connect {

    /** TEST talks to the provider's test system, LIVE to the real one. */
    public enum ProviderMode {
        TEST,
        LIVE
    }
}
