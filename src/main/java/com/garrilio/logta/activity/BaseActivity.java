/*
 * Base screen that applies the app language on creation and routes activity results to callbacks
 * tied to each request. startActivityForResult stores a request code and callback pair before
 * launching. onActivityResult removes the first entry with a matching code and invokes it.
 * openRegisterActivity uses this to launch RegisterActivity under code 302; an OK result makes
 * this screen set a result carrying AppConstants.shouldFinish and finish. A screen below it that
 * passes its result to handleActivityResult finishes too, so one successful registration can close
 * a chain of screens.
 */
package com.garrilio.logta.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilio.logta.activity.login.RegisterActivity;
import com.garrilio.logta.utils.AppConstants;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;

public class BaseActivity extends AppCompatActivity {
    /**
     * Built from the runtime class, so each subclass logs under its own tag, for example
     * "TAG_ISHomeScreen".
     */
    protected final String TAG = "TAG_IS" + this.getClass().getSimpleName();
    protected Context mContext;
    /**
     * Each entry is used once. If two pending requests share a code, results are matched to them
     * in insertion order, one per result.
     */
    private final ArrayList<ActivityCallBack> onActivityResultCallbacks = new ArrayList<>();
    private static final int REGISTER_REQUEST_CODE = 302;
    public static class ActivityCallBack {
        public Pair<Integer, OnActivityResultCallback> activityCallBack;

        public ActivityCallBack(Pair<Integer, OnActivityResultCallback> activityCallBack) {
            this.activityCallBack = activityCallBack;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonMethods.updateAppLanguage(this);

        mContext = this;
    }

    public interface OnActivityResultCallback {
        void callback(int requestCode, int resultCode, Intent data);
    }

    public void startActivityForResult(Intent intent, int requestCode, OnActivityResultCallback onActivityResultCallback) {
        Log.e(TAG, "startActivityForResult: getting result");
        // Registered before launching, so the entry is already in place when the result arrives.
        onActivityResultCallbacks.add(new ActivityCallBack(new Pair<>(requestCode, onActivityResultCallback)));
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        boolean handled = false;
        for (Iterator<ActivityCallBack> iterator = onActivityResultCallbacks.iterator(); iterator.hasNext(); ) {
            ActivityCallBack callback = iterator.next();
            // The Integer from the pair is unboxed for this comparison, and only the first match
            // is handled.
            if (requestCode == callback.activityCallBack.first) {
                // The entry is removed and the loop left before the callback runs. A callback that
                // starts a new request adds to the list only after iteration has stopped, so the
                // iterator never advances over a changed list.
                iterator.remove();
                handled = true;
                callback.activityCallBack.second.callback(requestCode, resultCode, data);
                break;
            }
        }
        // A recreated instance has no pending entries; the register result still finishes this screen.
        if (!handled && requestCode == REGISTER_REQUEST_CODE) {
            onRegisterResult(resultCode, data);
        }
    }


    protected void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * The clear-task and new-task flags make HomeScreen the root of a fresh task, dropping the
     * existing back stack. This screen still sets RESULT_OK and finishes itself.
     */
    public void openHomeScreen() {
        Intent intent = new Intent(mContext, HomeScreen.class);
        intent.putExtra("afterLogin", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("isRegisteredRightNow", true);
        startActivity(intent);
        setResult(RESULT_OK);
        finish();
    }

    public void openRegisterActivity(String email) {

        Intent intent = new Intent(mContext, RegisterActivity.class);
        intent.putExtra("email", email);
        // The lambda ignores the request code it receives, since it is only ever registered under
        // REGISTER_REQUEST_CODE.
        this.startActivityForResult(intent, REGISTER_REQUEST_CODE, (rCode, resultCode, data) -> onRegisterResult(resultCode, data));
    }

    private void onRegisterResult(int resultCode, Intent data) {

        Logger.errorLog(TAG+" class have result of RegisterActivity and resCode = " + resultCode);
        if (resultCode == RESULT_OK) {
            // A null result is replaced with an empty Intent, because the overload below writes
            // the shouldFinish flag into the Intent it is given.
            finishPreviousActivityToo(data != null ? data : new Intent());
        }
    }

    /**
     * The no-argument form builds a fresh Intent, so no extras from a child screen are passed on.
     */
    protected void finishPreviousActivityToo(){
        Intent data = new Intent();
        data.putExtra(AppConstants.shouldFinish, true);
        setResult(RESULT_OK, data);
        finish();
    }

    protected void finishPreviousActivityToo(Intent data) {
        data.putExtra(AppConstants.shouldFinish, true);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Passes the child's result code and data up unchanged and finishes only when the shouldFinish
     * extra is true; otherwise it does nothing. Exceptions while reading the extra are logged and
     * swallowed.
     */
    protected void handleActivityResult(int resultCode, Intent data) {
        Logger.errorLog(TAG+" handleActivityResult and resultCode = " + resultCode);
        try {
            if (data != null)
                if (data.getBooleanExtra(AppConstants.shouldFinish, false)) {
                    setResult(resultCode, data);
                    finish();
                }
        } catch (Exception e) {
            Log.e(TAG, "handleActivityResult: Exception =  " + e.getMessage());
        }
    }


}
