/*
 * Shows WhatsApp Web full screen: the action bar is hidden, and a WebView gets JavaScript, DOM
 * storage and the desktop user agent before loading the page. Only the main page's load failure
 * reaches the user, as a toast.
 */
package com.alnolix.webscannersatussaver;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.ToastRunnable;

/**
 * Opens WhatsApp Web in a WebView. The site turns mobile browsers away, so the page is asked for
 * with a desktop browser's user agent.
 */
public class WPWebViewAct extends AppCompatActivity {
    public static final String WHATSAPP_WEB_URL = "https://web.whatsapp.com/";
    public static final String DESKTOP_USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wp_web);
        // getSupportActionBar() is used without a null check, so the activity's theme must supply
        // an action bar or this line throws.
        getSupportActionBar().hide();
        webView = findViewById(R.id.wp_web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString(DESKTOP_USER_AGENT);
        // The client is set before loadUrl so that a failure on the very first load already
        // reaches onReceivedError.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Called for the main page only: its failure is told in a long toast.
                runOnUiThread(new ToastRunnable(WPWebViewAct.this, getString(R.string.text_web_load_error, description)));
            }
        });
        webView.loadUrl(WHATSAPP_WEB_URL);
    }
}
