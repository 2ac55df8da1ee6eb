/*
 * Shows a web page in a WebView, either straight away or, in review mode, only after a background
 * request confirms the address answers with HTTP 200. The caller passes the address, the review
 * flag and a review id as intent extras. If the check returns another status, or the WebView
 * reports a load error, moveBackWithResponse finishes the screen. It returns RESULT_OK with that
 * code and the review id, so callers read failure from pageResponse rather than from the result
 * code.
 */
package com.garrilio.logta.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrilio.logta.R;
import com.garrilio.logta.classes.AppResponse;
import com.garrilio.logta.utils.CommonMethods;
import com.garrilio.logta.utils.HttpAppRequest;
import com.garrilio.logta.utils.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class PrivacyWebView extends Activity {
    private WebView webView;
    
    PrivacyWebView myContext = null;
    String csURL = "";
    String csReviewId = "";
    boolean isReviewURL = false;
    int ERROR_CODE = 0;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonMethods.updateAppLanguage(PrivacyWebView.this);
		setContentView(R.layout.activity_privacy_webview);
		
		myContext = PrivacyWebView.this;
	    webView = (WebView) findViewById(R.id.webView1);
	    WebSettings webSettings = webView.getSettings();
	    webSettings.setUseWideViewPort(true);
	    webSettings.setJavaScriptEnabled(true);
	    webSettings.setLoadWithOverviewMode(true);
	    
	    Intent intent = getIntent();
	    if(intent != null) {
	    	// Any of these extras may be absent. csURL then becomes null, which loadURL tolerates.
	    	csURL = intent.getStringExtra("csURL");
	    	isReviewURL = intent.getBooleanExtra("isReviewURL", false);
	    	csReviewId = intent.getStringExtra("csReviewId");
	    }
	    
	    webView.setWebChromeClient(new WebChromeClient() {
	        public void onProgressChanged(WebView view, int progress) {
	        }
	        public void onReceivedTitle(WebView view, String title) {
	            super.onReceivedTitle(view, title);
	        }
	    });
	    
	    webView.setWebViewClient(new WebViewClient(){
	    	// On platforms where the newer overload exists, its default forwards main-frame errors
	    	// here, so this fires on older and current platforms alike.
	    	@Override
	        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	    		moveBackWithResponse(errorCode);
	        }
	    	
	    	@Override
	    	public boolean shouldOverrideUrlLoading(WebView view, String url) 
	    	{
	    	    // Every link followed inside the page loads in this same WebView instead of being
	    	    // handed to another app.
	    	    view.loadUrl(url);
	    	    return true;
	    	}
	    	public void onPageFinished(WebView view, String url) {
	    		Logger.errorLog("url = "+url);
	    	}
	    });
	    
	    if(isReviewURL == false) {
		    loadURL();
	    } else {
	    	isValidURL();
	    }
	}
	
	
	private void loadURL() {
		// A null or empty address leaves the WebView blank, with no message.
		if(csURL != null && csURL.length() > 0) {
			webView.loadUrl(csURL);
		}
	}
	
	
	public void isValidURL() {
		// Without network, the message box is shown and neither the check nor the page load
		// happens, so the screen stays open and empty.
		if(!CommonMethods.isNetworkAvailable(myContext)) {
			CommonMethods.showMessageBox("", getResources().getString(R.string.id_network_error_message), myContext);
			return;
		}
		// The check runs on a worker thread. Its AppResponse, or an exception message, is posted
		// to responseHandler so the WebView is only touched on the main thread.
		Thread loadRequest = new Thread(new Runnable() {
			public void run() {
				HttpAppRequest apiCall = new HttpAppRequest(myContext);
				try{
					AppResponse objResponse = apiCall.isValidURL(csURL);
					responseHandler.obtainMessage(1, objResponse).sendToTarget();
				}catch(Exception ex){
					ex.printStackTrace();
					String errorMessage =ex.getMessage(); ;
					responseHandler.obtainMessage(0, errorMessage).sendToTarget();
				}
			}
		});
		loadRequest.start();
	}

	
	/**
	 * Makes a blocking connection with a 3-second connect timeout, so it has to run off the main
	 * thread. It returns true only for a 200 reply, and false when there is no network, an I/O
	 * failure or any other status.
	 */
	public boolean isServerReachable(Context cnt) {
	    ConnectivityManager connMgr = (ConnectivityManager) cnt.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
	    if (netInfo != null && netInfo.isConnected()) {
	        try {
	            HttpURLConnection urlc = (HttpURLConnection) (new URL(csURL).openConnection());
	            urlc.setConnectTimeout(3 * 1000);          
	            urlc.connect();
	            if (urlc.getResponseCode() == HttpURLConnection.HTTP_OK) {
	                return true;
	            }
	        } catch (IOException e) {
	            return (false);          
	        }
	    }
	    return false;
	}
	
	Handler responseHandler = new Handler() {
		public void handleMessage(Message msg) {
			// what 1 carries the check's AppResponse: 200 loads the page, and any other code is
			// returned to the caller. Any exception while reading the response is shown in a
			// message box.
			if(msg.what == 1) {
				try {
					AppResponse objResponse = (AppResponse) msg.obj;
					if(objResponse.nResponseCode == HttpURLConnection.HTTP_OK) {
						loadURL();
					} else {
						moveBackWithResponse(objResponse.nResponseCode);
					}
				}catch(Exception e) {
					CommonMethods.showMessageBox("", e.getMessage(), myContext);
				}
			} else if(msg.what == 0){
				String message = (String) msg.obj;
				CommonMethods.showMessageBox("", message, myContext);
			} else {
				
			}
		}
	};
	
	/**
	 * The result is RESULT_OK every time. The HTTP status or WebView error code goes in
	 * pageResponse and the review id in reviewId, so callers must check pageResponse.
	 */
	public void moveBackWithResponse(int nResponseCode) {
		Intent intent = new Intent();
		intent.putExtra("pageResponse", nResponseCode);
		intent.putExtra("reviewId", csReviewId);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
