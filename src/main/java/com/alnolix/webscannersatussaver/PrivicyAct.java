/*
 * Shows the bundled privacy policy HTML asset in a WebView. The layout's toolbar is installed as
 * the action bar with an up arrow, enabled only when an action bar results.
 */
package com.alnolix.webscannersatussaver;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

public class PrivicyAct extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar3));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/privacy_policy.html");
    }
}
