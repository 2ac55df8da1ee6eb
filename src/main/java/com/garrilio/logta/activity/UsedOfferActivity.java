/*
 * Shows a redeemed member offer: the "logo" extra as banner image, the offer name, its transaction
 * id as redeem code, and its redeem time formatted as "dd/MM/yyyy hh:mm a" (12-hour clock with
 * AM/PM). Data comes from intent extras read in onCreate before init fills the views, and Back
 * simply finishes.
 */
package com.garrilio.logta.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.MemberOffer;
import com.garrilio.logta.utils.CommonMethods;

public class UsedOfferActivity extends AppCompatActivity {
    UsedOfferActivity myContext;
    ImageView imageBack;
    ImageView imageBanner;
    TextView textDealName, textRedeemCode, textUsedTime;

    MemberOffer memberOffer = null;
    String csLogo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonMethods.updateAppLanguage(this);

        setContentView(R.layout.activity_used_offer);

        Intent intent = getIntent();
        if (intent != null) {
            // init reads fields of memberOffer directly, so the launching intent is expected to
            // carry this extra.
            memberOffer = (MemberOffer) intent.getSerializableExtra("memberOffer");
            csLogo = intent.getStringExtra("logo");
        }

        init();
    }

    public void init(){
        myContext = this;

        imageBack = (ImageView) findViewById(R.id.imageBack);
        imageBanner = (ImageView) findViewById(R.id.imageBanner);
        textDealName = (TextView) findViewById(R.id.textDealName);
        textRedeemCode = (TextView) findViewById(R.id.textRedeemCode);
        textUsedTime = (TextView) findViewById(R.id.textUsedTime);

        CommonMethods.showImage(myContext, csLogo, imageBanner);
        textDealName.setText(memberOffer.csName);
        // The transaction id is what the screen labels as the redeem code.
        textRedeemCode.setText(memberOffer.csTransactionID);
        textUsedTime.setText(
                CommonMethods.getDateFromTimeStampAndFormat(
                        memberOffer.redeemDateTime,
                        "dd/MM/yyyy hh:mm a"));

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
