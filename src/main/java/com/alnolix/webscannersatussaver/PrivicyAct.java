package com.alnolix.webscannersatussaver;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import g.b.c.h_2;

/**
 * Shows the privacy policy bundled in app assets in a WebView, so no network is needed.
 */
public class PrivicyAct extends h_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy);
        G((Toolbar) findViewById(R.id.toolbar3));
        if (B() != null) {
            B().o(true);
        }
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/privacy_policy.html");
    }
}
