/*
 * Shows the city info layout, applying the app language before the layout is set, and closes
 * itself when the back image is tapped.
 */
package com.garrilio.logta.fragments.homeFragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilio.logta.R;
import com.garrilio.logta.utils.CommonMethods;

public class CityInfoActivity extends AppCompatActivity {
    CityInfoActivity myContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonMethods.updateAppLanguage(this);
        setContentView(R.layout.activity_city_info);
        init();
    }

    public void init()
    {
        myContext = this;
        ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish ends this activity and returns to the screen below it.
                finish();
            }
        });
    }
}
