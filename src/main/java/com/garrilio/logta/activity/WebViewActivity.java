/*
 * Fetches usage rules HTML from the usagerules.json endpoint and shows it in a WebView. init sets
 * up Back and calls getRules, which, when online, shows a non-cancelable loading dialog and posts
 * an empty parameter map from a worker thread. responseHandler receives the outcome on the main
 * thread: what 1 carries parsed JSON, 0 an error text and -1 a missing response. On success a
 * non-empty "data" string is rendered as HTML with JavaScript enabled, while failures show a
 * message box.
 */
package com.garrilio.logta.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppParam;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.utils.APIErrorCodes;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.MyApplication;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends AppCompatActivity {
    WebViewActivity myContext;
    ProgressDialog progressDialog = null;

    WebView webView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonMethods.updateAppLanguage(this);

        setContentView(R.layout.activity_web_view);

        init();
    }

    @Override
    protected void onDestroy() {
        // Closing the dialog here keeps it from outliving the activity's window when the activity
        // finishes during a load.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    public void init() {
        myContext = this;

        webView = (WebView) findViewById(R.id.webView);

        ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getRules();
    }

    public void getRules() {
        // Offline: a message box is shown and no request is made.
        if (!CommonMethods.isNetworkAvailable(myContext)) {
            CommonMethods.showMessageBox("", this.getResources().getString(R.string.id_network_error_message), myContext);
            return;
        }

        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(myContext, "", myContext.getResources().getString(R.string.id_loading),
                    true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpAppRequest httpRequest = new HttpAppRequest(myContext);
                try {
                    // The endpoint is called with no parameters.
                    HashMap<String, AppParam> data = new HashMap<String, AppParam>();

                    AppResponse response = httpRequest.postJSONData(
                            MyApplication.RELEASE_MODE.getBaseURL() + "usagerules.json", data, true);
                    if (response != null && response.getStatusCode() == 200) {
                        String responseString = response.getContentData();
                        JSONObject object = new JSONObject(responseString);
                        responseHandler.obtainMessage(1, object).sendToTarget();
                    } else {
                        if (response != null) {
                            responseHandler.obtainMessage(0, "Response Code = " + response.getStatusCode()).sendToTarget();
                        } else {
                            // what -1 matches neither branch in the handler, so only the dialog
                            // closes and no message is shown.
                            responseHandler.sendEmptyMessage(-1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String message = e.getMessage();
                    responseHandler.obtainMessage(0, message).sendToTarget();
                }
            }
        }).start();
    }

    Handler responseHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Replies that arrive after the activity is destroyed are dropped, so neither the
            // dialog nor the WebView is touched; onDestroy has already dismissed the dialog.
            if (myContext.isDestroyed()) {
                return;
            }
            progressDialog.dismiss();

            if (msg.what == 1) {
                try {
                    JSONObject jResponse = (JSONObject) msg.obj;
                    if (jResponse.has("success")) {
                        int status = jResponse.getInt("success");
                        if (status == APIErrorCodes.SUCCESS) {
                            String data = jResponse.getString("data");
                            // An empty "data" string leaves the WebView blank without any message.
                            if (data.length() > 0) {
                                webView.getSettings().setJavaScriptEnabled(true);
                                // The HTML is loaded directly from the string as UTF-8 text/html,
                                // with empty base and history URLs.
                                webView.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
                            }
                        } else {
                            if (jResponse.has("description")){
                                jResponse.getString("success");
                                String description = jResponse.getString("description");
                                CommonMethods.showMessageBox("", description, myContext);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Also reached when "data" is missing from a success reply, showing the
                    // parser's message.
                    CommonMethods.showMessageBox("", e.getMessage(), myContext);
                }
            } else if (msg.what == 0) {
                String message = (String) msg.obj;
                CommonMethods.showMessageBox("", message, myContext);
            }
        }

        ;
    };
}
