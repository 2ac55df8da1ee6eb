/*
 * Chooses the first screen after launch. Company users whose banner flag is set go straight to
 * WelcomeCompanyUserActivity. Everyone else waits SPLASH_TIME_OUT, has incomplete saved login data
 * cleared and goes to HomeScreen. The incoming "type" extra is passed on in both cases.
 */
package com.garrilio.logta.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilio.logta.R;
import com.garrilio.logta.activity.HomeScreen;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.MyApplication;
import com.garrilio.logta.utils.MyPreferences;

/*
 * Project : Logta
 */

public class SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds: 3000 is three seconds.
     */
    private final int SPLASH_TIME_OUT = 3000;
    private final String TAG = this.getClass().getSimpleName();
    private Context mContext;
    private String csType = "";
    /**
     * Never changed here, so both next screens receive true for isFromStart.
     */
    private Boolean isFromStart = true;
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonMethods.updateAppLanguage(this);
        setContentView(R.layout.activity_splash);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Screen size is stored globally before any next screen starts.
        MyApplication.setScreenWidth(metrics.widthPixels);
        MyApplication.setScreenHeight(metrics.heightPixels);

        mContext = this;

        Intent intent = getIntent();
        if (intent != null) {
            csType = intent.getStringExtra("type");
        }

        /**** Check User login ****/
        MyPreferences preference = new MyPreferences(mContext);
        boolean isCompanyUser = preference.getIsCompanyUser();
        Log.d(TAG, "run: isCompanyUser = " + isCompanyUser);

        // This path skips the delay and finishes at once.
        if (isCompanyUser && preference.getShowCompanyBanner()) {

            Intent companyIntent = new Intent(mContext, WelcomeCompanyUserActivity.class);
            companyIntent.putExtra("type", csType);
            companyIntent.putExtra("isFromStart", isFromStart);
            startActivity(companyIntent);
            finish();
        } else

            startHandler();
    }

    /**
     * Handler to stay on this screen for a specific time
     */
    private void startHandler() {

        // mHandler is created with the activity on the main thread, so the runnable runs there
        // after SPLASH_TIME_OUT; onDestroy removes it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                /**** Check User login ****/
                MyPreferences preference = new MyPreferences(SplashActivity.this);

                // A saved session missing either the token or the first name counts as logged out,
                // so all preferences are reset before HomeScreen opens.
                if (preference.getToken().length() == 0 || preference.getFirstName().length() == 0) {
                    preference.resetPreferences();
                }

                Intent intent = new Intent(SplashActivity.this, HomeScreen.class);

                // The "type" extra is passed on under the key "csType", and only when it is
                // non-empty.
                if (csType != null && csType.length() > 0) { //open specific banner
                    intent.putExtra("csType", csType);
                }

                intent.putExtra("isFromStart", isFromStart);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        // Removing the pending runnable stops the delayed launch if the splash closes before three
        // seconds pass.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
