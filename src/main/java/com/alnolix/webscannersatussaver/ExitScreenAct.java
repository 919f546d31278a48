/*
 * Exit confirmation screen. onCreate finds the banner, loading, Google ad and frame views, wires
 * the yes and no buttons, then starts an Audience Network native banner load. The load's listener
 * receives this activity, which gives it the public view and ad fields.
 */
package com.alnolix.webscannersatussaver;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import app.AdConfig;
import app.FacebookBannerAdListener;

/**
 * Asks before leaving the app, under a native banner ad. Yes finishes every activity of the app,
 * no returns to the home screen.
 */
public class ExitScreenAct extends AppCompatActivity {
    public NativeBannerAd nativeBannerAd;
    public NativeAdLayout nativeBannerAdLayout;
    public LinearLayout bannerAdView;
    public LinearLayout loadingLayout;
    public FrameLayout googleAdContainer;
    public FrameLayout frameContainer;
    public UnifiedNativeAd googleNativeAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_exit);
        getSupportActionBar().hide();
        nativeBannerAdLayout = (NativeAdLayout) findViewById(R.id.native_banner_ad_container);
        loadingLayout = (LinearLayout) findViewById(R.id.exit_loading);
        googleAdContainer = (FrameLayout) findViewById(R.id.exit_google_ad);
        frameContainer = (FrameLayout) findViewById(R.id.frame);
        findViewById(R.id.exit_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity finishes this activity and every activity below it in the task
                // that shares its affinity, so the app closes instead of going back.
                finishAffinity();
            }
        });
        findViewById(R.id.exit_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The home screen that opened this one is still below it.
                finish();
            }
        });
        // On error FacebookBannerAdListener falls back to an AdMob native ad.
        nativeBannerAd = new NativeBannerAd(this, AdConfig.fbNativeBannerAdUnit);
        // The listener is set before loadAd, so the first result already reaches it.
        nativeBannerAd.setAdListener(new FacebookBannerAdListener(this));
        nativeBannerAd.loadAd();
    }
}
