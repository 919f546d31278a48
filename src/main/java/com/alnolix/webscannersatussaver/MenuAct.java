/*
 * Builds the settings menu screen: it wires the back, privacy policy, rate, share and more-apps
 * rows to this activity's own onClick, which picks an action by the tapped view's id. onCreate
 * sizes a spacer from the screen height, then checks connectivity once. When a network is present
 * it shows the large ad frame and starts a Facebook native ad load that reports to a
 * MenuFacebookAdListener built with this activity. Offline, it shows a placeholder text view
 * instead. Each creation also logs a "setting_activity" Firebase Analytics event.
 */
package com.alnolix.webscannersatussaver;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;

import app.AdConfig;
import app.MenuFacebookAdListener;

/**
 * The ad-related view fields are public, and the ad listener created in onCreate receives this
 * activity instance.
 */
public class MenuAct extends AppCompatActivity implements View.OnClickListener{
    public ImageView backImage;
    public LinearLayout shareLayout;
    public LinearLayout rateLayout;
    public LinearLayout moreAppLayout;
    public LinearLayout logoLayout,privacyPolicyLayout,imageLayout;
    public FirebaseAnalytics mFirebaseAnalytics;
    public com.google.android.gms.ads.formats.UnifiedNativeAd unifiedNativeAd;
    public NativeAd nativeAd;
    public NativeAdLayout nativeAdContainer;
    public LinearLayout adView;
    public FrameLayout frameContainer;
    public TextView spaceText;
    public ScrollView adsScroll;
    public FrameLayout bigAdFrame;
    public Space space;
    public int screenHeight;

    @Override
    public void onClick(View v) {
        // One listener serves all five clickable views, so each branch is chosen by comparing the
        // view id. An id matching none of them does nothing.
        int id = v.getId();
        if (id == R.id.privacy_policy) {
            startActivity(new Intent(this, PrivicyAct.class));
        } else if (id == R.id.img_Back) {
            finish();
        } else if (id == R.id.ll_rate) {
            // First tries the Play Store app's market URI. If no activity can handle it, the
            // ActivityNotFoundException is caught and the same package page opens as a web URL.
            try {
                Intent viewIntent3 = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName()));
                startActivity(viewIntent3);
            } catch (ActivityNotFoundException e2) {
                Intent viewIntent4 = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(viewIntent4);
            }
        } else if (id == R.id.ll_share) {
            // Plain-text share with the app name as subject and a store link built from this
            // package name, shown through a chooser so the user picks the target app.
            Intent shareIntent = new Intent("android.intent.action.SEND");
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.SUBJECT", getResources().getString(R.string.app_name));
            shareIntent.putExtra("android.intent.extra.TEXT", "\nTry this awesome application  Click the link to Download now\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n");
            startActivity(Intent.createChooser(shareIntent, "choose one"));
        } else if (id == R.id.moreApp) {
            startActivity(new Intent(this, MoreAppAct.class));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting);
        getSupportActionBar().hide();
        // Reads the display's pixel height once. The spacer below is sized from this value.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;

        privacyPolicyLayout = findViewById(R.id.privacy_policy);
        privacyPolicyLayout.setOnClickListener(this);

        backImage = findViewById(R.id.img_Back);
        shareLayout = findViewById(R.id.ll_share);
        rateLayout = findViewById(R.id.ll_rate);
        moreAppLayout = findViewById(R.id.moreApp);
         backImage.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        moreAppLayout.setOnClickListener(this);

        //----------Ads-----------------//
        logoLayout = findViewById(R.id.logo);
        imageLayout = findViewById(R.id.image);
        spaceText = findViewById(R.id.tvSpace);
        adsScroll = findViewById(R.id.ads);
        bigAdFrame = findViewById(R.id.lytTempBig);
        space = findViewById(R.id.space);
        frameContainer = findViewById(R.id.frame);

        // The spacer gets one fifth of the screen height at full width. For example, a 1920 px
        // tall screen gives 1920/5 = 384 px; the integer division drops any remainder.
        ViewGroup.LayoutParams params = space.getLayoutParams();
        params.height = screenHeight/5;
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        space.setLayoutParams(params);
        //----------Internet Connection-----------------//
        boolean isInternetPresent = false;
        // Any exception while querying connectivity is printed and leaves isInternetPresent false.
        // The screen then takes the offline path.
        try {
            ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            // Counts a network that is still connecting as present, not only one that is fully
            // connected.
            isInternetPresent = networkInfo != null && networkInfo.isConnectedOrConnecting();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The ad frame is made visible before the load starts; the shown code does not hide it
        // again. Offline, only the space text is revealed.
        if (isInternetPresent) {
            bigAdFrame.setVisibility(View.VISIBLE);
            nativeAdContainer = findViewById(R.id.native_ad_container);
            nativeAd = new NativeAd(this, AdConfig.fbNativeAdUnit);
            nativeAd.setAdListener(new MenuFacebookAdListener(this));
            nativeAd.loadAd();
        }else {
            spaceText.setVisibility(View.VISIBLE);
        }
        //-------------Firebase-------Analytics---------
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The analytics event carries an empty parameter bundle, so only the event name is
        // recorded.
        Bundle params3 = new Bundle();
        mFirebaseAnalytics.logEvent("setting_activity", params3);
    }
}
