/*
 * Wraps a layout whose top element is itself a WebView: inflate inflates activity_privacy_webview
 * and bind takes that root as is. No child lookup happens, so webView1 and getRoot both return the
 * same WebView object.
 */
package com.garrilio.logta.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrilio.logta.R;

import java.util.Objects;

public final class ActivityPrivacyWebviewBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView webView1;

  private ActivityPrivacyWebviewBinding(@NonNull WebView rootView, @NonNull WebView webView1) {
    this.rootView = rootView;
    this.webView1 = webView1;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_privacy_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyWebviewBinding bind(@NonNull View rootView) {
      // A null root fails here with NullPointerException carrying the message "rootView".
      Objects.requireNonNull(rootView, "rootView");
      // The cast requires the root to be a WebView; any other view fails with ClassCastException,
      // since there is no id lookup that could report a missing view.
      WebView webView = (WebView) rootView;

    return new ActivityPrivacyWebviewBinding((WebView) rootView, webView);
  }
}
