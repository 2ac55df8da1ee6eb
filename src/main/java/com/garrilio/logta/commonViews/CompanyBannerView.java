/*
 * Fills an already inflated banner view with the stored welcome text and company logo. The
 * constructor only keeps references, so init must be called to populate the view.
 */
package com.garrilio.logta.commonViews;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrilio.logta.R;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.MyPreferences;

public class CompanyBannerView {
    private View bannerView = null;
    private Context myContext = null;
    private MyPreferences myPreferences = null;

    public CompanyBannerView(Context myContext, View bannerView) {
        this.myContext = myContext;
        this.bannerView = bannerView;
        this.myPreferences = new MyPreferences(myContext);
    }

    public void init() {
        TextView textWelcome = bannerView.findViewById(R.id.textWelcome);
        textWelcome.setText(myPreferences.getWelcomeMessage());

        ImageView imageCompany = bannerView.findViewById(R.id.companyLogoImage);
        // Loads the stored company image URL into the logo view using the center-crop variant.
        CommonMethods.showImageCenterCrop(myContext, myPreferences.getCompanyURL(), imageCompany);
    }
}
