// Stand-in for the HyperPay/OPPWA mobile SDK class of the same name (the SDK is not served by any
// registry here), written from the app's callers: only the members they use.
package com.oppwa.mobile.connect.checkout.meta;

import android.content.Context;
import android.content.Intent;

import com.oppwa.mobile.connect.checkout.dialog.CheckoutActivity;
import com.oppwa.mobile.connect.provider.Connect;

import java.util.Set;

/**
 * What the checkout screen needs: the checkout id from the merchant server, the payment brands
 * offered and the provider mode.
 */
public class CheckoutSettings {

    private final String checkoutId;
    private final Set<String> paymentBrands;
    private final Connect.ProviderMode providerMode;
    private String shopperResultUrl;

    public CheckoutSettings(String checkoutId, Set<String> paymentBrands, Connect.ProviderMode providerMode) {
        this.checkoutId = checkoutId;
        this.paymentBrands = paymentBrands;
        this.providerMode = providerMode;
    }

    public CheckoutSettings setShopperResultUrl(String shopperResultUrl) {
        this.shopperResultUrl = shopperResultUrl;
        return this;
    }

    /**
     * An intent for CheckoutActivity carrying the checkout id; start it for a result.
     */
    public Intent createCheckoutActivityIntent(Context context) {
        return new Intent(context, CheckoutActivity.class).putExtra(CheckoutActivity.EXTRA_CHECKOUT_ID, checkoutId);
    }
}
