/*
 * Shows the text passed under MainActTextRepeat.EXTRA_REPEATED_TEXT and acts on it. The activity
 * is the click listener for both buttons and tells them apart by view id. Copy puts the text on
 * the system clipboard and confirms with a toast; share sends it in an ACTION_SEND intent through
 * a chooser. As on the repeat screen, a native ad is requested only when a network is up, and its
 * listener receives this activity.
 */
package com.alnolix.webscannersatussaver.TextRepeater.Activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alnolix.webscannersatussaver.R;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.AdConfig;
import app.ads.sharetext.ShareTextFacebookAdListener;

/**
 * Shows the repeated text; copies it to the clipboard or shares it as plain text.
 */
public class ShareTextAct extends AppCompatActivity implements View.OnClickListener {
    /**
     * Null when the activity was started without the extra, and the text view then shows nothing.
     */
    public String repeatedText;
    public TextView repeatedTextView;
    public Button copyButton;
    public Button shareButton;

    public LinearLayout logoLayout;
    public LinearLayout imageLayout;
    public NativeAd nativeAd;
    public UnifiedNativeAd unifiedNativeAd;
    public NativeAdLayout nativeAdContainer;
    public FrameLayout frameContainer;
    public ScrollView adsScroll;
    public FrameLayout bigAdFrame;
    public int screenHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_share_text);
        getSupportActionBar().hide();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;

        repeatedText = getIntent().getStringExtra(MainActTextRepeat.EXTRA_REPEATED_TEXT);
        repeatedTextView = findViewById(R.id.repeated_text);
        copyButton = findViewById(R.id.copy_button);
        shareButton = findViewById(R.id.share_button);
        repeatedTextView.setText(repeatedText);
        copyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        //----------Ads-----------------//
        logoLayout = findViewById(R.id.logo);
        adsScroll = findViewById(R.id.ads);
        bigAdFrame = findViewById(R.id.lytTempBig);
        frameContainer = findViewById(R.id.frame);
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // The ad loads only with a connected or connecting network. Otherwise the ad fields stay
        // null and no request starts.
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            bigAdFrame.setVisibility(View.VISIBLE);
            nativeAdContainer = findViewById(R.id.native_ad_container);
            nativeAd = new NativeAd(this, AdConfig.fbNativeAdUnit);
            // The listener is attached before loadAd, so the first callback reaches it.
            nativeAd.setAdListener(new ShareTextFacebookAdListener(this));
            nativeAd.loadAd();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.copy_button) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip is labelled with the app name and holds the same string shown on screen.
            clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.app_name), repeatedText));
            Toast.makeText(this, R.string.text_copied, Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.share_button) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The text/plain type lets any app that accepts plain text offer itself in the
            // chooser.
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, repeatedText);
            // createChooser shows the app picker every time, titled with text_share_with, instead
            // of using a saved default app.
            startActivity(Intent.createChooser(shareIntent, getString(R.string.text_share_with)));
        }
    }
}
