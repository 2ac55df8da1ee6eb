/*
 * Shows a company welcome splash for three seconds, then opens HomeScreen and closes itself.
 * onCreate reads the launch extras, sizes the views from the screen width, fills in the logo and
 * message from stored preferences, and starts the timer. onDestroy cancels the timer so the
 * navigation cannot fire after the screen is gone.
 */
package com.garrilio.logta.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilio.logta.R;
import com.garrilio.logta.activity.HomeScreen;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;

public class WelcomeCompanyUserActivity extends AppCompatActivity {


    private Context mContext;
    private final int SPLASH_TIME_OUT = 3000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String csType = "";
    private Boolean isFromStart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wellcome_companyuser);
        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when "type" is absent, which is why startHandler checks
            // for null.
            csType = intent.getStringExtra("type");
            isFromStart = intent.getBooleanExtra("isFromStart", false);
        }

        MyPreferences mMyPreferences = new MyPreferences(this);
        // Sizes scale with screen width. For a width of 1080, the top square is 270 by 270, the
        // logo 540 by 540, and the text margins 135 on every side.
        int mWidth = MyApplication.getScreenWidth() / 4;
        int mLastWidth = MyApplication.getScreenWidth() / 8;

        LinearLayout layoutTopSquare = findViewById(R.id.topSquare);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(mWidth, mWidth);
        layoutTopSquare.setLayoutParams(mLayoutParams);

        ImageView logoImage = findViewById(R.id.logoImage);
        logoImage.getLayoutParams().height = MyApplication.getScreenWidth() / 2;
        logoImage.getLayoutParams().width = MyApplication.getScreenWidth() / 2;

        TextView textSplash = findViewById(R.id.textSplash);
        LinearLayout.LayoutParams mLayoutParams2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams2.setMargins(mLastWidth, mLastWidth, mLastWidth, mLastWidth);
        textSplash.setLayoutParams(mLayoutParams2);

        CommonMethods.showImageCenterCrop(this, mMyPreferences.getCompanyURL(), logoImage);
        textSplash.setText(mMyPreferences.getWelcomeMessage());

        startHandler();
    }

    private void startHandler() {
        mHandler.postDelayed(() -> {
            Intent mIntent = new Intent(mContext, HomeScreen.class);
            // Extras are forwarded only when a non-empty type arrived, and the key changes from
            // "type" to "csType".
            if (csType != null && csType.length() > 0) {
                mIntent.putExtra("csType", csType);
                mIntent.putExtra("isFromStart", isFromStart);
            }
            // CLEAR_TOP with SINGLE_TOP reuses an existing HomeScreen in the task and removes the
            // activities above it instead of stacking a new copy. finish then removes this splash
            // from the back stack.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mIntent);
            finish();
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on this handler, so the delayed
        // launch cannot run after destroy.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
